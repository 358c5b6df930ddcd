package com.syrabex.create.mvvm.rest.models.mpx.recommendation;

/**
 * The body of the account API's UserProperties request. No screen sends it yet, so it carries no fields.
 */
public class UserProperties {
}
