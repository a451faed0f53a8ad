/*
 * Keeps a bonus perma hull mod on every ship in the player fleet in step with whether any ship's
 * hull spec has a certain mod built in. If one does, every member gets the bonus mod; if none
 * does, the bonus is removed from all. The script never finishes and does not run while paused,
 * and it rechecks each time ten units of frame time have built up. Because update and the check
 * are static and keep no state, they can also be called directly. Errors are logged rather than
 * thrown, and a failed check reads as "no source", so update then strips the bonus.
 */
package data.scripts.edshipyard;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import org.apache.log4j.Logger;

public class FleetRepairOptimizationsBonusScript implements EveryFrameScript {
    private static final Logger log = Global.getLogger(FleetRepairOptimizationsBonusScript.class);
    /**
     * Minimum and maximum are both 10, so the interval is fixed with no random spread between
     * checks.
     */
    private final IntervalUtil interval = new IntervalUtil(10, 10);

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
        interval.advance(amount);
        if (!interval.intervalElapsed()) return;

        update();
    }

    public static void update() {
        if (Global.getSector() == null) return;
        try {
            if (Global.getSector().getPlayerFleet() == null || Global.getSector().getPlayerFleet().getFleetData() == null) return;
            FleetDataAPI fd = Global.getSector().getPlayerFleet().getFleetData();

            if (doesFleetHaveRepairOptimization()) {
                for (FleetMemberAPI fleetMember : fd.getMembersListCopy()) {
                    // Adding only when the mod is absent makes repeated passes cost nothing for
                    // ships that already carry the bonus.
                    if (!fleetMember.getVariant().hasHullMod("edshipyard_fleet_repair_optimizations_bonus")) {
                        fleetMember.getVariant().addPermaMod("edshipyard_fleet_repair_optimizations_bonus");
                    }
                }
            } else {
                for (FleetMemberAPI fleetMember : fd.getMembersListCopy()) {
                    fleetMember.getVariant().removePermaMod("edshipyard_fleet_repair_optimizations_bonus");
                }
            }
        } catch (Exception e) {
            log.warn("FleetRepairOptimizationsBonusScript: error in update()", e);
        }
    }

    public static boolean doesFleetHaveRepairOptimization() {
        if (Global.getSector() == null) return false;
        try {
            if (Global.getSector().getPlayerFleet() == null || Global.getSector().getPlayerFleet().getFleetData() == null) return false;
            for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
                // Only hull spec built-ins are read, not the variant's mods, so a source mod added
                // to a variant later does not count. The loop returns on the first match.
                for (String mod : member.getHullSpec().getBuiltInMods()) {
                    if (mod.equals("edshipyard_fleet_repair_optimizations")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            log.warn("FleetRepairOptimizationsBonusScript: error in doesFleetHaveRepairOptimization()", e);
            return false;
        }
    }
}
