// Stand-in for the game's AICoreOfficerPlugin: makes the officer an AI core stands for.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Random;

public class AICoreOfficerPlugin {
    public PersonAPI createPerson(String aiCoreId, String factionId, Random random) {
        final PersonAPI person = Global.getSector().getFaction(factionId).createRandomPerson();
        person.getName().setFirst(aiCoreId);
        return person;
    }
}
