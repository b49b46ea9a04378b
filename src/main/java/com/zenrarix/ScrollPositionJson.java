/*
 * Records a view's current horizontal and vertical scroll offsets as JSON entries at construction
 * and keeps references to the host and view.
 */
package com.zenrarix;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ScrollPositionJson extends JSONObject {
  ScrollPositionJson(ScrollHost host, View view) throws JSONException {
    super();

    this.host = host;
    this.view = view;
    put("", view.getScrollX());
    put("", view.getScrollY());
  }

  final ScrollHost host;

  final View view;
}
