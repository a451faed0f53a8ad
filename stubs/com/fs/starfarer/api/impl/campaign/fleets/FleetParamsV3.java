// Stand-in for the game's FleetParamsV3: what a fleet to be built should be.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

import org.lwjgl.util.vector.Vector2f;

public class FleetParamsV3 {
    public final MarketAPI source;
    public final String factionId;
    public final String fleetType;
    public final float combatPts;
    public boolean withOfficers;

    /**
     * Only four of these values are kept here, while the game's params keep every argument given.
     */
    public FleetParamsV3(MarketAPI source, Vector2f locInHyper, String factionId, Float qualityOverride, String fleetType,
                         float combatPts, float freighterPts, float tankerPts, float transportPts, float linerPts,
                         float utilityPts, float qualityMod) {
        this.source = source;
        this.factionId = factionId;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
    }
}
