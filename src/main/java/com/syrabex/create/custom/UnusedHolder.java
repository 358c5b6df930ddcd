/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.syrabex.create.custom;

public final class UnusedHolder {
}
