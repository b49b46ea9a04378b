/*
 * Timer task that, when run, sets its owning TimeoutTimer's expired flag to true.
 */
package eltevel.example.passage_mvp_test.utils.misc;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
  
  final TimeoutTimer owner;
  
  TimeoutTask(TimeoutTimer timer) {
    this.owner = timer;
  }
  
  @Override
  public void run() {
    owner.expired = true;
  }

}
