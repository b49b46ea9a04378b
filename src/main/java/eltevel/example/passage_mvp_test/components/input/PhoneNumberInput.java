/*
 * Phone number entry with a country prefix, validated with libphonenumber against the region
 * chosen in its CountryPicker. init prefills the field and labels from the default country,
 * attaches the key, text and prefix touch listeners, sets the status label and loads the country
 * list. formatE164 gives the E.164 form of valid input or null. updateStatus, also run by
 * PhoneRefresher after a country change, shows that result in the status label.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.app.Activity;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.country.CountryLookup;

public class PhoneNumberInput
{
    EditText numberField = null;
    TextView statusView = null;
    Activity activity = null;
    /**
     * Run when Enter or the D-pad centre is pressed on a valid number.
     */
    public Runnable onValid = null;
    public CountryPicker picker = null;

    static final String logTag = PhoneNumberInput.class.getCanonicalName();

    ////
    //PUBLIC INTERFACE
    ////

    public PhoneNumberInput(Activity activity, EditText numberField, TextView statusView)
    {
        this.numberField = numberField;
        this.statusView = statusView;
        this.activity = activity;

        picker = new CountryPicker(activity);
        // Changing country re-runs updateStatus, because validity depends on the selected region.
        picker.onSelected = new PhoneRefresher(this);
    }

    /**
     * picker.selectedCode is the default region for numbers without a leading +. For example, with
     * US, a national ten-digit number comes back as +1 followed by those digits. Parse errors are
     * printed and give null, as do invalid numbers.
     */
    public String formatE164(String filteredText)
    {
        PhoneNumber numberProto = null;
        String validE164=null;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            numberProto = phoneUtil.parse(filteredText, picker.selectedCode);
        }
        catch (NumberParseException e)
        {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        if (numberProto != null && phoneUtil.isValidNumber(numberProto))
        {
            validE164 = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
        }
        return validE164;
    }

    public void updateStatus()
    {
        // Valid numbers make the label clickable and right-aligned with 20 dp of right padding.
        // Invalid ones make it unclickable and centred, with no padding.
        String filteredText = formatE164(String.valueOf(numberField.getText()));
        boolean hasValidNumber = filteredText != null && !filteredText.equals("");

        if (hasValidNumber)
        {
            statusView.setText(activity.getResources().getString(R.string.register_enter_number_button));
            statusView.setClickable(true);
            statusView.setGravity(Gravity.RIGHT);
            statusView.setPadding(0,0, CommonUtils.dpToPx(activity, 20),0);
        }
        else
        {
            statusView.setText(activity.getResources().getString(R.string.register_enter_number_button_invalid));
            statusView.setClickable(false);
            statusView.setGravity(Gravity.CENTER);
            statusView.setPadding(0, 0, 0, 0);
        }
    }

    public void init()
    {
        String[] data = CountryLookup.getDefaultCountry(activity);
        // The first field of the default country entry is the dial code shown after "+".
        String dialCode = data[0];
        // Set before the listeners are added, so this prefill does not reach PhoneTextWatcher;
        // updateStatus below sets the matching label.
        numberField.setText(CommonUtils.getPhoneNumber(activity, CountryLookup.getDefaultCountry(activity)));
        numberField.setHint(CountryLookup.getDefaultSampleNumber(activity)[0]);

        statusView.bringToFront();
        // Stays unclickable until a valid number is checked.
        statusView.setClickable(false);

        numberField.setOnKeyListener(new PhoneKeyListener(this));
        numberField.addTextChangedListener(new PhoneTextWatcher(this));

        //Sticky label
        TextView tv = (TextView) activity.findViewById(R.id.prefixText);
        tv.setText("+" + dialCode);
        tv.setOnTouchListener(new ShowTouchListener(this));

        //Touch box
        tv = (TextView) activity.findViewById(R.id.prefixHitBox);
        tv.setOnTouchListener(new HitBoxTouchListener(this));
        tv.setText(data[1] + " - " + data[2]);

        //Default status label
        updateStatus();

        //Populate the country list
        picker.loadCountries();
    }

    /**
     * Returns the raw field text, not the E.164 form.
     */
    public String getNumber() {   return String.valueOf(numberField.getText()); }
}
