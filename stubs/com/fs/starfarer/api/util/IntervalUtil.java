// Stand-in for the game's IntervalUtil: elapses each time a random span between min and max has built up.
package com.fs.starfarer.api.util;

public class IntervalUtil {
    private final float min;
    private final float max;
    private float span;
    private float elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float min, float max) {
        this.min = min;
        this.max = max;
        span = nextSpan();
    }

    public void advance(float amount) {
        elapsed += amount;
        intervalElapsed = elapsed >= span;
        if (intervalElapsed) {
            elapsed -= span;
            span = nextSpan();
        }
    }

    public boolean intervalElapsed() { return intervalElapsed; }

    private float nextSpan() { return min + (float) Math.random() * (max - min); }
}
