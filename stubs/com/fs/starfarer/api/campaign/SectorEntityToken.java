// Stand-in for the game's SectorEntityToken: a named thing in a location, with memory, faction and market.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * The faction id is fixed at construction, with no setFaction as the game's tokens have; the
 * market stays null until setMarket.
 */
public class SectorEntityToken {
    private final MemoryAPI memory = new MemoryAPI();
    private final Vector2f location = new Vector2f();
    private final String factionId;
    private String name;
    private MarketAPI market;
    LocationAPI containingLocation;

    public SectorEntityToken(String factionId, String name) {
        this.factionId = factionId;
        this.name = name;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public FactionAPI getFaction() { return Global.getSector().getFaction(factionId); }

    public MemoryAPI getMemoryWithoutUpdate() { return memory; }

    public Vector2f getLocation() { return location; }

    public void setLocation(float x, float y) { location.set(x, y); }

    public LocationAPI getContainingLocation() { return containingLocation; }

    public MarketAPI getMarket() { return market; }

    public void setMarket(MarketAPI market) { this.market = market; }
}
