/*
 * Tests the ambush that answers the player's own distress call. Activating distress_call and
 * running one day brings a hostile hunter fleet that intercepts the player. No hunters come for a
 * second call within twenty days, for a level-3 player, for a fleet one ship smaller, in a system
 * tagged core, with another fleet in the system, or after the hunters have lost a battle. Each
 * case starts from a new game.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import host.ExampleGame;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class PlayerDistressAmbushTest {
    private CampaignFleetAPI player;

    @Before
    public void startNewGame() throws Exception {
        ExampleGame.startNewGame();
        player = Global.getSector().getPlayerFleet();
    }

    /** The player calls for help, a day passes, and the ambush fleet, if any, is returned. */
    private CampaignFleetAPI ambushAfterDistressCall() {
        player.getAbility("distress_call").activate();
        ExampleGame.runDays(Global.getSector(), 1);
        // Hunters are found by fleet name in the player's location; null means none came.
        return player.getContainingLocation().getFleets().stream()
                .filter(f -> "Carnage Inc. - Distress Hunters".equals(f.getName())).findFirst().orElse(null);
    }

    @Test
    public void distressCallBringsTheHuntersAfterThePlayer() {
        final CampaignFleetAPI ambush = ambushAfterDistressCall();

        final FleetMemberAPI flagship = ambush.getFlagship();
        assertEquals("Red Eagle", flagship.getShipName());
        assertEquals("Max Damage", flagship.getCaptain().getName().getFullName());
        // The named flagship's captain also commands the fleet.
        assertEquals(flagship.getCaptain(), ambush.getCommander());
        assertTrue(ambush.isHostileTo(player));
        assertEquals(FleetAssignment.INTERCEPT, ambush.getCurrentAssignment().assignment);
        assertEquals(player, ambush.getCurrentAssignment().target);
    }

    @Test
    public void anotherCallWithinTwentyDaysBringsNone() {
        // The first hunters are despawned so only a new fleet could match. With the days that
        // pass, the second call comes 5 days after the first, well inside twenty.
        ambushAfterDistressCall().despawn();
        ExampleGame.runDays(Global.getSector(), 3);

        assertNull(ambushAfterDistressCall());
    }

    @Test
    public void noAmbushForAWeakPlayerInACoreOrBusySystem() throws Exception {
        // Setting level 3 alone must be enough to stop the ambush.
        Global.getSector().getPlayerPerson().getStats().setLevel(3);
        assertNull(ambushAfterDistressCall());

        // startNewGame resets both the game and the player field between cases.
        startNewGame();
        // Removing the second ship is the only change in this case.
        player.getFleetData().removeFleetMember(player.getFleetData().getMembersListCopy().get(1));
        assertNull(ambushAfterDistressCall());

        startNewGame();
        ((StarSystemAPI) player.getContainingLocation()).tags.add("theme_core_unpopulated");
        assertNull(ambushAfterDistressCall());

        startNewGame();
        // Two Buffalo freighters in the system are enough to hold the ambush back.
        final CampaignFleetAPI trader = Global.getFactory().createEmptyFleet("independent", "Trader", true);
        trader.getFleetData().addFleetMember("buffalo_Standard");
        trader.getFleetData().addFleetMember("buffalo_Standard");
        player.getContainingLocation().addEntity(trader);
        assertNull(ambushAfterDistressCall());
    }

    @Test
    public void noAmbushEverAgainOnceTheHuntersLoseABattle() {
        // Reports a battle against the hunters. The 25 days that follow are past the twenty-day
        // wait, so only the lost battle can explain the missing ambush.
        Global.getSector().reportBattleOccurred(player, new BattleAPI(player, ambushAfterDistressCall()));
        ExampleGame.runDays(Global.getSector(), 25);
        // Any other fleet in the system by now, such as the ED convoy, would hold the ambush back too.
        for (CampaignFleetAPI fleet : player.getContainingLocation().getFleets()) {
            if (fleet != player) fleet.despawn();
        }

        assertNull(ambushAfterDistressCall());
    }
}
