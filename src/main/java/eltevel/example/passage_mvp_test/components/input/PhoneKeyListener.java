/*
 * Checks the phone number as the user types and lets Enter submit it. On key down, or on any
 * delete event, it runs the field text plus the typed character through formatE164. It then
 * updates the status view's label and clickability. Enter or the D-pad centre on a valid number
 * runs onValid and consumes the key.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import eltevel.example.passage_mvp_test.R;

class PhoneKeyListener implements View.OnKeyListener
{
    final PhoneNumberInput input;

    PhoneKeyListener(PhoneNumberInput input)
    {
        this.input = input;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_DEL)
        {
            Log.d(PhoneNumberInput.logTag, "pressing delete");
        }

        // The listener sees a key before the field applies it, so the pending character is
        // appended for the check; deletes append nothing.
        if(event.getAction()==KeyEvent.ACTION_DOWN || keyCode==KeyEvent.KEYCODE_DEL)
        {
            String nextChar = "";
            if(keyCode != KeyEvent.KEYCODE_DEL)
            {
                nextChar = String.valueOf((char) event.getUnicodeChar());
            }
            Log.d(PhoneNumberInput.logTag, "validating number... " + input.numberField.getText() + nextChar);
            String numberText = input.formatE164(input.numberField.getText()+nextChar);
            Log.d(PhoneNumberInput.logTag, "valid number... " + numberText);

            // formatE164 returns null for text that does not parse as a valid number in the
            // selected region.
            if(numberText!=null && !numberText.equals(""))
            {
                input.statusView.setText(input.activity.getResources().getString(R.string.register_enter_number_button));
                input.statusView.setClickable(true);

                switch(keyCode)
                {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if(input.onValid!=null) input.onValid.run();
                        return true;
                }
            }
            else {
                input.statusView.setText(input.activity.getResources().getString(R.string.register_enter_number_button_invalid));
                input.statusView.setClickable(false);
            }

        }
        // Returning false lets the field insert or delete the character itself.
        return false;
    }
}
