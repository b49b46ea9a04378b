/*
 * TextWatcher whose only active callback is afterTextChanged, which asks the owning
 * PhoneNumberInput to recompute its status once each edit is complete; Android calls it for text
 * set from code as well as for typing.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the status after every change of the number field, as PhoneKeyListener does for keys.
 */
class PhoneTextWatcher implements TextWatcher
{
    final PhoneNumberInput input;

    PhoneTextWatcher(PhoneNumberInput input)
    {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s)
    {
        input.updateStatus();
    }
}
