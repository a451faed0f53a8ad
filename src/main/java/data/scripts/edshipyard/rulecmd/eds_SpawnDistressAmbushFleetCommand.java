/*
 * Rule command that spawns a hostile fleet next to a distressed ED fleet. It reads the fleet, star
 * system and jump point that the distress encounter stored in sector memory. It then picks an
 * Omega, Remnant or pirate fleet at random and places it near the jump point. The two fleets are
 * set to target each other, and the running EdDistressEncounter script is told which fleet is the
 * ambusher. A flag on the ED fleet stops repeat spawns. If the spawn goes ahead or throws, every
 * sector memory key starting with $edshipyard_distress is removed afterwards.
 */
package data.scripts.edshipyard.rulecmd;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.Script;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.ai.ModularFleetAIAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.fleets.PirateFleetManager;
import com.fs.starfarer.api.impl.campaign.fleets.RouteManager;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.edshipyard.campaign.EdDistressEncounter;
import data.scripts.edshipyard.campaign.EdFleetManager;
import data.scripts.edshipyard.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;
import org.lwjgl.util.vector.Vector2f;

/**
 * Spawns a more regular ambush fleet
 */
public class eds_SpawnDistressAmbushFleetCommand extends BaseCommandPlugin {
    private static final Logger Log = Global.getLogger(eds_SpawnDistressAmbushFleetCommand.class);

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        try {
            // These values are cast straight from sector memory. A value of the wrong type throws,
            // which is caught and logged below.
            final CampaignFleetAPI edFleet = (CampaignFleetAPI) Global.getSector().getMemoryWithoutUpdate().get("$edshipyard_distress_ed_fleet");
            final StarSystemAPI system = (StarSystemAPI) Global.getSector().getMemoryWithoutUpdate().get("$edshipyard_distress_system");
            final SectorEntityToken jumpPoint = (SectorEntityToken) Global.getSector().getMemoryWithoutUpdate().get("$edshipyard_distress_jumppoint");

            // The memory may have expired since the encounter was triggered
            if (edFleet == null || system == null || jumpPoint == null) {
                Log.warn("EdDistress: sector memory expired before ambush could be spawned — skipping");
                return false;
            }

            // Do not allow repeated calls to this to spawn more ships
            if (edFleet.getMemoryWithoutUpdate().contains("$edshipyard_distress_ambushSpawned")) {
                return false;
            }

            // This route is used only by the pirate branch. Its source is a random pirate fleet
            // source, and its seed comes from Misc.genRandomSeed.
            final RouteManager.RouteData route = new RouteManager.RouteData("edshipyard_distress",
                    Utils.getRandomFleetSource("pirates"),
                    Misc.genRandomSeed(),
                    null);

            // Faction can RNG between: Remnant, Omega, Pirates
            double rand = Math.random();
            final CampaignFleetAPI enemyFleet;
            // Worked split: a roll above 0.9 gives Omega, about 10 percent. A roll from 0.7 up to
            // 0.9 gives Remnant, about 20 percent. The rest, about 70 percent, gives pirates.
            if (rand > 0.9) {
                enemyFleet = spawnOmegaFleet();
            } else if (rand > 0.7) {
                enemyFleet = spawnRemnantFleet();
            } else {
                // Only the pirate fleet is created with a location, the ED fleet's. The Remnant
                // and Omega builders pass no hyperspace location.
                enemyFleet = PirateFleetManager.createPirateFleet(110, route, edFleet.getLocation());
            }

            if (enemyFleet == null) {
                Log.warn("EdDistress: failed to create ambush fleet — skipping");
                return false;
            }

            enemyFleet.setName("Ambush Fleet");
            // These memory flags tell the campaign fleet AI to make the fleet aggressive, for one
            // battle only. The $lowRepImpact flag reduces the reputation effect of fighting it.
            enemyFleet.getMemoryWithoutUpdate().set("$lowRepImpact", true);
            enemyFleet.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
            enemyFleet.getMemoryWithoutUpdate().set("$cfai_makeAggressiveLastsOneBattle", true);
            // The fleet must be in the system before it is placed, so setLocation puts it in that
            // system's coordinates.
            system.addEntity(enemyFleet);
            // The ambush appears at a random point 1800 to 2300 units from the stored jump point.
            // For example, a roll of 0.4 gives a radius of 2000.
            final Vector2f loc = Misc.getPointAtRadius(jumpPoint.getLocation(), 1800f + (float) Math.random() * 500f);
            enemyFleet.setLocation(loc.x, loc.y);
            enemyFleet.setTransponderOn(true);
            // Both burn abilities are removed from both fleets, so neither can sprint away from
            // the fight.
            enemyFleet.removeAbility("emergency_burn");
            enemyFleet.removeAbility("sustained_burn");
            Misc.makeHostile(enemyFleet);
            // Hostility is set in both directions for 5 days, so the two fleets fight even if
            // their factions are not normally at war.
            Misc.makeHostileToFaction(enemyFleet, edFleet.getFaction().getId(), 5f);
            Misc.makeHostileToFaction(edFleet, enemyFleet.getFaction().getId(), 5f);
            enemyFleet.clearAssignments();
            // The intercept lasts up to 10 days. After it, the fleet goes to a token at the
            // hyperspace origin and despawns.
            enemyFleet.addAssignment(FleetAssignment.INTERCEPT, edFleet, 10f, "Attacking " + edFleet.getName());
            // The tactical target is set only when the fleet AI is a ModularFleetAIAPI. Any
            // failure is logged, and the assignments already set still apply.
            try {
                ((ModularFleetAIAPI) enemyFleet.getAI()).getTacticalModule().setPriorityTarget(edFleet, 10f, true);
                ((ModularFleetAIAPI) enemyFleet.getAI()).getTacticalModule().setTarget(edFleet);
            } catch (Exception tacticalEx) {
                Log.warn("EdDistress: could not set tactical target for " + enemyFleet.getFaction().getId() + " fleet: " + tacticalEx.getMessage());
            }
            final SectorEntityToken token = Global.getSector().getHyperspace().createToken(0f, 0f);
            enemyFleet.addAssignment(FleetAssignment.GO_TO_LOCATION_AND_DESPAWN, token, 5f);
            // The same call is also made inside the Remnant and Omega builders, so those fleets
            // pass through it twice.
            EdFleetManager.addCreatedOn(enemyFleet);

            // Set the flag on the ED fleet so repeated calls don't spawn more ships
            edFleet.getMemoryWithoutUpdate().set("$edshipyard_distress_ambushSpawned", true);

            // Send the ED fleet to intercept the ambushers; once done, its distress flag is cleared
            edFleet.clearAssignments();
            // PostAmbushScript runs when this intercept ends. It clears the ED fleet's distress
            // flag and its target.
            edFleet.addAssignment(FleetAssignment.INTERCEPT, enemyFleet, 5f, "Intercepting " + enemyFleet.getName(), new PostAmbushScript(edFleet));
            edFleet.removeAbility("emergency_burn");
            edFleet.removeAbility("sustained_burn");
            try {
                ((ModularFleetAIAPI) edFleet.getAI()).getTacticalModule().setPriorityTarget(enemyFleet, 5f, true);
                ((ModularFleetAIAPI) edFleet.getAI()).getTacticalModule().setTarget(enemyFleet);
            } catch (Exception tacticalEx) {
                Log.warn("EdDistress: could not set tactical target for ED fleet: " + tacticalEx.getMessage());
            }
            // The return-to-source assignments are queued after the intercept, so the ED fleet
            // goes home once the intercept ends.
            Misc.giveStandardReturnToSourceAssignments(edFleet, false);
            edFleet.getMemoryWithoutUpdate().set("$ignorePlayerCommRequests", true);

            // Set the hostile fleet in the distress instance.
            // Some other rulecommands need this
            for (EveryFrameScript script : Global.getSector().getScripts()) {
                if (script instanceof EdDistressEncounter) {
                    ((EdDistressEncounter) script).setHostileAmbushFleet(enemyFleet);
                    break;
                }
            }

        } catch (Exception e) {
            Log.error("Error spawning ED ambush fleet", e);
        }

