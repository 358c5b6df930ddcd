/*
 * Splits a product list response into active and purchased products and tells the listener which
 * of them are present. It then saves the whole response as JSON in the local product table for the
 * current user. A missing body or a failed call reports an empty list and stores nothing.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.productdatabase.ProductItem
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductListCallback(
    private val listener: MediaDetailsApiCallback?
) : Callback<ProductListResponse> {
    override fun onResponse(
        call: Call<ProductListResponse>,
        response: Response<ProductListResponse>
    ) {
        if (response.body() != null) {
            var activeProductList: List<Product>? = null
            var purchasedProductList: List<Product>? = null
            val productResponse: ProductListResponse = response.body()!!
            // Null and empty lists are both normalized to null, so the listener never receives an
            // empty list.
            if (!productResponse.products.isNullOrEmpty())
                activeProductList = productResponse.products
            if (productResponse.purchasedProducts != null) {
                if (!productResponse.purchasedProducts!!.isNullOrEmpty())
                    purchasedProductList = productResponse.purchasedProducts
            }
            // The empty callback fires only when both lists are null. For example, 2 active and 0
            // purchased products arrive as (list of 2, null).
            if (activeProductList == null && purchasedProductList == null) {
                listener?.onProductListEmpty()
            } else {
                listener?.onProductListAvailable(
                    activeProductList,
                    purchasedProductList
                )
            }
            val gson = Gson().toJson(response.body())
            val productItem = ProductItem()
            // Without a user id the method returns here, after the listener was already notified,
            // so nothing is saved.
            productItem.uid = MediaContentUtil.getUserId()?: return
            productItem.response = gson
            UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ProductDao()
                .insert(productItem)
        } else {
            listener?.onProductListEmpty()
        }
    }

    override fun onFailure(call: Call<ProductListResponse>, t: Throwable) {
        listener?.onProductListEmpty()
    }
}
