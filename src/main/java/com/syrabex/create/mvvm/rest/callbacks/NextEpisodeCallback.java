package com.syrabex.create.mvvm.rest.callbacks;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.models2.NextPreviousResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the episodes before and after an episode. As a Callback of the next/previous request it
 * turns a response into onSuccess and a failure, or an empty body, into onFailure.
 */
public interface NextEpisodeCallback extends Callback<NextPreviousResponse> {
    void onSuccess(Asset prev, Asset next);

    void onFailure();

    @Override
    default void onResponse(Call<NextPreviousResponse> call, Response<NextPreviousResponse> response) {
        NextPreviousResponse body = response.body();
        if (body == null) {
            onFailure();
        } else {
            onSuccess(body.getPreviousEpisode(), body.getNextEpisode());
        }
    }

    @Override
    default void onFailure(Call<NextPreviousResponse> call, Throwable t) {
        onFailure();
    }
}
