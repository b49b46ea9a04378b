/*
 * Runnable wrapper whose run simply calls the delegate it was built with.
 */
package eltevel.example.passage_mvp_test.utils.security;

final class KeyRunnableV2 implements Runnable {
  final Runnable delegate;

  KeyRunnableV2(Runnable delegate) {
    this.delegate = delegate;
  }

  @Override
  public void run() {
    delegate.run();
  }
}
