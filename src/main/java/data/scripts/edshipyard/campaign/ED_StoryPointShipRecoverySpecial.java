/*
 * Offers a salvage dialog to recover one derelict ship for a story point cost. The nested Data
 * holder carries the variant id, ship name and cost, and it creates the plugin. init builds a
 * preview member and the options, and optionSelected then handles recover, decline and leave. The
 * member built in init is the same object later added to the fleet, so init must run before any
 * option is chosen. Declining ends the dialog but keeps the special for a later visit, while
 * recovering removes the entity and leaves only a Leave option.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerUtil;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.rulecmd.SetStoryOption;
import com.fs.starfarer.api.impl.campaign.rulecmd.ShowDefaultVisual;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.SalvageSpecialInteraction;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.BaseSalvageSpecial;
import com.fs.starfarer.api.util.Misc;
import org.lwjgl.input.Keyboard;

import java.util.Collections;
import java.util.List;

/**
 * Salvage special that lets the player recover a derelict ship for a story point cost.
 * The recover option is gated on story points via
 * {@link com.fs.starfarer.api.impl.campaign.rulecmd.SetStoryOption#set}; on recovery a fleet
 * member is built from a fixed variant id at full hull, added to the player fleet,
 * {@link ListenerUtil#reportShipsRecovered} is fired, and the derelict is removed via
 * {@link #setShouldAbortSalvageAndRemoveEntity}.
 */
public class ED_StoryPointShipRecoverySpecial extends BaseSalvageSpecial {

    public static class Data implements SalvageSpecialInteraction.SalvageSpecialData {
        public final String variantId;
        public final String shipName;
        public final int storyPointCost;

        public Data(String variantId, String shipName, int storyPointCost) {
            this.variantId = variantId;
            this.shipName = shipName;
            this.storyPointCost = storyPointCost;
        }

        @Override
        public SalvageSpecialInteraction.SalvageSpecialPlugin createSpecialPlugin() {
            return new ED_StoryPointShipRecoverySpecial();
        }
    }

    /**
     * Both are set in init. member is first the preview shown in the dialog and later the ship
     * that joins the fleet.
     */
    private Data data;
    private FleetMemberAPI member;

    @Override
    public void init(InteractionDialogAPI dialog, Object specialData) {
        super.init(dialog, specialData);
        data = (Data) specialData;
        member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, data.variantId);
        // Owner 1 and zero CR apply to the preview only. On recovery the owner returns to the
        // player's side, the name and hull are set again and CR is rerolled.
        member.setOwner(1);
        member.setShipName(data.shipName);
        member.getStatus().setHullFraction(1.0f);
        member.getRepairTracker().setCR(0.0f);
        visual.showFleetMemberInfo(member, true);

        addText("Your salvage crews board the derelict and find the ship in remarkably pristine condition — as if it had been deliberately preserved. Your chief engineer reports that deactivating the autonomous ship management system without triggering some sort of destructive security protocol will take extraordinary effort.");
        options.clearOptions();
        options.addOption("Recover the " + data.shipName, RECOVER);
        options.addOption("Not now", NOT_NOW);
        options.setShortcut(NOT_NOW, Keyboard.KEY_ESCAPE, false, false, false, true);

        // This call targets the RECOVER option by its data, so it must come after that option is
        // added.
        SetStoryOption.set(dialog, data.storyPointCost, RECOVER, "recoverOwnedShip", "generic", "Recovered the " + data.shipName);
    }

    @Override
    public void optionSelected(String optionText, Object optionData) {
        if (RECOVER.equals(optionData)) {
            new ShowDefaultVisual().execute(null, dialog, Misc.tokenize(""), memoryMap);
            member.setOwner(0);
            member.setShipName(data.shipName);
            member.getStatus().setHullFraction(1.0f);

            // CR is drawn uniformly between the fleet's dynamic min and max. For example, min 0.3,
            // max 0.5 and a random value of 0.25 give 0.3 + 0.25 × 0.2 = 0.35. If neither stat is
            // set, both default to 0 and CR stays 0.
            float minCR = playerFleet.getStats().getDynamic().getValue("ship_recovery_cr_min", 0.0f);
            float maxCR = playerFleet.getStats().getDynamic().getValue("ship_recovery_cr_max", 0.0f);
            member.getRepairTracker().setCR(minCR + (float) Math.random() * (maxCR - minCR));

            playerFleet.getFleetData().addFleetMember(member);
            addText("The " + data.shipName + " is now part of your fleet.");

            // The listener API takes a list, so the single recovered ship is wrapped in one.
            List<FleetMemberAPI> recovered = Collections.singletonList(member);
            ListenerUtil.reportShipsRecovered(recovered, dialog);
            // Removing the entity stops the same derelict from being recovered twice. The dialog
            // stays open on a single Leave option.
            setShouldAbortSalvageAndRemoveEntity(true);

            options.clearOptions();
            options.addOption("Leave", LEAVE);
            options.setShortcut(LEAVE, Keyboard.KEY_ESCAPE, false, false, false, true);
        } else if (NOT_NOW.equals(optionData)) {
            new ShowDefaultVisual().execute(null, dialog, Misc.tokenize(""), memoryMap);
            setDone(true);
            setEndWithContinue(false);
            // Show-again keeps the special attached, so the offer returns the next time the
            // derelict is salvaged.
            setShowAgain(true);
        } else if (LEAVE.equals(optionData)) {
            // No show-again is set here, because after recovery the entity has already been marked
            // for removal.
            setDone(true);
            setEndWithContinue(false);
        }
    }

    private static final String RECOVER = "eds_sp_recover";
    private static final String NOT_NOW = "eds_sp_not_now";
    private static final String LEAVE = "eds_sp_leave";
}
