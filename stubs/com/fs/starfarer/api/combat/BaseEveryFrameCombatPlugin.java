// Stand-in for the game's BaseEveryFrameCombatPlugin: advanced by the combat engine every frame.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.input.InputEventAPI;

import java.util.List;

public class BaseEveryFrameCombatPlugin {
    public void advance(float amount, List<InputEventAPI> events) {
    }
}
