package eltevel.example.passage_mvp_test.utils.misc;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
  /*
   * When the magnitude of total acceleration exceeds this
   * value, the phone is accelerating fast enough to be
   * considered a shake
   */
  private static final int ACCELERATION_THRESHOLD = 13;

  private final ShakeListener listener;
  private final SampleWindow window = new SampleWindow();
  
  private Sensor accelerometer;
  private SensorManager sensorManager;

  public ShakeDetector(ShakeListener listener) {
    this.listener = listener;
  }

  /**
   * This method is called repeatedly
   * <p/>
   * This checks whether the current
   * value of the accelerometer exceeds
   * the ACCELERATION_THRESHOLD
   */
  private boolean isShake(SensorEvent event) {
    float ax = event.values[0];
    float ay = event.values[1];
    float az = event.values[2];
    // Comparing squared magnitudes avoids a square root: the limit is 13 * 13 = 169, so (9, 9, 6)
    // gives 198 and counts.
    double acceleration = ax * ax + ay * ay + az * az;
    return acceleration > ACCELERATION_THRESHOLD * ACCELERATION_THRESHOLD;
  }

  /**
   * Registers at most once. Returns false when there is no accelerometer, and the manager is kept
   * only on success.
   */
  public boolean register(SensorManager manager) {
    if (accelerometer == null) {
      accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (accelerometer != null) {
        sensorManager = manager;
        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
      }
    }
    return accelerometer != null;
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    boolean accelerating = isShake(event);
    long timestamp = event.timestamp;
    window.add(timestamp, accelerating);
    // The window is emptied before notifying, so another shake needs a fresh run of samples.
    if (window.isShaking()) {
      window.clear();
      listener.onShake();
    }
  }
}
