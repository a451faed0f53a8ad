// Stand-in for the game's FactoryAPI: makes fleet members and empty fleets.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public class FactoryAPI {
    /** Any variant id makes a ship; its hull id is the variant id less its last "_part". */
    public FleetMemberAPI createFleetMember(FleetMemberType type, String variantId) {
        final int cut = variantId.lastIndexOf('_');
        final String hullId = cut > 0 ? variantId.substring(0, cut) : variantId;
        return new FleetMemberAPI(new ShipVariantAPI(Global.getSettings().getHullSpec(hullId)));
    }

    public CampaignFleetAPI createEmptyFleet(String factionId, String name, boolean aiMode) {
        return new CampaignFleetAPI(factionId, name);
    }
}
