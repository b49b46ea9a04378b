/*
 * Four-digit code entry spread over separate EditText fields. The constructor looks up the fields
 * by id, and setUp attaches a shared CodeTextWatcher and CodeKeyListener plus one FocusListener
 * per field. Together these move focus forward, back, or to the first empty field, sharing index
 * as the field expected next. isComplete builds code from four fields, and onComplete fires when
 * that code has four characters.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public class PinEntry
{
    ArrayList digitFields = new ArrayList();
    Activity activity = null;
    public Runnable onComplete = null;

    static final String logTag = PinEntry.class.getCanonicalName();
    /**
     * Values 0 to 3 name the next field to fill; index reaches 4 after the last field gets a
     * digit.
     */
    int index = 0;
    /**
     * Rebuilt only by isComplete; getCode returns whatever it last built, which is "" before then.
     */
    String code = "";

    TextWatcher textWatcher = new CodeTextWatcher(this);
    View.OnKeyListener keyListener = new CodeKeyListener(this);

    ////
    //PUBLIC INTERFACE
    ////
    public PinEntry(Activity activity, int[] fieldIds)
    {
        this.activity = activity;
        digitFields = new ArrayList<EditText>();

        for(int i=0; i<fieldIds.length; i++) {
            digitFields.add( (EditText) activity.findViewById( fieldIds[i] ) );
        }
        setUp();
    }

    void moveBack()
    {
        // Clamped at 0, so a move back from the first field clears and refocuses that same field.
        index--;

        if (index < 0) {
            index = 0;
        }
        ((EditText) digitFields.get(index)).setText("");
        ((EditText) digitFields.get(index)).requestFocus();
    }

    /**
     * Reads fields 0 to 3 only, so fewer than four fields throws. Returns true only when those
     * fields hold four characters in total.
     */
    final Boolean isComplete()
    {
        code = "";

        code += ((EditText) digitFields.get(0)).getText();
        code += ((EditText) digitFields.get(1)).getText();
        code += ((EditText) digitFields.get(2)).getText();
        code += ((EditText) digitFields.get(3)).getText();
        return code.length() == 4;
    }

    /**
     * Clearing each field reaches the watcher with empty text, which it ignores. Focusing field 0
     * runs its FocusListener, which clears every field again before index and code are reset.
     */
    public void setUp()
    {
        for (int i = 0; i < digitFields.size(); i++)
        {
            ((EditText) digitFields.get(i)).addTextChangedListener(textWatcher);
            ((EditText) digitFields.get(i)).setOnKeyListener(keyListener);
            ((EditText) digitFields.get(i)).setOnFocusChangeListener(new FocusListener(this, i));
            ((EditText) digitFields.get(i)).setText("");
        }

        ((EditText) digitFields.get(0)).requestFocus();
        index = 0;
        code = "";
    }

    public void setCodeText(String digits)
    {
        // Goes through runOnUiThread so it can be called off the UI thread; on the UI thread it
        // runs at once.
        activity.runOnUiThread( new DigitFiller(this, digits) );
    }

    public String getCode() {   return code;    }
}
