/*
 * Factory the bar event manager calls for a new EDSubmarketBarEvent instance.
 */
package data.scripts.edshipyard.campaign.intel.bar.events;

import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventCreator;

public class EDSubmarketBarEventCreator extends BaseBarEventCreator {
    public PortsideBarEvent createBarEvent() {
        return new EDSubmarketBarEvent();
    }
}
