// Stand-in for the game's CombatFleetManagerAPI: one side's reserves; spawning a member deploys it.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CombatFleetManagerAPI {
    private final List<FleetMemberAPI> reserves = new ArrayList<>();
    private final CombatEngineAPI engine;
    private final int owner;
    private boolean suppressDeploymentMessages = true;

    CombatFleetManagerAPI(CombatEngineAPI engine, int owner) {
        this.engine = engine;
        this.owner = owner;
    }

    public void addToReserves(FleetMemberAPI member) { reserves.add(member); }

    public List<FleetMemberAPI> getReservesCopy() { return new ArrayList<>(reserves); }

    public boolean isSuppressDeploymentMessages() { return suppressDeploymentMessages; }

    public void setSuppressDeploymentMessages(boolean suppressDeploymentMessages) {
        this.suppressDeploymentMessages = suppressDeploymentMessages;
    }

    /**
     * Facing and initialBurnDuration are ignored in this stub, though the game uses them to turn
     * and move in the new ship.
     */
    public ShipAPI spawnFleetMember(FleetMemberAPI member, Vector2f location, float facing, float initialBurnDuration) {
        reserves.remove(member);
        final ShipAPI ship = new ShipAPI(member, owner, location);
        engine.ships.add(ship);
        return ship;
    }
}
