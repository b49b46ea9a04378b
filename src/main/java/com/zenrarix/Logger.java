/*
 * Static wrappers over android.util.Log at error, warning and debug level; each passes the
 * throwable on so its stack trace is printed with the message.
 */
package com.zenrarix;

import android.util.Log;

final class Logger {
  static int counter;

  static void error(String tag, String message, Throwable e) {
    Log.e(tag, message, e);
  }

  static void warn(String tag, String message, Throwable e) {
    Log.w(tag, message, e);
  }

  static void log(String tag, String message, Throwable e) {
    Log.d(tag, message, e);
  }
}
