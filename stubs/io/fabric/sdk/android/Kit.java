// Stand-in for Fabric's Kit: the base type of what Fabric.with registers (here only the Crashlytics stand-in).
package io.fabric.sdk.android;

public abstract class Kit {
}
