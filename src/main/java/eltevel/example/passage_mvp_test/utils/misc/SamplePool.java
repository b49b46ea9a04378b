package eltevel.example.passage_mvp_test.utils.misc;

/**
 * Simple pool of samples, so we don't waste cycles
 * creating new ones
 */
class SamplePool {
  private Sample head;

  /**
   * @return A new or recycled sample
   */
  Sample obtain() {
    Sample sample;
    // Reused samples keep their old fields, so callers must overwrite all of them.
    if (head == null) {
      sample = new Sample();
    } else {
      sample = head;
      head = head.next;
    }
    return sample;
  }

  /**
   * Return a sample to the pool
   */
  void release(Sample sample) {
    // Pushes onto the front, so the sample must no longer be linked in a window.
    sample.next = head;
    head = sample;
  }
}
