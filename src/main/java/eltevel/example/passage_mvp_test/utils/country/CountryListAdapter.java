/*
 * Backs a country picker list whose entries are comma-separated rows, each with a region code in
 * its second field. Each row shows the country's display name and a flag drawable found by the
 * lowercased region code.
 */
package eltevel.example.passage_mvp_test.utils.country;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import eltevel.example.passage_mvp_test.R;

public class CountryListAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] countryData;

    public CountryListAdapter(Context context, String[] countryData) {
        super(context, R.layout.country_list_item, countryData);
        this.context = context;
        this.countryData = countryData;
    }

    private String getCountryName(String countryCode){
        Locale loc = new Locale("", countryCode);
        Log.d("code" ,"locale " + loc.getCountry() + " extension " + getCountryCode(loc.getCountry(),false));
        return loc.getDisplayCountry().trim();

    }

    /**
     * Finds the row whose second field matches after trimming and returns its first field
     * untrimmed, or "" when nothing matches.
     */
    public String getCountryCode(String countryName, boolean tString){
        String countryCode ="";
        String[] arr = context.getResources().getStringArray(R.array.CountryCodes);

        for(int i = 0; i< arr.length; i++){
            String [] sub_arr=arr[i].split(",");
            if(sub_arr[1].trim().equals(countryName.trim())){
                countryCode=sub_arr[0];
                break;
            }
        }
        return countryCode;

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.country_list_item, parent, false);
        TextView countryLabel = (TextView) rowView.findViewById(R.id.txtViewCountryName);
        ImageView flagImage = (ImageView) rowView.findViewById(R.id.imgViewFlag);

        String[] countryInfo = countryData[position].split(",");


        countryLabel.setText(getCountryName(countryInfo[1]).trim());

        String imageName = countryInfo[1].trim().toLowerCase();

        // For the region "GB" this looks up drawable/gb in the app package. When no such drawable
        // exists, getIdentifier returns 0.
        int imageID = context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());


        flagImage.setImageResource(imageID);


        return rowView;
    }
}
