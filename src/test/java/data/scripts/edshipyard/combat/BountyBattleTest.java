/*
 * Checks that the ED bounty campaign plugin takes over the battle against the Wurgandal bounty
 * fleet, and that the combat plugin it installs brings the Wurgandal in from reserves once, after
 * a delay. Each test starts a new game through ExampleGame, finds the ED_BountyCampaignPlugin
 * among the sector's plugins and makes the bounty active through MagicLib. engageTheBountyFleet
 * then builds a combat engine for that fleet and crowds the enemy's top row. It hands the engine
 * to the picked plugin, calling initBattle and then afterDefinitionLoad. The tests advance engine
 * time and look for Wurgandal ships by hull id.
 */
package data.scripts.edshipyard.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.BattleCreationPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;

import host.ExampleGame;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.bounty.MagicBountyCoordinator;

import static org.junit.Assert.*;

public class BountyBattleTest {
    private CampaignPlugin campaignPlugin;
    private CampaignFleetAPI bountyFleet;

    @Before
    public void takeTheWurgandalBounty() throws Exception {
        ExampleGame.startNewGame();
        // findFirst().get() throws NoSuchElementException when no such plugin is registered, so
        // setup fails before any test runs.
        campaignPlugin = Global.getSector().plugins.stream().filter(p -> p instanceof ED_BountyCampaignPlugin).findFirst().get();
        // The fleet of this active bounty is the one the plugin's pick is expected to recognise;
        // any other fleet gets no pick.
        bountyFleet = MagicBountyCoordinator.getInstance().createActiveBounty("edshipyard_DestroyTheWurg").getFleet();
    }

    /**
     * The player engages the bounty fleet: the campaign plugin's pick sets up a battle on a 20000 by
     * 16000 map with the Wurgandal and an escort in the enemy reserves, and the top row of the
     * Wurgandal's side full of its ships.
     */
    private CombatEngineAPI engageTheBountyFleet() {
        final CombatEngineAPI engine = new CombatEngineAPI(20000f, 16000f, new BattleCreationContext(bountyFleet));
        Global.setCombatEngine(engine);
        Global.getSettings().getHullSpec("edshipyard_wurgandal").collisionRadius = 400f;
        final CombatFleetManagerAPI enemy = engine.getFleetManager(FleetSide.ENEMY);
        // Starting at -4000 and stepping 700 while below 10000, the loop places 20 Shibas (x from
        // -4000 to 9300) along y = 8000, the map's top edge, all facing 270 degrees. Each is also
        // added to the bounty fleet.
        for (float x = -4000f; x < 10000f; x += 700f) {
            enemy.spawnFleetMember(bountyFleet.getFleetData().addFleetMember("shiba_Standard"), new Vector2f(x, 8000f), 270f, 0f);
        }
        // The escort goes into reserve ahead of the flagship and is the one expected to stay there
        // after the deployment. The flagship is expected to be the Wurgandal.
        enemy.addToReserves(bountyFleet.getFleetData().addFleetMember("shiba_Standard"));
        enemy.addToReserves(bountyFleet.getFlagship());

        final PluginPick<BattleCreationPlugin> pick = campaignPlugin.pickBattleCreationPlugin(bountyFleet);
        // The plugin has to outrank any other campaign plugin for this fleet, so the priority is
        // checked before its battle setup is used.
        assertEquals(CampaignPlugin.PickPriority.HIGHEST, pick.priority);
        pick.plugin.initBattle(engine.getContext(), new MissionDefinitionAPI());
        pick.plugin.afterDefinitionLoad(engine);
        return engine;
    }

    /**
     * Ships are matched through their fleet member's hull id, so the count covers the Wurgandal
     * wherever it was placed.
     */
    private static List<ShipAPI> wurgandals(CombatEngineAPI engine) {
        return engine.getShips().stream().filter(s -> s.member.getHullSpec().getHullId().equals("edshipyard_wurgandal")).collect(Collectors.toList());
    }

    @Test
    public void anyOtherFleetGetsNoPick() {
        // This fleet also holds a Wurgandal, so a null pick shows the plugin keys on the bounty
        // fleet itself and not on the ships it contains.
        final CampaignFleetAPI other = Global.getFactory().createEmptyFleet("pirates", "Raiders", true);
        other.getFleetData().addFleetMember("edshipyard_wurgandal_Standard");

        assertNull(campaignPlugin.pickBattleCreationPlugin(other));
    }

    @Test
    public void theWurgandalIsDeployedOnceAfterTwentySecondsInsideTheMapClearOfItsSide() {
        final CombatEngineAPI engine = engageTheBountyFleet();
        assertTrue(engine.getPlugins().get(0) instanceof WurgandalForceDeployPlugin);
        // At 19 seconds the 20-second delay has not run out, so nothing may have been deployed.
        engine.advance(19f);
        assertTrue(wurgandals(engine).isEmpty());

        // The 1-second step reaches the 20-second mark. The further 30 seconds show that no second
        // Wurgandal appears afterwards.
        engine.advance(1f);
        engine.advance(30f);

        final List<ShipAPI> deployed = wurgandals(engine);
        assertEquals(1, deployed.size());
        final Vector2f loc = deployed.get(0).getLocation();
        // The x range of plus or minus 10000 is half the 20000-wide map, and y = 7300 is one 700
        // step below the crowded 8000 row.
        assertTrue(loc.x >= -10000f && loc.x <= 10000f);
        assertEquals(8000f - 700f, loc.y, 0.01f);
        for (ShipAPI ship : engine.getShips()) {
            if (ship != deployed.get(0)) {
                // Every other ship's edge, its distance minus its collision radius, must be more
                // than 700 away from the Wurgandal's centre.
                assertTrue(Vector2f.sub(ship.getLocation(), loc, null).length() - ship.getCollisionRadius() > 700f);
            }
        }
        // Only the Shiba escort remains in reserve, so exactly the flagship was taken out.
        assertEquals(1, engine.getFleetManager(FleetSide.ENEMY).getReservesCopy().size());
    }

    @Test
    public void noDeploymentInASimulationOrWhilePaused() {
        final CombatEngineAPI engine = engageTheBountyFleet();
        engine.simulation = true;
        // Twenty-five seconds passes the 20-second mark, yet a simulation frame must deploy
        // nothing.
        engine.advance(25f);
        assertTrue(wurgandals(engine).isEmpty());

        engine.simulation = false;
        engine.paused = true;
        engine.advance(1f);
        assertTrue(wurgandals(engine).isEmpty());

        // Neither frame used up the one attempt.
        engine.paused = false;
        // A tenth of a second is enough here, so the time spent in the simulation and paused
        // frames still counted toward the 20-second wait.
        engine.advance(0.1f);
        assertEquals(1, wurgandals(engine).size());
    }
}
