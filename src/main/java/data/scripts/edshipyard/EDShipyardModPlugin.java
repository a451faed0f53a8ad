/*
 * The mod plugin that mod_info.json names. onGameLoad adds the mod's scripts (the saved ones once),
 * bar event creators and bounty campaign plugin; onNewGameAfterProcGen leaves one derelict ship,
 * recoverable for a story point, in a random star system outside the core worlds.
 */
package data.scripts.edshipyard;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.edshipyard.campaign.ED_StoryPointShipRecoverySpecial;
import data.scripts.edshipyard.campaign.EdDistressEncounter;
import data.scripts.edshipyard.campaign.EdPlayerDistressBeaconMonitor;
import data.scripts.edshipyard.campaign.intel.bar.events.EDSubmarketBarEventCreator;
import data.scripts.edshipyard.campaign.intel.bar.events.EdDistressRumorBarEventCreator;
import data.scripts.edshipyard.combat.ED_BountyCampaignPlugin;

import java.util.Random;

import org.apache.log4j.Logger;
import org.lwjgl.util.vector.Vector2f;

/**
 * Entry point that the game calls. The has-checks in onGameLoad keep a repeated load from adding
 * second copies. onNewGameAfterProcGen places one wreck after the sector has been generated.
 */
public class EDShipyardModPlugin extends BaseModPlugin {
    private static final Logger log = Global.getLogger(EDShipyardModPlugin.class);

    @Override
    public void onGameLoad(boolean newGame) {
        // Transient scripts are not saved with the game, so the repair-bonus script has to be
        // added again on each load. The has-check stops a second load in the same session from
        // adding a duplicate.
        final SectorAPI sector = Global.getSector();
        if (!sector.hasTransientScript(FleetRepairOptimizationsBonusScript.class)) {
            sector.addTransientScript(new FleetRepairOptimizationsBonusScript());
        }
        // The monitor and the encounter are saved scripts, so a loaded save already holds them and
        // these checks skip them. Without the checks, each load would stack another copy.
        if (!sector.hasScript(EdPlayerDistressBeaconMonitor.class)) {
            sector.addScript(new EdPlayerDistressBeaconMonitor());
        }
        if (!sector.hasScript(EdDistressEncounter.class)) {
            sector.addScript(new EdDistressEncounter());
        }

        // Each creator is added only when none of its class is present yet, which is what the
        // double-load test checks.
        final BarEventManager bar = BarEventManager.getInstance();
        if (!bar.hasEventCreator(EdDistressRumorBarEventCreator.class)) {
            bar.addEventCreator(new EdDistressRumorBarEventCreator());
        }
        if (!bar.hasEventCreator(EDSubmarketBarEventCreator.class)) {
            bar.addEventCreator(new EDSubmarketBarEventCreator());
        }

        // Unregistering first leaves exactly one registration, however often the game is loaded.
        sector.unregisterPlugin(ED_BountyCampaignPlugin.PLUGIN_ID);
        sector.registerPlugin(new ED_BountyCampaignPlugin());
    }

    @Override
    public void onNewGameAfterProcGen() {
        // The Random is unseeded, so the chosen system differs between new games. Systems tagged
        // core (populated or unpopulated) are skipped, and every other system gets equal weight.
        final WeightedRandomPicker<StarSystemAPI> picker = new WeightedRandomPicker<>(new Random());
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            if (system.hasTag("theme_core_populated") || system.hasTag("theme_core_unpopulated")) continue;
            picker.add(system);
        }
        // pick gives null when nothing was added, for example when the sector has only core
        // systems; then no wreck is placed.
        final StarSystemAPI system = picker.pick();
        if (system == null) {
            log.warn("EDShipyardModPlugin: no star system outside the core for the derelict");
            return;
        }

        final SectorEntityToken derelict = system.addCustomEntity(null, "Derelict ship", "wreck", "neutral");
        // The distance from the system origin is 2000 to 6000: Math.random() lies in [0,1), times
        // 4000 plus 2000, so 0.25 gives 3000.
        final Vector2f loc = Misc.getPointAtRadius(new Vector2f(), 2000f + (float) Math.random() * 4000f);
        derelict.setLocation(loc.x, loc.y);
        // Attaches the story-point recovery special, naming the variant to recover and the ship
        // name Faithful.
        Misc.setSalvageSpecial(derelict, new ED_StoryPointShipRecoverySpecial.Data("edshipyard_retriever_rescue", "Faithful", 1));
        log.info("EDShipyardModPlugin: left a derelict in " + system.getBaseName());
    }
}
