// Stand-in for the game's FleetDataAPI: a fleet's members in order, and its flagship.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FleetDataAPI {
    private final List<FleetMemberAPI> members = new ArrayList<>();
    private FleetMemberAPI flagship;

    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }

    /**
     * Members come back in the order they were added, unsorted, whereas the game sorts them by
     * priority.
     */
    public List<FleetMemberAPI> getMembersInPriorityOrder() { return new ArrayList<>(members); }

    public void addFleetMember(FleetMemberAPI member) { members.add(member); }

    public FleetMemberAPI addFleetMember(String variantId) {
        final FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
        members.add(member);
        return member;
    }

    public void removeFleetMember(FleetMemberAPI member) { members.remove(member); }

    /** The one set, while it is a member; else the first member. */
    public FleetMemberAPI getFlagship() {
        if (members.contains(flagship)) { return flagship; }
        return members.isEmpty() ? null : members.get(0);
    }

    public void setFlagship(FleetMemberAPI flagship) { this.flagship = flagship; }

    public void sortToMatchOrder(List<FleetMemberAPI> order) { members.sort(Comparator.comparingInt(order::indexOf)); }
}
