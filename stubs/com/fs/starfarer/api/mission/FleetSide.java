// Stand-in for the game's FleetSide.
package com.fs.starfarer.api.mission;

public enum FleetSide {
    PLAYER,
    ENEMY
}
