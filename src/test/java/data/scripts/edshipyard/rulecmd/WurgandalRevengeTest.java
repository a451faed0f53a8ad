/*
 * Checks how the end of the Wurgandal bounty is handled. Salvaging the flagship drops the player's
 * standing with the independents to -0.5 and, with Nexerelin enabled, sends a kill fleet after the
 * player. Each test starts a new game, makes the bounty active, sets the player's relation with
 * the independents to 0.2 and marks Nexerelin as enabled. It then ends the bounty at a given
 * stage. killFleets looks across every star system for fleets with the kill fleet's name.
 */
package data.scripts.edshipyard.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;

import host.ExampleGame;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.magiclib.bounty.ActiveBounty;
import org.magiclib.bounty.MagicBountyCoordinator;

import static org.junit.Assert.*;

public class WurgandalRevengeTest {
    private ActiveBounty bounty;
    private FactionAPI player;

    @Before
    public void takeTheWurgandalBountyWithNexerelin() throws Exception {
        ExampleGame.startNewGame();
        bounty = MagicBountyCoordinator.getInstance().createActiveBounty("edshipyard_DestroyTheWurg");
        player = Global.getSector().getPlayerFaction();
        // Starting at 0.2 means the expected -0.5 can only come from the bounty's end.
        player.setRelationship("independent", 0.2f);
        // The stub's ModManager answers isModEnabled from this set, so adding the id is what makes
        // Nexerelin count as enabled.
        Global.getSettings().getModManager().enabled.add("nexerelin");
    }

    /**
     * The list is rebuilt on each call, so it reflects fleets spawned by endBounty.
     */
    private static List<CampaignFleetAPI> killFleets() {
        return Global.getSector().getStarSystems().stream().flatMap(s -> s.getFleets().stream())
                .filter(f -> "ED Shipyards Kill Fleet".equals(f.getName())).collect(Collectors.toList());
    }

    @Test
    public void salvagingTheFlagshipTurnsTheIndependentsAndSendsTheKillFleet() {
        bounty.endBounty(ActiveBounty.Stage.FailedSalvagedFlagship);

        // Exact comparison with zero tolerance: the relation must be set to -0.5, not merely
        // lowered.
        assertEquals(-0.5f, player.getRelationship("independent"), 0f);
        assertEquals(1, killFleets().size());
        final CampaignFleetAPI killFleet = killFleets().get(0);
        assertEquals("independent", killFleet.getFaction().getId());
        // The fleet must hold exactly 20 members whose hull ids start with the ED Shipyards
        // prefix; other members are not counted.
        assertEquals(20, killFleet.getFleetData().getMembersListCopy().stream().filter(m -> m.getHullSpec().getHullId().startsWith("edshipyard_")).count());
        // The first queued assignment must target the player's fleet.
        assertEquals(Global.getSector().getPlayerFleet(), killFleet.getCurrentAssignment().target);
    }

    @Test
    public void aLowerRelationStaysAndWithoutNexerelinNoFleetSetsOut() {
        // A relation of -0.7 is already below -0.5, and it must stay there. The salvage never
        // raises the standing.
        player.setRelationship("independent", -0.7f);
        Global.getSettings().getModManager().enabled.remove("nexerelin");

        bounty.endBounty(ActiveBounty.Stage.FailedSalvagedFlagship);

        assertEquals(-0.7f, player.getRelationship("independent"), 0f);
        assertTrue(killFleets().isEmpty());
    }

    @Test
    public void anyOtherEndChangesNothing() {
        // Succeeded is checked as one end other than salvaging the flagship; the 0.2 relation must
        // stay and no fleet may appear.
        bounty.endBounty(ActiveBounty.Stage.Succeeded);

        assertEquals(0.2f, player.getRelationship("independent"), 0f);
        assertTrue(killFleets().isEmpty());
    }
}
