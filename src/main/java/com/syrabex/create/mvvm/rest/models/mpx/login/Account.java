/*
 * Gson-mapped model of a user account. Each private field is bound to a JSON key by
 * @SerializedName, and the getters and setters read and replace values with no checks or copies.
 * It nests an AccountDetails and a Profile, and LoginResponse and GuestLoginData carry it in their
 * account field. Boolean fields use the wrapper type, so a key missing from the JSON leaves them
 * null rather than false. The only derived value is hasPhoneNumber, which tests the stored phone
 * number.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("unused")
public class Account {
    /**
     * Gson builds this Date using the date format of whichever Gson instance reads the JSON. The
     * getter and setter pass the same mutable Date reference, so calling setTime on a returned
     * Date changes this account.
     */
    @Expose
    @SerializedName("date_created")
    private Date dateCreated;

    @Expose
    @SerializedName("details")
    private AccountDetails details;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("email_verified")
    private Boolean emailVerified;

    /**
     * The JSON key is userId, but the field and its accessors use id, so payload and code names
     * differ here.
     */
    @Expose
    @SerializedName("userId")
    private String id;

    @Expose
    @SerializedName("is_admin")
    private Boolean isAdmin;

    @Expose
    @SerializedName("login")
    private String login;

    /**
     * The name keys use camelCase while most other keys here use snake_case; incoming JSON must
     * match each spelling exactly.
     */
    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("marketing_consent")
    private Boolean marketingConsent;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("profile")
    private Profile profile;

    @Expose
    @SerializedName("userName")
    private String userName;


    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public AccountDetails getDetails() {
        return details;
    }

    public void setDetails(AccountDetails details) {
        this.details = details;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Boolean getMarketingConsent() {
        return marketingConsent;
    }

    public void setMarketingConsent(Boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Works on the userName field under the accessor names getUsername and setUsername, with a
     * lowercase n.
     */
    public String getUsername() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    /**
     * getName and setName work on firstName, and getSurname and setSurname work on lastName; the
     * JSON keys stay firstName and lastName.
     */
    public String getName() {
        return firstName;
    }

    public void setName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return lastName;
    }

    public void setSurname(String lastName) {
        this.lastName = lastName;
    }

    /**
     * True only for a non-null, non-empty string: null and "" give false, while " " gives true
     * because its length is 1 and blanks are not trimmed.
     */
    public boolean hasPhoneNumber() {
        return phoneNumber != null && phoneNumber.length() > 0;
    }
}
