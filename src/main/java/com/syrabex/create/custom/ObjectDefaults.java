/*
 * Returns the first argument if non-null, otherwise the second, throwing NullPointerException with
 * message "defaultObj" when both are null.
 */
package com.syrabex.create.custom;

import java.util.Objects;

public final class ObjectDefaults {

   public static <T> T firstNonNull(T first, T second) {
      return (T)(first != null ?  first : Objects.requireNonNull(second, "defaultObj"));
   }
}
