package eltevel.example.passage_mvp_test.components.input;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every event of a gesture, so the view's own touch handling never runs.
 * Each event calls setPickerVisible(true, true) on the picker.
 */
class ShowTouchListener implements View.OnTouchListener {
    final PhoneNumberInput owner;

    ShowTouchListener(PhoneNumberInput owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.picker.setPickerVisible(true, true);
        return true;
    }
}
