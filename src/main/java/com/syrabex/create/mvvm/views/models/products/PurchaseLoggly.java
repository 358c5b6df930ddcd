/*
 * Collects the details of one purchase attempt, such as ids, token, payment method and properties,
 * status and error text, into a plain object filled by chained setters, each of which returns
 * this. It neither implements Parcelable nor carries JSON annotations. Six getters replace null
 * with an empty string, and the other six return the stored value, which may be null.
 */
package com.syrabex.create.mvvm.views.models.products;

public class PurchaseLoggly {
    private String errorMessage;
    private String failureReason;
    private String message;
    private String orderId;
    private String orderIdFromGoogle;
    private String paymentMethod;
    private PaymentProperties paymentProperties;
    /**
     * Holds a plain string, not a Product object.
     */
    private String product;
    private String purchaseToken;
    private String requestId;
    private String transactionStatus;
    private String userId;

    /**
     * Returns an empty string for null, as do getFailureReason, getOrderId, getPaymentMethod,
     * getProduct and getTransactionStatus, so callers can concatenate or compare these six results
     * without null checks.
     */
    public String getErrorMessage() {
        return this.errorMessage == null ? "" : this.errorMessage;
    }

    public String getFailureReason() {
        return this.failureReason == null ? "" : this.failureReason;
    }

    /**
     * Unlike the six null-safe getters, this one and getOrderIdFromGoogle, getPaymentProperties,
     * getPurchaseToken, getRequestId and getUserId return null when nothing was set.
     */
    public String getMessage() {
        return this.message;
    }

    public String getOrderId() {
        return this.orderId == null ? "" : this.orderId;
    }

    public String getOrderIdFromGoogle() {
        return this.orderIdFromGoogle;
    }

    public String getPaymentMethod() {
        return this.paymentMethod != null ? this.paymentMethod : "";
    }

    public PaymentProperties getPaymentProperties() {
        return this.paymentProperties;
    }

    public String getProduct() {
        return this.product == null ? "" : this.product;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getTransactionStatus() {
        return this.transactionStatus == null ? "" : this.transactionStatus;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Returns this so a whole record can be built in one chained expression, for example new
     * PurchaseLoggly().setOrderId(a).setProduct(b). Every setter in the class follows the same
     * pattern.
     */
    public PurchaseLoggly setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public PurchaseLoggly setFailureReason(String failureReason) {
        this.failureReason = failureReason;
        return this;
    }

    public PurchaseLoggly setMessage(String message) {
        this.message = message;
        return this;
    }

    public PurchaseLoggly setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PurchaseLoggly setOrderIdFromGoogle(String orderIdFromGoogle) {
        this.orderIdFromGoogle = orderIdFromGoogle;
        return this;
    }

    public PurchaseLoggly setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public PurchaseLoggly setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
        return this;
    }

    public PurchaseLoggly setProduct(String product) {
        this.product = product;
        return this;
    }

    public PurchaseLoggly setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public PurchaseLoggly setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public PurchaseLoggly setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
        return this;
    }

    public PurchaseLoggly setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
