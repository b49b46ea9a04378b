/*
 * Key listener on each form field: pressing Enter hides the soft keyboard for that field's window.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rengwuxian.materialedittext.MaterialEditText;

class EnterKeyListener implements View.OnKeyListener {
    final EditTextForm form;
    final MaterialEditText field;

    EnterKeyListener(EditTextForm form, MaterialEditText field) {
        this.form = form;
        this.field = field;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event acts, so one Enter press hides the keyboard once. Returning
        // false leaves the key event to the field's normal handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            InputMethodManager input = (InputMethodManager) form.host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        return false;
    }
}
