/*
 * Shared text watcher that moves focus forward as PIN digits are typed. Non-empty text at index 0
 * to 2 advances index and focuses the next field. At index 3 it sets index to 4 and runs
 * onComplete once the fields give a four-character code. Empty text changes nothing.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

class CodeTextWatcher implements TextWatcher
{
    final PinEntry pinEntry;

    CodeTextWatcher(PinEntry pinEntry)
    {
        this.pinEntry = pinEntry;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        Log.d(PinEntry.logTag, "on text changed " + start + " " + before + " " + count);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        Log.d(PinEntry.logTag, "after text changed " + s + " id : " + pinEntry.index);

        // Fields cleared with setText("") also land here, so ignoring empty text keeps those
        // resets from moving index.
        if (!"".equals(s.toString()))
        {
            // Last digit entered
            if (pinEntry.index == 3)
            {
                pinEntry.index++;
                if (pinEntry.isComplete())
                {
                    if(pinEntry.onComplete!=null)
                        pinEntry.onComplete.run();
                }
            }

            // Past the last field: step back
            else if (pinEntry.index > 3)
            {
                // Text arriving while index is past 3 pulls index back to 3.
                pinEntry.index--;
            }

            // Otherwise move on to the next field
            else
            {
                // Example: a digit in field 0 at index 0 makes index 1 and focuses field 1. The
                // FocusListener of field 1 then clears it and all later fields.
                pinEntry.index++;
                ((EditText) pinEntry.digitFields.get(pinEntry.index)).requestFocus();
            }
        }
    }
}
