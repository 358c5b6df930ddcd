/*
 * Request body holding an order id as text; a null id becomes the string null through
 * String.valueOf.
 */
package com.syrabex.create.rest.models2;

public class ProviderUrlRequest{
    private String orderId;
    public ProviderUrlRequest(Long orderId) {
        this.orderId = String.valueOf(orderId);
    }
}
