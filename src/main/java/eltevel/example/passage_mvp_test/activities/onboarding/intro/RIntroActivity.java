/*
 * Builds the pager in onCreate from pages and onLastPage, both of which subclasses can change.
 * Back is offered to the pager first and only leaves the activity when the pager does not handle
 * it.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.intro;

import android.os.Bundle;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.shared.view_switcher.MyViewSwitcher;

/**
 * Intro pages for a new user, on MyViewSwitcher: next buttons, dots and back step through them,
 * and the last page's next opens the phone-number screen. Subclasses show other pages and act
 * otherwise on the last one.
 */
public class RIntroActivity extends BaseActivity {
  /**
   * A subclass's instance initializer runs after this field initializer and before onCreate, so a
   * subclass can replace pages, as TutorialRegistration does.
   */
  protected int[] pages = {R.layout.intro_page_1, R.layout.intro_page_2, R.layout.intro_page_3};
  MyViewSwitcher switcher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
    switcher = (MyViewSwitcher) findViewById(R.id.view_switcher);
    // onLastPage is called once here, so the Runnable chosen by the subclass is fixed for the life
    // of this pager; the last argument is passed as null.
    switcher.initPages(this, pages, onLastPage(), null);
  }

  protected Runnable onLastPage() {
    return new IntroFinishedRunnable(this);
  }

  @Override
  public void onBackPressed() {
    // A false from handleBack hands the press to the superclass's back handling.
    if (!switcher.handleBack()) {
      super.onBackPressed();
    }
  }
}
