package eltevel.example.passage_mvp_test.components.shared;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper class to manage several text fields that are updated together
 * as a visual group
 */
public class MultiTextBinder {

    private int selectedIndex = 0;
    /**
     * Views are kept in the order of the ids array, so array slot i in textsByIndex feeds view i.
     */
    private ArrayList views = new ArrayList<TextView>();
    private HashMap textsByIndex;

    /**
     * Constructor
     *
     * @param activity your activity
     * @param ids   array of ids for your text views
     * @param text  dictionary mapping View index to a string array,
     *              one array value per text view, where a null entry
     *              means that particular view is not to be updated
     *              for that index
     */
    public MultiTextBinder(Activity activity,
                           int[] ids,
                           HashMap text) {

        selectedIndex = 0;

        // Texts are stored, and index 0 is shown, only when every id resolves to a view;
        // collection stops at the first id that doesn't.
        if (collectViews(activity, ids)) {
            textsByIndex = text;
            selectIndex(selectedIndex);
        }
    }

    private boolean collectViews(Activity activity, int[] ids) {

        boolean ok = true;

        for (int id : ids) {

            TextView tv = (TextView) activity.findViewById(id);

            if (tv == null) {
                ok = false;
                break;

            } else {
                views.add(tv);
            }
        }

        return ok;
    }

    /**
     * The array for index needs at least views.size() entries, and a null entry leaves that view's
     * current text unchanged.
     */
    public void selectIndex(int index) {

        // set the text for each view
        selectedIndex = index;
        for (int i = 0; i < views.size(); i++) {

            String t = ((String[]) textsByIndex.get(index))[i];

            if (t != null) {
                TextView tv = (TextView) views.get(i);
                tv.setText(t);
            }
        }
    }

    public void selectIndexWithCount(int index, int count) {
        selectIndex(index);
        updateCount(count);
    }

    /**
     * A zero count leaves the text alone; otherwise the first view gets the selected index's first
     * string plus the count, so "Items" and 3 give "Items 3".
     */
    public void updateCount(int count) {
        if (views == null || count == 0 || views.size() < 1) {
            return;
        }

        TextView tv = (TextView) views.get(0);
        tv.setText(((String[]) textsByIndex.get(selectedIndex))[0] + " " + count);
    }
}
