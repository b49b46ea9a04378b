/*
 * Shows a page in a JavaScript-enabled web view and logs the user in by injecting scripts that
 * fill the username and password fields and click a sign-in button. onCreate reads the url,
 * username and password extras, wires up the web view, footer and scroll listener, and loads the
 * page. One check at startup and one after each page finish go through scheduleLoadCheck, which
 * counts a pending check and posts a LoadCheckTask two seconds later. Only the last check of a
 * burst calls autoFillCredentials, and the loaded flag limits filling to once. Resuming from the
 * background sends the user back to the login screen.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import eltevel.example.passage_mvp_test.MyApplication;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.activities.login.LoginActivity;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.components.web.MyObservableWebView;
import eltevel.example.passage_mvp_test.components.web.WebFooter;

public class WebActivity extends BaseActivity
{
    MyObservableWebView webView;
    LoadingOverlay loadingIndicator;

    /**
     * Set once autofill has run or been skipped, so checks after later page loads do not fill and
     * submit again.
     */
    private boolean loaded = false;
    /**
     * Start URL from the intent; openInBrowser uses it, and it is not updated as the user
     * navigates.
     */
    String url;
    /**
     * Counters shared with LoadCheckTask: scheduleLoadCheck raises pendingChecks and each task
     * raises completedChecks. The task whose increment makes the two equal is the most recently
     * scheduled one.
     */
    int pendingChecks = 0, completedChecks = 0;
    /**
     * Created only by initFooter, which runs only when a URL was given.
     */
    WebFooter footer = null;

    /**
     * Create a new activity, get the extras, and then trigger loading of the page that
     * we want to open (with automatic username / password input)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before the base class's onCreate runs.
        useFullscreen = false;
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_web);
        pendingChecks = 0;
        completedChecks = 0;

        // Prepare the overlay
        loadingIndicator = new LoadingOverlay(this);
        // Stays up until autofill runs, the URL is empty, or WrongUrlTask hides it.
        loadingIndicator.show();

        // Parse parameters
        Intent intent = getIntent();
        String
                username = "",
                password = "";

        // An empty string means no URL, which skips all web view setup below.
        url = "";
        if(intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        } else {
            // Each missing extra shows the error toast and finishes the activity, but the rest of
            // onCreate still runs.
            showWrongUrl();
        }

        if(intent.hasExtra("username")) {
            username = intent.getStringExtra("username");
        } else {
            showWrongUrl();
        }

        if(intent.hasExtra("password")) {
            password = intent.getStringExtra("password");
        } else {
            showWrongUrl();
        }

        loaded = false;
        if(!url.equals("")) {
            webView = (MyObservableWebView) findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new ChromeClient( this, this ));
            webView.setWebViewClient(new PageClient(this, username, password));

            initFooter();
            webView.setOnScrollChangedCallback(new ScrollListener(this));

            // Scheduled before loading so that a check is pending even before the first
            // onPageFinished. Each finish adds another check, which postpones autofill until two
            // seconds pass with no new finish.
            scheduleLoadCheck(username, password);

            // And finally, load the page
            webView.loadUrl(url);
            Log.d("webview", "setting path " + url);
        }
        else {  loadingIndicator.hide();    }

        // Enables pinch zoom and hides the on-screen zoom buttons.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
    }

    ////////////////////
    //Menu creation
    ////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.extended_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean returnValue = true;
        switch (item.getItemId())
        {
            case R.id.menu_help_text:             help(null);                            break;
            case R.id.menu_t_and_c:               openMenuOption(1);                     break;
            case R.id.menu_privacy:               openMenuOption(2);                     break;
            case R.id.menu_about:                 openMenuOption(3);                     break;
            case R.id.menu_acknowledgements:      openMenuOption(4);                     break;
            case R.id.menu_take_to_browser:       openInBrowser();                       break;
            // Items not listed here go to the base class, and its result is returned.
            default:                              returnValue = super.onOptionsItemSelected(item); break;
        }
        return returnValue;
    }


    @Override
    public void onPause()
    {
        super.onPause();
        ((MyApplication) getApplication()).timeoutTimer.onActivityPaused();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Boolean wasInBackground = ((MyApplication) getApplication()).timeoutTimer.wasInBackground();
        ((MyApplication) getApplication()).timeoutTimer.onActivityResumed();

        // If the app is coming back from the background
        if( wasInBackground )
        {
            // Coming back from the background sets a result that flags this for the caller, then
            // restarts at the login screen.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("wasInBackground", true);
            setResult(RESULT_OK, returnIntent);

            openLogin();
        }
    }

    ////////////////
    //UI
    ////////////////

    private void showWrongUrl()
    {
        // The toast and the overlay change go through the UI thread. finish only schedules the
        // close, so onCreate continues after this returns.
        runOnUiThread(new WrongUrlTask(this));
        finish();
    }

    private void initFooter()
    {
        footer = new WebFooter(this);
        footer.setBackClickListener(new BackClickListener(this));
        footer.setCancelClickListener(new StopClickListener(this));
        footer.setReloadClickListener(new ReloadClickListener(this));
        footer.setForwardClickListener(new ForwardClickListener(this));
    }

    //////////////////
    //Auto-fill
    //////////////////

    final void autoFillCredentials(String username, String password)
    {
        // The loaded guard means filling and submitting happen at most once, even if later checks
        // reach here after more page loads.
        if(!loaded) {
            // Hide the overlay, then fill in the credentials and submit the form
            loadingIndicator.hide();

            // Blank credentials still hide the overlay and set loaded, but inject nothing. Each
            // script is posted to the web view, so password, username and submit queue and run in
            // that order.
            if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                fillPassword(password);
                fillUsername(username);
                submitForm();
            }

            loaded = true;
        }
    }

    private void fillUsername(String username)
    {
        // The script collects text and email inputs whose value, innerHTML, id or name contains a
        // username, email or login word, and sets each one to the escaped username.
        String jsInput = "!function(){function e(e){return-1!=e.indexOf(\"Username\")||-1!=e.indexOf(\"username\")||-1!=e.indexOf(\"email\")||-1!=e.indexOf(\"Email\")||-1!=e.indexOf(\"login\")||-1!=e.indexOf(\"Login\")}for(var n=\""
                //Username
                + escapeForScript(username)
                + "\",i=[],r=document.querySelectorAll(\"input[type='text']\"),l=r.length>>>0;l--;)(e(r[l].value)||e(r[l].innerHTML)||e(r[l].id)||e(r[l].name))&&i.push(r[l]);for(var t=document.querySelectorAll(\"input[type='email']\"),l=t.length>>>0;l--;)(e(t[l].value)||e(t[l].innerHTML)||e(t[l].id)||e(t[l].name))&&i.push(t[l]);for(var l=0;l<i.length;l++)i[l].value=n,i[l].innerHTML=n}();";
        runJavascript(jsInput);
    }

    private void fillPassword(String password)
    {
        // The script sets the escaped password on password inputs selected by placeholder,
        // innerHTML or name. It skips any input whose placeholder, innerHTML or name mentions
        // registration or "reg".
        String jsInput = "!function(){function e(e){return-1!=e.indexOf(\"Password\")||-1!=e.indexOf(\"password\")||-1!=e.indexOf(\"\")}function n(e){return-1==e.indexOf(\"registration\")&&-1==e.indexOf(\"Registration\")&&-1==e.indexOf(\"reg\")&&-1==e.indexOf(\"Reg\")}for(var r=\""
                //Password
                + escapeForScript(password)
                + "\",i=document.querySelectorAll(\"input[type='password']\"),t=i.length>>>0;t--;)(e(i[t].placeholder)||e(i[t].innerHTML)||e(i[t].name))&&n(i[t].placeholder)&&n(i[t].innerHTML)&&n(i[t].name)&&(i[t].value=r)}();";
        runJavascript(jsInput);
    }

    private void submitForm()
    {
        // The script scans submit inputs from last to first and clicks the one whose value,
        // innerHTML, id or name exactly equals a listed sign-in label. If no input matches, it
        // does the same with submit buttons, so at most one element is clicked.
        String submit = "!function(){function n(n){return\"Log in\"===n||\"Log In\"===n||\"sign in\"===n||\"Sign in\"===n||\"sign In\"===n||\"Sign In\"===n||\"signIn\"===n||\"Sign Me In\"===n||\"Sign me in\"===n||\"Sign in using our secure server\"===n}for(var i=document.querySelectorAll(\"input[type='submit']\"),e=i.length>>>0;e--;)if(n(i[e].value)||n(i[e].innerHTML)||n(i[e].id)||n(i[e].name))return void i[e].click();for(var r=document.querySelectorAll(\"button[type='submit']\"),e=r.length>>>0;e--;)if(n(r[e].value)||n(r[e].innerHTML)||n(r[e].id)||n(r[e].name))return void r[e].click()}();";
        runJavascript(submit);
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeForScript(String value)
    {
        // Backslashes are doubled first, so the backslashes added later are not doubled again. For
        // example, say"hi\ becomes say\"hi\\. Raw line breaks become \n or \r, since a literal
        // break would end the string with a syntax error.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /////////////////////////
    // Utility helpers
    /////////////////////////

    void scheduleLoadCheck(String username, String password)
    {
        // Example: the startup check at 0 ms makes pending 1, and a page finishing at 1500 ms
        // makes it 2. The task at 2000 ms raises completed to 1, so 2−1 means no fill. The task at
        // 3500 ms raises it to 2 and fills.
        pendingChecks++;
        // new Handler() binds to the calling thread's looper, here the UI thread, so LoadCheckTask
        // and its counter updates run there too.
        new Handler().postDelayed(
                new LoadCheckTask(this, username, password),
                2000L );
    }

    private void openLogin()
    {
        // NEW_TASK with CLEAR_TASK empties the current task, so LoginActivity becomes its only
        // activity and Back cannot return to this page.
        Intent intent = new Intent( getApplicationContext(), LoginActivity.class );
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity(intent);
    }

    /**
     * Hands the start URL, not whatever page the web view has since reached, to an external app.
     */
    protected void openInBrowser() {    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));   }

    /////////////////////////
    // JavaScript helpers
    /////////////////////////

    public void runJavascript( final String dataToExecute )
    {
        // Posted to the web view so the script runs on the UI thread. webView is set only when a
        // URL was given.
        webView.post( new ScriptRunner(this, dataToExecute) );
    }
}
