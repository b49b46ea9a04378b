/*
 * Renders Android views into bitmaps through their drawing cache and packages downsized JPEG
 * snapshots. captureView returns a standalone copy of one view's cache, and drawView paints a
 * view's cache onto a caller's canvas at the view's location. captureContent and captureScaled
 * shrink a bitmap so its longer side is 700 pixels. captureContent crops the result to the
 * rectangle BoundsFinder reports, and captureScaled keeps the full frame. buildResult then stores
 * the JPEG bytes, the scale and the bounds in a CaptureResult.
 */
package com.zenrarix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ScreenCapture
{
    /**
     * Messages for CaptureException: index 0 is used when captureView gets no drawing cache, index
     * 1 when drawView gets none.
     */
    private static final String[] CRYPTED_CONST = new String[] {
        decode(""),
        decode(""),
    };

    private CaptureConfig config;
    private BoundsFinder boundsFinder;

    public ScreenCapture(CaptureConfig config)
    {
        this.config = config;
        this.boundsFinder = new BoundsFinder();
    }

    private Bitmap scaleBitmap(Bitmap bitmap, double scale)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1080 x 0.3646 = 393.75
        // becomes 394.
        return Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale + 0.5D), (int)(bitmap.getHeight() * scale + 0.5D), true);
    }

    private Bitmap cropBitmap(Bitmap bitmap, Rect bounds)
    {
        // The bounds must lie inside the bitmap, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
    }

    private CaptureResult buildResult(Bitmap bitmap, double scale, Rect bounds, boolean fullFrame, int quality)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG stays in memory, and the stream itself is handed to the result rather than a
        // byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        CaptureResult result = new CaptureResult(this);
        result.imageData = out;
        result.bounds = bounds;
        result.scale = scale;
        result.fullFrame = fullFrame;
        return result;
    }

    // Scale factor that fits the longer side of the bitmap into 700 pixels.
    private double computeScale(Bitmap bitmap)
    {
        double longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // There is no upper limit, so smaller bitmaps are enlarged: 1080x1920 gives 0.3646, while
        // 350x200 gives 2.0.
        return 700.0D / longerSide;
    }

    public Bitmap captureView(View view)
    {
        boolean isDebug = CaptureResult.debugMode;
        this.config.check();
        // The caller's cache setting is saved so that the finally block can restore it even when
        // the capture throws.
        boolean wasCacheEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        Bitmap copy;
        try
        {
            Bitmap bitmap = view.getDrawingCache(true);
            if (bitmap == null)
            {
                throw new CaptureException(CRYPTED_CONST[0]);
            }
            // The cache bitmap belongs to the view and can be discarded once caching is switched
            // back off, so the caller gets an independent copy.
            copy = Bitmap.createBitmap(bitmap);
        }
        finally
        {
            view.setDrawingCacheEnabled(wasCacheEnabled);
        }
        if (Logger.counter != 0)
            CaptureResult.debugMode = (!isDebug);
        return copy;
    }

    public CaptureResult captureContent(Bitmap bitmap)
    {
        double scale = computeScale(bitmap);
        Bitmap scaled = scaleBitmap(bitmap, scale);
        // Bounds are found on the scaled image, so they are in scaled pixels; divide by scale to
        // map them back. A null result passes straight to the caller.
        Rect bounds = this.boundsFinder.findBounds(scaled);
        if (bounds == null)
            return null;
        return buildResult(cropBitmap(scaled, bounds), scale, bounds, false, 80);
    }

    public CaptureResult captureScaled(Bitmap bitmap, boolean lowQuality)
    {
        boolean isDebug = CaptureResult.debugMode;
        double scale = computeScale(bitmap);
        // Quality is on the 0 to 100 JPEG scale.
        int quality = lowQuality ? 30 : 80;
        Bitmap scaled = scaleBitmap(bitmap, scale);
        // A rectangle covering the whole scaled bitmap, so full-frame results carry bounds in the
        // same form as cropped ones.
        Rect bounds = new Rect(0, 0, scaled.getWidth(), scaled.getHeight());
        CaptureResult result = buildResult(scaled, scale, bounds, true, quality);
        if (isDebug)
            Logger.counter += 1;
        return result;
    }

    public void drawView(Canvas canvas, View view)
    {
        this.config.check();
        if (!ViewUtils.shouldSkip(view))
        {
            view.setDrawingCacheEnabled(true);
            try
            {
                Bitmap bitmap = view.getDrawingCache(true);
                if (bitmap == null)
                {
                    throw new CaptureException(CRYPTED_CONST[1]);
                }
                Point location = ViewUtils.getLocation(view);
                // The bitmap is drawn at the position from ViewUtils.getLocation, so the canvas
                // must use that coordinate space.
                canvas.drawBitmap(bitmap, location.x, location.y, new Paint());
            }
            finally
            {
                // Unlike captureView, caching is always turned off here rather than restored to
                // its earlier state.
                view.setDrawingCacheEnabled(false);
            }
        }
    }

    // Reverses the XOR encoding of a stored string using a five-value key cycle.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            int mask;
            // The mask repeats every five characters, and position 4 takes the default branch; XOR
            // with the same mask restores each char.
            switch (i % 5)
            {
            default:
                mask = 50;
                break;
            case 0:
                mask = 93;
                break;
            case 1:
                mask = 14;
                break;
            case 2:
                mask = 1;
                break;
            case 3:
                mask = 75;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
