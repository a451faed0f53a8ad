// Stand-in for the game's ModularFleetAIAPI: a fleet AI whose tactical module keeps its targets.
package com.fs.starfarer.api.campaign.ai;

import com.fs.starfarer.api.campaign.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class ModularFleetAIAPI extends CampaignFleetAIAPI {
    public static class TacticalModule {
        public SectorEntityToken target;
        public SectorEntityToken priorityTarget;

        public void setTarget(SectorEntityToken target) { this.target = target; }

        /**
         * Days and forced are ignored, so the target never expires after the days.
         */
        public void setPriorityTarget(SectorEntityToken target, float days, boolean forced) { priorityTarget = target; }
    }

    private final TacticalModule tacticalModule = new TacticalModule();

    public TacticalModule getTacticalModule() { return tacticalModule; }
}
