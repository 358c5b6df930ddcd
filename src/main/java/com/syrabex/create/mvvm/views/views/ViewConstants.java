/*
 * Declares a final class with an empty body and no constants.
 */
package com.syrabex.create.mvvm.views.views;

public final class ViewConstants {
}
