// Stand-in for the ad service's configuration (no ad SDK in this build): no record number is
// configured, so the screens keep their own text.
package com.zentevik.bz.shot.ad;

public final class AdConfig {
    /**
     * Static and mutable, so a value set anywhere is seen by every reader.
     */
    public static String recordNumber = "";

    /**
     * A holder of static fields only, never instantiated.
     */
    private AdConfig() {
    }
}
