/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package com.syrabex.create.mvvm.views.models.products;

public final class ProductMarkerI {
}
