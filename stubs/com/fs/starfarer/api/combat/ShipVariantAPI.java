// Stand-in for the game's ShipVariantAPI: a ship's fit on a hull, with perma-mods, tags and source.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.VariantSource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps only perma-mods, tags and source on a shared hull spec; clone copies those and reuses the
 * same spec.
 */
public class ShipVariantAPI {
    public final Set<String> permaMods = new LinkedHashSet<>();
    public final Set<String> tags = new LinkedHashSet<>();
    public VariantSource source;
    private final ShipHullSpecAPI hullSpec;

    public ShipVariantAPI(ShipHullSpecAPI hullSpec) { this.hullSpec = hullSpec; }

    public ShipHullSpecAPI getHullSpec() { return hullSpec; }

    public boolean hasHullMod(String id) { return permaMods.contains(id) || hullSpec.getBuiltInMods().contains(id); }

    public void addPermaMod(String id) { permaMods.add(id); }

    public void removePermaMod(String id) { permaMods.remove(id); }

    public void addTag(String tag) { tags.add(tag); }

    public void setSource(VariantSource source) { this.source = source; }

    @Override
    public ShipVariantAPI clone() {
        final ShipVariantAPI copy = new ShipVariantAPI(hullSpec);
        copy.permaMods.addAll(permaMods);
        copy.tags.addAll(tags);
        copy.source = source;
        return copy;
    }
}
