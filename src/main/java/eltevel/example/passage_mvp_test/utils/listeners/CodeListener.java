/*
 * Callback through which SmsListener passes on a code taken from a matching SMS.
 */
package eltevel.example.passage_mvp_test.utils.listeners;

public interface CodeListener {
	void onCodeReceived(String code);
}
