/*
 * Drives the distress encounter through ExampleGame. Setup runs a new game one day at a time until
 * EdDistressEncounter puts its fleet in sector memory. The tests check where that fleet waits, and
 * that choosing the help option through the rules spawns one hostile ambush that both fleets
 * target. They also check that eds_SpawnDistressAmbushFleetCommand refuses a second call and does
 * nothing once the memory keys have expired. The player's starting system is taken to be the one
 * the encounter uses.
 */
package data.scripts.edshipyard.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireAll;
import com.fs.starfarer.api.util.Misc;

import data.scripts.edshipyard.rulecmd.eds_SpawnDistressAmbushFleetCommand;

import host.ExampleGame;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class EdDistressEncounterTest {
    private SectorAPI sector;
    private MemoryAPI memory;
    private StarSystemAPI system;
    private CampaignFleetAPI edFleet;

    /** Up to twenty game days in the frontier system bring the distressed ED fleet. */
    @Before
    public void waitForTheDistressedFleet() throws Exception {
        ExampleGame.startNewGame();
        sector = Global.getSector();
        memory = sector.getMemoryWithoutUpdate();
        system = (StarSystemAPI) sector.getPlayerFleet().getContainingLocation();
        // The encounter checks every 10 to 20 days, so 20 one-day steps reach even the latest
        // first check. The loop stops on the day the key appears.
        for (int day = 0; day < 20 && !memory.contains(EdDistressEncounter.ED_FLEET_KEY); day++) {
            ExampleGame.runDays(sector, 1);
        }
        // Stays null if no fleet appeared in time, and the tests below then fail.
        edFleet = (CampaignFleetAPI) memory.get(EdDistressEncounter.ED_FLEET_KEY);
    }

    private List<CampaignFleetAPI> ambushFleets() {
        // Ambush fleets are found by name inside the encounter's system.
        return system.getFleets().stream().filter(f -> "Ambush Fleet".equals(f.getName())).collect(Collectors.toList());
    }

    private static boolean runCommand() {
        // Passes a null rule id and dialog with empty params and memory, so the command has to
        // work from sector memory alone.
        return new eds_SpawnDistressAmbushFleetCommand().execute(null, null, Collections.emptyList(), Collections.emptyMap());
    }

    @Test
    public void theDistressedFleetWaitsAtTheJumpPoint() {
        assertTrue(system.getFleets().contains(edFleet));
        assertEquals(system, memory.get(EdDistressEncounter.SYSTEM_KEY));
        // Expects the first jump point of the system to be the one nearest the player.
        assertEquals(system.getJumpPoints().get(0), memory.get(EdDistressEncounter.JUMP_POINT_KEY));
        assertEquals("independent", edFleet.getFaction().getId());
        assertTrue(edFleet.getMemoryWithoutUpdate().getBoolean("$edshipyard_distress"));
    }

    /** The player opens a dialog with the ED fleet and offers to help, as rules.csv lets them. */
    @Test
    public void helpingBringsTheAmbushOnTheDistressedFleet() {
        // Fires the triggers in the order the dialog would: opening must offer the help option,
        // and then selecting it through $option in local memory runs the rules that bring the
        // ambush.
        final InteractionDialogAPI dialog = new InteractionDialogAPI(edFleet);
        final Map<String, MemoryAPI> memoryMap = new LinkedHashMap<>();
        memoryMap.put("local", new MemoryAPI());
        memoryMap.put("entity", edFleet.getMemoryWithoutUpdate());
        assertTrue(FireAll.fire(null, dialog, memoryMap, "OpenInteractionDialog"));
        assertNotNull(dialog.getOptionPanel().find("edshipyard_distressHelp"));
        memoryMap.get("local").set("$option", "edshipyard_distressHelp");
        assertTrue(FireAll.fire(null, dialog, memoryMap, "DialogOptionSelected"));

        assertEquals(1, ambushFleets().size());
        final CampaignFleetAPI ambush = ambushFleets().get(0);
        final float distance = Misc.getDistance(ambush.getLocation(), system.getJumpPoints().get(0).getLocation());
        // The ambush appears 1800 to 2300 units from the jump point, much farther out than the ED
        // fleet's 300-unit hold.
        assertTrue(distance >= 1800f && distance <= 2300f);
        assertTrue(ambush.isHostileTo(edFleet) && edFleet.isHostileTo(ambush));
        assertEquals(edFleet, ambush.getCurrentAssignment().target);
        assertEquals(ambush, edFleet.getCurrentAssignment().target);
        assertTrue(edFleet.getMemoryWithoutUpdate().getBoolean("$edshipyard_distress_ambushSpawned"));
        final EdDistressEncounter encounter = (EdDistressEncounter) sector.getScripts().stream().filter(s -> s instanceof EdDistressEncounter).findFirst().get();
        // hostileAmbushFleet has package access, so the test reads it directly to confirm that the
        // encounter was given the ambush fleet.
        assertEquals(ambush, encounter.hostileAmbushFleet);
        // No sector key with the distress prefix is left behind.
        assertTrue(memory.getKeys().stream().noneMatch(k -> k.startsWith("$edshipyard_distress")));
    }

    @Test
    public void aSecondCallSpawnsNothing() {
        runCommand();
        // The first call cleared the keys, so the test restores them by hand; the refusal that
        // follows therefore can't come from missing keys.
        memory.set(EdDistressEncounter.ED_FLEET_KEY, edFleet);
        memory.set(EdDistressEncounter.SYSTEM_KEY, system);
        memory.set(EdDistressEncounter.JUMP_POINT_KEY, system.getJumpPoints().get(0));

        assertFalse(runCommand());
        assertEquals(1, ambushFleets().size());
    }

    @Test
    public void withTheKeysExpiredTheCommandDoesNothing() {
        // The player leaves for hyperspace, where no new encounter starts, and the keys expire.
        system.removeEntity(sector.getPlayerFleet());
        sector.getHyperspace().addEntity(sector.getPlayerFleet());
        ExampleGame.runDays(sector, 11);

        assertFalse(runCommand());
        assertTrue(ambushFleets().isEmpty());
    }
}
