/*
 * Tests setters that apply a loosely typed value to one view property: each padding setter changes
 * only its own side, and TextSizeSetter sets the size in pixels.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPropertySetterTest {
  @Test
  public void paddingSettersChangeOneSide() {
    View view = new View(RuntimeEnvironment.getApplication());
    view.setPadding(1, 2, 3, 4);
    new PaddingTopSetter(int.class, View.class, "").apply(view, 5);
    new PaddingRightSetter(int.class, View.class, "").apply(view, 6L);
    // Integer, Long and Double values are all accepted for the int padding, with 7.0 becoming 7.
    new PaddingBottomSetter(int.class, View.class, "").apply(view, 7.0);
    // Left was set only by setPadding, so it stays 1.
    assertEquals(1, view.getPaddingLeft());
    assertEquals(5, view.getPaddingTop());
    assertEquals(6, view.getPaddingRight());
    assertEquals(7, view.getPaddingBottom());
  }

  @Test
  public void textSizeSetterTakesPixels() throws Exception {
    TextView view = new TextView(RuntimeEnvironment.getApplication());
    TextSizeSetter setter = new TextSizeSetter(float.class, TextView.class, "");
    setter.apply(view, 33f);
    // getTextSize reports pixels, so 33 reads back unchanged only if the setter applies the value
    // in pixel units.
    assertEquals(33f, view.getTextSize(), 0);
    // A size read from JSON is a Double or an Integer.
    setter.apply(view, new JSONObject("{\"size\":12.5}").get("size"));
    assertEquals(12.5f, view.getTextSize(), 0);
  }
}
