/*
 * Draws an animated overlay of image feature points over a camera preview. detectKeyPoints runs
 * OpenCV's good-features-to-track detector on a frame and stores its first min(30, n) points in
 * the public keyPoints field. onDraw takes up the newest set at most once per transition period
 * and fades the points out. While active it also outlines their convex hull and a Delaunay
 * triangulation. Because onDraw ends by invalidating, the view redraws continuously and the fade
 * follows wall-clock time rather than detections.
 */
package eltevel.example.passage_mvp_test.components.shared.keypoints_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat6;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.features2d.GFTTDetector;
import org.opencv.core.KeyPoint;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Subdiv2D;

import eltevel.camera.alpha.CameraManager;
import eltevel.example.passage_mvp_test.utils.CommonUtils;

public class KeypointsView extends View {
    /**
     * Written by detectKeyPoints. onDraw copies it into displayedKeyPoints only once a transition
     * period has passed, so a fresh detection can wait up to a full period before showing.
     */
    public KeyPoint[] keyPoints;
    private KeyPoint[] displayedKeyPoints;

    Paint paint = new Paint();
    GFTTDetector detector;
    int pointLimit = 60;
    int radius;

    /**
     * Static, so every KeypointsView shares these offsets; updateScale rewrites them on each draw.
     */
    static int offsetX = 0;
    static int offsetY = 20;

    MatOfKeyPoint matHolder;
    long timeout = 10000;

    /**
     * While active the cycle is shorter (500 ms swap, 250 ms fade) and the hull and mesh are
     * drawn. Otherwise the cycle is 1000 ms and 750 ms, with points only.
     */
    private Boolean active = false;
    private long lastUpdateTime = 0;

    public float scale = 1;

    float padding = 0.0f;

    /**
     * Restarts the cycle from now: the displayed points return to full alpha and stay a whole
     * period before keyPoints replaces them.
     */
    public void setActive(Boolean active) {
        this.active = active;
        lastUpdateTime = System.currentTimeMillis();
    }

    public KeypointsView(Context context) {
        super(context);
        init();

    }

