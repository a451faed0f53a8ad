/*
 * Bookkeeping for the fleets this mod spawns: each is stamped with the game time it was created on.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class EdFleetManager {
    public static final String CREATED_ON_KEY = "$edshipyard_createdOn";

    public static void addCreatedOn(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().set(CREATED_ON_KEY, Global.getSector().getClock().getTimestamp());
    }
}
