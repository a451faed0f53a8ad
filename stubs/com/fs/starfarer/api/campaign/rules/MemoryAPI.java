// Stand-in for the game's MemoryAPI: keyed values, some of which expire after a number of game days.
package com.fs.starfarer.api.campaign.rules;

import com.fs.starfarer.api.Global;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MemoryAPI {
    private final Map<String, Object> values = new HashMap<>();
    /** The clock's timestamp at which each expiring key is gone. */
    private final Map<String, Long> expiries = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
        expiries.remove(key);
    }

    public void set(String key, Object value, float days) {
        values.put(key, value);
        expiries.put(key, Global.getSector().getClock().getTimestamp() + (long) (days * 86400000L));
    }

    public Object get(String key) {
        expire();
        return values.get(key);
    }

    public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }

    public boolean contains(String key) {
        expire();
        return values.containsKey(key);
    }

    public void unset(String key) {
        values.remove(key);
        expiries.remove(key);
    }

    /** A live view of the keys, as a plain map gives. */
    public Collection<String> getKeys() {
        expire();
        return values.keySet();
    }

    private void expire() {
        final long now = Global.getSector().getClock().getTimestamp();
        for (String key : new ArrayList<>(expiries.keySet())) {
            if (expiries.get(key) <= now) {
                unset(key);
            }
        }
    }
}
