// Stand-in for the game's StarSystemAPI: a location with a name, tags and jump points.
package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StarSystemAPI extends LocationAPI {
    public final Set<String> tags = new HashSet<>();
    public boolean pulsar;
    private final List<SectorEntityToken> jumpPoints = new ArrayList<>();
    private final String baseName;

    public StarSystemAPI(String baseName) { this.baseName = baseName; }

    public String getBaseName() { return baseName; }

    public boolean hasTag(String tag) { return tags.contains(tag); }

    public boolean hasPulsar() { return pulsar; }

    /** The live list: the host adds the system's jump points to it. */
    public List<SectorEntityToken> getJumpPoints() { return jumpPoints; }
}
