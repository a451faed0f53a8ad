// Stand-in for the game's FleetAssignment: the orders a fleet can hold.
package com.fs.starfarer.api.campaign;

public enum FleetAssignment {
    INTERCEPT,
    HOLD,
    GO_TO_LOCATION_AND_DESPAWN
}
