/*
 * Gson model for a login reply holding an Account, a session token, auth info, duration and idle
 * timeout, an error code, a status, names and gender, a subscription and user ids. Its fields and
 * accessors match GuestLoginData, except that it adds a status string and has no profile list.
 * Values pass through unchanged, except that getSubscription never returns null.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LoginResponse {
    @Expose
    @SerializedName("account")
    private Account account;

    @Expose
    @SerializedName("authInfo")
    private String authInfo;

    @Expose
    @SerializedName("duration")
    private Long duration;

    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("idleTimeout")
    private Long idleTimeout;

    @SerializedName("isNewUser")
    private Boolean isNewUser;

    /**
     * The JSON key token is read into sessionToken.
     */
    @Expose
    @SerializedName("token")
    private String sessionToken;


    /**
     * Status is kept as a raw string. Unlike AccountResponse, this class has no success check, so
     * callers compare the value themselves.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("subscription")
    Subscription subscription;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userName")
    private String userName;

    public Account getAccount() {
        return account;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public Long getDuration() {
        return duration;
    }

    /**
     * getErrorcode and setErrorcode spell code in lowercase, while the field and its key are
     * errorCode.
     */
    public Integer getErrorcode() {
        return errorCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public Long getIdleTimeout() {
        return idleTimeout;
    }

    public String getLastName() {
        return lastName;
    }

    public Boolean getNewUser() {
        return isNewUser;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getStatus() {
        return status;
    }

    /**
     * When no subscription is set, returns a new, empty Subscription without storing it. Each such
     * call gives a separate object and edits to it are lost unless it is passed to
     * setSubscription.
     */
    public Subscription getSubscription() {
        return subscription != null ? subscription : new Subscription();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    public Boolean isNewUser() {
        return isNewUser;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setErrorcode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdleTimeout(Long idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
