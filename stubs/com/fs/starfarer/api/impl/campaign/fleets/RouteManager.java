// Stand-in for the game's RouteManager: only its RouteData, a fleet's origin and seed.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public class RouteManager {
    public static class RouteData {
        public final String source;
        public final MarketAPI market;
        public final Long seed;

        public RouteData(String source, MarketAPI market, Long seed, Object extra) {
            this.source = source;
            this.market = market;
            this.seed = seed;
        }
    }
}
