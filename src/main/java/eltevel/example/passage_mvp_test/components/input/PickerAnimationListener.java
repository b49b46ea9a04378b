/*
 * Finishes an animated hide of the country picker. When the slide-out ends, it sets the picker
 * view GONE and shows the soft keyboard for the number field. Start and repeat events are ignored.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import eltevel.example.passage_mvp_test.R;

class PickerAnimationListener implements Animation.AnimationListener
{
    final CountryPicker picker;
    final View view;

    PickerAnimationListener(CountryPicker picker, View view)
    {
        this.picker = picker;
        this.view = view;
    }
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The view stays visible during the animation so the slide-out can be seen, and becomes
        // GONE only afterwards.
        view.setVisibility(View.GONE);
        EditText et = (EditText) picker.activity.findViewById(R.id.editText);
        InputMethodManager imm = (InputMethodManager) picker.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
