/*
 * Callback interface whose single onShake method reports a detected shake.
 */
package eltevel.example.passage_mvp_test.utils.misc;

public interface ShakeListener {
  void onShake();
}
