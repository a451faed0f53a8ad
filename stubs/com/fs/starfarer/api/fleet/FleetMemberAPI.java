// Stand-in for the game's FleetMemberAPI: a ship in a fleet, with its variant, name, captain, hull
// status and combat readiness.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public class FleetMemberAPI {
    public static class Status {
        public float hullFraction;

        public void setHullFraction(float hullFraction) { this.hullFraction = hullFraction; }
    }

    public static class RepairTracker {
        /**
         * Maximum CR is a fixed 0.7 in this stub, while in the game it depends on the ship's
         * stats.
         */
        private static final float MAX_CR = 0.7f;
        private float cr;

        public float getCR() { return cr; }

        public void setCR(float cr) { this.cr = Math.min(cr, MAX_CR); }

        public float getMaxCR() { return MAX_CR; }
    }

    private static int created;
    private final String id = "member" + (++created);
    private final Status status = new Status();
    private final RepairTracker repairTracker = new RepairTracker();
    private ShipVariantAPI variant;
    private String shipName;
    private PersonAPI captain;
    public int owner;

    public FleetMemberAPI(ShipVariantAPI variant) { this.variant = variant; }

    public String getId() { return id; }

    public ShipVariantAPI getVariant() { return variant; }

    public void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate) { this.variant = variant; }

    public ShipHullSpecAPI getHullSpec() { return variant.getHullSpec(); }

    public String getShipName() { return shipName; }

    public void setShipName(String shipName) { this.shipName = shipName; }

    public PersonAPI getCaptain() { return captain; }

    public void setCaptain(PersonAPI captain) { this.captain = captain; }

    public void setOwner(int owner) { this.owner = owner; }

    public Status getStatus() { return status; }

    public RepairTracker getRepairTracker() { return repairTracker; }
}
