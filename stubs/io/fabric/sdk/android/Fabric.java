// Stand-in for Fabric's entry point (io.fabric.sdk.android.Fabric): it keeps the kits it is given,
// so the Crashlytics stand-in knows it was registered. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
    }

    /** Registers the kits; a later call replaces the earlier ones (each app start calls it once). */
    public static Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Fabric fabric = new Fabric(kits == null ? Collections.<Kit>emptyList() : Arrays.asList(kits));
        singleton = fabric;
        Log.d(TAG, "initialised with " + fabric.kits.size() + " kit(s)");
        return fabric;
    }

    /** The kit of the given class registered by the last with(), or null. */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        Fabric fabric = singleton;
        if (fabric == null) {
            return null;
        }
        for (Kit kit : fabric.kits) {
            if (kitClass.isInstance(kit)) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
