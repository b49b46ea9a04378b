/*
 * Keeps PIN entry moving left to right. When a digit field gains focus, this clears that field and
 * all later ones, then moves focus and index to the first empty field. A tap ahead of the typed
 * digits therefore lands on the next field to fill.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

class FocusListener implements View.OnFocusChangeListener
{
    final int position;
    final PinEntry pinEntry;

    FocusListener(PinEntry pinEntry, int position)
    {
        this.pinEntry = pinEntry;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            Log.d(PinEntry.logTag, "code click " + position);

            // Remove forward fields
            for (int k = position; k < pinEntry.digitFields.size(); k++)
            {((EditText) pinEntry.digitFields.get(k)).setText("");}
            pinEntry.index = position;

            // place focus appropriately
            for (int k = 0; k < pinEntry.digitFields.size(); k++)
            {
                // Example with "1","2","","" and a tap on field 3: field 3 is cleared and index
                // becomes 3, then the scan stops at field 2, focuses it and sets index to 2. The
                // tapped field is always empty by now, so the scan always returns.
                String ds = String.valueOf(((EditText) pinEntry.digitFields.get(k)).getText());

                if (ds.equals(""))
                {
                    pinEntry.index = k;
                    ((EditText) pinEntry.digitFields.get(k)).requestFocus();
                    for (; k < pinEntry.digitFields.size(); k++)
                    {
                        ((EditText) pinEntry.digitFields.get(k)).setText("");
                    }
                    return;
                }
            }
        }
    }
}
