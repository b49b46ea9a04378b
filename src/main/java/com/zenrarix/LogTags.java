/*
 * GENERAL is this class's simple name, used as a log tag; register takes a registry, resources and
 * host but changes nothing.
 */
package com.zenrarix;

import android.content.res.Resources;

final class LogTags {
  static final String GENERAL = LogTags.class.getSimpleName();

  static void register(Registry registry, Resources resources, TrackerHost host) {
  }
}
