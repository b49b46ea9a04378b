/*
 * Robolectric tests of ScreenCapture with a default CaptureConfig: view capture at the view's
 * size, scaling so the longer side becomes 700 with JPEG output, cropping to drawn content, and
 * drawing of views unless they are hidden.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenCaptureTest {
  private final ScreenCapture capture = new ScreenCapture(new CaptureConfig());

  /**
   * Laying the view out sets its width and height without attaching it to a window.
   */
  private static View view(int width, int height) {
    View view = new View(RuntimeEnvironment.getApplication());
    view.layout(0, 0, width, height);
    return view;
  }

  @Test
  public void capturesViewToBitmap() {
    Bitmap bitmap = capture.captureView(view(400, 200));
    assertEquals(400, bitmap.getWidth());
    assertEquals(200, bitmap.getHeight());
  }

  @Test
  public void viewWithoutDrawingCacheFails() {
    View view = view(0, 0);
    try {
      capture.captureView(view);
      fail();
    } catch (CaptureException expected) {
      assertFalse(view.isDrawingCacheEnabled());
    }
  }

  @Test
  public void scalesLongerSideTo700AsFullFrameJpeg() {
    CaptureResult result =
        capture.captureScaled(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), false);
    // The longer side, 400, is scaled to 700, so 700 / 400 = 1.75 and the 400 x 200 bitmap becomes
    // 700 x 350; the encoded JPEG decodes at that size.
    assertEquals(1.75, result.scale, 0);
    assertTrue(result.fullFrame);
    assertEquals(new Rect(0, 0, 700, 350), result.bounds);
    byte[] jpeg = result.imageData.toByteArray();
    Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    assertEquals(700, decoded.getWidth());
    assertEquals(350, decoded.getHeight());
  }

  @Test
  public void capturesContentCroppedToItsBounds() {
    Bitmap bitmap = Bitmap.createBitmap(1400, 700, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.TRANSPARENT);
    // Paints the rectangle from x 200 to 599 and y 100 to 299 red on a transparent 1400 x 700
    // bitmap.
    for (int y = 100; y < 300; y++) {
      for (int x = 200; x < 600; x++) {
        bitmap.setPixel(x, y, Color.RED);
      }
    }
    CaptureResult result = capture.captureContent(bitmap);
    // The longer side, 1400, scales to 700, giving 0.5; the content box (200, 100, 600, 300) times
    // 0.5 is (100, 50, 300, 150), and the JPEG holds just that box, 400 * 0.5 = 200 wide.
    assertEquals(new Rect(100, 50, 300, 150), result.bounds);
    assertEquals(0.5, result.scale, 0);
    assertFalse(result.fullFrame);
    byte[] jpeg = result.imageData.toByteArray();
    assertEquals(200, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
  }

  @Test
  public void contentOfBlankBitmapIsNull() {
    // With nothing drawn to crop to, captureContent returns null rather than a result.
    assertNull(capture.captureContent(Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888)));
  }

  @Test
  public void drawsViewUnlessHidden() {
    final List<Bitmap> drawn = new ArrayList<>();
    // The Canvas override records each bitmap drawn instead of painting it, so the test can count
    // draws.
    Canvas canvas = new Canvas() {
      @Override
      public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        drawn.add(bitmap);
      }
    };
    View view = view(40, 20);
    capture.drawView(canvas, view);
    assertEquals(1, drawn.size());
    assertEquals(40, drawn.get(0).getWidth());

    view.setVisibility(View.INVISIBLE);
    capture.drawView(canvas, view);
    // An INVISIBLE view is skipped, so the count stays at one.
    assertEquals(1, drawn.size());
  }
}
