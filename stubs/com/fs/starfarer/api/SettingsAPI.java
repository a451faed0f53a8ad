// Stand-in for the game's SettingsAPI: reads the mod's JSON and CSV files from its folder, keeps hull
// specs by id and answers which mods are enabled.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsAPI {
    public static class ModManager {
        public final Set<String> enabled = new HashSet<>();

        public boolean isModEnabled(String id) { return enabled.contains(id); }
    }

    private final File modFolder;
    private final ModManager modManager = new ModManager();
    private final Map<String, ShipHullSpecAPI> hullSpecs = new HashMap<>();

    public SettingsAPI(File modFolder) { this.modFolder = modFolder; }

    public ModManager getModManager() { return modManager; }

    /**
     * An unknown id makes and keeps a blank spec here, where the game fails on a hull it has not
     * loaded.
     */
    public ShipHullSpecAPI getHullSpec(String hullId) { return hullSpecs.computeIfAbsent(hullId, ShipHullSpecAPI::new); }

    public String getSpriteName(String category, String id) {
        return loadJSON("data/config/settings.json").getJSONObject("graphics").getJSONObject(category).getString(id);
    }

    /**
     * Reads the file from this one mod folder and throws an unchecked error, while the game's
     * loadJSON looks through the game and its enabled mods and declares checked exceptions.
     */
    public JSONObject loadJSON(String path) { return new JSONObject(read(path)); }

    /** Each row becomes an object keyed by the header; quoted cells may hold commas, "" and new lines. */
    public JSONArray loadCSV(String path) {
        final List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        final StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        final String text = read(path);
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (quoted && c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                cell.append(c);
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == ',' || c == '\n')) {
                row.add(cell.toString().trim());
                cell.setLength(0);
                if (c == '\n') {
                    rows.add(row);
                    row = new ArrayList<>();
                }
            } else if (c != '\r') {
                cell.append(c);
            }
        }
        final JSONArray result = new JSONArray();
        for (List<String> cells : rows.subList(1, rows.size())) {
            final JSONObject object = new JSONObject();
            for (int i = 0; i < cells.size(); i++) {
                object.put(rows.get(0).get(i), cells.get(i));
            }
            result.put(object);
        }
        return result;
    }

    private String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(modFolder, path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
