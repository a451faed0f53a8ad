// Stand-in for the game's Script: a piece of work run once, such as at the end of an assignment.
package com.fs.starfarer.api;

public interface Script {
    void run();
}
