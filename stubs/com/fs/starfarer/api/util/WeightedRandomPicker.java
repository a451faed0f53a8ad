// Stand-in for the game's WeightedRandomPicker, with equal weights: picks one of the items added.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedRandomPicker<T> {
    private final List<T> items = new ArrayList<>();
    private final Random random;

    public WeightedRandomPicker(Random random) { this.random = random; }

    public void add(T item) { items.add(item); }

    /** Null when nothing was added. */
    public T pick() { return items.isEmpty() ? null : items.get(random.nextInt(items.size())); }
}
