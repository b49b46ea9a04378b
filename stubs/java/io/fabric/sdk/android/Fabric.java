/* Stand-in for Fabric (a crash-report service that no registry serves): remembers that it was started, sends nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
  private static boolean initialized = false;

  public static synchronized void with(Context context, Kit... kits) {
    // Kits are ignored; real Fabric.with starts them.
    initialized = true;
  }

  public static synchronized boolean isInitialized() {
    return initialized;
  }
}
