/*
 * Declares an empty final class that has no members.
 */
package com.syrabex.create.mvvm.views.models.products;

public final class ProductStubF {}
