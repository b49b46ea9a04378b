/*
 * Base for setters that put a value onto a view property: subclasses supply apply and the
 * reflective setter Method, while the argument type, view class and property name are fixed when
 * the setter is built.
 */
package com.zenrarix;

import java.lang.reflect.Method;

abstract class ViewPropertySetter {
  ViewPropertySetter(Class argType, Class viewClass, String propertyName) {
    this.argType = argType;
    this.viewClass = viewClass;
    this.propertyName = propertyName;
  }

  public abstract void apply(Object view, Object value);

  public abstract Method getSetterMethod();

  final Class argType;
  final Class viewClass;
  final String propertyName;
}
