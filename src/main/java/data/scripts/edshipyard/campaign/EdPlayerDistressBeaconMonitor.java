/*
 * Watches the player's distress-call ability and, on a fresh activation, may spawn a hostile
 * pirate fleet near the jump point closest to the player, sent to chase the player. advance polls
 * on a short timer and treats a change from inactive to active-or-cooling-down as an activation,
 * then spawnPirateAmbush applies level, fleet-strength and system filters before building the
 * fleet. The spawned fleet is kept in _pirateFleet so no second one appears while it lives.
 * reportBattleOccurred sets a flag once that fleet fights and is not the primary winner, and that
 * flag stops all later ambushes. A sector memory key that expires after 20 days spaces out
 * attempts.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BaseCampaignEventListener;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.ai.ModularFleetAIAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.PirateFleetManager;
import com.fs.starfarer.api.impl.campaign.fleets.RouteManager;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.edshipyard.util.DespawnAfterTimeScript;
import data.scripts.edshipyard.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.lwjgl.util.vector.Vector2f;

public class EdPlayerDistressBeaconMonitor extends BaseCampaignEventListener
        implements EveryFrameScript {

    private static final Logger log = Global.getLogger(EdPlayerDistressBeaconMonitor.class);

    private static final String DISTRESS_CALL_ABILITY_ID = "distress_call";

    private static final float COOLDOWN_DAYS = 20f;
    /**
     * Fleet-point budget handed to createPirateFleet; the ships added by hand afterwards come on
     * top of it.
     */
    private static final int   PIRATE_FLEET_FP = 15;
    private static final float SPAWN_RADIUS_MIN = 20f; // distance from the jump point
    /**
     * Added to SPAWN_RADIUS_MIN with a random fraction, so the spawn distance falls between 20 and
     * 35 units from the jump point.
     */
    private static final float SPAWN_RADIUS_RANGE = 15f;
    /**
     * Set in sector memory with an expiry, so getBoolean reads true only until COOLDOWN_DAYS have
     * passed.
     */
    private static final String COOLDOWN_KEY = "$edshipyard_playerDistressPirateCooldown";

    /**
     * Not saved, so readResolve rebuilds it after a load; it elapses every 0.1 to 0.2 game days,
     * so the ability is polled rather than checked each frame.
     */
    private transient IntervalUtil checkInterval;
    /**
     * Ability state at the previous check, used to detect the change to active; being transient,
     * it reads false again after a load.
     */
    private transient boolean beaconWasActive = false;
    /**
     * Saved with the script; null whenever no ambush fleet is tracked.
     */
    private CampaignFleetAPI _pirateFleet = null;
    /**
     * Once true it never resets, so advance stops at its first check for the rest of the game.
     */
    private boolean _hasBeenDefeated = false;

    public EdPlayerDistressBeaconMonitor() {
        // Passing true lets the base listener register itself for campaign events, which is how
        // reportBattleOccurred gets called.
        super(true);
        checkInterval = new IntervalUtil(0.1f, 0.2f);
    }

    /**
     * Runs when the object is restored from a save; transient fields come back empty, so the
     * interval must be recreated here or advance would fail on it.
     */
    public Object readResolve() {
        if (checkInterval == null) {
            checkInterval = new IntervalUtil(0.1f, 0.2f);
        }
        return this;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {
        try {
            // Once defeated, never spawn another ambush
            if (_hasBeenDefeated) {
                _pirateFleet = null;
                return;
            }

            // Converts frame seconds to game days so the interval counts in days.
            float days = Global.getSector().getClock().convertToDays(amount);
            checkInterval.advance(days);
            if (!checkInterval.intervalElapsed()) return;

            // Already have an active pirate fleet - wait for it to finish
            if (_pirateFleet != null) {
                // While the fleet lives nothing else happens; once it is dead or despawning the
                // reference is cleared and the beacon is checked again on a later tick.
                if (_pirateFleet.isAlive() && !_pirateFleet.isDespawning()) return;
                _pirateFleet = null;
                return;
            }

            CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();

            // Check if player has distress beacon ability installed
            AbilityPlugin distressAbility = playerFleet.getAbility(DISTRESS_CALL_ABILITY_ID);
            if (distressAbility == null) return;

            // Detect activation: ability became active or went on cooldown since the last check
            boolean beaconNowActive = distressAbility.isActiveOrInProgress() || distressAbility.isOnCooldown();

            // Rising edge only: beacon inactive at one check and active at the next gives one
            // spawn attempt; later checks stay true through the active period and the ability
            // cooldown, so nothing repeats until the beacon goes idle and is used again.
            if (beaconNowActive && !beaconWasActive) {
                // Check 20-day cooldown
                if (!Global.getSector().getMemoryWithoutUpdate().getBoolean(COOLDOWN_KEY)) {
                    spawnPirateAmbush(playerFleet);
                    // The cooldown is set even when spawnPirateAmbush rejects the spawn, so a
                    // rejected attempt also blocks new attempts for 20 days.
                    Global.getSector().getMemoryWithoutUpdate().set(COOLDOWN_KEY, true, COOLDOWN_DAYS);
                } else {
                    log.info("EdPlayerDistressBeaconMonitor: distress beacon activated but pirate ambush on cooldown, skipping spawn");
                }
            }

            beaconWasActive = beaconNowActive;

        } catch (Exception e) {
            // Any exception is logged and swallowed so the script keeps running on later frames.
            log.error("Error in EdPlayerDistressBeaconMonitor", e);
        }
    }

    @Override
    public void reportBattleOccurred(CampaignFleetAPI primaryWinner, BattleAPI battle) {
        if (battle == null || primaryWinner == null) return;
        if (_pirateFleet == null || _hasBeenDefeated) return;

        // Any battle that includes the pirates and that they don't primarily win counts, whether
        // the player or another fleet beat them.
        if (battle.isInvolved(_pirateFleet) && primaryWinner != _pirateFleet) {
            _hasBeenDefeated = true;
            _pirateFleet = null;
        }
    }

    private void spawnPirateAmbush(CampaignFleetAPI playerFleet) {
        int playerLevel = Global.getSector().getPlayerPerson().getStats().getLevel();

        // Both thresholds must be met: a level 5 player with 80 fleet points is skipped, and so is
        // a level 3 player with 200.
        if (playerLevel < 4 || playerFleet.getFleetPoints() < 85) {
            log.info("EdPlayerDistressBeaconMonitor: Not spawning pirate ambush: FleetPoints" + playerFleet.getFleetPoints() + " Player Level: " + playerLevel);
            return;
        }

        // Only spawn in star systems with jump points
        if (!(playerFleet.getContainingLocation() instanceof StarSystemAPI)) return;
        StarSystemAPI system = (StarSystemAPI) playerFleet.getContainingLocation();

        // Do not spawn in pulsar systems
        if (system.hasPulsar()) return;
        // Do not spawn in cut-off systems
        if (system.hasTag("system_cut_off_from_hyper")) return;
        // Do not spawn in hidden systems
        if (system.hasTag("theme_hidden")) return;
        // Do not spawn in core systems
        if (system.hasTag("theme_core_populated")) return;
        if (system.hasTag("theme_core_unpopulated")) return;

        // No other significant fleets present besides the player fleet
        for (CampaignFleetAPI fleet : system.getFleets()) {
            if (fleet == playerFleet) continue;
            if (fleet.getFleetPoints() > 10) {
                log.info("EdPlayerDistressBeaconMonitor: other fleets present in system (" + fleet.getName() + ", " + fleet.getFleetPoints() + " FP), skipping pirate ambush spawn");
                return;
            }
        }

        // Find nearest jump point for spawn reference
        SectorEntityToken nearestJumpPoint = null;
        // Linear scan for the closest jump point; on equal distances the first one listed wins.
        float nearestDist = Float.MAX_VALUE;
        for (SectorEntityToken jp : system.getJumpPoints()) {
            float dist = Misc.getDistance(playerFleet.getLocation(), jp.getLocation());
            if (dist < nearestDist) {
                nearestDist = dist;
                nearestJumpPoint = jp;
            }
        }
        if (nearestJumpPoint == null) return;

        // Create pirate fleet and supplement it with extra ships
        RouteManager.RouteData route = new RouteManager.RouteData(
                "edshipyard_player_distress",
                Utils.getRandomFleetSource("pirates"),
                Misc.genRandomSeed(), null);

        CampaignFleetAPI pirates = PirateFleetManager.createPirateFleet(PIRATE_FLEET_FP, route,
                nearestJumpPoint.getLocation());
        // An early return here leaves _pirateFleet null, although advance has already set the
        // cooldown.
        if (pirates == null) return;

        Utils.addShipToFleet(pirates, "ox_Standard");
        Utils.addShipToFleet(pirates, "ox_Standard");
        Utils.addShipToFleet(pirates, "buffalo_pirates_Standard");
        Utils.addShipToFleet(pirates, "buffalo_pirates_Standard");
        Utils.addShipToFleet(pirates, "phaeton_Standard");
        Utils.addShipToFleet(pirates, "mule_d_pirates_Smuggler");

        FleetMemberAPI helltrain = Utils.addShipToFleet(pirates, "edshipyard_helltrain_warfreighter");
        // Only a ship that was actually added becomes the flagship; without it the fleet keeps its
        // generated commander.
        if (helltrain != null) {
            helltrain.setShipName("Red Eagle");
            PersonAPI capt = createHelltrainCaptain();
            pirates.getFleetData().setFlagship(helltrain);
            helltrain.setCaptain(capt);
            pirates.setCommander(capt);
            log.info("EdPlayerDistressBeaconMonitor: helltrain flagship set, captain=" + helltrain.getCaptain().getName().getFullName() + ", post=" + helltrain.getCaptain().getPostId());
            // Force the helltrain to front of fleet order
            List<FleetMemberAPI> ordered = new ArrayList<>(pirates.getFleetData().getMembersInPriorityOrder());
            ordered.remove(helltrain);
            ordered.add(0, helltrain);
            pirates.getFleetData().sortToMatchOrder(ordered);
        }

        pirates.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "supplies", 678);
        pirates.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "fuel", 2223);

        pirates.setName("Carnage Inc. - Distress Hunters");
        pirates.getMemoryWithoutUpdate().set("$lowRepImpact", true);
        pirates.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
        pirates.getMemoryWithoutUpdate().set("$cfai_makeAggressiveLastsOneBattle", true);
        pirates.getMemoryWithoutUpdate().set("$ignorePlayerCommRequests", true);
        pirates.setTransponderOn(false);

        // The fleet is added to the system before its location and hostility are set.
        system.addEntity(pirates);

        // Spawn near nearest jump point with small random offset
        Vector2f spawnLoc = Misc.getPointAtRadius(
                nearestJumpPoint.getLocation(),
                SPAWN_RADIUS_MIN + (float) Math.random() * SPAWN_RADIUS_RANGE);
        pirates.setLocation(spawnLoc.x, spawnLoc.y);
        Misc.makeHostile(pirates);

        // Directly intercept player fleet
        pirates.clearAssignments();
        // Assignments are cleared first so the intercept order is the only one the fleet holds.
        pirates.addAssignment(FleetAssignment.INTERCEPT, playerFleet, 20f,
                "Intercepting " + playerFleet.getName());

        // Force AI priority target after assignment
        if (pirates.getAI() instanceof ModularFleetAIAPI) {
            ModularFleetAIAPI modularAI = (ModularFleetAIAPI) pirates.getAI();
            modularAI.getTacticalModule().setPriorityTarget(playerFleet, 10f, true);
            modularAI.getTacticalModule().setTarget(playerFleet);
        }

        // Attaches DespawnAfterTimeScript with 20 so the fleet is removed later even if it never
        // fights; advance then sees it despawning and clears the reference.
        pirates.addScript(new DespawnAfterTimeScript(pirates, 20));

        // Stored last, so every earlier return leaves no fleet tracked.
        _pirateFleet = pirates;
        log.info("EdPlayerDistressBeaconMonitor: spawned pirate ambush near jump point '"
                + nearestJumpPoint.getName() + "' in " + system.getBaseName());
    }

    /**
     * Starts from a random pirate-faction person and overwrites name, personality, rank, post,
     * level, five skills at level 2, gender and portrait, so every ambush flagship gets the same
     * captain.
     */
    private PersonAPI createHelltrainCaptain() {
        PersonAPI captain = Global.getSector().getFaction("pirates").createRandomPerson();
        captain.getName().setFirst("Max");
        captain.getName().setLast("Damage");
        captain.setPersonality("aggressive");
        captain.setRankId(Ranks.SPACE_CAPTAIN);
        captain.setPostId(Ranks.POST_FLEET_COMMANDER);
        captain.getStats().setLevel(4);
        captain.getStats().setSkillLevel("helmsmanship", 2);
        captain.getStats().setSkillLevel("impact_mitigation", 2);
        captain.getStats().setSkillLevel("combat_endurance", 2);
        captain.getStats().setSkillLevel("damage_control", 2);
        captain.getStats().setSkillLevel("gunnery_implants", 2);
        captain.setGender(FullName.Gender.MALE);
        captain.setPortraitSprite(Global.getSettings().getSpriteName("characters", "ed_maxdamage"));
        return captain;
    }
}
