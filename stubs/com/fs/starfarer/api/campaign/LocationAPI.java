// Stand-in for the game's LocationAPI: a place that holds fleets and other entities.
package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.List;

public class LocationAPI {
    private final List<CampaignFleetAPI> fleets = new ArrayList<>();
    private final List<SectorEntityToken> customEntities = new ArrayList<>();

    public void addEntity(SectorEntityToken entity) {
        entity.containingLocation = this;
        if (entity instanceof CampaignFleetAPI) {
            fleets.add((CampaignFleetAPI) entity);
        } else {
            customEntities.add(entity);
        }
    }

    public void removeEntity(SectorEntityToken entity) {
        fleets.remove(entity);
        customEntities.remove(entity);
    }

    public List<CampaignFleetAPI> getFleets() { return new ArrayList<>(fleets); }

    public List<SectorEntityToken> getCustomEntities() { return new ArrayList<>(customEntities); }

    /**
     * The id and type are ignored in this stub, unlike the game, which builds the entity from its
     * custom entity type.
     */
    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId) {
        final SectorEntityToken entity = new SectorEntityToken(factionId, name);
        addEntity(entity);
        return entity;
    }

    /** A point to head for; it is not added to the location. */
    public SectorEntityToken createToken(float x, float y) {
        final SectorEntityToken token = new SectorEntityToken("neutral", null);
        token.containingLocation = this;
        token.setLocation(x, y);
        return token;
    }
}
