// Stand-in for MagicLib's ActiveBounty: a bounty taken from magicBounty_data.json, with its fleet and
// stage. Ending it fires its job_conclusion_script as a rules trigger, as MagicLib does.
package org.magiclib.bounty;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireAll;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ActiveBounty {
    public enum Stage {
        Accepted,
        Succeeded,
        FailedSalvagedFlagship
    }

    private final JSONObject spec;
    private final CampaignFleetAPI fleet;
    private final String flagshipId;
    private Stage stage = Stage.Accepted;

    ActiveBounty(JSONObject spec) {
        this.spec = spec;
        fleet = Global.getFactory().createEmptyFleet(spec.getString("fleet_faction"), spec.getString("job_name"), true);
        final FleetMemberAPI flagship = fleet.getFleetData().addFleetMember(spec.getString("fleet_flagship_variant"));
        flagship.setShipName(spec.getString("fleet_flagship_name"));
        flagshipId = flagship.getId();
    }

    public CampaignFleetAPI getFleet() { return fleet; }

    public String getFlagshipId() { return flagshipId; }

    public Stage getStage() { return stage; }

    /** MagicLib's intel screen entry; this host shows none. */
    public Object getIntel() { return null; }

    public void endBounty(Stage stage) {
        this.stage = stage;
        final Map<String, MemoryAPI> memoryMap = Collections.singletonMap("global", Global.getSector().getMemoryWithoutUpdate());
        FireAll.fire(null, null, memoryMap, spec.optString("job_conclusion_script"));
    }
}
