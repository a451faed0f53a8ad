/*
 * Factory the bar event manager calls for a new EdDistressRumorBarEvent instance.
 */
package data.scripts.edshipyard.campaign.intel.bar.events;

import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BaseBarEventCreator;

public class EdDistressRumorBarEventCreator extends BaseBarEventCreator {
    public PortsideBarEvent createBarEvent() {
        return new EdDistressRumorBarEvent();
    }
}
