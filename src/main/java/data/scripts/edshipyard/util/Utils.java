/*
 * Small helpers shared by the mod's scripts and rule commands: a random market of a faction to act
 * as a fleet's source, adding a ship by variant id to a fleet, and whether a market is independent.
 */
package data.scripts.edshipyard.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.Random;

import org.apache.log4j.Logger;

public class Utils {
    private static final Logger log = Global.getLogger(Utils.class);

    /**
     * Returns a random market of the faction from the sector's economy, or null when it has none.
     */
    public static MarketAPI getRandomFleetSource(String factionId) {
        final WeightedRandomPicker<MarketAPI> picker = new WeightedRandomPicker<>(new Random());
        for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
            if (factionId.equals(market.getFactionId())) {
                picker.add(market);
            }
        }
        return picker.pick();
    }

    /**
     * Adds a ship of the variant to the fleet at its maximum CR and returns it; returns null, after
     * logging why, when the ship can't be made or added.
     */
    public static FleetMemberAPI addShipToFleet(CampaignFleetAPI fleet, String variantId) {
        try {
            final FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
            fleet.getFleetData().addFleetMember(member);
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
            return member;
        } catch (Exception e) {
            log.warn("Utils: unable to add " + variantId + " to a fleet", e);
            return null;
        }
    }

    public static boolean isIndependentOwned(MarketAPI market) {
        return "independent".equals(market.getFactionId());
    }
}
