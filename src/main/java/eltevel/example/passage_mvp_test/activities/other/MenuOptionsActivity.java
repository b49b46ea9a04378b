/*
 * Reads the page number from the launching intent, then builds its view in code rather than from a
 * layout: a padded TextView inside a ScrollView.
 */
package eltevel.example.passage_mvp_test.activities.other;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;

/**
 * Static information page chosen by the int extra "path": 1 terms and conditions, 2 privacy
 * policy, 3 about, 4 acknowledgements. Any other value closes the screen.
 */
public class MenuOptionsActivity extends BaseActivity {
  private static final int[] PAGES = {R.string.menu_page_terms, R.string.menu_page_privacy, R.string.menu_page_about, R.string.menu_page_acknowledgements};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, because BaseActivity reads the flag there to decide on
    // fullscreen.
    useFullscreen = false;
    super.onCreate(savedInstanceState);
    int path = getIntent().getIntExtra("path", 0);
    // A missing extra reads as 0 and lands here; the return keeps onCreate from building any view
    // for a finishing screen.
    if (path < 1 || path > PAGES.length) {
      finish();
      return;
    }
    TextView text = new TextView(this);
    text.setPadding(32, 32, 32, 32);
    // The page number is one-based, so 3 picks PAGES[2]; the check above keeps the index in range.
    text.setText(PAGES[path - 1]);
    ScrollView scroll = new ScrollView(this);
    scroll.addView(text);
    setContentView(scroll);
  }
}
