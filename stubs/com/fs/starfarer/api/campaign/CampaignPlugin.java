// Stand-in for the game's CampaignPlugin: registered with the sector, it may offer a battle plugin.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

public interface CampaignPlugin {
    enum PickPriority {
        MOD_SPECIFIC,
        HIGHEST
    }

    String getId();

    PluginPick<BattleCreationPlugin> pickBattleCreationPlugin(SectorEntityToken opponent);
}
