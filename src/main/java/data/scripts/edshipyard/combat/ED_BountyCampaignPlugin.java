/*
 * Gives the Wurgandal bounty battle a battle creation plugin that wraps the one MagicLib would
 * pick, and adds a combat plugin to it. The campaign asks pickBattleCreationPlugin for a plugin,
 * and isWurgandalBountyFleet decides whether this mod takes part. For any other opponent, or on
 * any exception, null is returned and the normal plugin choice stands. A matching fight reuses
 * MagicLib's own pick, so its setup still runs, and only appends WurgandalForceDeployPlugin once
 * the combat engine exists.
 */
package data.scripts.edshipyard.combat;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.BattleCreationPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;

import org.jetbrains.annotations.NotNull;
import org.magiclib.bounty.ActiveBounty;
import org.magiclib.bounty.MagicBountyCampaignPlugin;
import org.magiclib.bounty.MagicBountyCoordinator;

public class ED_BountyCampaignPlugin extends MagicBountyCampaignPlugin {

    public static final String PLUGIN_ID = "edshipyard_BountyCampaignPlugin";
    private final static String WURGANDAL_BOUNTY_KEY = "edshipyard_DestroyTheWurg";

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    /**
     * Returns null in every case except a fleet led by the active bounty's flagship for which
     * MagicLib also supplied a plugin. Any exception from the bounty lookup or the parent pick
     * also ends in null.
     */
    @Override
    public PluginPick<BattleCreationPlugin> pickBattleCreationPlugin(SectorEntityToken opponent) {
        try {
            if (!isWurgandalBountyFleet(opponent)) {
                return null;
            }

            // The parent pick is kept rather than replaced, so MagicLib's battle setup for the
            // bounty still runs inside the wrapper.
            final PluginPick<BattleCreationPlugin> magicPick = super.pickBattleCreationPlugin(opponent);
            if (magicPick == null || magicPick.plugin == null) {
                return null;
            }

            // The priority is raised to HIGHEST, whatever priority MagicLib's pick carried, so
            // this wrapper is chosen over competing picks.
            return new PluginPick<>(wrapBattleCreationPlugin(magicPick), CampaignPlugin.PickPriority.HIGHEST);
        } catch (Exception e) {
            return null;
        }
    }

    private static @NotNull BattleCreationPlugin wrapBattleCreationPlugin(PluginPick<BattleCreationPlugin> magicPick) {
        final BattleCreationPlugin delegate = magicPick.plugin;

        // Both methods forward to the delegate first, so the wrapped plugin's behaviour is
        // unchanged apart from the extra combat plugin.
        return new BattleCreationPlugin() {
            @Override
            public void initBattle(BattleCreationContext context, MissionDefinitionAPI api) {
                delegate.initBattle(context, api);
            }

            @Override
            public void afterDefinitionLoad(CombatEngineAPI engine) {
                delegate.afterDefinitionLoad(engine);
                // A new plugin instance is added for each battle, so its one-shot handled flag
                // starts fresh every time.
                engine.addPlugin(new WurgandalForceDeployPlugin());
            }
        };
    }

    /**
     * The fleet matches only when the bounty with this key is active, has a flagship id, and that
     * id equals the opponent's current flagship member id. Any other token type, such as a station
     * or planet, fails the instanceof check.
     */
    private static boolean isWurgandalBountyFleet(SectorEntityToken opponent) {
        try {
            if (!(opponent instanceof CampaignFleetAPI)) {
                return false;
            }

            final CampaignFleetAPI opponentFleet = (CampaignFleetAPI) opponent;

            final ActiveBounty bounty = MagicBountyCoordinator.getInstance().getActiveBounty(WURGANDAL_BOUNTY_KEY);
            if (bounty == null || bounty.getFlagshipId() == null) {
                return false;
            }

            final FleetMemberAPI flagship = opponentFleet.getFlagship();
            return flagship != null && bounty.getFlagshipId().equals(flagship.getId());
        } catch (Exception e) {
            return false;
        }
    }
}
