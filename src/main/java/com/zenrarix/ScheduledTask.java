/*
 * A repeating runner: start replaces any running timer with a fresh one from TimingFactory, so
 * only one schedule is active at a time, and the task keeps running on the timer's thread until
 * stop.
 */
package com.zenrarix;

import java.util.Timer;
import java.util.TimerTask;

/** Runs a task again and again on a timer from its TimingFactory. */
public class ScheduledTask {
  ScheduledTask(TimingFactory timing, Runnable task) {
    this.timing = timing;
    this.task = task;
  }

  // Runs the task every periodMillis, the first time after one period.
  public synchronized void start(long periodMillis) {
    stop();
    timer = timing.newTimer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        task.run();
      }
    }, periodMillis, periodMillis);
  }

  public synchronized void stop() {
    if (timer != null) {
      // Cancelling ends the timer thread; a run already in progress still completes.
      timer.cancel();
      timer = null;
    }
  }

  final TimingFactory timing;
  final Runnable task;
  private Timer timer;
}
