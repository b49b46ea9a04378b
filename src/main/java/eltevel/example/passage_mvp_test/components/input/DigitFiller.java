/*
 * On the UI thread, puts the first four characters of a code into the four PIN fields, one per
 * field. Each setText passes through CodeTextWatcher, so index advances as the fields fill. It
 * needs at least four characters and four fields.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.widget.EditText;

class DigitFiller implements Runnable
{
    final String digits;
    final PinEntry pinEntry;

    DigitFiller(PinEntry pinEntry, String digits)
    {
        this.pinEntry = pinEntry;
        this.digits = digits;
    }

    @Override
    public void run()
    {
        ((EditText) pinEntry.digitFields.get(0)).setText(digits.substring(0,1));
        ((EditText) pinEntry.digitFields.get(1)).setText(digits.substring(1,2));
        ((EditText) pinEntry.digitFields.get(2)).setText(digits.substring(2,3));
        ((EditText) pinEntry.digitFields.get(3)).setText(digits.substring(3,4));
    }
}
