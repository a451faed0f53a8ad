// Stand-in for the game's AbilityPlugin: an ability the host activates; it is then active for a day
// and cools down for another.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.Global;

public class AbilityPlugin {
    private static final float ACTIVE_DAYS = 1f;
    private static final float COOLDOWN_DAYS = 1f;
    private Long activatedAt;

    public void activate() { activatedAt = Global.getSector().getClock().getTimestamp(); }

    public boolean isActiveOrInProgress() {
        return activatedAt != null && Global.getSector().getClock().getElapsedDaysSince(activatedAt) < ACTIVE_DAYS;
    }

    public boolean isOnCooldown() {
        return activatedAt != null && !isActiveOrInProgress()
                && Global.getSector().getClock().getElapsedDaysSince(activatedAt) < ACTIVE_DAYS + COOLDOWN_DAYS;
    }
}
