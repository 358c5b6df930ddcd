/*
 * Decides whether a request may be served from, or written to, the request_caching table, based on
 * cache-policy strings from the feature catalog or a page component. getCacheData picks the policy
 * for a source type and passes it to checkCache. checkCache returns a stored RequestEntity only
 * when the policy allows it, and for numeric policies only while the entry is younger than that
 * many seconds. saveResponseFilterCache stores a Filter response stamped with the current time in
 * seconds, the same format checkCache reads back.
 */
package com.syrabex.create.mvvm.Cache;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.ScreenConfig;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.RequestEntity;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;

import retrofit2.Response;

public class CacheUtil {
    // cachePolicy is "never", "onRender", "Forever" or a maximum age in seconds
    public RequestEntity checkCache(String cachePolicy, String url) {
        // null, never and onRender all fall through to the final return null, so those policies
        // never read the cache.
        if (cachePolicy != null && !cachePolicy.equalsIgnoreCase("never") && !cachePolicy.equalsIgnoreCase("onRender")) {
            if (cachePolicy.equalsIgnoreCase("Forever")) {
                ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
                return dao.findByUrl(url);
            } else if (!cachePolicy.equalsIgnoreCase("")) {
                ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
                RequestEntity entity = dao.findByUrl(url);
                // An entry without a timestamp counts as a miss.
                if (entity != null && entity.getTimestamp() != null) {
                    int maxAge = Integer.parseInt(cachePolicy);
                    int currentTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000L));
                    // Example: policy "300", stored timestamp 1000 and current time 1200 give an
                    // age of 200, which is below 300, so the entry is returned. At a current time
                    // of 1300 the age equals 300 and null is returned.
                    int currentAge = currentTime - Integer.parseInt(entity.getTimestamp());
                    if (currentAge < maxAge) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }
    
    public RequestEntity getCacheData(String url, MediaItem.SOURCE_TYPE sourceType, PageComponent component) {
        // A null component returns null before any policy is read, even for source types whose
        // policy comes from the screen config.
        if (component == null) {
            return null;
        }
        ScreenConfig screenConfig = ContentfulUtil.Companion.getFeatureCatalog();
        String cache = null;
        // LIST uses the isRefreshable policy, RELATED uses the header component's policy, and
        // MOVIE or SERIES use the render method value. FILTER_CONTENT, RECOMMENDED and every other
        // type use the component's own policy.
        if (MediaItem.SOURCE_TYPE.LIST.equals(sourceType)) {
            cache = screenConfig.isRefreshable().getCache();
        } else if (MediaItem.SOURCE_TYPE.RELATED.equals(sourceType)) {
            cache = screenConfig.getHeaderComponent().getCache();
        } else if (MediaItem.SOURCE_TYPE.FILTER_CONTENT.equals(sourceType)) {
            cache = component.getCache();
        } else if (MediaItem.SOURCE_TYPE.RECOMMENDED.equals(sourceType) ) {
            cache = component.getCache();
        } else if (MediaItem.SOURCE_TYPE.MOVIE.equals(sourceType) || MediaItem.SOURCE_TYPE.SERIES.equals(sourceType)) {
            cache = screenConfig.getRenderMethod();
        } else {
            cache = component.getCache();
        }
        if (cache != null) {
            return checkCache(cache, url);
        }
        return null;
    }
    
    public void saveResponseFilterCache(Response<Filter> response, String type, PageComponent component, String url) {
        ScreenConfig screenConfig = ContentfulUtil.Companion.getFeatureCatalog();
        // The entity is filled in before deciding whether to store it. A supplied url takes
        // precedence over the raw request URL, so callers can store under the same key they later
        // pass to checkCache.
        RequestEntity entity = new RequestEntity();
        if (url != null) {
            entity.setUrl(url);
        } else {
            entity.setUrl(response.raw().request().url().toString());
        }
        entity.setResponse(response.body());
        // Seconds since the epoch as a string, the format checkCache parses.
        entity.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        // Each type is stored only when its policy is present and is not never. listingParams
        // checks isRefreshable. related, SERIES, MOVIES and recommended check the header
        // component. Any other type checks the component's own policy.
        if ("listingParams".equalsIgnoreCase(type)) {
            if (screenConfig.isRefreshable() == null || screenConfig.isRefreshable().getCache() == null || screenConfig.isRefreshable().getCache().equalsIgnoreCase("never")) {
                return;
            }
            ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
            dao.insertAll(entity);
        } else if ("related".equalsIgnoreCase(type)) {
            if (screenConfig.getHeaderComponent() == null || screenConfig.getHeaderComponent().getCache() == null || screenConfig.getHeaderComponent().getCache().equalsIgnoreCase("never")) {
                return;
            }
            ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
            dao.insertAll(entity);
        } else if (type.equalsIgnoreCase("SERIES") || type.equalsIgnoreCase("MOVIES")) {
            if (screenConfig.getHeaderComponent() == null || screenConfig.getHeaderComponent().getCache() == null || screenConfig.getHeaderComponent().getCache().equalsIgnoreCase("never")) {
                return;
            }
            ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
            dao.insertAll(entity);
        } else if ("recommended".equalsIgnoreCase(type)) {
            if (screenConfig.getHeaderComponent() == null || screenConfig.getHeaderComponent().getCache() == null || screenConfig.getHeaderComponent().getCache().equalsIgnoreCase("never")) {
                return;
            }
            ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
            dao.insertAll(entity);
        } else if (component != null && component.getCache() != null && component.getCache() != null && !component.getCache().equalsIgnoreCase("never")) {
            ReqestDao dao = CacheDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).reqestDao();
            dao.insertAll(entity);
        }
    }
}
