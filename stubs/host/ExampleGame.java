// The example, doing the game's part and no more: it builds a small sector, loads the mod through
// mod_info.json, calls the plugin's hooks as the game does, runs the campaign for some game days with
// the player using the distress call once, and prints what the mod did. The tests build on its sector.
package host;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.edshipyard.campaign.ED_StoryPointShipRecoverySpecial;
import data.scripts.edshipyard.campaign.EdDistressEncounter;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.json.JSONObject;

public class ExampleGame {
    /**
     * A core system with an independent market of size 4, and a frontier system with a jump point
     * where the player's level-5 fleet of 90 fleet points waits, its largest hull carrying the repair
     * optimizations built in and the fleet carrying the distress call.
     */
    public static SectorAPI buildSector() {
        Global.setSettings(new SettingsAPI(new File(".")));
        final SectorAPI sector = new SectorAPI();
        Global.setSector(sector);
        Global.getSettings().getHullSpec("edshipyard_newfoundland").getBuiltInMods().add("edshipyard_fleet_repair_optimizations");
        Global.getSettings().getHullSpec("edshipyard_newfoundland").fleetPoints = 60;

        final StarSystemAPI core = sector.createStarSystem("Haven");
        core.tags.add("theme_core_populated");
        final SectorEntityToken planet = core.addCustomEntity(null, "Haven Prime", "planet", "independent");
        sector.getEconomy().addMarket(new MarketAPI("haven_prime", "independent", 4, planet));

        final StarSystemAPI frontier = sector.createStarSystem("Farreach");
        final SectorEntityToken jumpPoint = frontier.addCustomEntity(null, "Farreach Jump Point", "jump_point", "neutral");
        jumpPoint.setLocation(4000f, 0f);
        frontier.getJumpPoints().add(jumpPoint);

        final CampaignFleetAPI player = Global.getFactory().createEmptyFleet("player", "Your fleet", false);
        for (String variantId : new String[]{"edshipyard_newfoundland_warfreighter", "edshipyard_saluki_beam",
                "edshipyard_saluki_beam", "edshipyard_saluki_beam"}) {
            player.getFleetData().addFleetMember(variantId);
        }
        player.addAbility("distress_call");
        frontier.addEntity(player);
        player.setLocation(3000f, 0f);
        sector.setPlayerFleet(player);
        sector.getPlayerPerson().getStats().setLevel(5);
        sector.getPlayerPerson().getStats().storyPoints = 3;
        return sector;
    }

    /** Reads mod_info.json, enables the mod and its dependencies, and creates the plugin it names. */
    public static BaseModPlugin loadMod() throws ReflectiveOperationException {
        final JSONObject modInfo = Global.getSettings().loadJSON("mod_info.json");
        Global.getSettings().getModManager().enabled.add(modInfo.getString("id"));
        for (int i = 0; i < modInfo.getJSONArray("dependencies").length(); i++) {
            Global.getSettings().getModManager().enabled.add(modInfo.getJSONArray("dependencies").getJSONObject(i).getString("id"));
        }
        return (BaseModPlugin) Class.forName(modInfo.getString("modPlugin")).getDeclaredConstructor().newInstance();
    }

    /** A new game: the sector built, the mod loaded, and its hooks called in the game's order. */
    public static BaseModPlugin startNewGame() throws Exception {
        buildSector();
        final BaseModPlugin plugin = loadMod();
        plugin.onApplicationLoad();
        plugin.onNewGameAfterProcGen();
        plugin.onGameLoad(true);
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        startNewGame();
        final SectorAPI sector = Global.getSector();
        final CampaignFleetAPI player = sector.getPlayerFleet();
        player.getAbility("distress_call").activate();
        runDays(sector, 1);
        for (FleetMemberAPI member : player.getFleetData().getMembersListCopy()) {
            System.out.println("Player's " + member.getHullSpec().getHullId() + " carries " + member.getVariant().permaMods);
        }
        printFleets(player);
        for (int day = 0; day < 21 && !sector.getMemoryWithoutUpdate().contains(EdDistressEncounter.ED_FLEET_KEY); day++) {
            runDays(sector, 1);
        }
        printFleets(player);
        for (StarSystemAPI system : sector.getStarSystems()) {
            for (SectorEntityToken entity : system.getCustomEntities()) {
                if (Misc.getSalvageSpecial(entity) instanceof ED_StoryPointShipRecoverySpecial.Data) {
                    final ED_StoryPointShipRecoverySpecial.Data data = (ED_StoryPointShipRecoverySpecial.Data) Misc.getSalvageSpecial(entity);
                    System.out.println(entity.getName() + " in " + system.getBaseName() + ": the " + data.shipName + " ("
                            + data.variantId + ") for " + data.storyPointCost + " story point");
                }
            }
        }
    }

    public static void runDays(SectorAPI sector, int days) {
        for (int second = 0; second < days * 10; second++) {
            sector.advance(1f);
        }
    }

    private static void printFleets(CampaignFleetAPI player) {
        for (CampaignFleetAPI fleet : player.getContainingLocation().getFleets()) {
            if (fleet == player) continue;
            final FleetMemberAPI flagship = fleet.getFlagship();
            System.out.println("'" + fleet.getName() + "' (" + fleet.getFaction().getId() + ", " + fleet.getFleetData().getMembersListCopy().size()
                    + " ships), flagship " + flagship.getHullSpec().getHullId() + " '" + flagship.getShipName() + "', captain "
                    + (flagship.getCaptain() == null ? "none" : flagship.getCaptain().getName().getFullName()));
        }
    }
}
