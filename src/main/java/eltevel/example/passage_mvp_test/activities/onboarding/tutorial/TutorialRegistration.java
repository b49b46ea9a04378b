/*
 * Reuses the intro pager with two tutorial pages and a last-page action that opens capture and
 * closes the tutorial with a result.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.tutorial;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.activities.onboarding.intro.RIntroActivity;

/**
 * Registration tutorial opened by CodeActivity once the code is verified: the intro's pager with
 * its own pages, whose last page's next opens the capture screen. Finishing hands CodeActivity its
 * result, which closes it.
 */
public class TutorialRegistration extends RIntroActivity {
  {
    // This initializer runs after RIntroActivity's field initializer, so these two layouts replace
    // the three intro pages before onCreate reads pages.
    pages = new int[] {R.layout.tutorial_registration_page_1, R.layout.tutorial_registration_page_2};
  }

  @Override
  protected Runnable onLastPage() {
    return new TutorialFinishedRunnable(this);
  }
}
