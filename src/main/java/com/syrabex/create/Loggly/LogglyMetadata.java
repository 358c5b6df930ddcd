/*
 * Declares an empty final class in the Loggly package, with no members.
 */
package com.syrabex.create.Loggly;

public final class LogglyMetadata {

}
