/*
 * Declares an empty final class with no fields or methods.
 */
package com.syrabex.create.mvvm.views.fragments;

public final class FragmentPlaceholderJ {
}
