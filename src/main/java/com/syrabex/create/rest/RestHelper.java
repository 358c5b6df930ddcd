/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.syrabex.create.rest;

public final class RestHelper {
}
