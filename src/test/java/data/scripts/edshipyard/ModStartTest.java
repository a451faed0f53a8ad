/*
 * Runs the mod through ExampleGame and checks what its plugin sets up. Loading once more after a
 * new game must still leave exactly one of each script, bar creator and bounty plugin. The new
 * game must hold exactly one wreck with the recovery special, outside the populated core. The
 * repair-bonus hull mod must appear on the player's ships only once 10 units of sector time have
 * passed, and must follow the Newfoundland hull's built-in mods. Each test starts its own new
 * game.
 */
package data.scripts.edshipyard;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.util.Misc;

import data.scripts.edshipyard.campaign.ED_StoryPointShipRecoverySpecial;
import data.scripts.edshipyard.campaign.EdDistressEncounter;
import data.scripts.edshipyard.campaign.EdPlayerDistressBeaconMonitor;
import data.scripts.edshipyard.campaign.intel.bar.events.EDSubmarketBarEventCreator;
import data.scripts.edshipyard.campaign.intel.bar.events.EdDistressRumorBarEventCreator;
import data.scripts.edshipyard.combat.ED_BountyCampaignPlugin;

import host.ExampleGame;

import java.util.Collection;

import org.junit.Test;

import static org.junit.Assert.*;

public class ModStartTest {
    /**
     * Matches by isInstance, so a subclass of the type is counted as well.
     */
    private static long count(Collection<?> items, Class<?> type) {
        return items.stream().filter(type::isInstance).count();
    }

    @Test
    public void loadingTwiceLeavesOneOfEachPart() throws Exception {
        ExampleGame.startNewGame();
        // Calling onGameLoad by hand adds a second load on top of the new game's, so any missing
        // has-check would show up as a count of 2.
        ExampleGame.loadMod().onGameLoad(false);

        final SectorAPI sector = Global.getSector();
        assertEquals(1, count(sector.getScripts(), EdPlayerDistressBeaconMonitor.class));
        assertEquals(1, count(sector.getScripts(), EdDistressEncounter.class));
        assertEquals(1, count(sector.getTransientScripts(), FleetRepairOptimizationsBonusScript.class));
        assertEquals(1, count(BarEventManager.getInstance().creators, EdDistressRumorBarEventCreator.class));
        assertEquals(1, count(BarEventManager.getInstance().creators, EDSubmarketBarEventCreator.class));
        // The bounty plugin has no has-check; it stays at one because onGameLoad unregisters it
        // before registering again.
        assertEquals(1, count(sector.plugins, ED_BountyCampaignPlugin.class));
    }

    @Test
    public void newGameLeavesOneRecoverableDerelictOutsideTheCore() throws Exception {
        ExampleGame.startNewGame();

        int derelicts = 0;
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            for (SectorEntityToken entity : system.getCustomEntities()) {
                // Only entities carrying a salvage special are counted, so other custom entities
                // created by generation don't change the total.
                if (Misc.getSalvageSpecial(entity) == null) continue;
                derelicts++;
                assertFalse(system.hasTag("theme_core_populated"));
                // The cast expects every special found here to be the recovery Data; any other
                // kind would throw and fail the test.
                assertTrue(((ED_StoryPointShipRecoverySpecial.Data) Misc.getSalvageSpecial(entity)).createSpecialPlugin() instanceof ED_StoryPointShipRecoverySpecial);
            }
        }
        assertEquals(1, derelicts);
    }

    private static void assertBonusOnEveryShip(boolean expected) {
        for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
            assertEquals(expected, member.getVariant().hasHullMod("edshipyard_fleet_repair_optimizations_bonus"));
        }
    }

    @Test
    public void repairBonusFollowsTheBuiltInEveryTenSeconds() throws Exception {
        ExampleGame.startNewGame();

        // At 9.5 the check hasn't run yet, so no ship has the bonus. The extra 0.5 reaches 10, and
        // the bonus is then applied.
        Global.getSector().advance(9.5f);
        assertBonusOnEveryShip(false);
        Global.getSector().advance(0.5f);
        assertBonusOnEveryShip(true);

        // Once the hull spec's built-in mods are cleared, the next check, 10 units later, must
        // take the bonus away again.
        Global.getSettings().getHullSpec("edshipyard_newfoundland").getBuiltInMods().clear();
        Global.getSector().advance(10f);
        assertBonusOnEveryShip(false);
    }
}
