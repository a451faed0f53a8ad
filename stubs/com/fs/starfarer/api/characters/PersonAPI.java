// Stand-in for the game's PersonAPI: a person of a faction with a name, rank, post, portrait and stats.
package com.fs.starfarer.api.characters;

import java.util.HashMap;
import java.util.Map;

/**
 * Level starts at 1, and each setter only stores what it is given, with no check on personality,
 * rank, post or skill ids.
 */
public class PersonAPI {
    public static class Stats {
        public final Map<String, Float> skills = new HashMap<>();
        public int storyPoints;
        private int level = 1;

        public int getLevel() { return level; }

        public void setLevel(int level) { this.level = level; }

        public void setSkillLevel(String skillId, float level) { skills.put(skillId, level); }
    }

    public final String factionId;
    private final FullName name;
    private final Stats stats = new Stats();
    public String personality;
    public String rankId;
    private String postId;
    public String portraitSprite;

    public PersonAPI(String factionId, FullName name) {
        this.factionId = factionId;
        this.name = name;
    }

    public FullName getName() { return name; }

    public Stats getStats() { return stats; }

    public FullName.Gender getGender() { return name.gender; }

    public void setGender(FullName.Gender gender) { name.gender = gender; }

    public void setPersonality(String personality) { this.personality = personality; }

    public void setRankId(String rankId) { this.rankId = rankId; }

    public String getPostId() { return postId; }

    public void setPostId(String postId) { this.postId = postId; }

    public void setPortraitSprite(String portraitSprite) { this.portraitSprite = portraitSprite; }
}
