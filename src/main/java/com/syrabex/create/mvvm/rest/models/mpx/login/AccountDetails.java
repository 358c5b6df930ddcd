/*
 * Gson model for the personal details nested in Account under the details key, holding birth date,
 * gender and contact number as strings.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetails {
    /**
     * Gender values to pass to setGender; the field accepts any string and these values are not
     * enforced.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";

    @Expose
    @SerializedName("dob")
    private String birthday;

    @SerializedName("contact_no")
    private String contactNo;

    @Expose
    @SerializedName("gender")
    private String gender;

    public String getBirthday() {
        return birthday;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns this so calls can chain, as in setBirthday(d).setGender(MALE); setContactNo returns
     * void and so cannot be followed in a chain.
     */
    public AccountDetails setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public AccountDetails setGender(String gender) {
        this.gender = gender;
        return this;
    }
}
