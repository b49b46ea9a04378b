/*
 * Common activity base: onCreate can strip the title bar and status bar, then asks StateManager
 * for the sign-in state and passes it through an overridable setter. help and openMenuOption give
 * every screen the help button and the information pages.
 */
package eltevel.example.passage_mvp_test.activities.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.apptentive.android.sdk.Apptentive;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

/**
 * Base of every screen: fullscreen unless a subclass clears useFullscreen before onCreate, then
 * hands the state that StateManager.init returns (0..3) to setSignInState.
 */
public class BaseActivity extends Activity {
  protected boolean useFullscreen = true;
  protected int signInState = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before any content is set, so this runs before subclasses
    // call setContentView after super.onCreate.
    if (useFullscreen) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    // A subclass that overrides setSignInState is called here, inside super.onCreate, before the
    // rest of its own onCreate has run.
    setSignInState(StateManager.init(this));
  }

  protected void setSignInState(int state) {
    this.signInState = state;
  }

  public void help(View view) {
    AnalyticsHelper.sendEvent(this, R.string.category_button_press, R.string.action_help);
    Apptentive.showMessageCenter(this);
  }

  /** Path values are 1 terms, 2 privacy, 3 about and 4 acknowledgements, passed as the "path" extra. */
  protected void openMenuOption(int path) {
    Intent intent = new Intent(getApplicationContext(), MenuOptionsActivity.class);
    intent.putExtra("path", path);
    startActivity(intent);
  }
}
