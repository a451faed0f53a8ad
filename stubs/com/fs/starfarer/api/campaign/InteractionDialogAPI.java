// Stand-in for the game's interaction dialog: its target and its text, option and visual panels.
// OptionPanel.choose is the host's click: it refuses an option that costs more story points than the
// player has, and spends them otherwise.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

public class InteractionDialogAPI {
    public static class TextPanel {
        public final List<String> paragraphs = new ArrayList<>();

        public void addPara(String text) { paragraphs.add(text); }
    }

    public static class Option {
        public final String text;
        public final Object data;
        public int shortcut;
        public boolean enabled = true;
        public int storyPoints;

        Option(String text, Object data) {
            this.text = text;
            this.data = data;
        }
    }

    public static class OptionPanel {
        public final List<Option> options = new ArrayList<>();

        public void clearOptions() { options.clear(); }

        public void addOption(String text, Object data) { options.add(new Option(text, data)); }

        /**
         * Only the key is recorded; the ctrl, alt, shift and putLast arguments are ignored, unlike
         * the game. An unknown data value throws NullPointerException here, because find returns
         * null.
         */
        public void setShortcut(Object data, int key, boolean ctrl, boolean alt, boolean shift, boolean putLast) {
            find(data).shortcut = key;
        }

        public Option find(Object data) {
            for (Option option : options) {
                if (option.data.equals(data)) {
                    return option;
                }
            }
            return null;
        }

        public boolean choose(Object data) {
            final Option option = find(data);
            final PersonAPI.Stats player = Global.getSector().getPlayerPerson().getStats();
            if (option == null || !option.enabled || player.storyPoints < option.storyPoints) {
                return false;
            }
            player.storyPoints -= option.storyPoints;
            return true;
        }
    }

    public static class VisualPanel {
        public Object shown;

        /**
         * The recoveryMode and minimal flags are ignored; the panel only records the last thing
         * shown.
         */
        public void showFleetMemberInfo(FleetMemberAPI member, boolean recoveryMode) { shown = member; }

        public void showPersonInfo(PersonAPI person, boolean minimal) { shown = person; }
    }

    private final SectorEntityToken target;
    private final TextPanel textPanel = new TextPanel();
    private final OptionPanel optionPanel = new OptionPanel();
    private final VisualPanel visualPanel = new VisualPanel();
    public boolean dismissed;

    public InteractionDialogAPI(SectorEntityToken target) { this.target = target; }

    public SectorEntityToken getInteractionTarget() { return target; }

    public TextPanel getTextPanel() { return textPanel; }

    public OptionPanel getOptionPanel() { return optionPanel; }

    public VisualPanel getVisualPanel() { return visualPanel; }

    public void dismiss() { dismissed = true; }
}
