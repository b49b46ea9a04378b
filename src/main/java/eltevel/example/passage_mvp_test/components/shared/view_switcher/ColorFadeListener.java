/*
 * Tints a dot by blending between two HSV colours as a ValueAnimator runs. On each frame every
 * component moves linearly from the start value toward the end value by the animated fraction, and
 * the result is applied as the image's colour filter.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.ImageView;

class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewSwitcherProgressIndicator indicator;
    /**
     * Scratch array that is overwritten on every frame; the constructor keeps the caller's arrays
     * as given.
     */
    final float[] blendedHsv;
    final float[] fromHsv;
    final float[] toHsv;
    final ImageView dot;

    ColorFadeListener(ViewSwitcherProgressIndicator indicator, float[] blendedHsv, float[] fromHsv, float[] toHsv, ImageView dot) {
        this.indicator = indicator;
        this.blendedHsv = blendedHsv;
        this.fromHsv = fromHsv;
        this.toHsv = toHsv;
        this.dot = dot;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Hue is blended as a plain number and is not wrapped around the colour circle: from hue 0
        // to hue 300, a fraction of 0.5 gives 150.
        blendedHsv[0] = fromHsv[0] + (toHsv[0] - fromHsv[0]) * animation.getAnimatedFraction();
        blendedHsv[1] = fromHsv[1] + (toHsv[1] - fromHsv[1]) * animation.getAnimatedFraction();
        blendedHsv[2] = fromHsv[2] + (toHsv[2] - fromHsv[2]) * animation.getAnimatedFraction();
        dot.setColorFilter(Color.HSVToColor(blendedHsv));
    }
}
