package com.syrabex.create.rest.models2;

/**
 * A page of search results: the assets that match, in the shape of any other page of assets.
 */
public class Search extends Filter {
}
