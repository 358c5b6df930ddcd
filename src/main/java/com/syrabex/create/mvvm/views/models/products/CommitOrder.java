package com.syrabex.create.mvvm.views.models.products;

/**
 * Request body of the platform's commit order call; sent as JSON by Gson.
 */
public class CommitOrder {
}
