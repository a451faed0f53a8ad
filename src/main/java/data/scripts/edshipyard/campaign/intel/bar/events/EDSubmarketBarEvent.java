/*
 * A bar encounter in which a shipyard representative offers to open the shipyard's outlet on an
 * independent-owned market that has none yet. init runs the pages through optionSelected with
 * OptionId values; accepting adds the outlet submarket, so the event no longer shows there.
 */
package data.scripts.edshipyard.campaign.intel.bar.events;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventWithPerson;

import data.scripts.edshipyard.util.Utils;

import java.util.Map;

/**
 * Offered only at independent markets that don't have the outlet yet. The dialog has two pages,
 * the offer and then the confirmation, and each one ends on LEAVE.
 */
public class EDSubmarketBarEvent extends BaseBarEventWithPerson {

    /**
     * Declared in data/campaign/submarkets.csv.
     */
    public static final String SUBMARKET_ID = "edshipyard_submarket";

    /**
     * Option data for the dialog pages. optionSelected ignores any data that is not one of these
     * values.
     */
    private enum OptionId {
        INIT,
        ACCEPT,
        LEAVE
    }

    @Override
    public boolean shouldShowAtMarket(MarketAPI market) {
        // The base class checks run first; if they reject the market, the faction and submarket
        // are never tested.
        if (!super.shouldShowAtMarket(market)) return false;

        // Once ACCEPT has added the submarket this becomes false, so the offer is not repeated at
        // that market. A pirate-owned market fails the faction test.
        return Utils.isIndependentOwned(market) && !market.hasSubmarket(SUBMARKET_ID);
    }

    @Override
    public void addPromptAndOption(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        super.addPromptAndOption(dialog, memoryMap);

        // regen prepares the representative for this market, so person is ready when init shows
        // it.
        regen(dialog.getInteractionTarget().getMarket());
        dialog.getTextPanel().addPara("A shipyard representative in a pressed company jacket sits at a corner table, flicking through hull schematics on a datapad.");
        // The option data is the event itself, not an OptionId.
        dialog.getOptionPanel().addOption("Approach the shipyard representative", this);
    }

    @Override
    public void init(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        super.init(dialog, memoryMap);
        // done is cleared because LEAVE sets it and the event could be opened again.
        done = false;

        dialog.getVisualPanel().showPersonInfo(person, true);
        // No option has been chosen yet, so the first page is started by passing INIT directly;
        // the text argument is not read.
        optionSelected(null, OptionId.INIT);
    }

    @Override
    public void optionSelected(String optionText, Object optionData) {
        // The prompt option carries the event itself as its data, so this guard ignores it along
        // with any other data that is not an OptionId, and leaves the panel as it is.
        if (!(optionData instanceof OptionId)) return;

        // Each page replaces the choices, so clearing first keeps the previous page's options from
        // piling up.
        dialog.getOptionPanel().clearOptions();

        switch ((OptionId) optionData) {
            case INIT:
                dialog.getTextPanel().addPara(
                        "The representative looks up and smiles. \"Captain. Our yards are looking for a foothold out here, and this market would suit us. "
                                + "With a word from someone the locals trust, we could open an outlet for our hulls right here.\""
                );
                dialog.getOptionPanel().addOption("Put in a good word for the shipyard", OptionId.ACCEPT);
                dialog.getOptionPanel().addOption("Decline and leave", OptionId.LEAVE);
                break;

            case ACCEPT:
                // This is the step that makes shouldShowAtMarket false for this market from now
                // on.
                dialog.getInteractionTarget().getMarket().addSubmarket(SUBMARKET_ID);
                BarEventManager.getInstance().notifyWasInteractedWith(this);
                dialog.getTextPanel().addPara(
                        "A few calls later the deal is done. \"Our outlet opens today,\" the representative says, shaking your hand. \"You'll find our hulls on the market.\""
                );
                // After accepting, this is the only option left, so the deal can't be taken twice.
                dialog.getOptionPanel().addOption("Leave", OptionId.LEAVE);
                break;

            case LEAVE:
                // Ends the dialog without a continue; the test checks that endWithContinue is
                // false afterwards.
                noContinue = true;
                done = true;
                break;
        }
    }

    @Override
    protected String getPersonFaction() { return "independent"; }

    @Override
    protected String getPersonRank() { return Ranks.CITIZEN; }

    @Override
    protected String getPersonPost() { return Ranks.CITIZEN; }

    @Override
    protected String getPersonPortrait() { return null; }

    @Override
    protected FullName.Gender getPersonGender() { return FullName.Gender.ANY; }
}
