// Stand-in for the game's ShipHullSpecAPI: a hull's id, built-in mods, fleet points and size, which
// the host may set.
package com.fs.starfarer.api.combat;

import java.util.ArrayList;
import java.util.List;

public class ShipHullSpecAPI {
    public int fleetPoints = 10;
    public float collisionRadius = 100f;
    private final List<String> builtInMods = new ArrayList<>();
    private final String hullId;

    public ShipHullSpecAPI(String hullId) { this.hullId = hullId; }

    public String getHullId() { return hullId; }

    /** The live list: the host adds built-in mods to it. */
    public List<String> getBuiltInMods() { return builtInMods; }
}
