// Stand-in for MagicLib's MagicBountyCoordinator: the sector's active bounties by key.
package org.magiclib.bounty;

import com.fs.starfarer.api.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicBountyCoordinator {
    private final Map<String, ActiveBounty> activeBounties = new HashMap<>();

    public static MagicBountyCoordinator getInstance() {
        return (MagicBountyCoordinator) Global.getSector().getPersistentData().computeIfAbsent("MagicBountyCoordinator", key -> new MagicBountyCoordinator());
    }

    public ActiveBounty getActiveBounty(String key) { return activeBounties.get(key); }

    public List<ActiveBounty> getActiveBounties() { return new ArrayList<>(activeBounties.values()); }

    /** The player takes the bounty that the mod's data/config/modFiles/magicBounty_data.json declares. */
    public ActiveBounty createActiveBounty(String key) {
        final ActiveBounty bounty = new ActiveBounty(Global.getSettings().loadJSON("data/config/modFiles/magicBounty_data.json").getJSONObject(key));
        activeBounties.put(key, bounty);
        return bounty;
    }
}
