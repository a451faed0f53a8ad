/*
 * Every 10 to 20 game days, when no encounter is under way and the player is in a star system with a
 * jump point, spawns a small independent fleet of this mod's ships that holds by the jump point
 * nearest the player and pleads for help. The fleet, system and jump point stay in sector memory for
 * 10 days for eds_SpawnDistressAmbushFleetCommand, which hands this script the ambushing fleet.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.edshipyard.util.DespawnAfterTimeScript;
import data.scripts.edshipyard.util.Utils;

import java.util.Comparator;

import org.apache.log4j.Logger;
import org.lwjgl.util.vector.Vector2f;

public class EdDistressEncounter implements EveryFrameScript {

    private static final Logger log = Global.getLogger(EdDistressEncounter.class);

    public static final String ED_FLEET_KEY = "$edshipyard_distress_ed_fleet";
    public static final String SYSTEM_KEY = "$edshipyard_distress_system";
    public static final String JUMP_POINT_KEY = "$edshipyard_distress_jumppoint";
    /**
     * The flag on the ED fleet that the rules read to open its plea.
     */
    public static final String DISTRESS_FLAG = "$edshipyard_distress";

    private static final float ENCOUNTER_DAYS = 10f;
    private static final float SPAWN_RADIUS = 300f; // distance from the jump point
    private static final String[] VARIANTS = {
            "edshipyard_newfoundland_warfreighter",
            "edshipyard_shiba_assault",
            "edshipyard_saluki_beam"
    };

    private final IntervalUtil checkInterval = new IntervalUtil(10f, 20f);
    /**
     * The fleet sent against the ED fleet, once the player has answered the plea.
     */
    CampaignFleetAPI hostileAmbushFleet = null;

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
        checkInterval.advance(Global.getSector().getClock().convertToDays(amount));
        if (!checkInterval.intervalElapsed()) return;

        final MemoryAPI memory = Global.getSector().getMemoryWithoutUpdate();
        if (memory.contains(ED_FLEET_KEY) || memory.contains(SYSTEM_KEY) || memory.contains(JUMP_POINT_KEY)) return;

        final CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
        if (!(playerFleet.getContainingLocation() instanceof StarSystemAPI)) return;
        final StarSystemAPI system = (StarSystemAPI) playerFleet.getContainingLocation();

        final SectorEntityToken jumpPoint = system.getJumpPoints().stream()
                .min(Comparator.comparingDouble(jp -> Misc.getDistance(playerFleet.getLocation(), jp.getLocation())))
                .orElse(null);
        if (jumpPoint == null) return;

        final CampaignFleetAPI edFleet = Global.getFactory().createEmptyFleet("independent", "ED Shipyards Convoy", true);
        for (String variantId : VARIANTS) {
            Utils.addShipToFleet(edFleet, variantId);
        }
        system.addEntity(edFleet);
        final Vector2f loc = Misc.getPointAtRadius(jumpPoint.getLocation(), SPAWN_RADIUS);
        edFleet.setLocation(loc.x, loc.y);
        edFleet.addAssignment(FleetAssignment.HOLD, jumpPoint, ENCOUNTER_DAYS, "Broadcasting a distress signal");
        edFleet.getMemoryWithoutUpdate().set(DISTRESS_FLAG, true);
        EdFleetManager.addCreatedOn(edFleet);
        edFleet.addScript(new DespawnAfterTimeScript(edFleet, ENCOUNTER_DAYS));

        memory.set(ED_FLEET_KEY, edFleet, ENCOUNTER_DAYS);
        memory.set(SYSTEM_KEY, system, ENCOUNTER_DAYS);
        memory.set(JUMP_POINT_KEY, jumpPoint, ENCOUNTER_DAYS);
        log.info("EdDistressEncounter: spawned distressed fleet '" + edFleet.getName() + "' near jump point '"
                + jumpPoint.getName() + "' in " + system.getBaseName());
    }

    public void setHostileAmbushFleet(CampaignFleetAPI fleet) {
        hostileAmbushFleet = fleet;
    }
}
