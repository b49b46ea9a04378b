/*
 * Opens the phone-number input's picker whenever the view it listens to is touched, by calling
 * setPickerVisible(true, true) on the owner's picker field; the owner is fixed at construction.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.view.MotionEvent;
import android.view.View;

class HitBoxTouchListener implements View.OnTouchListener {
    final PhoneNumberInput owner;

    HitBoxTouchListener(PhoneNumberInput owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is called for every event of a gesture, not just the first. Returning true consumes
        // it, so the view's default touch handling never runs.
        owner.picker.setPickerVisible(true, true);
        return true;
    }
}
