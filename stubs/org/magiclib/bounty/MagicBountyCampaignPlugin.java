// Stand-in for MagicLib's campaign plugin: offers a battle plugin for a fleet led by an active
// bounty's flagship, and none for any other.
package org.magiclib.bounty;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.BattleCreationPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;

public class MagicBountyCampaignPlugin implements CampaignPlugin {
    @Override
    public String getId() { return "MagicBountyCampaignPlugin"; }

    @Override
    public PluginPick<BattleCreationPlugin> pickBattleCreationPlugin(SectorEntityToken opponent) {
        final FleetMemberAPI flagship = opponent instanceof CampaignFleetAPI ? ((CampaignFleetAPI) opponent).getFlagship() : null;
        for (ActiveBounty bounty : MagicBountyCoordinator.getInstance().getActiveBounties()) {
            if (flagship != null && flagship.getId().equals(bounty.getFlagshipId())) {
                // The host's engine lays out the battle, so this plugin has nothing of its own to add.
                return new PluginPick<>(new BattleCreationPlugin() {
                    @Override
                    public void initBattle(BattleCreationContext context, MissionDefinitionAPI api) {
                    }

                    @Override
                    public void afterDefinitionLoad(CombatEngineAPI engine) {
                    }
                }, PickPriority.MOD_SPECIFIC);
            }
        }
        return null;
    }
}
