/*
 * Removes a fleet once a number of game days have passed. It counts days from the frame time it is
 * given, despawns the fleet when the count is reached, and is done from then on.
 */
package data.scripts.edshipyard.util;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class DespawnAfterTimeScript implements EveryFrameScript {
    private final CampaignFleetAPI fleet;
    private final float days;
    private float elapsedDays = 0f;
    private boolean done = false;

    public DespawnAfterTimeScript(CampaignFleetAPI fleet, float days) {
        this.fleet = fleet;
        this.days = days;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {
        if (done) return;

        elapsedDays += Global.getSector().getClock().convertToDays(amount);
        if (elapsedDays < days) return;

        fleet.despawn();
        done = true;
    }
}
