/*
 * Holds an account's gender, birthday and contact number as strings mapped to JSON keys by Gson,
 * read and written through plain accessors with no checks.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetails {

    /**
     * Values meant for gender; setGender accepts any string.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    
    @Expose
    @SerializedName("gender")
    private String gender;
    
    @Expose
    @SerializedName("birthday")
    private String birthday;
    
    @SerializedName("contact_no")
    private String contactNo;

    public String getBirthday() {
        return birthday;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getGender() {
        return gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
