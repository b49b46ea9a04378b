/*
 * Tests the timing helpers: the clock and waits on a monitor, a repeating ScheduledTask, and a
 * one-shot DelayedTask that is rescheduled and cancelled.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TimingFactoryTest {
  private final TimingFactory timing = new TimingFactory();

  @Test
  public void timerClockAndWaits() throws Exception {
    final Object signal = new Object();
    long start = timing.now();
    synchronized (signal) {
      timing.await(signal, 50);
    }
    // An await with a timeout of 50 lasts at least 50 units of now().
    assertTrue(timing.now() - start >= 50);

    Timer timer = timing.newTimer();
    // The task repeats every 10 so that a notifyAll fired before the test starts waiting is
    // followed by one that wakes it; both sides hold signal's lock, which notifyAll requires.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        synchronized (signal) {
          signal.notifyAll();
        }
      }
    }, 0, 10);
    synchronized (signal) {
      timing.await(signal);
    }
    timer.cancel();
  }

  @Test
  public void scheduledTaskRepeatsUntilStopped() throws Exception {
    final CountDownLatch runs = new CountDownLatch(3);
    ScheduledTask task = timing.newHandle(new Runnable() {
      @Override
      public void run() {
        runs.countDown();
      }
    });
    task.start(10);
    // Three runs prove the task repeats; the 5-second bound only stops a hang.
    assertTrue(runs.await(5, TimeUnit.SECONDS));
    task.stop();
  }

  @Test
  public void delayedTaskRunsOnceUnlessCancelled() throws Exception {
    final AtomicInteger runs = new AtomicInteger();
    DelayedTask task = timing.newDelayedTask(new Runnable() {
      @Override
      public void run() {
        runs.incrementAndGet();
      }
    });
    task.schedule(20);
    // Scheduling again before the first 20 have passed still gives one run in total.
    task.schedule(20);
    Thread.sleep(300);
    assertEquals(1, runs.get());

    task.schedule(20);
    task.cancel();
    Thread.sleep(300);
    assertEquals(1, runs.get());
  }
}
