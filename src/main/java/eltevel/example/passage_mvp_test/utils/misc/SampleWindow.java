package eltevel.example.passage_mvp_test.utils.misc;

/**
 * A sequence of accelerometer samples
 */
class SampleWindow {
  /* Holds the samples in a linked list */
  private Sample head;
  private Sample tail;
  private int count;
  private int shakeCount;

  /* Old samples are only dropped while at least this many are held */
  private static final int SAMPLE_SIZE = 4;

  /* Holds samples to reduce object allocation */
  private final SamplePool pool = new SamplePool();

  /* Empties the list */
  void clear() {
    // Back all the samples in the list to the pool
    while (head != null) {
      Sample sample = head;
      head = sample.next;
      pool.release(sample);
    }
    tail = null;
    count = 0;
    shakeCount = 0;
  }

  /**
   * Removes samples with a timestamp < 'cutoff' while at least
   * SAMPLE_SIZE samples are held
   * 
   * @param cutoff
   *            Samples older than this nanosecond time will be dropped
   */
  void evictOld(long cutoff) {
    // Called with a cutoff half a second before the new sample. At least SAMPLE_SIZE samples
    // always stay, however old. The subtraction keeps the nanosecond comparison right across
    // overflow.
    while (count >= SAMPLE_SIZE && head != null && cutoff - head.timestamp > 0) {
      Sample sample = head;
      if (sample.shaking) {
        shakeCount--;
      }
      count--;
      head = sample.next;
      if (head == null) {
        tail = null;
      }
      pool.release(sample);
    }
  }

  /* Adds the given values to the sequence */
  void add(long timestamp, boolean shaking) {
    // Drop old samples
    evictOld(timestamp - 500000000L);
    // Add the new sample to the end of the linked list
    Sample sample = pool.obtain();
    sample.timestamp = timestamp;
    sample.shaking = shaking;
    // Pooled samples may still carry a stale link.
    sample.next = null;
    if (tail != null) {
      tail.next = sample;
    }
    tail = sample;
    if (head == null) {
      head = sample;
    }
    count++;
    if (shaking) {
      shakeCount++;
    }
  }

  /**
   * Determines whether the phone was shaked in this sequence of samples
   * 
   * @return True if the trend suggests that the phone was shaked
   */
  boolean isShaking() {
    // Needs a span of at least 0.25 s and about three quarters of samples shaking: 8 samples need
    // 4 + 2 = 6, and 5 need 2 + 1 = 3.
    return tail != null && head != null && tail.timestamp - head.timestamp >= 250000000L
        && shakeCount >= (count >> 1) + (count >> 2);
  }
}
