/*
 * Unchecked exception that CaptureConfig.check throws when it is called off the main looper's
 * thread.
 */
package com.zenrarix;

public class CaptureException extends RuntimeException {
  CaptureException(String message) {
    super(message);
  }
}
