// Stand-in for the game's CombatEngineAPI: a map of a given size, its clock, ships, plugins, and a
// fleet manager for each side. advance(seconds) moves the clock unless paused and runs the plugins.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.mission.FleetSide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CombatEngineAPI {
    public boolean paused;
    public boolean simulation;
    final List<ShipAPI> ships = new ArrayList<>();
    private final List<BaseEveryFrameCombatPlugin> plugins = new ArrayList<>();
    private final Map<FleetSide, CombatFleetManagerAPI> fleetManagers = new EnumMap<>(FleetSide.class);
    private final float mapWidth;
    private final float mapHeight;
    private final BattleCreationContext context;
    private float elapsed;

    public CombatEngineAPI(float mapWidth, float mapHeight, BattleCreationContext context) {
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.context = context;
        fleetManagers.put(FleetSide.PLAYER, new CombatFleetManagerAPI(this, 0));
        fleetManagers.put(FleetSide.ENEMY, new CombatFleetManagerAPI(this, 1));
    }

    public void addPlugin(BaseEveryFrameCombatPlugin plugin) { plugins.add(plugin); }

    public List<BaseEveryFrameCombatPlugin> getPlugins() { return new ArrayList<>(plugins); }

    public CombatFleetManagerAPI getFleetManager(FleetSide side) { return fleetManagers.get(side); }

    public List<ShipAPI> getShips() { return new ArrayList<>(ships); }

    public BattleCreationContext getContext() { return context; }

    public float getMapWidth() { return mapWidth; }

    public float getMapHeight() { return mapHeight; }

    public boolean isPaused() { return paused; }

    public boolean isSimulation() { return simulation; }

    /**
     * The includePaused argument is ignored, so paused time is never counted here, while in the
     * game passing true includes it.
     */
    public float getTotalElapsedTime(boolean includePaused) { return elapsed; }

    public void advance(float seconds) {
        if (!paused) { elapsed += seconds; }
        for (BaseEveryFrameCombatPlugin plugin : getPlugins()) {
            // Plugins always get an empty input list in this stub, where the game passes the
            // frame's input events.
            plugin.advance(paused ? 0f : seconds, Collections.emptyList());
        }
    }
}
