// Stand-in for the game's CampaignClockAPI: game time, with a fixed number of seconds per day.
package com.fs.starfarer.api.campaign;

public class CampaignClockAPI {
    public static final float SECONDS_PER_DAY = 10f;
    private static final double MILLIS_PER_DAY = 86400000d;
    private double days;

    public float convertToDays(float seconds) { return seconds / SECONDS_PER_DAY; }

    public long getTimestamp() { return (long) (days * MILLIS_PER_DAY); }

    public float getElapsedDaysSince(long timestamp) { return (float) ((getTimestamp() - timestamp) / MILLIS_PER_DAY); }

    void advance(float seconds) { days += convertToDays(seconds); }
}
