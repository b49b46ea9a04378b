/*
 * Runnable wrapper that passes each run call on to its stored delegate.
 */
package eltevel.example.passage_mvp_test.utils.security;

final class KeyRunnableV3 implements Runnable {
  final Runnable delegate;

  KeyRunnableV3(Runnable delegate) {
    this.delegate = delegate;
  }

  @Override
  public void run() {
    delegate.run();
  }
}
