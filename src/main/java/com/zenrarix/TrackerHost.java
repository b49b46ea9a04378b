/*
 * request receives a list of items together with the LoadCallback that carries them, and
 * setConfigApplier receives a ConfigApplier to keep.
 */
package com.zenrarix;

import android.content.res.Resources;

import java.util.List;

/** What the tracker's owner provides: resources, loading, and a home for the config applier. */
public interface TrackerHost {
  Resources getResources();

  void request(List items, LoadCallback callback);

  void setConfigApplier(ConfigApplier applier);
}
