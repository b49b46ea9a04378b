/*
 * Reads and writes strings in app-private files through the Context file API. readFile creates a
 * missing file holding "{}" before reading it. writeFile replaces the whole file with the
 * content's bytes in the platform default charset.
 */
package eltevel.example.passage_mvp_test.utils.misc;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {
  public static String readFile(String file, Context context) {

    FileInputStream fIn = null;
    DataInputStream din = null;
    StringBuffer jsonString = new StringBuffer();
    try {
      fIn = context.openFileInput(file);
    } catch (FileNotFoundException e) {
      initFile(file, context);
      try {
        fIn = context.openFileInput(file);
      } catch (FileNotFoundException reopenError) {
        reopenError.printStackTrace();
      }
      e.printStackTrace();
    }

    din = new DataInputStream(fIn);
    String strReadln = null;
    try {
      // Only one readLine runs, so text after the first line break is never returned, and an empty
      // file gives an empty string.
      strReadln = din.readLine();
      if (strReadln != null) {
        jsonString.append(strReadln);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      din.close();
      fIn.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return String.valueOf(jsonString);
  }

  public static void writeFile(String content, String file, Context context) {
    byte[] bytes = content.getBytes();

    try {
      FileOutputStream fOut;
      fOut = context.openFileOutput(file, Context.MODE_PRIVATE);
      fOut.write(bytes);
      fOut.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Seeds a missing file with an empty JSON object so the second open in readFile finds it.
   */
  private static void initFile(String file, Context context) {
    writeFile("{}", file, context);
  }
}
