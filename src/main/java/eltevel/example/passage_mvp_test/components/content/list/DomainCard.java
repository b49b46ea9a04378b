/*
 * Data holder for one list entry: an id, domain, title, username, password and notes, along with
 * enc-prefixed counterparts, plus the click listeners that the row views call. A card is built
 * either from an id and a domain, with the title copied from the domain, or from a JSON object
 * whose keys match the field names.
 */
package eltevel.example.passage_mvp_test.components.content.list;

import android.view.View;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

public class DomainCard {

    public String entryId = "";

    public String domain = "";

    public String encDomain = "";

    public String username = "";

    public String encUsername = "";

    public String title = "";

    public String encTitle = "";
    public String password = "";
    public String encData = "";
    public String notes = "";
    public String encNotes = "";
    /**
     * Set by the list's owner. DelayedRippleClickRunnable picks primary or secondary by domain
     * validity, and CardSecondaryClickListener calls secondary.
     */
    public View.OnClickListener primaryClickListener = null;
    public View.OnClickListener secondaryClickListener = null;
    public View.OnClickListener infoClickListener = null;

    public DomainCard(String entryId, String domain) {
        this.entryId = entryId;
        this.domain = domain;
        this.title = domain;
    }

    /**
     * Each field is read through JsonUtils.getStringOrNull, so a missing key may leave the field
     * null instead of its empty default. password and encData are never read here. With a null
     * object, every field keeps its empty default.
     */
    public DomainCard(JSONObject o) {

        if (o != null) {
            this.entryId = JsonUtils.getStringOrNull(o, "entryId");
            this.domain = JsonUtils.getStringOrNull(o, "domain");
            this.title = JsonUtils.getStringOrNull(o, "title");
            this.username = JsonUtils.getStringOrNull(o, "username");
            this.notes = JsonUtils.getStringOrNull(o, "notes");
            this.encDomain = JsonUtils.getStringOrNull(o, "encDomain");
            this.encTitle = JsonUtils.getStringOrNull(o, "encTitle");
            this.encUsername = JsonUtils.getStringOrNull(o, "encUsername");
            this.encNotes = JsonUtils.getStringOrNull(o, "encNotes");
            // A missing or empty title falls back to CommonUtils.extractHost applied to the
            // domain.
            if (this.title == null || this.title.equals("")) {
                this.title = CommonUtils.extractHost(domain);
            }

        }
    }
    /**
     * Stored by its setter. The views shown here never call it.
     */
    public View.OnClickListener chevronClickListener = null;

    public void setPrimaryClickListener(final View.OnClickListener listener) {
        this.primaryClickListener = listener;
    }

    public void setSecondaryClickListener(final View.OnClickListener listener) {
        this.secondaryClickListener = listener;
    }

    public void setInfoClickListener(final View.OnClickListener listener) {
        this.infoClickListener = listener;
    }
    public void setChevronClickListener(final View.OnClickListener listener) {
        this.chevronClickListener = listener;
    }
}
