// Stand-in for the game's BarEventManager: the sector's bar event creators, and the events interacted with.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;

import java.util.ArrayList;
import java.util.List;

public class BarEventManager {
    public final List<BaseBarEventCreator> creators = new ArrayList<>();
    public final List<PortsideBarEvent> interactedWith = new ArrayList<>();

    public static BarEventManager getInstance() {
        return (BarEventManager) Global.getSector().getPersistentData().computeIfAbsent("BarEventManager", key -> new BarEventManager());
    }

    public boolean hasEventCreator(Class<?> creatorClass) { return creators.stream().anyMatch(creatorClass::isInstance); }

    public void addEventCreator(BaseBarEventCreator creator) { creators.add(creator); }

    public void notifyWasInteractedWith(PortsideBarEvent event) { interactedWith.add(event); }
}
