// Stand-in for Fetch2 (not served by the registry): the error a Fetch instance throws.
package com.tonyodev.fetch2.exception;

public class FetchException extends RuntimeException {
    public FetchException(String message) {
        super(message);
    }
}
