/*
 * Runs a suggestion search for a query through RestFunctions.autoSuggest, using the current
 * language tag, a fixed field list and a fixed count of 20. It then keeps only assets with one of
 * seven content subtypes and passes them to the caller's SearchCallback. A missing body and a
 * transport failure both end in the same argument-less onError, so the caller cannot tell them
 * apart.
 */
package com.syrabex.create.presenters;

import android.content.Context;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models2.Search;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter extends BasePresenter {

    private static final String SEARCH_FIELDS = "title,uid,subtypes,tags";
    private RestFunctions restFunctions = new RestFunctions();

    public SearchPresenter(Context context) {
        super(context);
    }

    public void search(String query, final SearchCallback callback) {
        String locale = LanguageHelper.getCurrentLanguageTag();
        // The query is passed on unchanged, with no check here for null or empty text.
        restFunctions.autoSuggest(query, locale, SEARCH_FIELDS, 20, new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                // Retrofit leaves the body null for non-2xx statuses, so a server error ends up
                // here rather than in onFailure.
                if (response.body() != null) {
                    List<Asset> contentList = response.body().getContent();
                    List<Asset> filteredList = filterContentTypes(contentList);
                    // With a null callback the filtered result is dropped silently.
                    if (callback != null) {
                        callback.onSuccess(filteredList);
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Builds a new list in the original order, so a null input gives an empty list, not null. An
     * asset is kept if any one of its subtypes matches, so one marked both "movie" and "clip"
     * stays.
     */
    public static List<Asset> filterContentTypes(List<Asset> contentList) {
        List<Asset> filteredContentList = new ArrayList<>();
        if (contentList != null) {
            for (Asset asset : contentList) {
                if (asset.containsSubType("series") || asset.containsSubType("podcast") ||
                        asset.containsSubType("movie") || asset.containsSubType("liveEvent") ||
                        asset.containsSubType("match") || asset.containsSubType("tournament") ||
                        asset.containsSubType("channel")) {
                    filteredContentList.add(asset);
                }
            }
        }

        return filteredContentList;
    }

    public interface SearchCallback {
        void onError();

        void onSuccess(List<Asset> assetList);
    }
}
