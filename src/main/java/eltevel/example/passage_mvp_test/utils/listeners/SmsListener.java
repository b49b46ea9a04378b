/*
 * Receives incoming SMS broadcasts and keeps the messages whose text mentions passage. It strips
 * each kept body down to its code and hands that code to the CodeListener stored in the static
 * callback field. Each message part is decoded, checked and stripped on its own.
 */
package eltevel.example.passage_mvp_test.utils.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsListener extends BroadcastReceiver {
	/**
	 * Static, so a listener set from anywhere gets codes from any receiver instance; while it is
	 * null, matching messages are only logged.
	 */
	public static CodeListener callback = null;

	private String extractCode(String message) {

		// Removes every run of characters other than digits, hyphens and question marks, so
		// "Passage code: 48-21" becomes "48-21".
		return message.replaceAll("[^-?0-9]+", "");
	}
	private boolean isPassageMessage(String from,String body){
		Log.d("message", "from passed");
		// Only these three spellings match, so a body containing "PaSSage" is ignored.
		if(body.contains("Passage")||body.contains("PASSAGE")||body.contains("passage")){
			Log.d("message", "body passed");
			return true;
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			return;

		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			SmsMessage[] msgs;
			if (bundle != null) {
				try {
					// Each entry in "pdus" holds the raw bytes of one message part, so the keyword
					// and the code must sit in the same part to be picked up.
					Object[] pdus = (Object[]) bundle.get("pdus");
					msgs = new SmsMessage[pdus.length];
					for (int i = 0; i < msgs.length; i++) {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
						String from = msgs[i].getOriginatingAddress();
						String body = msgs[i].getMessageBody();
						Log.d("message", "message " + from);
						if (isPassageMessage(from, body)) {
							String code = extractCode(body);
							if(callback!=null){
								callback.onCodeReceived(code);
							}
							Log.d("message", "code received");
						}
					}
				} catch (Exception e) {

				}
			}
		}
	}

}
