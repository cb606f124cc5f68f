/*
 * Returns the type argument at index of the object's direct generic superclass, or null when that
 * superclass is not parameterized or index is too large.
 */
package com.owen.base.frame;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class GenericTypes {
  static Type getTypeArgument(Object object, int index) {
    Type genericSuperclass = object.getClass().getGenericSuperclass();
    if (genericSuperclass instanceof ParameterizedType) {
      ParameterizedType pt = (ParameterizedType) genericSuperclass;
      Type[] actualTypeArguments = pt.getActualTypeArguments();
      if (index < actualTypeArguments.length) {
        return actualTypeArguments[index];
      }
    }
    return null;
  }
}
