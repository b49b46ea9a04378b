/*
 * Looks up the active network through ConnectivityManager and reports whether it is a connected
 * Wi-Fi or mobile link.
 */
package eltevel.example.passage_mvp_test.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
  
  public static String status = "NOT CONNECTED";

  public static NetworkInfo getActiveNetwork(Context con) {
    ConnectivityManager conMan = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Returns null when no network is active, and both checks below then report false.
    return conMan.getActiveNetworkInfo();
  }

  public static boolean isWifiConnected(Context con) {
    NetworkInfo netInfo = getActiveNetwork(con);
    // The network must be connected and of type TYPE_WIFI, so any other connected type returns
    // false.
    if (netInfo != null && netInfo.isConnected()) {      
      if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  public static boolean isMobileConnected(Context con) {
    NetworkInfo netInfo = getActiveNetwork(con);
    if (netInfo != null && netInfo.isConnected()) {
      if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }
}
