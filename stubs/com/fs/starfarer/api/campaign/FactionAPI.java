// Stand-in for the game's FactionAPI: an id, relationships to other factions, and new people.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FactionAPI {
    private static int people;
    private final Map<String, Float> relationships = new HashMap<>();
    private final String id;

    public FactionAPI(String id) { this.id = id; }

    public String getId() { return id; }

    public float getRelationship(String factionId) { return relationships.getOrDefault(factionId, 0f); }

    /** Relationships are mutual, as they are in the game. */
    public void setRelationship(String factionId, float value) {
        relationships.put(factionId, value);
        Global.getSector().getFaction(factionId).relationships.put(id, value);
    }

    public PersonAPI createRandomPerson() {
        final FullName.Gender gender = new Random().nextBoolean() ? FullName.Gender.MALE : FullName.Gender.FEMALE;
        return new PersonAPI(id, new FullName("Spacer", "No. " + (++people), gender));
    }
}
