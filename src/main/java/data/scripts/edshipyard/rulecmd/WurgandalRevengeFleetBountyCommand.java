/*
 * Runs when the Wurgandal bounty changes stage, and acts only when the bounty fails because the
 * player salvaged the flagship. In that case it lowers the player's standing with the independent
 * faction to at most -0.5. It then starts a Nexerelin vengeance fleet from the largest independent
 * market, but only when that mod is enabled. The inner intel class builds the standard vengeance
 * fleet and then adds twenty extra ships of this mod's variants and renames the fleet. Failures
 * are logged, so the command always reports success.
 */
package data.scripts.edshipyard.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import data.scripts.edshipyard.util.Utils;

import exerelin.campaign.intel.fleets.VengeanceFleetIntel;

import org.magiclib.bounty.ActiveBounty;

public class WurgandalRevengeFleetBountyCommand extends EDMagicBountyCommand {
    private static final String BOUNTY_ID = "edshipyard_DestroyTheWurg";

    @Override
    public String getBountyId() {
        return BOUNTY_ID;
    }

    @Override
    public boolean processBounty(ActiveBounty bounty) {
        final ActiveBounty.Stage bountyStage = bounty.getStage();
        bounty.getIntel();

        if (bountyStage == ActiveBounty.Stage.FailedSalvagedFlagship) {
            try {
                final float rep = Global.getSector().getPlayerFaction().getRelationship("independent");
                // The relationship can only go down here. A value of 0.2 becomes -0.5, while -0.7
                // is left as it is.
                if (rep > -0.5f) {
                    Global.getSector().getPlayerFaction().setRelationship("independent", -0.5f);
                }

                // Called only after the relationship change. An exception thrown by either step is
                // caught by the same handler and logged.
                spawnVengeanceFleet();
            } catch (Exception e) {
                Global.getLogger(WurgandalRevengeFleetBountyCommand.class).warn("Unable to spawnVengeanceFleet", e);
            }
        }

        return true;
    }

    private void spawnVengeanceFleet() {
        // The vengeance intel comes from the exerelin package, so it is only built when the
        // nexerelin mod is enabled.
        if (!isNexerelinEnabled()) {
            return;
        }

        // The fleet starts at escalation level 1 and comes from the market found by
        // largestIndMarket.
        new EdVengeanceFleetIntel("independent", largestIndMarket(),1).startEvent();
    }

    private boolean isNexerelinEnabled() {
        return Global.getSettings().getModManager().isModEnabled("nexerelin");
    }

    /**
     * Returns the independent-owned market with the largest size, or null if there is none.
     * Because the comparison is strict, a tie keeps the first market found. For example, with
     * sizes 5, 6 and 6 the first size-6 market is returned.
     */
    private MarketAPI largestIndMarket() {
        MarketAPI ret = null;
        for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
            if (Utils.isIndependentOwned(market)) {
                if (ret == null) {
                    ret = market;
                } else if (market.getSize() > ret.getSize()) {
                    ret = market;
                }
            }
        }

        return ret;
    }

    private class EdVengeanceFleetIntel extends VengeanceFleetIntel {
        public EdVengeanceFleetIntel(String factionId, MarketAPI market, int escalationLevel) {
            super(factionId, market, escalationLevel);
            super.escalationLevel = escalationLevel;
        }

        @Override
        public CampaignFleetAPI spawnFleet() {
            // The extra ships below are added on top of whatever the parent built, so the fleet
            // grows by twenty members at any escalation level.
            final CampaignFleetAPI ret = super.spawnFleet();

            // Add ED Shipyards ships on top of the standard vengeance fleet
            Utils.addShipToFleet(ret, "edshipyard_newfoundland_warfreighter");
            Utils.addShipToFleet(ret, "edshipyard_retriever_rescue");
            Utils.addShipToFleet(ret, "edshipyard_shiba_assault");
            Utils.addShipToFleet(ret, "edshipyard_shiba_assault");
            Utils.addShipToFleet(ret, "edshipyard_saluki_beam");
            Utils.addShipToFleet(ret, "edshipyard_saluki_beam");
            Utils.addShipToFleet(ret, "edshipyard_saluki_beam");
            Utils.addShipToFleet(ret, "edshipyard_rottweiler_so");
            Utils.addShipToFleet(ret, "edshipyard_rottweiler_so");
            Utils.addShipToFleet(ret, "edshipyard_chihuahua_so");
            Utils.addShipToFleet(ret, "edshipyard_chihuahua_so");
            Utils.addShipToFleet(ret, "edshipyard_chihuahua_so");
            Utils.addShipToFleet(ret, "edshipyard_groenendael_beam");
            Utils.addShipToFleet(ret, "edshipyard_leonberger_assault");
            Utils.addShipToFleet(ret, "edshipyard_dobermann_variant");
            Utils.addShipToFleet(ret, "edshipyard_dalmatian_phase");
            Utils.addShipToFleet(ret, "edshipyard_dalmatian_phase");
            Utils.addShipToFleet(ret, "edshipyard_bernard_variant");
            Utils.addShipToFleet(ret, "edshipyard_bernard_variant");
            Utils.addShipToFleet(ret, "edshipyard_bernard_variant");

            ret.setName("ED Shipyards Kill Fleet");

            return ret;
        }
    }
}
