// Stand-in for the game's CampaignFleetAIAPI: a fleet's AI.
package com.fs.starfarer.api.campaign;

public class CampaignFleetAIAPI {
}
