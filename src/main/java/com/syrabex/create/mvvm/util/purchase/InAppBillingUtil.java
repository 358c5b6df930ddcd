/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrabex.create.mvvm.util.purchase;

public class InAppBillingUtil {
}
