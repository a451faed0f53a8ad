/*
 * Checks the story-point recovery special on the wreck that a new game leaves. Setup finds the
 * custom entity carrying a salvage special, builds that special's plugin and opens it in a dialog.
 * The tests then recover the ship, put it off with Not now, or try to recover with no story
 * points.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.BaseSalvageSpecial;
import com.fs.starfarer.api.util.Misc;

import host.ExampleGame;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class StoryPointShipRecoveryTest {
    private InteractionDialogAPI dialog;
    private BaseSalvageSpecial special;

    /** The player salvages the derelict that the new game left, and its special opens. */
    @Before
    public void openTheDerelictsSpecial() throws Exception {
        ExampleGame.startNewGame();
        final SectorEntityToken derelict = Global.getSector().getStarSystems().stream().flatMap(s -> s.getCustomEntities().stream())
                .filter(e -> Misc.getSalvageSpecial(e) != null).findFirst().get();
        final ED_StoryPointShipRecoverySpecial.Data data = (ED_StoryPointShipRecoverySpecial.Data) Misc.getSalvageSpecial(derelict);
        dialog = new InteractionDialogAPI(derelict);
        special = (BaseSalvageSpecial) data.createSpecialPlugin();
        special.init(dialog, data);
    }

    private boolean choose(String text) {
        for (InteractionDialogAPI.Option option : dialog.getOptionPanel().options) {
            // An option counts only when its text matches and the panel accepts it. choose returns
            // false when the panel refuses, as it does with too few story points.
            if (option.text.equals(text) && dialog.getOptionPanel().choose(option.data)) {
                special.optionSelected(text, option.data);
                return true;
            }
        }
        return false;
    }

    private static int fleetSize() {
        return Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy().size();
    }

    @Test
    public void recoverAddsTheShipForItsStoryPoints() {
        assertTrue(choose("Recover the Faithful"));

        // The fleet goes from 4 ships to 5, with the Faithful added last at index 4.
        assertEquals(5, fleetSize());
        assertEquals("Faithful", Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy().get(4).getShipName());
        assertEquals(0, Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy().get(4).owner);
        // The recovery has spent story points, leaving 2.
        assertEquals(2, Global.getSector().getPlayerPerson().getStats().storyPoints);
        // Tells the salvage flow to stop and to remove the wreck.
        assertTrue(special.shouldAbortSalvageAndRemoveEntity);
        assertEquals(1, dialog.getOptionPanel().options.size());
        assertTrue(choose("Leave"));
        assertTrue(special.done);
    }

    @Test
    public void notNowEndsAndShowsAgainLater() {
        assertTrue(choose("Not now"));

        assertTrue(special.done);
        // Not now ends without continuing and marks the special to show again; the fleet stays at
        // 4 ships.
        assertFalse(special.endWithContinue);
        assertTrue(special.showAgain);
        assertEquals(4, fleetSize());
    }

    @Test
    public void recoverIsRefusedWithTooFewStoryPoints() {
        // With zero story points the recover option must be refused.
        Global.getSector().getPlayerPerson().getStats().storyPoints = 0;

        assertFalse(choose("Recover the Faithful"));
        assertEquals(4, fleetSize());
    }
}
