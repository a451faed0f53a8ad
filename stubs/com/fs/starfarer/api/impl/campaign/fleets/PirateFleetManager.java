// Stand-in for the game's PirateFleetManager: builds a pirate fleet of the given points for a route.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

import org.lwjgl.util.vector.Vector2f;

public class PirateFleetManager {
    public static CampaignFleetAPI createPirateFleet(int combatPoints, RouteManager.RouteData route, Vector2f locInHyper) {
        return FleetFactoryV3.createFleet(new FleetParamsV3(route.market, locInHyper, "pirates", null, "pirateRaiders",
                combatPoints, 0f, 0f, 0f, 0f, 0f, 0f));
    }
}