    public KeypointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public KeypointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5.0f);


        radius = CommonUtils.dpToPx(getContext(), 5);


        displayedKeyPoints = null;
        keyPoints = null;

        detector = GFTTDetector.create();
    }

    /**
     * On a tablet, scale maps the camera high-res width onto the canvas width, with offsets 2 and
     * 52. For example, a 1536-wide canvas and a 1920-wide rect give 0.8. Elsewhere scale is 1 and
     * both offsets are 20.
     */
    private void updateScale(Canvas canvas) {
        float scale = ((float) canvas.getWidth()) / CameraManager.highResRect.width();

        if (CommonUtils.isTablet(getContext())) {
            offsetX = 2;
            offsetY = 52;

            this.scale = scale;
        } else {


            offsetX = 20;
            offsetY = 20;
            this.scale = 1;
        }


    }


    /**
     * getTriangleList returns six floats per triangle, the x and y of its three corners. drawLines
     * reads four values per segment, so the three edges are passed corner to corner.
     */
    private void drawSubdivision(Canvas dc, Subdiv2D subdiv, Paint paint, float scale) {
        MatOfFloat6 triangleList = new MatOfFloat6();

        subdiv.getTriangleList(triangleList);

        float[] pt = triangleList.toArray();

        // each triangle takes six values: x and y of its three corners
        for (int triangle = 0; triangle < pt.length; triangle += 6) {
            Boolean outOfBounds = false;

            float[] line = new float[6];

            for (int i = 0; i < 6; i += 2) {
                // Coordinates are truncated, scaled, shifted by the static offset and passed
                // through dpToPx, the same mapping onDraw uses for the circles, so the edges meet
                // the drawn points.
                line[i] = CommonUtils.dpToPx(getContext(), (int) (((int) pt[triangle + i]) * scale + offsetX));
                line[i + 1] = CommonUtils.dpToPx(getContext(), ((int) (((int) pt[triangle + i + 1]) * scale + offsetY)));

                // If any corner falls outside 0..1700 px, the whole triangle is skipped.
                if (line[i] > 1700 || line[i + 1] > 1700 || line[i] < 0 || line[i + 1] < 0)
                    outOfBounds = true;
            }
            if (outOfBounds.booleanValue() == false)
                dc.drawLines(new float[] {line[0], line[1], line[2], line[3], line[2], line[3],
                        line[4], line[5], line[4], line[5], line[0], line[1]}, paint);
        }
    }


    /**
     * Keeps points whose x and y both lie within 32..288 inclusive, in their original order, and
     * stops once 15 are kept. For example, a point at (20, 100) is dropped, and a 16th in-range
     * point is never reached.
     */
    private KeyPoint[] filterKeyPoints(KeyPoint[] keyPoints) {
        int limit = 15;
        int added = 0;
        ArrayList<KeyPoint> kept = new ArrayList<KeyPoint>();


        for (int i = 0; i < keyPoints.length; i++) {
            if (keyPoints[i].pt.x > 288 || keyPoints[i].pt.y > 288 || keyPoints[i].pt.x < 32 || keyPoints[i].pt.y < 32)
                continue;

            kept.add(keyPoints[i]);

            if (++added >= limit) break;

        }
        return kept.toArray(new KeyPoint[kept.size()]);
    }

    /**
     * Replaces keyPoints with a new array of the first min(30, n) detected points in detector
     * order. No detections give an empty array, which onDraw passes through without drawing
     * anything.
     */
    public void detectKeyPoints(Mat img) {
        matHolder = new MatOfKeyPoint();

        detector.detect(img, matHolder);
        KeyPoint[] detected = matHolder.toArray();

        int size = Math.min(30, detected.length);

        KeyPoint[] firstPoints = new KeyPoint[size];

        for (int i = 0; i <= size; i++) {
            if (i < size) firstPoints[i] = detected[i];
        }

        keyPoints = firstPoints;
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateScale(canvas);


        float scale = this.scale;

        KeyPoint[] displayedKeyPoints = this.displayedKeyPoints;
        // Both timings are chosen per frame from active, so setActive takes effect on the next
        // draw.
        int colourTransitionDuration = (active.booleanValue()) ? 500 : 1000;
        int lifeTime = (active.booleanValue()) ? 250 : 750;


        if (lastUpdateTime == 0) System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();


        // After a full transition period the newest keyPoints become the displayed set and the
        // clock restarts. The local copy is refreshed too, so this frame already draws the new
        // set. For example, 600 ms since the last swap while active exceeds 500 and triggers a
        // swap.
        if ((currentTime - lastUpdateTime) > colourTransitionDuration) {
            lastUpdateTime = System.currentTimeMillis();
            this.displayedKeyPoints = keyPoints;
            displayedKeyPoints = this.displayedKeyPoints;
        }

        if (displayedKeyPoints != null) {

            Paint fadePaint = new Paint();
            fadePaint.setAntiAlias(true);
            fadePaint.setStrokeWidth(4);
            // fade the points out over their lifetime
            if ((currentTime - lastUpdateTime) > lifeTime) {
                // Past lifeTime the paint is fully transparent, so the points stay hidden until
                // the next swap resets the clock.
                fadePaint.setARGB(0, 255, 255, 255);
            } else {
                // Alpha falls linearly from 255 at the swap to 0 at lifeTime. For example, 125 ms
                // into an active cycle gives 255 - 125/250*255 = 127.5, cast to 127.
                fadePaint.setARGB((int) (255.0f - (float) (currentTime - lastUpdateTime) / lifeTime * 255.0f), 255, 255, 255);


            }


            // Only the filtered points (at most 15) are drawn and fed to the hull and mesh. kp
            // keeps them in the same order, so hull indices refer back into it.
            KeyPoint[] keyPoints = filterKeyPoints(displayedKeyPoints);

            Point kp[] = new Point[keyPoints.length];

            for (int i = 0; i < keyPoints.length; i++) {

                kp[i] = new Point(keyPoints[i].pt.x, keyPoints[i].pt.y);
                if (keyPoints[i] != null && keyPoints[i].pt != null)
                    canvas.drawCircle(CommonUtils.dpToPx(getContext(), (int) (((int) keyPoints[i].pt.x) * scale + offsetX)), CommonUtils.dpToPx(getContext(), (int) (((int) keyPoints[i].pt.y) * scale + offsetY)), radius, fadePaint);
            }


            // A hull and triangulation need more than three points, and they are drawn only while
            // active.
            if (keyPoints.length > 3 && active.booleanValue()) {


                MatOfPoint contour = new MatOfPoint(kp);

                MatOfInt hull = new MatOfInt();

                // With a MatOfInt output, convexHull returns indices into kp rather than
                // coordinates, so every vertex is looked up through kp.
                Imgproc.convexHull(contour, hull);

                int[] faces = hull.toArray();

                // Starting at the first hull vertex, each loop step draws from the previous vertex
                // to the current one, so the first step is a zero-length line. The line after the
                // loop joins the last vertex back to the first.
                int lx = ((int) (((int) kp[faces[0]].x) * scale));
                int ly = ((int) (((int) kp[faces[0]].y) * scale));


                for (int i = 0; i < faces.length; i++) {

                    int x = ((int) (((int) kp[faces[i]].x) * scale));
                    int y = ((int) (((int) kp[faces[i]].y) * scale));


                    canvas.drawLine(CommonUtils.dpToPx(getContext(), lx + offsetX), CommonUtils.dpToPx(getContext(), ly + offsetY), CommonUtils.dpToPx(getContext(), x + offsetX), CommonUtils.dpToPx(getContext(), y + offsetY), fadePaint);

                    lx = x;
                    ly = y;

                }
                canvas.drawLine(CommonUtils.dpToPx(getContext(), lx + offsetX), CommonUtils.dpToPx(getContext(), ly + offsetY), CommonUtils.dpToPx(getContext(), (int) (((int) kp[faces[0]].x) * scale + offsetX)), CommonUtils.dpToPx(getContext(), (int) (((int) kp[faces[0]].y) * scale + offsetY)), fadePaint);

                // The subdivision bounds, 0..600 in detector coordinates, enclose every filtered
                // point, since they all lie within 32..288.
                Rect rect = new Rect(0, 0, 600, 600);
                Subdiv2D subdiv = new Subdiv2D(rect);
                for (int i = 0; i < kp.length; i++) {

                    subdiv.insert(kp[i]);

                }


                drawSubdivision(canvas, subdiv, fadePaint, scale);
            }
        }

        // Requesting another draw from inside onDraw keeps the view redrawing, which is what
        // advances the fade and the swap timer.
        invalidate();
    }
}
