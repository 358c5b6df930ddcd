package com.syrabex.create.rest.models2;

/**
 * One entry of the account's device list ("devices"). The app reads none of its fields.
 */
public class DeviceResponse {
}
