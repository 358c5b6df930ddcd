package com.syrabex.create.mvvm.rest.models.mpx.login;

/**
 * The "response" object of the forgot-password reply. The app reads none of its fields (the
 * reply's status decides).
 */
public class Response {
}
