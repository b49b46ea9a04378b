/*
 * Copies a JSONArray into a new List in index order, taking each element with opt so it is stored
 * exactly as the array holds it and no JSONException can arise.
 */
package com.zenrarix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class JsonParser {
  static List parseList(JSONArray array) {
    List list = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      list.add(array.opt(i));
    }
    return list;
  }
}
