package com.syrabex.create.mvvm.views.models.products;

/**
 * Answer of the platform's commit order call, read from JSON by Gson.
 */
public class CommitOrderResponse {
}
