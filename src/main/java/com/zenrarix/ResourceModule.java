/*
 * Exposes a static register method taking a Registry and Resources; it does nothing.
 */
package com.zenrarix;

import android.content.res.Resources;

final class ResourceModule {
  static void register(Registry registry, Resources resources) {
  }
}
