package com.syrabex.create.mvvm.rest.models.mpx.filter;

/**
 * The name the mpx clients use for a page of assets; the page itself is rest.models2.Filter.
 */
public class Filter extends com.syrabex.create.rest.models2.Filter {
}
