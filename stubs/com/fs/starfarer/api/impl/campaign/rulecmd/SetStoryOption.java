// Stand-in for the game's SetStoryOption: marks an option's story-point cost, which the dialog's
// option panel then asks of the player.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;

public class SetStoryOption {
    public static void set(InteractionDialogAPI dialog, int storyPoints, Object optionData, String soundId, String logCategory, String logText) {
        dialog.getOptionPanel().find(optionData).storyPoints = storyPoints;
    }
}
