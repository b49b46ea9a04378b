package eltevel.example.passage_mvp_test.activities.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import eltevel.example.passage_mvp_test.StateManager;

/**
 * Base of every screen: fullscreen unless a subclass clears useFullscreen before onCreate, then
 * hands the state that StateManager.init returns (0..3) to setCurrentPage.
 */
public class BaseActivity extends Activity {
  protected boolean useFullscreen = true;
  protected int currentPage = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (useFullscreen) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    setCurrentPage(StateManager.init(this));
  }

  protected void setCurrentPage(int page) {
    this.currentPage = page;
  }
}
