package eltevel.example.passage_mvp_test.activities.onboarding.tutorial;

import android.os.Bundle;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.shared.view_switcher.MyViewSwitcher;

/**
 * Registration tutorial opened by CodeActivity once the code is verified: pages on MyViewSwitcher,
 * the last page's next opens the capture screen. Finishing hands CodeActivity its result, which
 * closes it.
 */
public class TutorialRegistration extends BaseActivity {
  static final int[] PAGES = {R.layout.tutorial_registration_page_1, R.layout.tutorial_registration_page_2};
  MyViewSwitcher switcher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
    switcher = (MyViewSwitcher) findViewById(R.id.view_switcher);
    switcher.initPages(this, PAGES, new TutorialFinishedRunnable(this), null);
  }

  @Override
  public void onBackPressed() {
    if (!switcher.handleBack()) {
      super.onBackPressed();
    }
  }
}
