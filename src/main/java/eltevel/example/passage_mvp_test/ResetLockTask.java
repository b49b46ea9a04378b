/*
 * Clears StateManager's transition lock so that reconnect can run again.
 */
package eltevel.example.passage_mvp_test;

final class ResetLockTask implements Runnable {
  @Override
  public void run() {
    StateManager.transitionLock = false;
  }
}
