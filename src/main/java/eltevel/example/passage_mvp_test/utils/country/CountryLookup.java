/*
 * Picks a default country row and a sample phone number from string-array resources by matching
 * the SIM's country ISO code. Each method returns a hard-coded fallback when nothing matches.
 */
package eltevel.example.passage_mvp_test.utils.country;

import android.content.Context;
import android.telephony.TelephonyManager;

import eltevel.example.passage_mvp_test.R;

public class CountryLookup {

    public static String[] getDefaultCountry(Context ctx) {
        String[] defaultCountry = new String[]{"44", "GB", "United Kingdom"};

        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO code is uppercased so it can match uppercase region codes in the resource, such
        // as "GB".
        String CountryID = manager.getSimCountryIso().toUpperCase();
        String[] allCountries = ctx.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < allCountries.length; i++) {
            String[] countrydata = allCountries[i].split(",");
            if (countrydata[1].trim().equals(CountryID.trim())) {
                // The split row is returned as is, with no trimming, so its fields can keep any
                // spaces from the resource. Index 1 is the region code that callers pass as a
                // parsing region.
                defaultCountry = countrydata;
                break;
            }
        }
        return defaultCountry;
    }

    public static String[] getDefaultSampleNumber(Context ctx) {
        // The same matching is done on the sample-number array. Element 0 is the example number
        // and element 1 is the region field.
        String[] defaultExamplePhoneNumber = new String[]{"0123-456789","UK"};

        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String CountryID = manager.getSimCountryIso().toUpperCase();
        String[] allSampleNumbers = ctx.getResources().getStringArray(R.array.CountrySampleNumbers);
        for (int i = 0; i < allSampleNumbers.length; i++) {
            String[] numberData = allSampleNumbers[i].split(",");
            if (numberData[1].trim().equals(CountryID.trim())) {
                defaultExamplePhoneNumber = numberData;
                break;
            }
        }
        return defaultExamplePhoneNumber;
    }
}
