/*
 * Two profile kinds, kid or adult, as a closed set of constants.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

public enum PROFILE_TYPE {
    KID,
    ADULT
}
