// Stand-in for the game's FleetFactoryV3: a fleet of the faction with generic ships up to the combat
// points asked (never empty), and officers when asked.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class FleetFactoryV3 {
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        final CampaignFleetAPI fleet = Global.getFactory().createEmptyFleet(params.factionId, params.fleetType, true);
        do {
            final FleetMemberAPI member = fleet.getFleetData().addFleetMember(params.factionId + "_generic_Standard");
            if (params.withOfficers) {
                member.setCaptain(Global.getSector().getFaction(params.factionId).createRandomPerson());
            }
        } while (fleet.getFleetPoints() < params.combatPts);
        fleet.setCommander(fleet.getFlagship().getCaptain());
        return fleet;
    }
}
