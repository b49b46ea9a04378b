package com.zenrarix;

import java.util.Timer;

public class TimingFactory {
  public TimingFactory() {
    super();
  }

  public Timer newTimer() {
    return new Timer();
  }

  public ScheduledTask newHandle(Runnable task) {
    return new ScheduledTask(this, task);
  }

  public DelayedTask newDelayedTask(Runnable task) {
    return new DelayedTask(this, task);
  }

  public long now() {
    return System.currentTimeMillis();
  }

  // The caller must hold the monitor of signal.
  public void await(Object signal)
      throws InterruptedException {
    signal.wait();
  }

  // The caller must hold the monitor of signal.
  public void await(Object signal, long millis)
      throws InterruptedException {
    signal.wait(millis);
  }
}
