/*
 * Controls the slide-in country list that sets the region used to parse phone numbers. The
 * constructor inflates the list card into its container and takes the default country's region
 * code. loadCountries fills and hides the list, and setPickerVisible shows or hides it, optionally
 * animated. selectedCode is read by PhoneNumberInput and replaced by CountryClickListener, which
 * then runs onSelected.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.country.CountryListAdapter;
import eltevel.example.passage_mvp_test.utils.country.CountryLookup;

/**
 * Controller for the country picker component. This lets the user pick a country
 * from a list of countries.
 */
public class CountryPicker
{
    Activity activity = null;
    /**
     * Run after a country is picked; PhoneNumberInput sets it to refresh its status label.
     */
    public Runnable onSelected = null;
    /**
     * Upper-case region code handed to the phone number parser; empty only until loadDefaultCode
     * runs in the constructor.
     */
    public String selectedCode = "";

    ////
    //PUBLIC INTERFACE
    ////

    public CountryPicker(Activity activity)
    {
        this.activity = activity;

        // Ensure the view is created so that we can bring it up
        ViewGroup parent = activity.findViewById(R.id.enter_email_card_countries);

        // Inflated with attachToRoot true, so its views join the activity's hierarchy at once and
        // findViewById can reach them.
        LayoutInflater
                .from(activity.getApplicationContext())
                .inflate(R.layout.card_list_countries, parent, true);

        loadDefaultCode();
    }

    private void loadDefaultCode()
    {
        String[] countryInfo = CountryLookup.getDefaultCountry(activity);
        // Second field of the default country entry, trimmed and upper-cased the same way as the
        // values CountryClickListener stores.
        selectedCode = countryInfo[1].trim().toUpperCase();
    }

    public void loadCountries()
    {
        // Populate the country selection component
        ListView lv;
        String[] countryList = activity.getResources().getStringArray(R.array.CountryCodes);
        lv = (ListView) activity.findViewById(R.id.listView);
        lv.setAdapter(new CountryListAdapter(activity, countryList));
        // The listener gets the same array as the adapter, so a tapped position maps to the same
        // entry.
        lv.setOnItemClickListener(new CountryClickListener(this, countryList));

        // Hide by default
        setPickerVisible(false, false);
    }

    public void setPickerVisible(boolean visible, boolean animate)
    {
        View pickerView = activity.findViewById(R.id.enter_email_card_countries);

        // Showing the list first hides the soft keyboard. The visibility check keeps repeated
        // calls from restarting the slide-in.
        if(visible)
        {
            // Hide the keyboard before showing the list of countries
            EditText et = (EditText) activity.findViewById(R.id.editText);
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(),0);

            if (pickerView.getVisibility() != View.VISIBLE)
            {
                pickerView.setVisibility(View.VISIBLE);

                if(animate)
                {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_b);
                    pickerView.startAnimation(animation);
                }
            }
        }
        else if(pickerView.getVisibility() != View.GONE)
        {
            // An animated hide leaves the view visible until PickerAnimationListener sets it GONE
            // and reopens the keyboard. An unanimated hide is immediate and leaves the keyboard
            // alone.
            if(animate)
            {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_b);
                animation.setAnimationListener(new PickerAnimationListener(this, pickerView));
                pickerView.startAnimation(animation);
            }
            else
            {
                pickerView.setVisibility(View.GONE);
            }
        }
    }
}
