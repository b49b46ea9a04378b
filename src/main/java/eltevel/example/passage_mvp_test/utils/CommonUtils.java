package eltevel.example.passage_mvp_test.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.net.MalformedURLException;
import java.net.URL;

import eltevel.example.passage_mvp_test.R;

/**
 * Provides common utility methods
 */
public class CommonUtils {

    static String[] topLevelDomains = new String[]{
            ".com",
            ".co.uk",
            ".org",
            ".net",
            ".int",
            ".edu",
            ".gov",
            ".mil",
            ".io",
            ".au",
            ".fr",
            ".pl",
            ".co",
            ".ca",
            ".de",
            ".jp",
            ".mobi",
            ".biz"
    };

    static String[] urlPrefixes = new String[]{
            "http://www.",
            "https://www.",
            "http://",
            "https://",
            "www."
    };

    // Convert DP to pixels for the current device
    // unit = 1/160 inch
    public static int dpToPx(Context ctx, int dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static Boolean isNotEmpty(String s) {
        // The literal "{}" is treated as empty as well, along with null and "".
        return s != null && (!s.equals("")) && (!s.equals("{}"));
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits, so both large and extra-large layouts count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If the model already starts with the manufacturer, the model is used alone so the name
        // is not doubled.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getRegisterError(Context ctx, String errCode) {
        String errorString = "";
        for (String e :
                ctx.getResources().getStringArray(R.array.register_errors)) {
            String[] errData = e.split(",");
            if (errData.length >= 2 && errData[0].equals(errCode)) {
                // The text after the first four characters is returned. For an entry "101,Bad
                // email" with code "101", the result is "Bad email". With no match the result
                // stays "".
                errorString = e.substring(4);
                break;
            }
        }
        return errorString;
    }

    /**
     * country[1] is used as the default region for parsing, which is the second element returned
     * by CountryLookup.getDefaultCountry, such as "GB".
     */
    public static String getPhoneNumber(Context context, String[] country) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = tm.getLine1Number();
        Log.d("asdf", "phone number" + phoneNumber);

        // When the SIM reports no number, the device accounts are scanned. An account name is
        // parsed only when its type is one of two messenger account types. A later valid name
        // overwrites an earlier one, so the last valid match wins.
        if (phoneNumber == null || phoneNumber.equals("")) {
            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccounts();

            for (Account ac :
                    accounts) {
                String possibleEmail = ac.name;
                String type = ac.type;
                // Only messenger accounts are named after a phone number
                String stripped = "";

                if (type.equals("com.viber.voip.account")) {
                    stripped = ac.name;
                } else if (type.equals("com.whatsapp")) {
                    stripped = ac.name;
                }

                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                try {
                    PhoneNumber number = phoneUtil.parse(stripped, country[1]);
                    if (phoneUtil.isValidNumber(number)) {
                        phoneNumber = phoneUtil.format(number, PhoneNumberFormat.NATIONAL);
                    }

                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
                Log.d("asdf", "Accounts : " + possibleEmail + ", " + type);

            }
        }

        // Whatever number was found is parsed once more and reformatted in national style. If
        // parsing throws, the result is "", while a number that parses but is not valid is
        // returned unchanged.
        String stripped = phoneNumber;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            PhoneNumber number = phoneUtil.parse(stripped, country[1]);
            if (phoneUtil.isValidNumber(number)) {
                phoneNumber = phoneUtil.format(number, PhoneNumberFormat.NATIONAL);
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
            phoneNumber = "";
        }
        Log.d("asdf", "Accounts : " + phoneNumber);
        return phoneNumber;

    }

    public static boolean isValidUrlInput(String username, String password, String domain) {
        return isValidUrl(domain) && username != null && password != null && !username.equals("") && !password.equals("");
    }

    public static boolean isValidUrl(String urlInput) {
        boolean valid = false;

        if (!urlInput.equals("")) {
            if (!urlInput.startsWith("http://") && !urlInput.startsWith("https://")) {
                urlInput = "http://" + urlInput;
            }

            if (Patterns.WEB_URL.matcher(urlInput).matches()) {
                return true;
            }
        }


        return valid;
    }

    public static String extractHost(final String url) {
        // null or "" gives the literal "Empty". A MalformedURLException gives back the input
        // unchanged.
        String host = "Empty";

        if (url != null && !url.equals("")) {
            host = url;
            URL javaUrl = null;

            String newUrl = url;
            try {
                if (!url.equals("") && !url.startsWith("http://") && !url.startsWith("https://")) {
                    newUrl = "http://" + url;
                }

                javaUrl = new URL(newUrl);
                // If the pattern does not match, host keeps the raw input, and the stripping below
                // works on that text.
                if (Patterns.WEB_URL.matcher(newUrl).matches()) {

                    host = javaUrl.getHost();
                }

                //Strip prefixes

                for (String prefix :
                        urlPrefixes) {
                    if (host.startsWith(prefix)) {
                        host = host.substring(prefix.length(), host.length());
                        break;
                    }
                }

                String[] procArr = host.split("/");
                if (procArr.length > 1) {
                    host = procArr[0];
                }

                for (String tld :
                        topLevelDomains) {
                    if (host.endsWith(tld)) {
                        host = host.substring(0, host.length() - tld.length());
                        break;
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                host = url;
            }

        }
        return host;
    }
}
