/*
 * Abstract callback receiving a reflective Method, the instance it was called on and its
 * arguments.
 */
package com.zenrarix;

import java.lang.reflect.Method;

abstract class ProxyHandler {
  public abstract void invoke(Method method, Object instance, Object[] params);
}
