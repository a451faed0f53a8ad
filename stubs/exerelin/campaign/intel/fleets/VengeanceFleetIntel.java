// Stand-in for Nexerelin's VengeanceFleetIntel: a faction's fleet, bigger with escalation, that sets
// out from a market after the player.
package exerelin.campaign.intel.fleets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;

public class VengeanceFleetIntel {
    protected final String factionId;
    protected final MarketAPI market;
    protected int escalationLevel;

    public VengeanceFleetIntel(String factionId, MarketAPI market, int escalationLevel) {
        this.factionId = factionId;
        this.market = market;
        this.escalationLevel = escalationLevel;
    }

    public CampaignFleetAPI spawnFleet() {
        final FleetParamsV3 params = new FleetParamsV3(market, null, factionId, null, "vengeanceFleet",
                50f * (1 + escalationLevel), 0f, 0f, 0f, 0f, 0f, 0f);
        params.withOfficers = true;
        return FleetFactoryV3.createFleet(params);
    }

    /**
     * This stub only sends the fleet straight at the player for 60 days; Nexerelin's version also
     * runs as intel with its own stages.
     */
    public void startEvent() {
        final CampaignFleetAPI fleet = spawnFleet();
        final SectorEntityToken source = market.getPrimaryEntity();
        source.getContainingLocation().addEntity(fleet);
        fleet.setLocation(source.getLocation().x, source.getLocation().y);
        fleet.addAssignment(FleetAssignment.INTERCEPT, Global.getSector().getPlayerFleet(), 60f, "Seeking vengeance");
    }
}
