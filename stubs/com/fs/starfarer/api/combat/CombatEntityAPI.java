// Stand-in for the game's CombatEntityAPI: something on the battle map, with a place and a size.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public class CombatEntityAPI {
    private final Vector2f location;
    private final float collisionRadius;

    public CombatEntityAPI(Vector2f location, float collisionRadius) {
        this.location = location;
        this.collisionRadius = collisionRadius;
    }

    public Vector2f getLocation() { return location; }

    public float getCollisionRadius() { return collisionRadius; }
}