        // This clears all the encounter's keys, not just the three read above, so a second call
        // finds no data and returns early.
        for (String key : new ArrayList<>(Global.getSector().getMemoryWithoutUpdate().getKeys())) {
            if (key.startsWith("$edshipyard_distress")) {
                Global.getSector().getMemoryWithoutUpdate().unset(key);
            }
        }

        return false;
    }

    /**
     * Holds the ED fleet passed in when the intercept is assigned, and runs once that assignment
     * ends.
     */
    private class PostAmbushScript implements Script {
        private final CampaignFleetAPI _edFleet;

        public PostAmbushScript(CampaignFleetAPI edFleet) {
            _edFleet = edFleet;
        }

        @Override
        public void run() {
            _edFleet.getMemoryWithoutUpdate().unset("$edshipyard_distress");
            Misc.clearTarget(_edFleet, true);
        }
    }

    /**
     * Builds a 150-point Remnant medium patrol with officers and a quality of 1, and no freighter,
     * tanker, transport, liner or utility points.
     */
    private static CampaignFleetAPI spawnRemnantFleet() {
        FleetParamsV3 fleetParams = new FleetParamsV3(
                Utils.getRandomFleetSource("remnant"), // Source
                null,          // Location in hyperspace
                "remnant",           // Faction
                1f,        // quality override
                "patrolMedium",                 // Fleet type
                150f,    // Combat points
                0f, // freighter points
                0f, // tanker points
                0f, // transport points
                0f,    // liner points
                0f,    // utilityPoints
                1f            // qualityMod
        );

        fleetParams.withOfficers = true;

        final CampaignFleetAPI fleet = FleetFactoryV3.createFleet(fleetParams);
        EdFleetManager.addCreatedOn(fleet);
        // Members are sorted by priority before combat readiness is raised to each member's
        // maximum, so the fleet starts at full CR.
        fleet.getFleetData().sortToMatchOrder(fleet.getFleetData().getMembersInPriorityOrder());
        for (FleetMemberAPI curr : fleet.getFleetData().getMembersListCopy()) {
            curr.getRepairTracker().setCR(curr.getRepairTracker().getMaxCR());
        }

        fleet.getMemoryWithoutUpdate().set("$ignorePlayerCommRequests", true);
        // These flags make the fleet ignore the player's comm requests and fight to the last ship.
        fleet.getMemoryWithoutUpdate().set("$core_fightToTheLast", true);

        return fleet;
    }

    /**
     * Builds a 30-point Omega patrol, then swaps its last member for a tesseract variant. That
     * variant is picked from four ids and captained by a new omega_core AI officer, who also
     * becomes the fleet commander.
     */
    private static CampaignFleetAPI spawnOmegaFleet() {
        FleetParamsV3 fleetParams = new FleetParamsV3(
                Utils.getRandomFleetSource("omega"), // Source
                null,          // Location in hyperspace
                "omega",           // Faction
                1f,        // quality override
                "patrolMedium",                 // Fleet type
                30f,    // Combat points
                0f, // freighter points
                0f, // tanker points
                0f, // transport points
                0f,    // liner points
                0f,    // utilityPoints
                1f            // qualityMod
        );

        fleetParams.withOfficers = true;

        final CampaignFleetAPI fleet = FleetFactoryV3.createFleet(fleetParams);
        EdFleetManager.addCreatedOn(fleet);

        // This empty fleet only serves to create the picked variant as a fleet member. The member
        // is then moved into the returned fleet.
        final CampaignFleetAPI omegaFleet = Global.getFactory().createEmptyFleet("omega", "", true);

        final WeightedRandomPicker<String> picker = new WeightedRandomPicker<>(new Random());
        picker.add("tesseract_Attack");
        picker.add("tesseract_Attack2");
        picker.add("tesseract_Strike");
        picker.add("tesseract_Disruptor");

        omegaFleet.getFleetData().addFleetMember(picker.pick());
        final FleetMemberAPI member = omegaFleet.getFlagship();
        final AICoreOfficerPlugin plugin = Misc.getAICoreOfficerPlugin("omega_core");
        // The AI core officer is made with a new unseeded Random, so the officer differs from call
        // to call.
        final PersonAPI person = plugin.createPerson("omega_core", "omega", new Random());

        member.setCaptain(person);

        // Replace the last member with the omega ship and make its captain the commander
        final int lastIndex = fleet.getFleetData().getMembersListCopy().size() - 1;
        // The generated fleet must have at least one member, because the index size() - 1 is read
        // here.
        final FleetMemberAPI last = fleet.getFleetData().getMembersListCopy().get(lastIndex);
        fleet.getFleetData().removeFleetMember(last);
        fleet.setCommander(person);
        fleet.getFleetData().addFleetMember(member);

        fleet.getFleetData().sortToMatchOrder(fleet.getFleetData().getMembersInPriorityOrder());
        for (FleetMemberAPI curr : fleet.getFleetData().getMembersListCopy()) {
            curr.getRepairTracker().setCR(curr.getRepairTracker().getMaxCR());
        }

        // The variant is cloned and set to REFIT source before the tags are added, so the tags
        // change only this member's variant.
        member.setVariant(member.getVariant().clone(), false, false);
        member.getVariant().setSource(VariantSource.REFIT);
        member.getVariant().addTag("ship_limited_tooltip");
        member.getVariant().addTag("consistent_weapon_drops");

        fleet.getMemoryWithoutUpdate().set("$ignorePlayerCommRequests", true);
        fleet.getMemoryWithoutUpdate().set("$core_fightToTheLast", true);

        return fleet;
    }
}
