/*
 * Base for an overlay card that shows one password entry. It holds the activity, the card's
 * container and background views, the loading overlay and a visibility flag, and prepares slide
 * and fade animations with CardRevealEndListener on slide-out and HideViewsAnimListener on
 * fade-out. Show and hide requests move to the UI thread through ShowCardRunnable and
 * ResetCardRunnable, and hideCard ends by running the action given to setOnHideAction. Edits and
 * deletions go to the server as JSON events on StateManager.socket, carrying the session id and a
 * millisecond timestamp, with the loading overlay shown.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.components.content.list.DomainCard;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.KeyManager;

public class EntryCardBase {
    protected Activity activity = null;
    protected ViewGroup overlayLayout;
    protected ViewGroup cardContainer;
    ImageView backgroundImage;
    Animation slideInAnim = null;
    Animation slideOutAnim = null;
    Animation fadeInAnim = null;
    Animation fadeOutAnim = null;
    /**
     * showCard acts only while this is false and hideIfShown only while it is true; this class
     * writes it only in the constructor.
     */
    Boolean visible = false;
    DomainCard currentEntry;
    protected LoadingOverlay loadingOverlay = null;
    /**
     * hideCard runs this directly, so setOnHideAction must have been called before the card first
     * hides.
     */
    private Runnable onHideAction = null;

    public EntryCardBase(Activity host, LoadingOverlay overlay) {
        activity = host;
        loadingOverlay = overlay;
        initAnimations();
        visible = false;
    }

    private void initAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_b);
        slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_b);
        // Fill-after keeps each animated view at its end state when the animation stops instead of
        // snapping back.
        slideInAnim.setFillAfter(true);
        slideOutAnim.setFillAfter(true);
        slideInAnim.setFillEnabled(true);
        slideOutAnim.setFillEnabled(true);
        slideInAnim.setInterpolator(new DecelerateInterpolator());
        slideOutAnim.setInterpolator(new AccelerateInterpolator());
        slideOutAnim.setAnimationListener(new CardRevealEndListener(this));
        fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in);
        fadeInAnim.setFillAfter(true);
        fadeInAnim.setFillEnabled(true);
        fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.abc_fade_out);
        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setFillEnabled(true);
        fadeOutAnim.setAnimationListener(new HideViewsAnimListener(this));
        fadeInAnim.setInterpolator(new DecelerateInterpolator());
        fadeOutAnim.setInterpolator(new AccelerateInterpolator());
    }

    private String encryptField(String value) {
        // Base64.DEFAULT breaks the output into lines of 76 characters.
        return Base64.encodeToString(KeyManager.encrypt(activity, StateManager.version, value), Base64.DEFAULT);
    }

    private String encryptPassword(String encodedPassword) {
        return Base64.encodeToString(KeyManager.encrypt(activity, StateManager.version, encodedPassword), Base64.DEFAULT);
    }

    public void setOnHideAction(Runnable onHideAction) {
        this.onHideAction = onHideAction;
    }

    /**
     * Sends only the entry id and shows the loading overlay; InfoCard.onDeleteResponse hides the
     * overlay when the server answers.
     */
    protected void deleteEntry(String entryId) {
        loadingOverlay.show();
        Map<String, String> req = new HashMap();
        req.put("entryId", entryId);
        req.put("sessionId", StateManager.getSessionId());
        req.put("timestamp", "" + System.currentTimeMillis());
        StateManager.socket.emit("deleteEntry", JsonUtils.toJson(req));
    }

    /**
     * The form must have bound all five ids read below, or getText throws. The secret goes in
     * encData, the same key that onEntryDecrypted reads back.
     */
    protected void updateEntry(String entryId, EditTextForm editForm) {
        loadingOverlay.show();
        String prettyName = editForm.getText(R.id.domainPrettyNameEdit);
        String website = editForm.getText(R.id.domainWebsiteEdit);
        String username = editForm.getText(R.id.domainUsernameEdit);
        String secret = editForm.getText(R.id.domainSecretEdit);
        String notes = editForm.getText(R.id.domainNotesEdit);
        // All five values are encrypted with KeyManager under StateManager.version and sent,
        // changed or not, so the request always replaces the whole entry.
        String encTitle = encryptField(prettyName);
        String encDomain = encryptField(website);
        String encUsername = encryptField(username);
        String encData = encryptPassword(secret);
        String encNotes = encryptField(notes);
        Map<String, String> req = new HashMap();
        req.put("sessionId", StateManager.getSessionId());
        req.put("entryId", entryId);
        req.put("encDomain", encDomain);
        req.put("encUsername", encUsername);
        req.put("encTitle", encTitle);
        req.put("encNotes", encNotes);
        req.put("encData", encData);
        req.put("timestamp", "" + System.currentTimeMillis());
        StateManager.socket.emit("updateEntry", JsonUtils.toJson(req));
    }

    public void setLoadingOverlay(LoadingOverlay overlay) {
        loadingOverlay = overlay;
    }

    public void hideIfShown() {
        if (visible.booleanValue()) {
            activity.runOnUiThread(new ResetCardRunnable(this));
        }
    }

    /**
     * Posts ShowCardRunnable with the entry only while the card is not visible, so a call while it
     * is shown is ignored.
     */
    public void showCard(DomainCard entry) {
        if (!visible.booleanValue()) {
            activity.runOnUiThread(new ShowCardRunnable(this, entry));
        }
    }

    /**
     * Makes container and background gone and unclickable, then runs the hide action; InfoCard
     * extends this to clear its fields.
     */
    protected void hideCard() {
        cardContainer.setVisibility(View.GONE);
        cardContainer.setClickable(false);
        backgroundImage.setVisibility(View.GONE);
        backgroundImage.setClickable(false);
        onHideAction.run();
    }

    /**
     * Must run after cardContainer is set. The clickable background takes taps on the area behind
     * the card itself.
     */
    protected void initCard() {
        cardContainer.setVisibility(View.GONE);
        backgroundImage = (ImageView) activity.findViewById(R.id.card_background);
        backgroundImage.setClickable(true);
        backgroundImage.setOnClickListener(new NoOpClickListener(this));
    }

    public Boolean isVisible() {
        return visible;
    }

    /**
     * Returns true when the card was visible and a hide was posted, and false when there was
     * nothing to hide.
     */
    public boolean tryHide() {
        if (!visible.booleanValue()) {
            return false;
        }
        hideIfShown();
        return true;
    }

    public View getCardContainer() {
        return cardContainer;
    }

    public DomainCard getCurrentEntry() {
        return currentEntry;
    }

    public Activity getActivity() {
        return activity;
    }
}
