package com.syrabex.create.mvvm.rest.models.mpx.recommendation;

/**
 * The body of the account API's Interaction request. No screen sends it yet, so it carries no fields.
 */
public class Interaction {
}
