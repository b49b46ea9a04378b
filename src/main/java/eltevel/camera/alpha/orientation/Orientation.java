/*
 * Enumerates three orientation values: PORTRAIT, LANDSCAPE and AUTO.
 */
package eltevel.camera.alpha.orientation;

public enum Orientation {
  PORTRAIT, LANDSCAPE, AUTO
}
