/*
 * A one-shot delayed runner: each schedule call cancels the previous timer and takes a new one
 * from TimingFactory, so only the latest request can fire. After the delay the timer cancels
 * itself and then runs the task on the timer's thread; cancel stops a pending run and is harmless
 * to repeat.
 */
package com.zenrarix;

import java.util.Timer;
import java.util.TimerTask;

/** Runs a task once after a delay on a timer from its TimingFactory. */
public class DelayedTask {
  DelayedTask(TimingFactory timing, Runnable task) {
    this.timing = timing;
    this.task = task;
  }

  // Scheduling again before the task has run starts the delay over.
  public synchronized void schedule(long delayMillis) {
    cancel();
    // A fresh Timer per schedule, since a cancelled java.util.Timer cannot accept new tasks.
    final Timer once = timing.newTimer();
    timer = once;
    once.schedule(new TimerTask() {
      @Override
      public void run() {
        // Cancels the captured local timer, not the field, so a newer timer set by a later
        // schedule is left running; cancelling here lets the timer's thread end once the task
        // returns.
        once.cancel();
        task.run();
      }
    }, delayMillis);
  }

  public synchronized void cancel() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  final TimingFactory timing;
  final Runnable task;
  private Timer timer;
}
