/*
 * Stand-in for amulyakhare's TextDrawable ColorGenerator (no registry serves it): picks one colour of a
 * fixed list from a key's hash, so the same key always gets the same colour.
 */
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {
  public static final ColorGenerator DEFAULT = new ColorGenerator(new int[] {
      0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4db6ac, 0xff81c784,
      0xffff8a65, 0xffa1887f, 0xff90a4ae});

  private final int[] colors;

  private ColorGenerator(int[] colors) {
    this.colors = colors;
  }

  public int getColor(Object key) {
    return colors[Math.abs(key.hashCode() % colors.length)];
  }
}
