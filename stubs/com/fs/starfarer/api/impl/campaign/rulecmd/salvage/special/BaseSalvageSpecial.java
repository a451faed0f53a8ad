// Stand-in for the game's BaseSalvageSpecial: keeps the dialog's panels, memory map and the player
// fleet, and the flags with which a special ends, for the host to read.
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.SalvageSpecialInteraction;

import java.util.Collections;
import java.util.Map;

public class BaseSalvageSpecial implements SalvageSpecialInteraction.SalvageSpecialPlugin {
    protected InteractionDialogAPI dialog;
    protected InteractionDialogAPI.OptionPanel options;
    protected InteractionDialogAPI.VisualPanel visual;
    protected Map<String, MemoryAPI> memoryMap;
    protected CampaignFleetAPI playerFleet;
    public boolean done;
    public boolean endWithContinue = true;
    public boolean showAgain;
    public boolean shouldAbortSalvageAndRemoveEntity;

    @Override
    public void init(InteractionDialogAPI dialog, Object specialData) {
        this.dialog = dialog;
        options = dialog.getOptionPanel();
        visual = dialog.getVisualPanel();
        memoryMap = Collections.singletonMap("entity", dialog.getInteractionTarget().getMemoryWithoutUpdate());
        playerFleet = Global.getSector().getPlayerFleet();
    }

    @Override
    public void optionSelected(String optionText, Object optionData) {
    }

    protected void addText(String text) { dialog.getTextPanel().addPara(text); }

    public void setDone(boolean done) { this.done = done; }

    public void setEndWithContinue(boolean endWithContinue) { this.endWithContinue = endWithContinue; }

    public void setShowAgain(boolean showAgain) { this.showAgain = showAgain; }

    public void setShouldAbortSalvageAndRemoveEntity(boolean shouldAbortSalvageAndRemoveEntity) {
        this.shouldAbortSalvageAndRemoveEntity = shouldAbortSalvageAndRemoveEntity;
    }
}
