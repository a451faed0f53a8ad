// Stand-in for the game's BattleAPI: the fleets that took part in a battle.
package com.fs.starfarer.api.campaign;

import java.util.Arrays;
import java.util.List;

public class BattleAPI {
    private final List<CampaignFleetAPI> fleets;

    public BattleAPI(CampaignFleetAPI... fleets) { this.fleets = Arrays.asList(fleets); }

    public boolean isInvolved(CampaignFleetAPI fleet) { return fleets.contains(fleet); }
}
