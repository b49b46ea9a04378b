/*
 * Concrete entry card that shows, edits, copies and deletes one password entry in an overlay.
 * showEntry stores the entry, opens the card and sends a getEntry request. onEntryDecrypted
 * decodes each reply: the first one fills the secret field, and later ones go to
 * CopyPasswordRunnable. setEditMode switches the form and posts EditModeUiRunnable, and saveEntry
 * sends the edits. onUpdateResponse and onDeleteResponse end those round trips by hiding the
 * loading overlay and posting a toast. Most view work runs through small Runnable and listener
 * classes that read this card's package-private fields.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.components.content.list.DomainCard;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.components.shared.PasswordField;
import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.KeyManager;

public class InfoCard extends EntryCardBase {
    /**
     * This class only writes it: true on any request for edit mode, false whenever a card opens.
     */
    public Boolean editRequested;
    PasswordField secretField;
    DomainCard entry;
    Dialog deleteDialog;
    /**
     * False until the first decrypted reply after showEntry or resetSecret; decides whether a
     * reply fills the field or copies the password.
     */
    Boolean passwordLoaded = false;
    Boolean editing = false;
    EditTextForm editForm = null;

    public InfoCard(Activity host, LoadingOverlay overlay) {
        super(host, overlay);
        editRequested = false;
        overlayLayout = (ViewGroup) activity.findViewById(R.id.overlay_info_card_layout);
        // Without the placeholder the constructor returns early and leaves cardContainer,
        // secretField and editForm null, so later calls that use them throw.
        if (overlayLayout == null) {
            Log.w("infoCard", "could not find info card placeholder");
            return;
        }
        cardContainer = (ViewGroup) overlayLayout.findViewById(R.id.overlay_info_card_container);
        // The details layout must be inflated into the container before initCard and the form look
        // up their views there.
        LayoutInflater.from(host).inflate(R.layout.card_details, cardContainer, true);
        initCard();
        setupSecretField();
        createForm();
    }

    void updateEditUi(Boolean edit) {
        activity.runOnUiThread(new EditModeUiRunnable(this, edit));
    }

    private void createForm() {
        editForm = new EditTextForm(this, new int[]{R.id.domainPrettyNameEdit, R.id.domainWebsiteEdit, R.id.domainUsernameEdit, R.id.domainSecretEdit, R.id.domainNotesEdit});
    }

    private void requestEntry() {
        // Sends the same fields as requestCopy but shows no loading overlay; showEntry puts the
        // secret field in its loading state instead.
        if (entry != null && entry.entryId != null) {
            Map<String, String> req = new HashMap();
            req.put("entryId", entry.entryId);
            req.put("sessionId", StateManager.getSessionId());
            req.put("timestamp", "" + System.currentTimeMillis());
            StateManager.socket.emit("getEntry", JsonUtils.toJson(req));
            return;
        }
        Log.w("InfoCard", "failed sending a get request");
    }

    private void setupSecretField() {
        secretField = new PasswordField(activity, R.id.domainSecretEdit);
        secretField.setValueRequestCallback(new PostRunnable(this));
    }

    /**
     * Handles a getEntry reply whose "entry" value is a JSON string; returns false when the map
     * has no "entry" key.
     */
    public Boolean onEntryDecrypted(Map params) {
        String encData = null;
        Log.d("asf", "get topic!--" + params.toString());
        if (params.containsKey("entry")) {
            Log.d("asf", "get topic!---");
            loadingOverlay.hide();
            String dataResp = (String) params.get("entry");
            JSONObject json = null;
            try {
                json = new JSONObject(dataResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                assert json != null;
                encData = json.getString("encData");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns false when the payload has no encData value or it is empty. In that case
            // entry.password and entry.encData keep their old values.
            if (encData == null || encData.isEmpty()) {
                return false;
            }
            String password;
            byte[] pwBin = new byte[0];
            try {
                // If decoding throws, pwBin stays an empty array, and that empty array is passed
                // to KeyManager.decrypt.
                pwBin = net.iharder.Base64.decode(encData, net.iharder.Base64.NO_OPTIONS);
            } catch (IOException e) {
                e.printStackTrace();
            }
            password = KeyManager.decrypt(activity, StateManager.version, pwBin);
            entry.password = password;
            entry.encData = encData;
            AnalyticsHelper.sendEventWithValue(activity, R.string.category_password, R.string.action_copy, R.string.status, R.string.label_success);
            // The first reply only fills the field and re-enables the floating button; each later
            // reply, such as one from requestCopy, copies the password and may open the browser.
            if (passwordLoaded) {
                activity.runOnUiThread(new CopyPasswordRunnable(this, password));
            } else {
                Log.d("asf", "get topic!---");
                secretField.setValue(entry.password);
                activity.runOnUiThread(new EnableButtonRunnable(this));
                passwordLoaded = true;
            }
            return true;
        }
        return false;
    }

    public void openCard() {
        editRequested = false;
        visible = false;
        super.showCard(entry);
        activity.runOnUiThread(new InitCardRunnable(this));
    }

    public void setEditMode(Boolean edit) {
        if (edit) {
            editRequested = true;
        }
        // Entering edit mode takes the snapshot that saveEdits restores. Leaving hides the secret
        // and, when the title is null or empty, derives the title from the domain with
        // extractHost.
        if (editing != edit) {
            editing = edit;
            editForm.setAllEnabled(editing);
            updateEditUi(edit);
            if (edit) {
                editForm.saveValues();
                return;
            }
            secretField.setRevealed(false);
            if (entry.title == null || entry.title.equals("")) {
                entry.title = CommonUtils.extractHost(entry.domain);
            }
        }
    }

    public void showEntry(DomainCard card) {
        entry = card;
        passwordLoaded = false;
        editing = false;
        // openCard sets visible back to false before calling showCard, so showCard always posts
        // ShowCardRunnable here. The floating button stays disabled until EnableButtonRunnable
        // runs after the first reply.
        visible = true;
        editRequested = false;
        openCard();
        secretField.showLoading();
        activity.findViewById(R.id.button).setEnabled(false);
        requestEntry();
    }

    /**
     * Returns false while the card is hidden. Otherwise the secret field takes the edited text
     * from the form, and edit mode ends without the entry being read again from the server.
     */
    public Boolean onUpdateResponse(Map params) {
        if (!visible) {
            return false;
        }
        secretField.setValue(editForm.getText(R.id.domainSecretEdit));
        setEditMode(false);
        AnalyticsHelper.sendEventWithValue(activity, R.string.category_password, R.string.action_edit, R.string.status, R.string.label_success);
        loadingOverlay.hide();
        activity.runOnUiThread(new UpdatedToastRunnable(this));
        return true;
    }

    @Override
    public void hideIfShown() {
        // The floating button is enabled on every call, even when the card was not visible and
        // nothing was posted.
        super.hideIfShown();
        activity.findViewById(R.id.button).setEnabled(true);
        Log.d("safsd", " >>>>>>> hide");
    }

    /**
     * Uses the same visibility gate as onUpdateResponse; the card hides before the toast is
     * posted.
     */
    public Boolean onDeleteResponse(Map params) {
        if (!visible) {
            return false;
        }
        hideIfShown();
        AnalyticsHelper.sendEventWithValue(activity, R.string.category_password, R.string.action_edit, R.string.status, R.string.label_success);
        loadingOverlay.hide();
        activity.runOnUiThread(new DeletedToastRunnable(this));
        return true;
    }

    @Override
    protected void hideCard() {
        super.hideCard();
        editForm.resetAll();
        secretField.clear();
    }

    public void requestCopy() {
        if (entry == null || entry.entryId == null) {
            Log.w("InfoCard", "failed sending a copy request");
            return;
        }
        Map<String, String> req = new HashMap();
        req.put("entryId", entry.entryId);
        req.put("sessionId", StateManager.getSessionId());
        req.put("timestamp", "" + System.currentTimeMillis());
        StateManager.socket.emit("getEntry", JsonUtils.toJson(req));
        loadingOverlay.show();
    }

    /**
     * The next decrypted reply then fills the field again instead of copying.
     */
    public void resetSecret() {
        secretField.reset();
        passwordLoaded = false;
    }

    /**
     * Puts back the texts captured when edit mode began, then leaves edit mode; nothing is sent to
     * the server.
     */
    public void saveEdits() {
        editForm.restoreValues();
        setEditMode(false);
    }

    public void saveEntry() {
        // On success only the request is sent; edit mode ends later, when onUpdateResponse runs.
        if (editForm.validate()) {
            updateEntry(entry.entryId, editForm);
        } else {
            activity.runOnUiThread(new InvalidInputToastRunnable(this));
        }
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Each call builds a new dialog and stores it in deleteDialog, the one both button
        // listeners cancel.
        View dv = inflater.inflate(R.layout.domain_delete_dialog, null);
        builder.setView(dv);
        dv.findViewById(R.id.cancelClickText).setOnClickListener(new DismissDialogListener(this));
        dv.findViewById(R.id.deleteClickText).setOnClickListener(new DeleteConfirmListener(this));
        this.deleteDialog = builder.create();
        this.deleteDialog.show();
    }

    public void onCopyClicked() {
        requestCopy();
    }

    /**
     * Copies entry.password with no server request, so it uses whatever the last decrypted reply
     * stored.
     */
    public void copyToClipboard() {
        Toast.makeText(activity, "password copied to clipboard", Toast.LENGTH_LONG).show();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("password", entry.password));
    }
}
