package eltevel.example.passage_mvp_test.utils.misc;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer {
  private Timer timer;
  private TimerTask task;
  
  private final long timeoutMillis = 5000L;
  
  // Set on the timer's thread and read on the main thread.
  public volatile boolean expired;

  /**
   * Each onActivityPaused makes a new Timer; expired turns true 5000 ms later unless onActivityResumed runs first.
   */
  public void onActivityPaused() {
    timer = new Timer();
    task = new TimeoutTask(this);
    timer.schedule(task, timeoutMillis);
  }
  
  public void onActivityResumed() {
    if (task != null) {
      task.cancel();
    }
    if (timer != null) {
      timer.cancel();
    }
    // Cancelling also resets the flag.
    expired = false;
  }
  
  public Boolean wasInBackground() {
    return expired;
  }
}
