// Stand-in for the game's CargoAPI: quantities of items by id.
package com.fs.starfarer.api.campaign;

import java.util.HashMap;
import java.util.Map;

public class CargoAPI {
    public enum CargoItemType {
        RESOURCES
    }

    public final Map<String, Float> quantities = new HashMap<>();

    public void addItems(CargoItemType type, String id, float quantity) { quantities.merge(id, quantity, Float::sum); }
}
