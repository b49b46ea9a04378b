package eltevel.example.passage_mvp_test.utils.misc;

/*
 * Represents a single accelerometer sample -- that is, all
 * time and acceleration values from a single sensor event
 */
class Sample {
  /* The system time, in nanoseconds */
  long timestamp;

  /* True if this sample was above the shake threshold */
  boolean shaking;

  /* Pointer to next sample in linked list */
  Sample next;
}
