/*
 * Declares an empty activity class with no members or behavior.
 */
package com.syrabex.create.mvvm.views.activities;

public class ProductDetailsActivity {
}
