// Stand-in for the game's MissionDefinitionAPI, which a battle plugin fills; this host reads nothing from it.
package com.fs.starfarer.api.mission;

public class MissionDefinitionAPI {
}
