package eltevel.camera.alpha.frame;

/**
 * Records System.currentTimeMillis at construction; this is wall-clock time, so it shifts if the
 * clock is changed.
 */
public class TimeStamp {
  /**
   * Creation time in milliseconds
   */
  long startTime = System.currentTimeMillis();
}
