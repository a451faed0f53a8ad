// Stand-in for the game's SectorAPI: the campaign world. advance(seconds) moves the clock and runs
// the sector's scripts and every fleet's own.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectorAPI {
    public static class Economy {
        private final List<MarketAPI> markets = new ArrayList<>();

        public void addMarket(MarketAPI market) { markets.add(market); }

        public List<MarketAPI> getMarketsCopy() { return new ArrayList<>(markets); }
    }

    public final List<CampaignPlugin> plugins = new ArrayList<>();
    private final CampaignClockAPI clock = new CampaignClockAPI();
    private final MemoryAPI memory = new MemoryAPI();
    private final Map<String, FactionAPI> factions = new HashMap<>();
    private final Economy economy = new Economy();
    private final List<StarSystemAPI> starSystems = new ArrayList<>();
    private final LocationAPI hyperspace = new LocationAPI();
    private final List<EveryFrameScript> scripts = new ArrayList<>();
    private final List<EveryFrameScript> transientScripts = new ArrayList<>();
    private final List<BaseCampaignEventListener> listeners = new ArrayList<>();
    private final Map<String, Object> persistentData = new HashMap<>();
    /**
     * The player here is a fixed person named Player of the player faction, while in the game the
     * player picks the name.
     */
    private final PersonAPI playerPerson = new PersonAPI("player", new FullName("Player", "", FullName.Gender.ANY));
    private CampaignFleetAPI playerFleet;

    public CampaignClockAPI getClock() { return clock; }

    public MemoryAPI getMemoryWithoutUpdate() { return memory; }

    /**
     * An id that is not defined gets a new faction made and kept in this stub, unlike the game,
     * which gives null for it.
     */
    public FactionAPI getFaction(String id) { return factions.computeIfAbsent(id, FactionAPI::new); }

    public FactionAPI getPlayerFaction() { return getFaction("player"); }

    public PersonAPI getPlayerPerson() { return playerPerson; }

    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }

    public void setPlayerFleet(CampaignFleetAPI playerFleet) { this.playerFleet = playerFleet; }

    public Economy getEconomy() { return economy; }

    public StarSystemAPI createStarSystem(String name) {
        final StarSystemAPI system = new StarSystemAPI(name);
        starSystems.add(system);
        return system;
    }

    public List<StarSystemAPI> getStarSystems() { return new ArrayList<>(starSystems); }

    public LocationAPI getHyperspace() { return hyperspace; }

    public Map<String, Object> getPersistentData() { return persistentData; }

    public void addScript(EveryFrameScript script) { scripts.add(script); }

    public void addTransientScript(EveryFrameScript script) { transientScripts.add(script); }

    public boolean hasScript(Class<?> scriptClass) { return scripts.stream().anyMatch(scriptClass::isInstance); }

    public boolean hasTransientScript(Class<?> scriptClass) {
        return transientScripts.stream().anyMatch(scriptClass::isInstance);
    }

    public List<EveryFrameScript> getScripts() { return new ArrayList<>(scripts); }

    public List<EveryFrameScript> getTransientScripts() { return new ArrayList<>(transientScripts); }

    public void addListener(BaseCampaignEventListener listener) { listeners.add(listener); }

    public void registerPlugin(CampaignPlugin plugin) { plugins.add(plugin); }

    public void unregisterPlugin(String id) { plugins.removeIf(plugin -> id.equals(plugin.getId())); }

    public void reportBattleOccurred(CampaignFleetAPI primaryWinner, BattleAPI battle) {
        for (BaseCampaignEventListener listener : new ArrayList<>(listeners)) {
            listener.reportBattleOccurred(primaryWinner, battle);
        }
    }

    public void advance(float seconds) {
        clock.advance(seconds);
        runScripts(scripts, seconds);
        runScripts(transientScripts, seconds);
        final List<LocationAPI> locations = new ArrayList<LocationAPI>(starSystems);
        locations.add(hyperspace);
        for (LocationAPI location : locations) {
            for (CampaignFleetAPI fleet : location.getFleets()) {
                runScripts(fleet.scripts, seconds);
            }
        }
    }

    /** Advances each script that isn't done, then drops the done ones. */
    private static void runScripts(List<EveryFrameScript> list, float seconds) {
        for (EveryFrameScript script : new ArrayList<>(list)) {
            if (!script.isDone()) {
                script.advance(seconds);
            }
        }
        list.removeIf(EveryFrameScript::isDone);
    }
}
