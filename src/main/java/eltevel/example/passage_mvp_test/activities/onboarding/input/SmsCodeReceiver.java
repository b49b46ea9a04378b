/*
 * Receives a code from SmsListener while CodeActivity is resumed, writes it into the pin view,
 * then starts the delayed verify chain on the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import eltevel.example.passage_mvp_test.utils.listeners.CodeListener;

class SmsCodeReceiver implements CodeListener {

    final CodeActivity activity;
    SmsCodeReceiver(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(final String code) {
        activity.codeView.setCodeText(code);
        activity.runOnUiThread(new CodeReceivedRunnable(SmsCodeReceiver.this));
    }

}
