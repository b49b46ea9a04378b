/*
 * Lists the user's encrypted entries and handles adding, copying, editing and refreshing them over
 * the socket held in StateManager. On each resume it replaces its five socket event handlers and
 * asks for all entries. loadEntries decrypts each item with KeyManager and posts every list change
 * to the UI thread through runOnUiThread. New entries from the add dialog are encrypted and
 * Base64-encoded before being emitted. Package-visible fields such as adapter, presenter, busy and
 * entriesRequested are shared with the listener and runnable classes in this package, which read
 * and reset them.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eltevel.example.passage_mvp_test.MyApplication;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.login.LoginActivity;
import eltevel.example.passage_mvp_test.activities.other.MenuOptionsActivity;
import eltevel.example.passage_mvp_test.components.content.card.InfoCard;
import eltevel.example.passage_mvp_test.components.content.cardreveal.domaindialog.DomainDialogFragment;
import eltevel.example.passage_mvp_test.components.content.cardreveal.domaindialog.DomainDialogListener;
import eltevel.example.passage_mvp_test.components.content.list.DomainCard;
import eltevel.example.passage_mvp_test.components.content.list.DomainCardAdapter;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.example.passage_mvp_test.utils.share.ShareDialog;
import eltevel.security.alpha.KeyManager;

public class ContentActivity
        extends FragmentActivity
        implements DomainDialogListener {
    /**
     * Backs the ListView; created in onCreate and given an empty list on every pause.
     */
    DomainCardAdapter adapter;
    /**
     * The latest add dialog; replaced each time showDomainDialog runs.
     */
    DomainDialogFragment domainDialog;
    DomainCard pendingCard = null;
    String query = "";
    /**
     * Set by onDomainAdded to a copy of the emitted payload plus the plaintext domain, username
     * and password; null until the first add.
     */
    JSONObject savedEntry = null;
    /**
     * Self-reference that the listener classes and the analytics calls pass where an Activity is
     * needed.
     */
    Activity activity = this;
    /**
     * Set only in onCreate; while it is false, onResume leaves through leaveIfSignedOut instead of
     * loading.
     */
    Boolean created = false;
    /**
     * Guards requestAllEntries so a second getAllEntries emit is not sent while one is
     * outstanding.
     */
    Boolean entriesRequested = false;
    int loadState = 0;
    /**
     * True while an entry card is being opened. EditEntryClickListener ignores taps until
     * CardHiddenRunnable or subscribeAndLoad clears it.
     */
    Boolean busy = false;
    /**
     * Recreated on every resume and handed to the presenter, so both use the same overlay.
     */
    LoadingOverlay loadingIndicator = null;
    /**
     * Shows, edits, copies and deletes a single entry; created once in onCreate with
     * CardHiddenRunnable as its hide action.
     */
    InfoCard presenter = null;

    /**
     * Each non-empty enc* field is turned into bytes, run through KeyManager.decrypt and written
     * back into obj under the plain key. Empty fields give null.
     */
    private DomainCard decryptEntry(JSONObject obj) {
        System.currentTimeMillis();

        // An empty string here, whatever the JSON held, skips both decoding and decryption for
        // that field.
        String encDomain = JsonUtils.getStringOrEmpty(obj, "encDomain");
        String encTitle = JsonUtils.getStringOrEmpty(obj, "encTitle");
        String encUsername = JsonUtils.getStringOrEmpty(obj, "encUsername");
        String encNotes = JsonUtils.getStringOrEmpty(obj, "encNotes");

        byte[] domainByteArray = null;
        byte[] titleByteArray = null;
        byte[] usernameByteArray = null;
        byte[] notesByteArray = null;

        // A throw here leaves this array and every later one null. The decrypt calls below still
        // run for each non-empty field with whatever array was set.
        try {
            if (!encDomain.equals("")) {
                domainByteArray = net.iharder.Base64.decode(encDomain, net.iharder.Base64.NO_OPTIONS);
            } else {
                domainByteArray = null;
            }
            if (!encTitle.equals("")) {
                titleByteArray = net.iharder.Base64.decode(encTitle, net.iharder.Base64.NO_OPTIONS);
            } else {
                titleByteArray = null;
            }
            if (!encUsername.equals("")) {
                usernameByteArray = net.iharder.Base64.decode(encUsername, net.iharder.Base64.NO_OPTIONS);
            } else {
                usernameByteArray = null;
            }
            if (!encNotes.equals("")) {
                notesByteArray = net.iharder.Base64.decode(encNotes, net.iharder.Base64.NO_OPTIONS);
            } else {
                notesByteArray = null;
            }
        } catch (IOException e) {
            notesByteArray = null;
            e.printStackTrace();
        }

        String domainString = null;
        if (!encDomain.equals("")) {
            domainString = KeyManager.decrypt(getApplicationContext(), StateManager.version, domainByteArray);
        }
        String titleString = null;
        if (!encTitle.equals("")) {
            titleString = KeyManager.decrypt(getApplicationContext(), StateManager.version, titleByteArray);
        }
        String usernameString = null;
        if (!encUsername.equals("")) {
            usernameString = KeyManager.decrypt(getApplicationContext(), StateManager.version, usernameByteArray);
        }
        String notesString = null;
        if (!encNotes.equals("")) {
            notesString = KeyManager.decrypt(getApplicationContext(), StateManager.version, notesByteArray);
        }

        // All four plain keys are written even when null; org.json removes a key whose put value
        // is null, so a field with no encrypted data leaves no plain key behind.
        try {
            obj.put("domain", domainString);
            obj.put("title", titleString);
            obj.put("username", usernameString);
            obj.put("notes", notesString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The card is built from the same obj, which now holds both the enc* fields and the plain
        // ones.
        return createEntryCard(obj);
    }

    /**
     * Opens MenuOptionsActivity with the page number under the "path" extra; onOptionsItemSelected
     * passes 1 to 4.
     */
    private void openMenuPage(int path) {
        Intent intent = new Intent(this.getApplicationContext(), MenuOptionsActivity.class);
        intent.putExtra("path", path);
        this.startActivity(intent);
    }

    /**
     * Rebuilds the list from a full reply. After each item, whether parsed or skipped, an
     * UpdateListRunnable is posted with the same growing list and the array's total length; an
     * UpdateListFinalRunnable follows the loop. Items whose getJSONObject throws are left out, so
     * three items with one bad one end with two cards against a length of 3. The empty state
     * depends on the card count, so an array of only bad items still shows it.
     */
    final void loadEntries(JSONArray array) {
        ArrayList<DomainCard> arrayList = new ArrayList<>();
        JSONObject entry;
        int i = 0;
        while (i < array.length()) {
            try {
                entry = array.getJSONObject(i);
                DomainCard card = this.decryptEntry(entry);
                arrayList.add(card);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.runOnUiThread(new UpdateListRunnable(this, arrayList, array));
            ++i;
        }
        this.runOnUiThread(new UpdateListFinalRunnable(this, arrayList, array));
        if (arrayList.size() == 0) {
            this.showEmptyState();
        } else {
            this.hideEmptyState();
        }
    }

    /**
     * Called by EditEntryClickListener after it has set busy.
     */
    final void presentEntry(DomainCard card) {
        this.presenter.showEntry(card);
    }

    /**
     * Wires the card's four tap targets: the primary one copies through CopyPasswordClickListener,
     * the secondary one opens the card through EditEntryClickListener, and info and chevron get
     * their own listener classes.
     */
    private DomainCard createEntryCard(JSONObject item) {
        final DomainCard card = new DomainCard(item);
        card.setPrimaryClickListener(new CopyPasswordClickListener(this,card));
        card.setSecondaryClickListener(new EditEntryClickListener(this,card));
        card.setInfoClickListener(new InfoNoOpClickListener(this));
        card.setChevronClickListener(new ChevronNoOpClickListener(this));

        return card;
    }

    /**
     * Asks the server for one entry; the reply goes to the getEntry handler registered in
     * subscribeAndLoad. The timestamp is milliseconds since the epoch as a decimal string.
     */
    final void requestEntry(String entryId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("entryId", entryId);
        data.put("sessionId", StateManager.getSessionId());
        data.put("timestamp", System.currentTimeMillis() + "");
        StateManager.socket.emit("getEntry", JsonUtils.toJson(data));
    }

    /**
     * Appends one card built from item to the adapter and returns it to the caller.
     */
    final DomainCard addCardToList(JSONObject item) {
        DomainCard card = createEntryCard(item);
        this.adapter.addItem(card);
        return card;
    }

    /**
     * With nothing on the fragment back stack it opens LoginActivity in a fresh task that replaces
     * this one; otherwise it only finishes.
     */
    private void leaveIfSignedOut() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        } else {
            this.finish();
        }
    }

    /**
     * Emits getAllEntries and shows the overlay; later calls do nothing until entriesRequested is
     * cleared.
     */
    final void requestAllEntries() {
        if (!this.entriesRequested) {
            Map<String, String> map = new HashMap();
            map.put("sessionId", StateManager.getSessionId());
            map.put("timestamp", System.currentTimeMillis() + "");
            // Set before the emit: the reply, on the socket's thread, clears it.
            this.entriesRequested = true;
            StateManager.socket.emit("getAllEntries", JsonUtils.toJson(map));
            this.loadingIndicator.show();
        }
    }

    private void subscribeAndLoad() {
        // With no socket there is nothing to subscribe to, so the activity just finishes.
        if (StateManager.socket == null) {
            this.finish();
        } else {
            // The handlers of an earlier resume are dropped first, so each reply is handled once.
            for (String event : new String[] {"createEntry", "getEntry", "getAllEntries", "deleteEntry", "updateEntry"}) {
                StateManager.socket.off(event);
            }
            StateManager.socket.on("createEntry", new AddPasswordResponseHandler(this));
            StateManager.socket.on("getEntry", new ShowPasswordResponseHandler(this));
            StateManager.socket.on("getAllEntries", new EntriesLoadedHandler(this));
            StateManager.socket.on("deleteEntry", new EntryDeletedHandler(this));
            StateManager.socket.on("updateEntry", new EntryUpdateListener(this));
            this.requestAllEntries();
            this.loadState = 1;
            this.loadingIndicator.show();
            ((SwipyRefreshLayout)this.findViewById(R.id.swipyrefreshlayout)).setRefreshing(true);
            // Cleared here too, so card taps work after a resume even if the card was never
            // hidden.
            this.busy = false;
        }
    }

    /**
     * Posts to the UI thread, so loadEntries can call it from a background thread; hideEmptyState
     * below works the same way.
     */
    final void showEmptyState() {
       this.runOnUiThread(new ShowEmptyStateRunnable(this));
    }

    final void hideEmptyState() {
       this.runOnUiThread(new HideEmptyStateRunnable(this));
    }

    @Override
    public void onDomainAdded(android.support.v4.app.DialogFragment dialog) {
        this.loadingIndicator.show();
        DomainDialogFragment domainDialogFragment = (DomainDialogFragment)dialog;
        String domain = String.valueOf(domainDialogFragment.domainField.getText());
        String username = String.valueOf(domainDialogFragment.usernameField.getText());
        String passwordText = String.valueOf(domainDialogFragment.passwordField.getText());
        domain = domain.trim();
        String password = passwordText.trim();
        // Rejected only when all three are blank after trimming. Domain and password are sent
        // trimmed but username is not: domain " ", username "bob " passes and sends "bob ".
        if (domain.length() == 0 && username.trim().length() == 0 && password.length() == 0) {
            Toast.makeText(this.getApplicationContext(), "all the entries are empty, try again!", Toast.LENGTH_SHORT).show();
            this.loadingIndicator.hide();
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            // Each value is encrypted for StateManager.version, then Base64-encoded below; the
            // password goes out under encData.
            byte[] domainBytes = KeyManager.encrypt(this.getApplicationContext(), StateManager.version, domain);
            byte[] usernameBytes = KeyManager.encrypt(this.getApplicationContext(), StateManager.version, username);
            byte[] passwordBytes = KeyManager.encrypt(this.getApplicationContext(), StateManager.version, password);
            // If encoding the password throws, encData stays the empty string and the request is
            // still sent.
            String encData = "";
            try {
                encData = net.iharder.Base64.encodeBytes(passwordBytes, net.iharder.Base64.NO_OPTIONS);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                hashMap.put("encDomain", net.iharder.Base64.encodeBytes(domainBytes, net.iharder.Base64.NO_OPTIONS));
                hashMap.put("encUsername", net.iharder.Base64.encodeBytes(usernameBytes, net.iharder.Base64.NO_OPTIONS));
            } catch (IOException e) {
                e.printStackTrace();
            }
            hashMap.put("encData", encData);
            hashMap.put("timestamp", System.currentTimeMillis() + "");
            hashMap.put("sessionId", StateManager.getSessionId());
            JSONObject payload = JsonUtils.toJson(hashMap);
            try {
                // A separate copy of the payload, so the plaintext fields added next never reach
                // the emitted JSON.
                this.savedEntry = new JSONObject(payload.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.savedEntry.put("domain", domain);
                this.savedEntry.put("username", username);
                this.savedEntry.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is handled by the AddPasswordResponseHandler registered in
            // subscribeAndLoad.
            StateManager.socket.emit("createEntry", payload);
            AnalyticsHelper.sendEventWithValue(this.activity, R.string.category_password, R.string.action_added, R.string.status, R.string.label_success);
        }
    }

    /**
     * On KitKat and later the window draws under a translucent status bar, so the spacer view is
     * sized to action bar plus status bar and tinted; with a 56 px action bar and a 24 px status
     * bar it becomes 80 px. Earlier versions collapse the spacer to 0 and zero the overlay card's
     * margins.
     */
    public void applyStatusBarColor(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int actionBarHeight = this.getActionBarHeight();
            int statusBarHeight = this.getStatusBarHeight();
            view.getLayoutParams().height = actionBarHeight + statusBarHeight;
            view.setBackgroundColor(color);
        } else {
            FrameLayout overlayViewMargins = (FrameLayout) this.findViewById(R.id.overlay_info_card_layout);
            ((ViewGroup.MarginLayoutParams) overlayViewMargins.getLayoutParams()).setMargins(0, 0, 0, 0);
            view.getLayoutParams().height = 0;
        }
    }

    /**
     * Opens the add dialog only while StateManager.active is true; otherwise it shows a retry
     * toast.
     */
    public void addDomain(View view) {
        if(StateManager.active) {
            this.showDomainDialog();
        } else {
            Toast.makeText(this.getApplicationContext(), "please try again in a moment", Toast.LENGTH_LONG).show();
        }
    }

    public void cancelClick(View view) {
        this.presenter.saveEdits();
    }

    public void copyClick(View view) {
        this.presenter.onCopyClicked();
    }

    public void copyToClipboardClick(View view) {
        this.presenter.copyToClipboard();
    }

    public void deleteClick(View view) {
        this.presenter.showDeleteDialog();
    }

    public void showDomainDialog() {
        this.domainDialog = new DomainDialogFragment();
        this.domainDialog.show(this.getSupportFragmentManager(), "DomainDialogFragment");
    }

    public void goToEdit(View view) {
        this.presenter.setEditMode(true);
    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels for this display; 0 when the
     * theme does not define it.
     */
    public int getActionBarHeight() {
        int height = 0;
        Resources resources = this.getResources();
        TypedValue typedValue = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            height = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.getDisplayMetrics());
        }
        return height;
    }

    /**
     * Logs the button press before opening the in-app message center.
     */
    public void help(View view) {
        AnalyticsHelper.sendEvent(this.activity, R.string.category_button_press, R.string.action_help);
        Apptentive.showMessageCenter(this.activity);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, so the height falls back to 0.
     */
    public int getStatusBarHeight() {
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void logInClick(View view) {
        this.presenter.onCopyClicked();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Finishes only when a child started with request code 1 returns OK with wasInBackground
        // true; hasExtra is checked first, so getBooleanExtra's default of true is never what
        // decides.
        if (requestCode == 1 && resultCode == RESULT_OK && intent.hasExtra("wasInBackground") && intent.getBooleanExtra("wasInBackground", true)) {
            this.finish();
        }
    }

    /**
     * Back first closes an open entry card, reloading the list if the card asked for edits and
     * posting FabSetupRunnable. With no card and an empty fragment back stack it opens
     * LoginActivity in a new task instead of leaving; only otherwise does the default back
     * behaviour run.
     */
    public void onBackPressed() {
        if (this.presenter.tryHide()) {
            if (this.presenter.editRequested) {
                this.requestAllEntries();
            }
            this.runOnUiThread(new FabSetupRunnable(this));
        } else if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StateManager.debug) {
            // FLAG_SECURE: keep the password list out of screenshots and the task switcher
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.setContentView(R.layout.activity_content);
        this.getIntent();
        this.created = true;
        // The spacer view is optional; it is sized and coloured only when the layout has it.
        if (this.findViewById(R.id.statusBarBackground) != null) {
            this.applyStatusBarColor(this.findViewById(R.id.statusBarBackground), this.getResources().getColor(R.color.passage_orange));
        }
        this.loadingIndicator = new LoadingOverlay(this);
        this.presenter = new InfoCard(this, this.loadingIndicator);
        this.presenter.setOnHideAction(new CardHiddenRunnable(this));
        this.adapter = new DomainCardAdapter(this);
        // The adapter reports its own changes between empty and non-empty through these two
        // runnables.
        this.adapter.setNonEmptyAction(new NonEmptyListRunnable(this));
        this.adapter.setEmptyAction(new EmptyListRunnable(this));
        ListView listView = (ListView)this.findViewById(R.id.myList);
        listView.setAdapter(adapter);
        ShareDialog.share(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.extended, menu);
        return true;
    }

    /**
     * Menu pages map to MenuOptionsActivity path numbers: terms 1, privacy 2, about 3,
     * acknowledgements 4. Help opens the message center instead.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_help_text: {
                this.help(null);
                return true;
            }
            case R.id.menu_t_and_c: {
                this.openMenuPage(1);
                return true;
            }
            case R.id.menu_privacy: {
                this.openMenuPage(2);
                return true;
            }
            case R.id.menu_acknowledgements: {
                this.openMenuPage(4);
                return true;
            }
            case R.id.menu_about: {
                this.openMenuPage(3);
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        ((MyApplication)this.getApplication()).timeoutTimer.onActivityPaused();
        // The adapter gets an empty list on every pause, so no decrypted card stays in it until
        // onResume loads the entries again.
        this.adapter.setItems(new ArrayList<DomainCard>());
    }

    protected void onResume() {
        super.onResume();
        // A fresh overlay each resume, passed to the presenter, whose secret is reset before
        // anything is shown.
        this.loadingIndicator = new LoadingOverlay(this);
        this.presenter.setLoadingOverlay(this.loadingIndicator);
        this.presenter.resetSecret();
        // Read before onActivityResumed so the value from before this resume is the one used.
        Boolean wasInBackground = ((MyApplication) this.getApplication()).timeoutTimer.wasInBackground();
        ((MyApplication)this.getApplication()).timeoutTimer.onActivityResumed();
        // After time in the background it sets RESULT_OK with the wasInBackground extra, the same
        // one onActivityResult checks, and then leaves.
        if (wasInBackground.booleanValue()) {
            Intent intent = new Intent();
            intent.putExtra("wasInBackground", true);
            this.setResult(RESULT_OK, intent);
            this.leaveIfSignedOut();
        } else if (!this.created.booleanValue()) {
            this.leaveIfSignedOut();
        } else {
            // Only a created activity that did not come back from the background subscribes and
            // loads; the refresh listener is attached after that.
            this.subscribeAndLoad();
            ((SwipyRefreshLayout)this.findViewById(R.id.swipyrefreshlayout)).setOnRefreshListener(new RefreshListener(this));
            Apptentive.engage(this, "password_list_started");
        }
    }

    public void onStart(){
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    public void saveClick(View view) {
        this.presenter.saveEntry();
    }
}
