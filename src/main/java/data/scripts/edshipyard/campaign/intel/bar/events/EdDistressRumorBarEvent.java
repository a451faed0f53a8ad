/*
 * A one-time bar encounter in which a nervous independent spacer warns the player about pirates
 * who answer distress signals. shouldShowAtMarket limits it to mid-sized markets through a seeded
 * roll per market. addPromptAndOption adds the approach option, and init then runs the dialog
 * pages through optionSelected with OptionId values. Reaching the attackers page or leaving sets a
 * sector-wide memory flag, which hides the event at every market and makes shouldRemoveEvent
 * return true.
 */
package data.scripts.edshipyard.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventWithPerson;

import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;

public class EdDistressRumorBarEvent extends BaseBarEventWithPerson {

    /**
     * Stored in sector memory with no expiry, so once set the rumor never shows again.
     */
    public static final String MEM_HEARD_RUMOR = "$edshipyard_heardDistressRumor";
    private static final float APPEAR_CHANCE = 0.10f;

    private enum OptionId {
        INIT,
        ASK_ATTACKERS,
        LEAVE
    }

    public static Logger log = Global.getLogger(EdDistressRumorBarEvent.class);

    @Override
    public boolean shouldShowAtMarket(MarketAPI market) {
        if (!super.shouldShowAtMarket(market)) return false;

        // Don't show if already heard the rumor
        if (Global.getSector().getMemoryWithoutUpdate().getBoolean(MEM_HEARD_RUMOR)) return false;

        // Market size must be between 3 and 5
        if (market.getSize() < 3) return false;
        // Only sizes 3, 4 and 5 pass.
        if (market.getSize() > 5) return false;

        // 10% chance, seeded per market
        Random appearRoll = new Random(seed + 2654435761L * market.getId().hashCode());
        // The seed mixes the event seed with the market id's hash, so each market gets a fixed
        // roll for a given event seed; nextFloat is in [0, 1), so a roll of 0.07 shows the event
        // and 0.10 does not.
        if (appearRoll.nextFloat() >= APPEAR_CHANCE) return false;

        return true;
    }

    @Override
    public boolean shouldRemoveEvent() {
        // Remove once the rumor has been heard
        return Global.getSector().getMemoryWithoutUpdate().getBoolean(MEM_HEARD_RUMOR);
    }

    @Override
    public void addPromptAndOption(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        super.addPromptAndOption(dialog, memoryMap);

        // Regenerates the bar person for this market before the prompt, so init and optionSelected
        // use it for the portrait and pronouns.
        regen(dialog.getInteractionTarget().getMarket());
        dialog.getTextPanel().addPara("A haggard spacer in worn survival gear sits alone at the bar, nursing a drink with unsteady hands, eyes flicking toward the exits.");
        // The option data is the event itself, not an OptionId.
        dialog.getOptionPanel().addOption("Approach the nervous spacer", this);
    }

    @Override
    public void init(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        super.init(dialog, memoryMap);
        // Reset so the dialog stays open until LEAVE sets it again.
        done = false;

        dialog.getVisualPanel().showPersonInfo(person, true);
        // Draws the first page by sending INIT through the same handler the player's choices use.
        optionSelected(null, OptionId.INIT);
    }

    @Override
    public void optionSelected(String optionText, Object optionData) {
        // Data that is not an OptionId leaves the panel untouched.
        if (!(optionData instanceof OptionId)) return;

        // Each page replaces the previous options, so only the current choices are offered.
        dialog.getOptionPanel().clearOptions();

        OptionId option = (OptionId) optionData;
        switch (option) {
            case INIT:
                dialog.getTextPanel().addPara(
                        "The " + getManOrWoman() + " looks up as you approach, then glances back to " + getHisOrHer() + " drink."
                );
                dialog.getTextPanel().addPara(
                        "\"Lost three ships past the Traverse two cycles back.\" "
                        + "The " + getManOrWoman() + " doesn't look up. \"Picked up a distress beacon, a standard signal, someone in trouble. \" "
                            + getHeOrShe() + " exhales. \" We dropped out of hyperspace into system, "
                            + "but we weren't the only ones that had heard the distress call. Then, no comms, no warnings - just guns.\""
                );
                dialog.getTextPanel().addPara(
                        "The " + getManOrWoman() + " finally meets your eyes. \"If you run the outer reaches think twice about using your distress signal, there's someone preying on fleets in distress\""
                );

                dialog.getOptionPanel().addOption("Ask about the attackers", OptionId.ASK_ATTACKERS);
                dialog.getOptionPanel().addOption("Thank " + getHimOrHer() + " for the warning and leave", OptionId.LEAVE);
                break;

            case ASK_ATTACKERS:
                dialog.getTextPanel().addPara(
                        "\"At first they seemed like regular pirates.\" The " + getManOrWoman() + " wraps both hands around " + getHisOrHer() + " glass. "
                                + "\"But their lead ship was huge, some sort of heavily modified freighter long and covered in guns, spawned by hell itself.\""
                );
                dialog.getTextPanel().addPara(
                        "The " + getManOrWoman() + " stares at the table. \"We only got out because our pilot didn't wait for orders. "
                                + "Whoever they are, the outer reaches are their hunting grounds.\""
                );
                // The rumor counts as heard once the attackers are described, even if the player
                // never picks Leave.
                markAsHeard();
                dialog.getOptionPanel().addOption("Leave", OptionId.LEAVE);
                break;

            case LEAVE:
                markAsHeard();
                // Ends the event without a continue prompt.
                noContinue = true;
                done = true;
                break;
        }
    }

    private void markAsHeard() {
        // The guard makes repeated calls from ASK_ATTACKERS and LEAVE notify the bar event manager
        // only once.
        if (!Global.getSector().getMemoryWithoutUpdate().getBoolean(MEM_HEARD_RUMOR)) {
            Global.getSector().getMemoryWithoutUpdate().set(MEM_HEARD_RUMOR, true);
            BarEventManager.getInstance().notifyWasInteractedWith(this);
        }
    }

    @Override
    protected String getPersonFaction() { return "independent"; }

    @Override
    protected String getPersonRank() { return Ranks.CITIZEN; }

    @Override
    protected String getPersonPost() { return Ranks.CITIZEN; }

    @Override
    protected String getPersonPortrait() { return null; }

    @Override
    protected FullName.Gender getPersonGender() { return FullName.Gender.ANY; }
}
