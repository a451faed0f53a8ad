// Stand-in for the game's Ranks: the rank and post ids the mod uses.
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String CITIZEN = "citizen";
    public static final String SPACE_CAPTAIN = "spaceCaptain";
    public static final String POST_FLEET_COMMANDER = "fleetCommander";
}
