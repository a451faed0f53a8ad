/*
 * Base for rule commands that act on one of this mod's MagicLib bounties. execute looks up the
 * active bounty with the subclass's id and hands it to processBounty, whose answer it returns; when
 * that bounty isn't active it returns false.
 */
package data.scripts.edshipyard.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

import org.magiclib.bounty.ActiveBounty;
import org.magiclib.bounty.MagicBountyCoordinator;

public abstract class EDMagicBountyCommand extends BaseCommandPlugin {

    public abstract String getBountyId();

    public abstract boolean processBounty(ActiveBounty bounty);

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        final ActiveBounty bounty = MagicBountyCoordinator.getInstance().getActiveBounty(getBountyId());
        if (bounty == null) {
            return false;
        }

        return processBounty(bounty);
    }
}
