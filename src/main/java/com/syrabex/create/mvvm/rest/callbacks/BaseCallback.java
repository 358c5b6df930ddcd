package com.syrabex.create.mvvm.rest.callbacks;

import retrofit2.Callback;

/**
 * A Retrofit callback that BaseRetrofit.callRetrofit hands the response or failure to, once it has
 * checked the network.
 */
public interface BaseCallback<T> extends Callback<T> {
}
