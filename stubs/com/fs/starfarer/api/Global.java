// Stand-in for the game's Global: holds the sector, settings, factory and combat engine the host sets.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;

import org.apache.log4j.Logger;

/**
 * Sector, settings and combat engine stay null until their setters are called; the factory is one
 * fixed instance.
 */
public class Global {
    private static final FactoryAPI factory = new FactoryAPI();
    private static SectorAPI sector;
    private static SettingsAPI settings;
    private static CombatEngineAPI combatEngine;

    public static Logger getLogger(Class<?> forClass) { return Logger.getLogger(forClass); }

    public static SectorAPI getSector() { return sector; }

    public static void setSector(SectorAPI sector) { Global.sector = sector; }

    public static SettingsAPI getSettings() { return settings; }

    public static void setSettings(SettingsAPI settings) { Global.settings = settings; }

    public static FactoryAPI getFactory() { return factory; }

    public static CombatEngineAPI getCombatEngine() { return combatEngine; }

    public static void setCombatEngine(CombatEngineAPI combatEngine) { Global.combatEngine = combatEngine; }
}
