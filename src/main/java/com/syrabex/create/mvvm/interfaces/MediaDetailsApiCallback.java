/*
 * Callbacks for loading media details. Success delivers the MediaItem, and failure delivers the
 * okhttp Response with a message. Product lists and their empty case are separate calls, as is the
 * login and subscription access check.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

import okhttp3.Response;

public interface MediaDetailsApiCallback {
    void onMediaDetailsAvailable(MediaItem assetItem);

    void onMediaDetailsFailed(Response response, String errorMessage);

    /**
     * Both lists come in one call, so the receiver gets them together.
     */
    void onProductListAvailable(List<Product> outerProductList,List<Product> innerProductList);

    void onProductListEmpty();

    void onMediaAccessCheck(boolean isLogin, boolean hasSubscriptions, boolean hasPackageFieldValue);
}
