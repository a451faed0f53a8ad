// Stand-in for LazyLib's MathUtils: range checks measured from an entity's edge.
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;

import org.lwjgl.util.vector.Vector2f;

public class MathUtils {
    public static boolean isWithinRange(CombatEntityAPI entity, Vector2f point, float range) {
        return Vector2f.sub(entity.getLocation(), point, null).length() - entity.getCollisionRadius() <= range;
    }
}
