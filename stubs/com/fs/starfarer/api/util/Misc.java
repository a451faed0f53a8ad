// Stand-in for the game's Misc helpers that the mod calls.
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.ai.ModularFleetAIAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class Misc {
    public static class Token {
        public final String string;

        public Token(String string) { this.string = string; }
    }

    public static List<Token> tokenize(String string) {
        final List<Token> tokens = new ArrayList<>();
        for (String part : string.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                tokens.add(new Token(part));
            }
        }
        return tokens;
    }

    public static float getDistance(Vector2f from, Vector2f to) { return Vector2f.sub(from, to, null).length(); }

    public static long genRandomSeed() { return new Random().nextLong(); }

    public static Vector2f getPointAtRadius(Vector2f from, float radius) {
        final double angle = Math.random() * 2 * Math.PI;
        return new Vector2f(from.x + radius * (float) Math.cos(angle), from.y + radius * (float) Math.sin(angle));
    }

    /** Hostile to the player. */
    public static void makeHostile(CampaignFleetAPI fleet) { fleet.getMemoryWithoutUpdate().set("$cfai_makeHostile", true); }

    public static void makeHostileToFaction(CampaignFleetAPI fleet, String factionId, float days) {
        fleet.getMemoryWithoutUpdate().set("$cfai_makeHostileTo_" + factionId, true, days);
    }

    /**
     * Only the tactical module's targets are cleared here and forgetTransponder is never read,
     * unlike the game's clearTarget, which acts on that flag.
     */
    public static void clearTarget(CampaignFleetAPI fleet, boolean forgetTransponder) {
        ((ModularFleetAIAPI) fleet.getAI()).getTacticalModule().setTarget(null);
        ((ModularFleetAIAPI) fleet.getAI()).getTacticalModule().setPriorityTarget(null, 0f, false);
    }

    /** Queues the trip home; this host keeps no fleet sources, so home is hyperspace's centre. */
    public static void giveStandardReturnToSourceAssignments(CampaignFleetAPI fleet, boolean withClear) {
        if (withClear) { fleet.clearAssignments(); }
        fleet.addAssignment(FleetAssignment.GO_TO_LOCATION_AND_DESPAWN, Global.getSector().getHyperspace().createToken(0f, 0f), 1000f);
    }

    /**
     * The core id is ignored in this stub, which always gives a new default plugin; the game
     * returns the plugin registered for that core.
     */
    public static AICoreOfficerPlugin getAICoreOfficerPlugin(String aiCoreId) { return new AICoreOfficerPlugin(); }

    public static void setSalvageSpecial(SectorEntityToken entity, Object data) {
        entity.getMemoryWithoutUpdate().set("$salvageSpecialData", data);
    }

    public static Object getSalvageSpecial(SectorEntityToken entity) {
        return entity.getMemoryWithoutUpdate().get("$salvageSpecialData");
    }
}
