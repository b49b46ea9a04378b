package eltevel.example.passage_mvp_test;

/**
 * Declared final and empty, so it cannot be extended or hold any state.
 */
public final class Constants {
}
