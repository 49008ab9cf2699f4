// Stand-in for Google Maps' MapsInitializer (com.google.android.gms.maps.MapsInitializer): the
// stand-in map needs no set-up, so initialize only answers success (0, as ConnectionResult.SUCCESS).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return 0;
    }
}
