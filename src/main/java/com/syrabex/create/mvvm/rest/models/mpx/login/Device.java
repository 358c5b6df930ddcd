package com.syrabex.create.mvvm.rest.models.mpx.login;

/**
 * The device of a profile as the account service sends it. Nothing in the app reads its fields.
 */
public class Device {
}
