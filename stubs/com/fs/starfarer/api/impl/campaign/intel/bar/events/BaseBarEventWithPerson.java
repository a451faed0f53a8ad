// Stand-in for the game's BaseBarEventWithPerson: a bar event with a person made for the market from
// the faction, rank, post, portrait and gender the subclass names; the gender gives the pronouns.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;

public class BaseBarEventWithPerson extends PortsideBarEvent {
    protected PersonAPI person;

    /**
     * Ignores the market argument, which the game's version uses; each call here makes a new
     * person.
     */
    protected void regen(MarketAPI market) {
        person = Global.getSector().getFaction(getPersonFaction()).createRandomPerson();
        if (getPersonGender() != FullName.Gender.ANY) { person.setGender(getPersonGender()); }
        person.setRankId(getPersonRank());
        person.setPostId(getPersonPost());
        if (getPersonPortrait() != null) { person.setPortraitSprite(getPersonPortrait()); }
    }

    protected String getPersonFaction() { return "independent"; }

    protected String getPersonRank() { return Ranks.CITIZEN; }

    protected String getPersonPost() { return Ranks.CITIZEN; }

    protected String getPersonPortrait() { return null; }

    protected FullName.Gender getPersonGender() { return FullName.Gender.ANY; }

    protected String getManOrWoman() { return isMale() ? "man" : "woman"; }

    protected String getHeOrShe() { return isMale() ? "he" : "she"; }

    protected String getHisOrHer() { return isMale() ? "his" : "her"; }

    protected String getHimOrHer() { return isMale() ? "him" : "her"; }

    private boolean isMale() { return person.getGender() == FullName.Gender.MALE; }
}
