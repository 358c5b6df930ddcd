package com.syrabex.create.mvvm.rest.models.mpx.login;

/**
 * The body of the account API's ActivateRequest request. No screen sends it yet, so it carries no fields.
 */
public class ActivateRequest {
}
