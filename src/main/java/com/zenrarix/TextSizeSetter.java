/*
 * Sets a TextView's text size in raw pixels. apply casts the untyped arguments, turns any Number
 * into a float and calls setTextSize. getSetterMethod finds, by reflection, a TextView method
 * taking an int and a float whose name is held in a constant.
 */
package com.zenrarix;

import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Method;

final class TextSizeSetter extends ViewPropertySetter {

  TextSizeSetter(Class argType, Class viewClass, String propertyName) {
    super(argType, viewClass, propertyName);
  }

  public void setTextSize(TextView view, Float value) {
    // COMPLEX_UNIT_PX bypasses sp scaling, so a value of 14 means 14 pixels whatever the font
    // scale.
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
  }

  @Override
  public void apply(Object view, Object value) {
    // An Integer 14 becomes 14.0f and is boxed to Float for setTextSize.
    setTextSize((TextView) view, ((Number) value).floatValue());
  }

  @Override
  public Method getSetterMethod() {
    try {
      return TextView.class.getMethod(textSizeMethodName, new Class[] { Integer.TYPE, Float.TYPE });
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
        case 0: mask = 4; break;
        case 1: mask = 36; break;
        case 2: mask = 87; break;
        case 3: mask = 113; break;
        default: mask = 87; break;
      }
      chars[i] = (char) (mask ^ chars[i]);
    }
    return new String(chars).intern();
  }

  private final static String textSizeMethodName = decode("");
}
