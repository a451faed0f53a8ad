// Stand-in for the game's ShipAPI: a deployed fleet member of one side.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * Copies the given location and reads its radius from the hull spec's field.
 */
public class ShipAPI extends CombatEntityAPI {
    public final FleetMemberAPI member;
    public boolean fighter;
    public boolean stationModule;
    private final int owner;

    public ShipAPI(FleetMemberAPI member, int owner, Vector2f location) {
        super(new Vector2f(location), member.getHullSpec().collisionRadius);
        this.member = member;
        this.owner = owner;
    }

    public int getOwner() { return owner; }

    public boolean isFighter() { return fighter; }

    public boolean isStationModule() { return stationModule; }
}
