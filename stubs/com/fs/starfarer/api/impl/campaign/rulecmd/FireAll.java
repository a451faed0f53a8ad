// Stand-in for the game's rules engine: runs each data/campaign/rules.csv row on the trigger whose
// conditions ("$key" true, or "$key == value", in a memory of the map) hold. A row adds its text,
// runs its script lines as commands of this package or of settings.json's ruleCommandPackages, and
// offers its options ("id:text" lines).
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FireAll {
    public static boolean fire(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String trigger) {
        boolean fired = false;
        // The CSV is read again on every call here, whereas the game parses rules.csv once when it
        // loads.
        final JSONArray rules = Global.getSettings().loadCSV("data/campaign/rules.csv");
        for (int i = 0; i < rules.length(); i++) {
            final JSONObject rule = rules.getJSONObject(i);
            if (!trigger.equals(rule.getString("trigger")) || !holds(rule.getString("conditions"), memoryMap)) continue;
            fired = true;
            if (dialog != null && !rule.getString("text").isEmpty()) dialog.getTextPanel().addPara(rule.getString("text"));
            for (String line : rule.getString("script").split("\n")) {
                final List<Misc.Token> tokens = Misc.tokenize(line);
                if (!tokens.isEmpty()) command(tokens.get(0).string).execute(rule.getString("id"), dialog, tokens.subList(1, tokens.size()), memoryMap);
            }
            if (dialog == null || rule.getString("options").isEmpty()) continue;
            dialog.getOptionPanel().clearOptions();
            for (String option : rule.getString("options").split("\n")) {
                dialog.getOptionPanel().addOption(option.split(":", 2)[1].trim(), option.split(":", 2)[0].trim());
            }
        }
        return fired;
    }

    /**
     * Only bare keys and "==" work here, found in whichever memory holds the key; the game also
     * takes other comparisons, command conditions and $global.-style memory prefixes.
     */
    private static boolean holds(String conditions, Map<String, MemoryAPI> memoryMap) {
        for (String condition : conditions.trim().isEmpty() ? new String[0] : conditions.split("\n")) {
            final String[] parts = condition.trim().split("\\s*==\\s*");
            final Object value = memoryMap.values().stream().filter(m -> m.contains(parts[0])).map(m -> m.get(parts[0])).findFirst().orElse(null);
            if (!(parts.length == 1 ? Boolean.TRUE.equals(value) : parts[1].equals(String.valueOf(value)))) return false;
        }
        return true;
    }

    private static BaseCommandPlugin command(String name) {
        final List<Object> packages = Global.getSettings().loadJSON("data/config/settings.json").getJSONArray("ruleCommandPackages").toList();
        packages.add(0, FireAll.class.getPackage().getName());
        for (Object pkg : packages) {
            try {
                return (BaseCommandPlugin) Class.forName(pkg + "." + name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // not in this package; try the next
            }
        }
        throw new IllegalArgumentException("No rule command " + name);
    }
}
