// Stand-in for the game's bar event base: keeps the dialog, memory map, a seed and the done flags.
package com.fs.starfarer.api.impl.campaign.intel.bar;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.Map;
import java.util.Random;

/**
 * Each instance draws its own random seed, optionSelected does nothing, and done stays false until
 * a subclass sets it.
 */
public class PortsideBarEvent {
    protected InteractionDialogAPI dialog;
    protected Map<String, MemoryAPI> memoryMap;
    protected long seed = new Random().nextLong();
    protected boolean done;
    protected boolean noContinue;

    public boolean shouldShowAtMarket(MarketAPI market) { return true; }

    public boolean shouldRemoveEvent() { return false; }

    public void addPromptAndOption(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        this.dialog = dialog;
        this.memoryMap = memoryMap;
    }

    public void init(InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        this.dialog = dialog;
        this.memoryMap = memoryMap;
    }

    public void optionSelected(String optionText, Object optionData) {
    }

    public boolean isDone() { return done; }

    public boolean endWithContinue() { return !noContinue; }
}
