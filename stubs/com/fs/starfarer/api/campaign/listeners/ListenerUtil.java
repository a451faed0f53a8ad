// Stand-in for the game's ListenerUtil: tells listeners of recovered ships; this host has none.
package com.fs.starfarer.api.campaign.listeners;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

public class ListenerUtil {
    public static void reportShipsRecovered(List<FleetMemberAPI> ships, InteractionDialogAPI dialog) {
    }
}
