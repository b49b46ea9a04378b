/*
 * Runnable wrapper that forwards run to the delegate passed at construction.
 */
package eltevel.example.passage_mvp_test.utils.security;

final class KeyRunnableV1 implements Runnable {
  final Runnable delegate;

  KeyRunnableV1(Runnable delegate) {
    this.delegate = delegate;
  }

  @Override
  public void run() {
    delegate.run();
  }
}
