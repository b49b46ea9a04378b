/*
 * Delete-key handler shared by all the PIN digit fields. On an empty field before the code is
 * complete, it moves back to clear and focus the previous field. Once index is 4, it clears the
 * last field or steps index back, and consumes the key.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class CodeKeyListener implements View.OnKeyListener
{
    final PinEntry pinEntry;

    CodeKeyListener(PinEntry pinEntry)
    {
        this.pinEntry = pinEntry;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_DEL)
        {
            // Example after four digits: the first delete clears field 3, the next finds it empty
            // and sets index to 3, and the next moves back to clear field 2.
            if (((EditText) v).getText().length() == 0 && pinEntry.index != 4)
            {
                pinEntry.moveBack();
            }
            else if (pinEntry.index == 4)
            {
                // Clear what we have
                if (((EditText) pinEntry.digitFields.get(pinEntry.digitFields.size() - 1)).getText().length() == 1)
                {
                    ((EditText) pinEntry.digitFields.get(pinEntry.digitFields.size() - 1)).setText("");
                }

                // Otherwise move back
                else
                {
                    pinEntry.index--;
                }
                return true;
            }
        }
        // Other keys, and deletes in a non-empty field, fall through so the EditText handles them.
        return false;
    }
}
