// Stand-in for the game's BattleCreationContext: who the player fights.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class BattleCreationContext {
    private final CampaignFleetAPI otherFleet;

    public BattleCreationContext(CampaignFleetAPI otherFleet) { this.otherFleet = otherFleet; }

    public CampaignFleetAPI getOtherFleet() { return otherFleet; }
}
