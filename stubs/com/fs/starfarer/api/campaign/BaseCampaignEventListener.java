// Stand-in for the game's BaseCampaignEventListener: told by the sector of campaign events.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;

public class BaseCampaignEventListener {
    public BaseCampaignEventListener(boolean permaRegister) {
        if (permaRegister) { Global.getSector().addListener(this); }
    }

    public void reportBattleOccurred(CampaignFleetAPI primaryWinner, BattleAPI battle) {
    }
}
