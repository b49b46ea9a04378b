/*
 * Posted by VerifyCaptureActivity.showDomains through runOnUiThread, so handleRecognised, which
 * changes views, runs on the UI thread with the received domains array.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import org.json.JSONArray;

class DomainsRunnable implements Runnable {
  final VerifyCaptureActivity activity;
  final JSONArray domains;

  DomainsRunnable(VerifyCaptureActivity activity, JSONArray domains) {
    this.activity = activity;
    this.domains = domains;
  }

  @Override
  public void run() {
    activity.handleRecognised(domains);
  }

}
