/*
 * Loads paged content listings for the presenters that extend this class and exposes the app's
 * shared configuration model. loadAssets inspects the request's data URL through DataUtils and
 * picks one route: the filter endpoints, the hotspot endpoint, search, or recently watched.
 * loadFirstPage and loadAssetsForSection call it for page one at the configured minimum page size.
 * Results come back asynchronously through an AssetsCallback or HotspotsCallback, while the
 * optional ResultCallback2 receives the item count and total page count, or NO_PAGE twice on any
 * error. Page sizes come from the ContentHolder that getModel caches on first use.
 */
package com.syrabex.create.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.models.ContentHolder;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.AppConfigRest;
import com.syrabex.create.rest.PaginationHelper;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.ContentSection;
import com.syrabex.create.rest.models.MediaItem2;
import com.syrabex.create.rest.models.ResponseData;
import com.syrabex.create.rest.models2.Filter;
import com.syrabex.create.utils.DataUtils;
import com.quanenia.dcn.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter {

    /**
     * Filled lazily by getModel; the other members read the model only through that method.
     */
    private ContentHolder appModel;
    private Context context;
    private boolean isMobile;

    private AppConfigRest appConfigRest;

    /**
     * Every collaborator comes from the CreateApp singleton, and the AppConfigRest is initialized
     * with the base_url string resource.
     */
    public BasePresenter(Context context) {
        this.context = CreateApp.getInstance();
        this.isMobile = CreateApp.getInstance().isTablet();
        appConfigRest = new AppConfigRest();
        appConfigRest.initialize(CreateApp.getInstance(), CreateApp.getInstance().getString(R.string.base_url));
    }

    /**
     * Requests page 1 with the configuration's minimum page size, no sort and an empty content
     * type, so a filter URL goes through the untagged filter endpoint; no pagination callback is
     * passed.
     */
    public void loadFirstPage(DataRequest dataRequest, AssetsCallback assetsCallback) {
        loadAssets(dataRequest, getMinLimit(), 1, null,"", assetsCallback, null);
    }

    /**
     * Fetches one page of hotspots as raw ContentItem objects. A null request or an empty data URL
     * fails at once, with a NullPointerException passed to callback and NO_PAGE to resultCallback.
     * A URL that DataUtils does not recognise as hotspot data starts no request and calls neither
     * callback.
     */
    public void loadHotspots(DataRequest request, Integer pageSize, Integer pageNumber, String sort,
                              BasePresenter.HotspotsCallback callback, PaginationHelper.ResultCallback2 resultCallback) {
        if (request == null) {
            if (resultCallback != null) {
                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
            }
            if (callback != null) {
                callback.onFailure(new NullPointerException("Request data is null!"));
            }
            return;
        }
        String dataUrl = request.getDataUrl();

        if (dataUrl == null || dataUrl.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
            }
            if (callback != null) {
                callback.onFailure(new NullPointerException("Request data URL is null!"));
            }
            return;
        }

        RestFunctions restFunctions = new RestFunctions();

        if (DataUtils.isHotspotData(dataUrl)) {
            String dataURLPart = DataUtils.getHotspotDataUrlPart(dataUrl);
            // An empty type parameter is always placed first, so a URL part carrying its own type
            // key replaces it when parsed: "type=video&tag=x" becomes "type=&type=video&tag=x",
            // which yields type=video.
            if (dataURLPart == null || dataURLPart.isEmpty()) {
                dataURLPart = "type=";
            } else {
                dataURLPart = "type=&" + dataURLPart;
            }
            // Split the query part into key/value parameters
            Map<String, String> params = new HashMap<>();
            String[] splitParams = dataURLPart.split("&");
            for (String pair : splitParams) {
                // Limit 2 keeps any further '=' inside the value, a pair without '=' gets an empty
                // value, and a later duplicate key overwrites an earlier one. Example: "a=1=2&b"
                // gives a -> "1=2" and b -> "".
                String[] split = pair.split("=", 2);
                params.put(split[0], split.length == 2 ? split[1] : "");
            }
            // The endpoint takes an item offset, not a page number: page 3 with pageSize 20 starts
            // at item 40. pageNumber must be non-null here because it is unboxed for this
            // arithmetic.
            restFunctions.getHotspots(params, pageSize, (pageNumber - 1) * pageSize,
                    new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                            if (response != null && response.body() != null) {
                                if (response.body().getItems() != null) {
                                    ResponseData body = response.body();
                                    if (resultCallback != null) {
                                        // Total pages divide the server total by the configured
                                        // minimum limit, not by pageSize: a total of 45 with a
                                        // minimum of 20 gives ceil(2.25) = 3.
                                        resultCallback.onResult(body.getItems().size(),
                                                (int) Math.ceil(((double) body.getTotal() / getMinLimit())));
                                    }
                                    callback.onHotspotsLoaded(response.body().getItems(), pageNumber != null ? pageNumber : 0);
                                } else {
                                    // A body without an items list is reported as a failure rather
                                    // than as an empty page.
                                    if (resultCallback != null) {
                                        resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                                    }
                                    callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                                }
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                                }
                                callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseData> call, Throwable t) {
                            if (resultCallback != null) {
                                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                            }
                            // Transport errors reach the caller as the original Throwable.
                            callback.onFailure(t);
                        }
                    });
        }
    }

    /**
     * Routes one page request by the form of the data URL, checked in this order: filter, hotspot,
     * search, recently watched. A URL matching none of these starts nothing and calls neither
     * callback. sort and contentType are used only by the filter route, and the null and empty URL
     * guards behave as in loadHotspots.
     */
    public void loadAssets(DataRequest request, Integer pageSize, Integer pageNumber, String sort,String contentType,
                           AssetsCallback callback, PaginationHelper.ResultCallback2 resultCallback) {
        if (request == null) {
            if (resultCallback != null) {
                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
            }
            if (callback != null) {
                callback.onFailure(new NullPointerException("Request data is null!"));
            }
            return;
        }
        String dataUrl = request.getDataUrl();

        if (dataUrl == null || dataUrl.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
            }
            if (callback != null) {
                callback.onFailure(new NullPointerException("Request data URL is null!"));
            }
            return;
        }

        RestFunctions restFunctions = new RestFunctions();

        // The early return below keeps a filter URL from also being tested against the hotspot and
        // search forms.
        if (DataUtils.isFilterData(dataUrl)) {
            String identifier = DataUtils.getFilterDataUrlPart(dataUrl);
            // A null or empty contentType selects the plain filter endpoint; any other value goes
            // to the tag-based endpoint together with the identifier.
            if (TextUtils.isEmpty(contentType)) {
                restFunctions.getFilteredItems(identifier,pageSize,pageNumber, sort,new Callback<Filter>() {
                    @Override
                    public void onResponse(Call<Filter> call, Response<Filter> response) {
                        Filter filter = response.body();
                        if (filter != null) {
                            if (resultCallback != null) {
                                resultCallback.onResult(filter.getContent().size(), filter.getTotalPages());
                            }
                            // A null pageNumber is reported back to the caller as 0.
                            callback.onAssetsLoaded(DataUtils.convertAssetList(filter.getContent()), pageNumber != null ? pageNumber : 0);
                        } else {
                            // Unlike the hotspot route, a missing body is not treated as an error:
                            // the caller gets an empty list for the requested page.
                            if (resultCallback != null) {
                                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                            }
                            callback.onAssetsLoaded(Collections.emptyList(), pageNumber != null ? pageNumber : 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<Filter> call, Throwable t) {
                        if (resultCallback != null) {
                            resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                        }
                        callback.onFailure(t);
                    }
                });
            } else {
                restFunctions.getFilteredItemsByTags(identifier,pageSize,pageNumber, sort,contentType,new Callback<Filter>() {
                    @Override
                    public void onResponse(Call<Filter> call, Response<Filter> response) {
                        Filter filter = response.body();
                        if (filter != null) {
                            if (resultCallback != null) {
                                resultCallback.onResult(filter.getContent().size(), filter.getTotalPages());
                            }
                            callback.onAssetsLoaded(DataUtils.convertAssetList(filter.getContent()), pageNumber != null ? pageNumber : 0);
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                            }
                            callback.onAssetsLoaded(Collections.emptyList(), pageNumber != null ? pageNumber : 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<Filter> call, Throwable t) {
                        if (resultCallback != null) {
                            resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                        }
                        callback.onFailure(t);
                    }
                });
            }
            return;
        }
        // Same parameter parsing and offset paging as loadHotspots, but the ContentItem list is
        // converted into listing items so the result fits AssetsCallback.
        if (DataUtils.isHotspotData(dataUrl)) {
            String dataURLPart = DataUtils.getHotspotDataUrlPart(dataUrl);
            if (dataURLPart == null || dataURLPart.isEmpty()) {
                dataURLPart = "type=";
            } else {
                dataURLPart = "type=&" + dataURLPart;
            }
            // Split the query part into key/value parameters
            Map<String, String> params = new HashMap<>();
            String[] splitParams = dataURLPart.split("&");
            for (String pair : splitParams) {
                String[] split = pair.split("=", 2);
                params.put(split[0], split.length == 2 ? split[1] : "");
            }
            restFunctions.getHotspots(params, pageSize, (pageNumber - 1) * pageSize,
                    new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                            if (response != null && response.body() != null) {
                                if (response.body().getItems() != null) {
                                    ResponseData body = response.body();
                                    if (resultCallback != null) {
                                        resultCallback.onResult(body.getItems().size(),
                                                (int) Math.ceil(((double) body.getTotal() / getMinLimit())));
                                    }
                                    callback.onAssetsLoaded(DataUtils.convertHotspotList(response.body().getItems()), pageNumber != null ? pageNumber : 0);
                                } else {
                                    if (resultCallback != null) {
                                        resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                                    }
                                    callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                                }
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                                }
                                callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseData> call, Throwable t) {
                            if (resultCallback != null) {
                                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                            }
                            callback.onFailure(t);
                        }
                    });
        } else if (DataUtils.isSearchData(dataUrl)) {
            String query = DataUtils.getSearchQuery(dataUrl);
            String dataURLPart = DataUtils.getSearchProfile(dataUrl);
            // Search uses neither pageSize nor sort: the page size is the configuration's maximum
            // limit, query and profile are taken from the URL, and the current language tag is
            // sent.
            restFunctions.getSearchListing(query, LanguageHelper.getCurrentLanguageTag(), dataURLPart,
                    pageNumber, DataUtils.getMaximumLimit(getModel()), new Callback<Filter>() {
                        @Override
                        public void onResponse(Call<Filter> Call, Response<Filter> response) {
                            Filter filter = response.body();
                            if (filter != null) {
                                if (resultCallback != null) {
                                    // Search reports a total of one page regardless of how many
                                    // items arrived.
                                    resultCallback.onResult(filter.getContent().size(), 1);
                                }
                                // Items pass through SearchPresenter.filterContentTypes before
                                // being converted to listing items.
                                callback.onAssetsLoaded(DataUtils.convertAssetList(SearchPresenter.filterContentTypes(filter.getContent())), pageNumber != null ? pageNumber : 0);
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                                }
                                callback.onAssetsLoaded(Collections.emptyList(), pageNumber != null ? pageNumber : 0);
                            }
                        }

                        @Override
                        public void onFailure(Call<Filter> Call, Throwable t) {
                            if (resultCallback != null) {
                                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
                            }
                            callback.onFailure(t);
                        }
                    });
        } else if (DataUtils.isRecentlyWatched(dataUrl)) {
            // Recently watched only tells resultCallback there are no pages; no request is made
            // and AssetsCallback is never called.
            if (resultCallback != null) {
                resultCallback.onResult(PaginationHelper.NO_PAGE, PaginationHelper.NO_PAGE);
            }
        }
    }

    /**
     * Issues the same page-1 request as loadFirstPage.
     */
    public void loadAssetsForSection(DataRequest dataRequest, String accessToken, AssetsCallback assetsCallback) {
        loadAssets(dataRequest, getMinLimit(), 1, null, "",assetsCallback, null);
    }

    /**
     * Caches the app's configuration model on the first call. If the app has none yet, an empty
     * ContentHolder is created and stored on the app first, so other callers of the app's getter
     * see the same instance. Once cached, a model later set on the app is not seen by this
     * presenter.
     */
    public ContentHolder getModel() {
        if (appModel == null) {
            appModel = CreateApp.getInstance().getConfigurationModel();
            if (appModel == null) {
                CreateApp.getInstance().setConfigurationModel(new ContentHolder());
                appModel = CreateApp.getInstance().getConfigurationModel();
            }
        }
        return appModel;
    }

    public String getAccountId() {
        return getModel().getUrlConfig().getAccountId();
    }

    /**
     * Returns the CreateApp application instance, not an activity.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Derived from the configuration model by DataUtils; search requests use this as their page
     * size.
     */
    public int getMaxLimit() {
        return DataUtils.getMaximumLimit(getModel());
    }

    public List<MenuItem2> getMenuItems() {
        return getModel().getContentItems();
    }

    /**
     * Default page size for loadFirstPage and loadAssetsForSection, and the divisor for hotspot
     * page counts.
     */
    public int getMinLimit() {
        return DataUtils.getMinimumLimit(getModel());
    }

    /**
     * Each title getter here delegates to the matching DataUtils.getTitle overload.
     */
    public String getAssetTitle(Asset asset) {
        return DataUtils.getTitle(asset);
    }

    public String getItemTitle(MediaItem2 item) {
        return DataUtils.getTitle(item);
    }

    public String getPlayableTitle(ContentSection playable) {
        return DataUtils.getTitle(playable);
    }

    public String getMapTitle(Map<String, String> title) {
        return DataUtils.getTitle(title);
    }

    /**
     * Implementations only supply the data URL that loadAssets and loadHotspots route on.
     */
    public interface DataRequest extends Serializable {
        String getDataUrl();
    }

    /**
     * pageNumber echoes the requested page, or 0 when none was given. onFailure receives either
     * the network Throwable or a NullPointerException describing missing input or data.
     */
    public interface AssetsCallback {
        void onAssetsLoaded(List<ListingPresenter.AssetListItem> assets, int pageNumber);

        void onFailure(Throwable t);
    }

    /**
     * Same contract as AssetsCallback, but loadHotspots delivers raw ContentItem objects.
     */
    public interface HotspotsCallback {
        void onHotspotsLoaded(List<ContentItem> hotspots, int pageNumber);

        void onFailure(Throwable t);
    }
}
