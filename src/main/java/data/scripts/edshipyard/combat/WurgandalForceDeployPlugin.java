/*
 * Forces a hull kept in the enemy reserves onto the field once a battle has run long enough.
 * advance waits until the combat clock passes FORCE_DEPLOY_DELAY, then makes one attempt and never
 * tries again. forceDeployWurgandalIfNeeded finds the first enemy reserve member with the
 * Wurgandal hull id and spawns it. moveToSpawnLocation then moves it to a point on the left part
 * of the map that is clear of its own side's ships. Errors from the attempt are logged, not
 * thrown, so the battle carries on.
 */
package data.scripts.edshipyard.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.mission.FleetSide;

import java.util.List;
import java.util.stream.Collectors;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.bounty.ActiveBounty;
import org.magiclib.bounty.MagicBountyCoordinator;

public class WurgandalForceDeployPlugin extends BaseEveryFrameCombatPlugin {

    private static final String BOUNTY_KEY = "edshipyard_DestroyTheWurg";
    private static final String WURGANDAL_HULL_ID = "edshipyard_wurgandal";
    // Minimum padding between ships when spawning the Wurgandal
    private static final float MIN_OFFSET = 300f;
    /**
     * Seconds of combat time, compared with getTotalElapsedTime, before the forced deployment is
     * tried.
     */
    private static final float FORCE_DEPLOY_DELAY = 20f;

    /**
     * Set before the attempt is made, so a failed or empty attempt is never repeated in the same
     * battle.
     */
    private boolean handled = false;

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (handled) {
            return;
        }

        final CombatEngineAPI engine = Global.getCombatEngine();
        // Paused frames and simulator battles are skipped entirely, and they do not use up the
        // single attempt.
        if (engine == null || engine.isPaused() || engine.isSimulation()) {
            return;
        }

        if (engine.getTotalElapsedTime(false) < FORCE_DEPLOY_DELAY) {
          return;
        }

        // The flag is set before the try block, so an exception thrown during deployment still
        // counts as the one attempt.
        handled = true;

        try {
            forceDeployWurgandalIfNeeded(engine);
        } catch (Exception e) {
            Global.getLogger(WurgandalForceDeployPlugin.class).warn("Unable to force-deploy the Wurgandal", e);
        }
    }

    private void forceDeployWurgandalIfNeeded(CombatEngineAPI engine) {
        final CombatFleetManagerAPI enemyManager = engine.getFleetManager(FleetSide.ENEMY);
        if (enemyManager == null) {
            return;
        }

        FleetMemberAPI wurgandal = null;
        // A copy of the reserves is scanned, and only the first member with the hull id is taken.
        // If the hull has already deployed or is absent, nothing happens.
        for (FleetMemberAPI member : enemyManager.getReservesCopy()) {
            if (WURGANDAL_HULL_ID.equals(member.getHullSpec().getHullId())) {
                wurgandal = member;
                break;
            }
        }

        if (wurgandal == null) {
            return;
        }

        // Deployment messages are switched on just for this spawn, so the deployment is announced.
        // The previous setting is then restored so other deployments behave as before.
        final boolean wasSuppressed = enemyManager.isSuppressDeploymentMessages();
        enemyManager.setSuppressDeploymentMessages(false);
        final ShipAPI shipAPI = enemyManager.spawnFleetMember(wurgandal, new Vector2f(0, 0), 270f, 3f);
        enemyManager.setSuppressDeploymentMessages(wasSuppressed);

        moveToSpawnLocation(engine, shipAPI);

        Global.getLogger(WurgandalForceDeployPlugin.class).info("Force-deployed the Wurgandal after it sat in reserves for " + FORCE_DEPLOY_DELAY + "s");
    }

    // Useful so the new ship doesnt get stuck on other ships
    private void moveToSpawnLocation(CombatEngineAPI engine, ShipAPI ship) {
        // Worked example: on a 20000 by 16000 map with a ship collision radius of 400, the search
        // starts at (-4000, 8000) with a step of 700. Each ship of the same owner within 700 of
        // the point moves it 700 to the right. Once x reaches 10000, x returns to the left edge at
        // -10000 and y drops by 700.
        final Vector2f spawnLoc = new Vector2f(-engine.getMapWidth() * 0.2f, engine.getMapHeight() / 2f);
        final float radius = ship.getCollisionRadius() + MIN_OFFSET;
        // Fighters and station modules are left out of the scan, and so are enemy ships, because
        // only ships with the spawned ship's owner are kept.
        final List<ShipAPI> ships = engine.getShips().stream()
                .filter(s -> s.getOwner() == ship.getOwner() && !s.isFighter() && !s.isStationModule())
                .collect(Collectors.toList());

        for (int i = 0; i < ships.size(); i++) {
            final ShipAPI other = ships.get(i);
            if (other == ship) {
                continue;
            }

            if (!MathUtils.isWithinRange(other, spawnLoc, radius)) {
                continue;
            }

            spawnLoc.x += radius;
            if (spawnLoc.x >= engine.getMapWidth() / 2f) {
                spawnLoc.x = -engine.getMapWidth() / 2f;
                spawnLoc.y -= radius;
            }

            // The scan restarts from the first ship after every move, so the final point is clear
            // of every listed ship, not only the ships checked after the move.
            i = -1;
        }

        ship.getLocation().set(spawnLoc.x, spawnLoc.y);
    }

    private boolean isWurgandalBountyBattle(CombatEngineAPI engine) {
        try {
            final ActiveBounty bounty = MagicBountyCoordinator.getInstance().getActiveBounty(BOUNTY_KEY);
            if (bounty == null || bounty.getFlagshipId() == null) {
                return false;
            }

            final BattleCreationContext context = engine.getContext();
            if (context == null) {
                return false;
            }

            final CampaignFleetAPI otherFleet = context.getOtherFleet();
            if (otherFleet == null) {
                return false;
            }

            final FleetMemberAPI flagship = otherFleet.getFlagship();
            return flagship != null && bounty.getFlagshipId().equals(flagship.getId());
        } catch (Exception e) {
            Global.getLogger(WurgandalForceDeployPlugin.class).warn("error in isWurgandalBountyBattle", e);
            return false;
        }
    }
}
