/*
 * orGet returns the given object unless it is null, and otherwise returns the supplier's result,
 * throwing NullPointerException if the supplier or its result is null.
 */
package com.syrabex.create.custom;

import java.util.Objects;
import java.util.function.Supplier;

public final class ObjectUtil {
    public static Object orGet(Object ObjectOrNull, Supplier supplier) {
        return ObjectOrNull != null ? ObjectOrNull : Objects.requireNonNull(((Supplier)Objects.requireNonNull(supplier, "supplier")).get(), "supplier.get()");
    }
}
