/*
 * Describes a user profile that Gson fills from JSON, with each annotated field bound to the key
 * named beside it. Plain getters and setters read and replace the values. Two package-private
 * fields have no accessors, so only reflection or code in this package reaches them.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Profile {
    /**
     * Package-private and without a getter or setter, so it is read or written only by Gson or by
     * classes in the same package.
     */
    @Expose
    @SerializedName("customerType")
    String customerType;
    /**
     * Filled from the "extra_details" JSON object, typed as a map from string keys to string
     * values.
     */
    @Expose
    @SerializedName("extra_details")
    private Map<String, String> details;
    @Expose
    @SerializedName("device")
    private Device device;
    @Expose
    @SerializedName("domain")
    private Integer domain;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("parental_control")
    private String parental_control;
    @Expose
    private String pin;
    /**
     * The key ends in a space, so only a JSON key spelled exactly "source " fills this field. A
     * plain "source" key leaves it null.
     */
    @Expose
    @SerializedName("source ")
    String source;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("username")
    private String username;

    public Map<String, String> getDetails() {
        return details;
    }

    public Device getDevice() {
        return device;
    }

    public Integer getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public String getParental_control() {
        return parental_control;
    }

    public String getPin() {
        return pin;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setDetails(Map<String, String> details) {
        this.details = details;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDomain(Integer domain) {
        this.domain = domain;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setParental_control(String parental_control) {
        this.parental_control = parental_control;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
