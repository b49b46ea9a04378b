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
    private static final String[] CRYPTED_CONST = new String[] {
        decode(""),
        decode(""),
    };

    private CaptureConfig config;
    private BoundsFinder boundsFinder;

    public ScreenCapture(CaptureConfig paramConfig)
    {
        this.config = paramConfig;
        this.boundsFinder = new BoundsFinder();
    }

    private Bitmap scaleBitmap(Bitmap paramBitmap, double paramDouble)
    {
        return Bitmap.createScaledBitmap(paramBitmap, (int)(paramBitmap.getWidth() * paramDouble + 0.5D), (int)(paramBitmap.getHeight() * paramDouble + 0.5D), true);
    }

    private Bitmap cropBitmap(Bitmap paramBitmap, Rect paramRect)
    {
        return Bitmap.createBitmap(paramBitmap, paramRect.left, paramRect.top, paramRect.right - paramRect.left, paramRect.bottom - paramRect.top);
    }

    private CaptureResult buildResult(Bitmap paramBitmap, double paramDouble, Rect paramRect, boolean paramBoolean, int paramInt)
    {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        paramBitmap.compress(Bitmap.CompressFormat.JPEG, paramInt, localByteArrayOutputStream);
        CaptureResult localResult = new CaptureResult(this);
        localResult.imageData = localByteArrayOutputStream;
        localResult.bounds = paramRect;
        localResult.scale = paramDouble;
        localResult.fullFrame = paramBoolean;
        return localResult;
    }

    // Scale factor that fits the longer side of the bitmap into 700 pixels.
    private double computeScale(Bitmap paramBitmap)
    {
        double d1 = Math.max(paramBitmap.getWidth(), paramBitmap.getHeight());
        double d2 = 700.0D / d1;
        return d2;
    }

    public Bitmap captureView(View paramView)
    {
        boolean bool1 = CaptureResult.debugMode;
        this.config.check();
        boolean bool2 = paramView.isDrawingCacheEnabled();
        paramView.setDrawingCacheEnabled(true);
        Bitmap localBitmap;
        try
        {
            Bitmap bitmap = paramView.getDrawingCache(true);
            if (bitmap == null)
            {
                throw new CaptureException(CRYPTED_CONST[0]);
            }
            localBitmap = Bitmap.createBitmap(bitmap);
        }
        finally
        {
            paramView.setDrawingCacheEnabled(bool2);
        }
        if (Logger.counter != 0)
            CaptureResult.debugMode = (!bool1);
        return localBitmap;
    }

    public CaptureResult captureContent(Bitmap paramBitmap)
    {
        double d = computeScale(paramBitmap);
        Bitmap localBitmap1 = scaleBitmap(paramBitmap, d);
        Rect localRect = this.boundsFinder.findBounds(localBitmap1);
        if (localRect == null)
            return null;
        return buildResult(cropBitmap(localBitmap1, localRect), d, localRect, false, 80);
    }

    public CaptureResult captureScaled(Bitmap paramBitmap, boolean paramBoolean)
    {
        boolean bool = CaptureResult.debugMode;
        double d = computeScale(paramBitmap);
        int i = paramBoolean ? 30 : 80;
        Bitmap localBitmap = scaleBitmap(paramBitmap, d);
        Rect localRect = new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight());
        CaptureResult localResult = buildResult(localBitmap, d, localRect, true, i);
        if (bool)
            Logger.counter += 1;
        return localResult;
    }

    public void drawView(Canvas paramCanvas, View paramView)
    {
        this.config.check();
        if (!ViewUtils.shouldSkip(paramView))
        {
            paramView.setDrawingCacheEnabled(true);
            try
            {
                Bitmap localBitmap = paramView.getDrawingCache(true);
                if (localBitmap == null)
                {
                    throw new CaptureException(CRYPTED_CONST[1]);
                }
                Point localPoint = ViewUtils.getLocation(paramView);
                float f1 = localPoint.x;
                float f2 = localPoint.y;
                Paint localPaint = new Paint();
                paramCanvas.drawBitmap(localBitmap, f1, f2, localPaint);
            }
            finally
            {
                paramView.setDrawingCacheEnabled(false);
            }
        }
    }

    // Reverses the XOR encoding of a stored string using a five-value key cycle.
    private static String decode(String paramString)
    {
        char[] arrayOfChar = paramString.toCharArray();
        for (int i = 0; i < arrayOfChar.length; ++i)
        {
            int j;
            switch (i % 5)
            {
            default:
                j = 50;
                break;
            case 0:
                j = 93;
                break;
            case 1:
                j = 14;
                break;
            case 2:
                j = 1;
                break;
            case 3:
                j = 75;
            }
            arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
        }
        return new String(arrayOfChar).intern();
    }
}
