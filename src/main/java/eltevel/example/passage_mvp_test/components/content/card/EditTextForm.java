/*
 * Groups the card's MaterialEditText fields by view id, looked up in the host card's container.
 * Binding clears and disables each field. setAllEnabled then toggles editing for all of them, and
 * saveValues and restoreValues take a snapshot of the texts and put it back.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

public class EditTextForm {

    EntryCardBase host;

    /**
     * Keyed by view id; a repeated id in the constructor array binds the same view again and keeps
     * one map entry.
     */
    HashMap<Integer, MaterialEditText> views = new HashMap<Integer, MaterialEditText>();
    HashMap<Integer, String> savedValues = new HashMap<Integer, String>();

    public EditTextForm(EntryCardBase host, int[] ids) {
        this.host = host;
        bindFields(ids);
    }

    private void resetField(MaterialEditText et) {
        et.setText("");
        setFieldEnabled(et, false);
    }

    private void setFieldEnabled(MaterialEditText field, boolean enabled) {
        field.setClickable(enabled);
        field.setEnabled(enabled);
        field.setHideUnderline(!enabled);
    }

    private void bindFields(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            // Each id must exist in the host's container, because a missing view gives null and
            // resetField then throws.
            MaterialEditText field = (MaterialEditText) host.getCardContainer().findViewById(ids[i]);
            resetField(field);
            field.setOnKeyListener(new EnterKeyListener(this, field));
            views.put(ids[i], field);
        }
    }

    public String getText(int id) {
        // Throws for an id that was never bound, since views.get returns null.
        return views.get(id).getText().toString();
    }

    public void resetAll() {
        for (Map.Entry<Integer, MaterialEditText> entry : views.entrySet()) {
            resetField(entry.getValue());
        }
    }

    /**
     * Unknown ids are ignored here, unlike in getText.
     */
    public void setText(int id, String value) {
        if (views.containsKey(id)) {
            views.get(id).setText(value);
        }
    }

    public void setAllEnabled(boolean enabled) {
        for (Map.Entry<Integer, MaterialEditText> entry : views.entrySet()) {
            setFieldEnabled(entry.getValue(), enabled);
        }
    }

    public void saveValues() {
        // Clearing first leaves only the current texts of bound fields in the snapshot.
        savedValues.clear();
        for (Map.Entry<Integer, MaterialEditText> entry : views.entrySet()) {
            savedValues.put(entry.getKey(), entry.getValue().getText().toString());
        }
    }

    public void restoreValues() {
        // Puts back the texts from the last saveValues call; with no snapshot taken, nothing
        // changes.
        for (Map.Entry<Integer, String> entry : savedValues.entrySet()) {
            views.get(entry.getKey()).setText(entry.getValue());
        }
    }

    public boolean validate() {
        return true;
    }
}
