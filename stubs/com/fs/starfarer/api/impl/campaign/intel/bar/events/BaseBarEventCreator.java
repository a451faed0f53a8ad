// Stand-in for the game's BaseBarEventCreator: makes a new bar event when the bar asks.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;

public abstract class BaseBarEventCreator {
    public abstract PortsideBarEvent createBarEvent();
}
