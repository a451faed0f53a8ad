// Stand-in for the game's VariantSource: where a variant comes from.
package com.fs.starfarer.api.loading;

public enum VariantSource {
    REFIT
}
