// Stand-in for the game's CampaignFleetAPI: a fleet of members with abilities, cargo, orders kept in
// order, scripts and an AI. The sector runs its scripts; the orders are the game's fleet AI's to carry out.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Script;
import com.fs.starfarer.api.campaign.ai.ModularFleetAIAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignFleetAPI extends SectorEntityToken {
    public static class Assignment {
        public final FleetAssignment assignment;
        public final SectorEntityToken target;
        public final float days;
        public final String text;
        public final Script onCompletion;

        Assignment(FleetAssignment assignment, SectorEntityToken target, float days, String text, Script onCompletion) {
            this.assignment = assignment;
            this.target = target;
            this.days = days;
            this.text = text;
            this.onCompletion = onCompletion;
        }
    }

    public static class DynamicStats {
        public final Map<String, Float> values = new HashMap<>();

        public float getValue(String id, float defaultValue) { return values.getOrDefault(id, defaultValue); }
    }

    public static class FleetStats {
        private final DynamicStats dynamic = new DynamicStats();

        public DynamicStats getDynamic() { return dynamic; }
    }

    private final FleetDataAPI fleetData = new FleetDataAPI();
    private final Map<String, AbilityPlugin> abilities = new HashMap<>();
    private final CargoAPI cargo = new CargoAPI();
    private final ModularFleetAIAPI ai = new ModularFleetAIAPI();
    private final FleetStats stats = new FleetStats();
    private final List<Assignment> assignments = new ArrayList<>();
    final List<EveryFrameScript> scripts = new ArrayList<>();
    private PersonAPI commander;
    private boolean transponderOn;
    private boolean despawning;

    public CampaignFleetAPI(String factionId, String name) { super(factionId, name); }

    public FleetDataAPI getFleetData() { return fleetData; }

    public FleetMemberAPI getFlagship() { return fleetData.getFlagship(); }

    public int getFleetPoints() {
        int points = 0;
        for (FleetMemberAPI member : fleetData.getMembersListCopy()) { points += member.getHullSpec().fleetPoints; }
        return points;
    }

    public AbilityPlugin addAbility(String id) { return abilities.computeIfAbsent(id, key -> new AbilityPlugin()); }

    public AbilityPlugin getAbility(String id) { return abilities.get(id); }

    public void removeAbility(String id) { abilities.remove(id); }

    public CargoAPI getCargo() { return cargo; }

    public CampaignFleetAIAPI getAI() { return ai; }

    public FleetStats getStats() { return stats; }

    public PersonAPI getCommander() { return commander; }

    public void setCommander(PersonAPI commander) { this.commander = commander; }

    public void setTransponderOn(boolean transponderOn) { this.transponderOn = transponderOn; }

    public void clearAssignments() { assignments.clear(); }

    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float days) {
        addAssignment(assignment, target, days, null, null);
    }

    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float days, String text) {
        addAssignment(assignment, target, days, text, null);
    }

    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float days, String text, Script onCompletion) {
        assignments.add(new Assignment(assignment, target, days, text, onCompletion));
    }

    /**
     * Assignments are never advanced or removed here, so the first one added stays current until
     * clearAssignments. In the game, the fleet AI completes them and drops them.
     */
    public Assignment getCurrentAssignment() { return assignments.isEmpty() ? null : assignments.get(0); }

    /** Whether this fleet was made hostile to the other fleet's faction, or to the player. */
    public boolean isHostileTo(CampaignFleetAPI other) {
        // Only memory flags decide hostility in this stub. Faction relationships, which the game
        // also weighs, are not consulted.
        return getMemoryWithoutUpdate().getBoolean("$cfai_makeHostileTo_" + other.getFaction().getId())
                || getMemoryWithoutUpdate().getBoolean("$cfai_makeHostile") && other.getFaction().getId().equals("player");
    }

    public void addScript(EveryFrameScript script) { scripts.add(script); }

    public boolean isAlive() { return !despawning && !fleetData.getMembersListCopy().isEmpty(); }

    public boolean isDespawning() { return despawning; }

    public void despawn() {
        despawning = true;
        if (containingLocation != null) { containingLocation.removeEntity(this); }
    }
}
