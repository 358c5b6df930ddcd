/*
 * Gson model for the data part of a guest login reply, wrapped by GuestLoginResponse. It carries
 * an Account, a session token, auth info, duration and idle timeout, an error code, names and
 * gender, a subscription, a profile list and user ids. Accessors store and return values without
 * checks, except getSubscription, which never returns null. The profile list holds the nested
 * Profile class declared at the end, which has only parental rating strings.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuestLoginData {
    @Expose
    @SerializedName("account")
    private Account account;

    @Expose
    @SerializedName("authInfo")
    private String authInfo;

    /**
     * duration and idleTimeout are Long values whose unit is not fixed by this class. Both are
     * null when their keys are absent.
     */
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
     * Inside this class the name Profile resolves to the nested GuestLoginData.Profile, not to the
     * Profile type that Account uses, because a member class shadows a type of the same name in
     * the package.
     */
    @Expose
    @SerializedName("profile")
    List<Profile> profile;

    /**
     * The JSON key token is read into sessionToken.
     */
    @Expose
    @SerializedName("token")
    private String sessionToken;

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
     * getErrorcode and setErrorcode spell code in lowercase, while the field and its JSON key are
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

    /**
     * getNewUser and isNewUser return the same field, and setIsNewUser and setNewUser both write
     * it. All of them use the Boolean wrapper, which is null when unset.
     */
    public Boolean getNewUser() {
        return isNewUser;
    }

    public List<Profile> getProfile() {
        return profile;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * When no subscription is set, returns a new, empty Subscription without storing it. Each such
     * call gives a separate object and changes made to it are lost, so keep one by calling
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

    public void setProfile(List<Profile> profile) {
        this.profile = profile;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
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

    public static class Profile {
        private List<String> maxParentalRatings;

        public List<String> getMaxParentalRatings() {
            return maxParentalRatings;
        }

        public void setMaxParentalRatings(List<String> maxParentalRatings) {
            this.maxParentalRatings = maxParentalRatings;
        }
    }

}
