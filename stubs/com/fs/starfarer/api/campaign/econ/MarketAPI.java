// Stand-in for the game's MarketAPI: a market of a faction, with a size, an entity and submarkets.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.HashSet;
import java.util.Set;

public class MarketAPI {
    private final Set<String> submarkets = new HashSet<>();
    private final String id;
    private final String factionId;
    private final int size;
    private final SectorEntityToken primaryEntity;

    /**
     * Size is fixed at construction here, while the game's market can change size later.
     */
    public MarketAPI(String id, String factionId, int size, SectorEntityToken primaryEntity) {
        this.id = id;
        this.factionId = factionId;
        this.size = size;
        this.primaryEntity = primaryEntity;
        primaryEntity.setMarket(this);
    }

    public String getId() { return id; }

    public String getFactionId() { return factionId; }

    public int getSize() { return size; }

    public SectorEntityToken getPrimaryEntity() { return primaryEntity; }

    public boolean hasSubmarket(String id) { return submarkets.contains(id); }

    public void addSubmarket(String id) { submarkets.add(id); }
}
