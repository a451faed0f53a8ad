// Stand-in for the game's BaseModPlugin: the hooks the game calls on the class mod_info.json names.
package com.fs.starfarer.api;

public class BaseModPlugin {
    public void onApplicationLoad() throws Exception {
    }

    public void onNewGameAfterProcGen() {
    }

    public void onGameLoad(boolean newGame) {
    }
}
