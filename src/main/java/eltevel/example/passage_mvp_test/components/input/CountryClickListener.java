/*
 * Handles a tap in the country list. It hides the picker with animation and splits the
 * comma-separated entry at that position. It stores the second field as the region code, updates
 * the prefix and hit-box labels, runs onSelected, and sets the number hint from the matching
 * sample entry.
 */
package eltevel.example.passage_mvp_test.components.input;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;

class CountryClickListener implements AdapterView.OnItemClickListener
{
    final CountryPicker picker;
    final String[] countries;

    CountryClickListener(CountryPicker picker, String[] countries)
    {
        this.picker = picker;
        this.countries = countries;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        picker.setPickerVisible(false, true);

        // Each entry needs at least three comma-separated fields: the dial code, the region code,
        // and the text shown after it in the hit box.
        String[] item = countries[position].split(",");
        String code = item[0];
        // Set before onSelected runs, so the status refresh validates against the new region.
        picker.selectedCode = item[1].trim().toUpperCase();

        //Sticky label
        TextView tv = (TextView) picker.activity.findViewById(R.id.prefixText);
        tv.setText("+" + code);

        //Touch box
        tv = (TextView) picker.activity.findViewById(R.id.prefixHitBox);
        tv.setText(item[1] + " - " + item[2]);
        if(picker.onSelected!=null)     picker.onSelected.run();

        //Hint
        String[] sampleNumbers = picker.activity.getResources().getStringArray(R.array.CountrySampleNumbers);

        // Sample numbers are matched to countries by position; a shorter sample list leaves the
        // hint unchanged.
        if(sampleNumbers.length > position)
        {
            String[] sampleSplit = sampleNumbers[position].split(",");
            tv = (TextView) picker.activity.findViewById(R.id.editText);
            tv.setHint(sampleSplit[0]);
        }
    }
}
