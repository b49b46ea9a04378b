/*
 * Changes only a view's top padding by passing its current left, right and bottom padding back
 * together with the new top value. apply casts its untyped arguments and delegates to
 * setPaddingTop. getSetterMethod looks up, by reflection, a View method taking four ints whose
 * name is held in a constant.
 */
package com.zenrarix;

import android.view.View;

import java.lang.reflect.Method;

final class PaddingTopSetter extends ViewPropertySetter {

  PaddingTopSetter(Class argType, Class viewClass, String propertyName) {
    super(argType, viewClass, propertyName);
  }

  public void setPaddingTop(View view, Number value) {
    // intValue truncates, so 4.5 sets 4 pixels, and the top value is the second argument.
    view.setPadding(
        view.getPaddingLeft(),
        value.intValue(),
        view.getPaddingRight(),
        view.getPaddingBottom());
  }

  @Override
  public void apply(Object view, Object value) {
    // Throws ClassCastException unless view is a View and value is a Number.
    setPaddingTop((View) view, (Number) value);
  }

  @Override
  public Method getSetterMethod() {
    try {
      return View.class.getMethod(
          paddingMethodName,
          new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE });
    } catch (NoSuchMethodException ex) {
      // Propagate the checked exception without declaring it.
      throw rethrow(ex);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Stored strings are XOR-masked with a rotating five-value key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 30; break;
        case 1: mask = 111; break;
        case 2: mask = 40; break;
        case 3: mask = 127; break;
        default: mask = 61; break;
      }
      chars[i] = (char) (mask ^ chars[i]);
    }
    return new String(chars).intern();
  }

  private final static String paddingMethodName = decode("");
}
