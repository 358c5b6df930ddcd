/*
 * Declares the backend's HTTP calls as a Retrofit service interface, for which Retrofit builds an
 * implementation at runtime. Every path is relative and resolves against the base URL of the
 * Retrofit instance that creates the service. Reads use GET with query parameters. Changes to
 * playlists, favorites, history, downloads and short links use POST with form-encoded bodies.
 * Every method returns an untyped Call<Object>, so the configured converter decides what object
 * the body becomes, and callers must inspect it themselves.
 */
package privimex.abdelbasset.mangolibrary.Interfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIGeneral {

    @FormUrlEncoded
    @POST("endpoint/users_playlists/add_media_item")
    Call<Object> addItemToPlaylist(
            @Field("playlist_id") String playlist_id,
            @Field("media_item_id") String media_item_id,
            @Field("X-API-KEY") String AppConstants_API_KEY);

    /**
     * media_item_ids is one string, so a caller with several ids must join them into whatever
     * single value the server accepts before calling.
     */
    @FormUrlEncoded
    @POST("endpoint/users_playlists/add_playlist")
    Call<Object> addPlaylistWithItem(
            @Field("media_item_ids") String media_item_ids,
            @Field("type") String type,
            @Field("title") String title,
            @Field("X-API-KEY") String AppConstants_API_KEY);

    @FormUrlEncoded
    @POST("endpoint/users_playlists/delete_playlist")
    Call<Object> deletePlaylist(
            @Field("playlist_id") String playlist_id,
            @Field("X-API-KEY") String AppConstants_API_KEY);

    /**
     * Only the title is sent with the playlist id, so this call can rename a playlist but carries
     * no item changes.
     */
    @FormUrlEncoded
    @POST("endpoint/users_playlists/edit_playlist")
    Call<Object> editPlaylistTitle(
            @Field("playlist_id") String playlist_id,
            @Field("title") String title,
            @Field("X-API-KEY") String AppConstants_API_KEY);

    /**
     * All four values are strings, so numeric flags such as need_next_videos_limit are formatted
     * by the caller, and a null one is omitted from the URL.
     */
    @GET("nand/fullVideo")
    Call<Object> fullVideo(
            @Query("id") String id,
            @Query("need_bitrates") String need_bitrates,
            @Query("need_next_videos_limit") String need_next_videos_limit,
            @Query("channel_userid") String channel_userid);

    @GET("endpoint/genres/filled_categories_by_genre")
    Call<Object> genresFilledCategoriesByGenre(
            @Query("channel_id") String channel_id,
            @Query("is_radio") String is_radio,
            @Query("group_id") String group_id,
            @Query("include_shortcut") String include_shortcut);

    @FormUrlEncoded
    @POST("endpoint/channel_users/remove_video_from_watch_history")
    Call<Object> removeFromMyHistory(
            @Query("X-API-KEY") String AppConstants_API_KEY,
            @Field("video_id")  String video_id);

    @FormUrlEncoded
    @POST("endpoint/users_playlists/delete_media_item")
    Call<Object> removeItemFromPlaylist(
            @Field("playlist_id") String playlist_id,
            @Field("media_item_id") String media_item_id,
            @Field("X-API-KEY") String AppConstants_API_KEY);

    /**
     * The key, content id and type, and the device's id and type all travel together in one form
     * body.
     */
    @FormUrlEncoded
    @POST("endpoint/download_handler/request_download_content")
    Call<Object> requestDownloadContent(
            @Field("X-API-KEY") String AppConstants_API_KEY,
            @Field("content_id") String content_id,
            @Field("content_type") String content_type,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type);

    /**
     * This method and shortenURLVideo post to the same path, so the server can tell them apart
     * only by whether show_id or video_id is in the body.
     */
    @FormUrlEncoded
    @POST("endpoint/shorten_url/generate")
    Call<Object> shortenURLShow(
            @Field("full_url") String full_url,
            @Field("show_id") String show_id);

    @FormUrlEncoded
    @POST("endpoint/shorten_url/generate")
    Call<Object> shortenURLVideo(
            @Field("full_url") String full_url,
            @Field("video_id") String video_id);

    /**
     * page and limit are ints and always sent; page=2 with limit=20 yields
     * ?X-API-KEY=...&page=2&limit=20 after the path.
     */
    @GET("endpoint/channel_users/watch_history")
    Call<Object> getMyHistory(
            @Query("X-API-KEY") String AppConstants_API_KEY,
            @Query("page") int page,
            @Query("limit") int limit );

    /**
     * Takes no parameters and sends no key.
     */
    @GET("endpoint/announcements/list_announcements")
    Call<Object> listAnnouncements();

    /**
     * Paging here uses page, while several calls below use p, so the name must match the endpoint
     * being called.
     */
    @GET("endpoint/users_playlists/playlists")
    Call<Object> usersPlaylists(
            @Query("type") String type,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("X-API-KEY") String AppConstants_API_KEY);

    @GET("endpoint/channel_users/favorite_shows")
    Call<Object> getFavoriteShows(
            @Query("X-API-KEY") String AppConstants_API_KEY,
            @Query("is_radio") String is_radio,
            @Query("need_season_count") String need_season_count,
            @Query("need_category") String need_category);

    /**
     * Reverses the shorten_url/generate calls by sending the short code as a query parameter.
     */
    @GET("endpoint/shorten_url/get_full_url")
    Call<Object> getFullURLFromShortenCode(
            @Query("short_code") String short_code);



    /**
     * Paging uses p here rather than page, both as ints.
     */
    @GET("endpoint/show_recommendation/related_shows")
    Call<Object> showRecommendation(
            @Query("X-API-KEY") String AppConstants_API_KEY,
            @Query("p") int p,
            @Query("limit") int limit,
            @Query("need_channel_info") String need_channel_info,
            @Query("types") String types);

    @GET("endpoint/users_playlists/playlist_details")
    Call<Object> playlistDetails(
            @Query("playlist_id") String playlist_id,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("X-API-KEY") String AppConstants_API_KEY);

    /**
     * custom_order is passed through as a string and its meaning is left to the server.
     */
    @GET("endpoint/genres/cast_details")
    Call<Object> showsByCast(
            @Query("cast_id") String cast_id,
            @Query("custom_order") String custom_order,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("X-API-KEY") String AppConstants_API_KEY);

    /**
     * Same path as getFavoriteShows: GET reads the favorites, and this POST sends category_id and
     * fav_type in a form body.
     */
    @FormUrlEncoded
    @POST("endpoint/channel_users/favorite_shows")
    Call<Object> postFavoriteShows(
            @Field("X-API-KEY") String AppConstants_API_KEY,
            @Field("category_id") String category_id,
            @Field("fav_type") String fav_type);

    @FormUrlEncoded
    @POST("endpoint/channel_users/hide_from_resume_watching")
    Call<Object> hideFromResumeWatching(
            @Field("show_id") String show_id,
            @Field("X-API-KEY") String AppConstants_API_KEY);

    /**
     * All twelve parameters are strings, including p and limit, so any of them, paging included,
     * can be left out by passing null.
     */
    @GET("endpoint/genres/shows_by_genre")
    Call<Object> showsByGenre(
            @Query("channel_userid") String channel_userid,
            @Query("cat_id") String cat_id,
            @Query("p") String p,
            @Query("limit") String limit,
            @Query("channel_id") String channel_id,
            @Query("exclude_channel_id") String exclude_channel_id,
            @Query("exclude_cat_id") String exclude_cat_id,
            @Query("genre_id") String genre_id,
            @Query("order_new") String order_new,
            @Query("is_radio") String is_radio,
            @Query("custom_order") String custom_order,
            @Query("group_id") String group_id);

    /**
     * p and limit are strings here, unlike the int paging of getMyHistory.
     */
    @GET("endpoint/channel_users/resume_watching_grouped")
    Call<Object> resumeWatchingGrouped(
            @Query("p") String p,
            @Query("limit") String limit,
            @Query("X-API-KEY") String AppConstants_API_KEY);


    /**
     * This method and the nandScopeAction and nandSearchResult methods all GET the same nand path,
     * and the server picks the operation from the scope and action values.
     */
    @GET("nand")
    Call<Object>customShowsBannerLoadMore(
            @Query("scope") String scope,
            @Query("list_type") String list_type,
            @Query("need_top_10") String need_top_10,
            @Query("need_episodes") String need_episodes,
            @Query("limit") String limit,
            @Query("carousel_id") String carousel_id,
            @Query("action") String action,
            @Query("type") String type,
            @Query("p") String p);

    /**
     * is_all_countries and country_code are both sent when non-null, so how they combine is up to
     * the server.
     */
    @GET("endpoint/top_search_module/most_searched_all_shows")
    Call<Object>mostSearchedAllShows(
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("is_all_countries") String is_all_countries,
            @Query("country_code") String country_code);

    @GET("nand/mostShowsInPastDurationByCountry")
    Call<Object>mostShowsInPastDurationByCountry(
            @Query("duration") String duration,
            @Query("limit") String limit,
            @Query("country_code") String country_code);


    /**
     * A plain lookup with no parameters.
     */
    @GET("endpoint/general_settings/country_phone_codes")
    Call<Object>countryPhoneCodes();

    @GET("endpoint/genres/categories_with_shows")
    Call<Object>categoriesWithShows(
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("custom_order") String custom_order);



    /**
     * full and need_channel are strings, so a caller passes the flag text the server expects, or
     * null to omit it.
     */
    @GET("nand")
    Call<Object>nandScopeActionID(
            @Query("id") String id,
            @Query("scope") String scope,
            @Query("action") String action,
            @Query("full") String full,
            @Query("need_channel") String need_channel);

    /**
     * Unlike the other nand calls, paging here uses page and limit as ints, so both are always in
     * the URL.
     */
    @GET("nand")
    Call<Object>nandScopeActionCategoryId(
            @Query("category_id") String  category_id,
            @Query("scope") String scope,
            @Query("action") String action,
            @Query("channel_id")String channel_id,
            @Query("page") int page,
            @Query("limit") int limit);


    @GET("nand")
    Call<Object>nandScopeActionChannelID(
            @Query("channel_id") String  channel_id,
            @Query("scope") String scope,
            @Query("action") String action);

    /**
     * The Java parameter is named page, but it is sent as the query key p.
     */
    @GET("nand")
    Call<Object>nandScopeActionShowID(
            @Query("show_id") String  show_id,
            @Query("scope") String scope,
            @Query("action") String action,
            @Query("season")String season,
            @Query("p") int page,
            @Query("limit") int limit,
            @Query("channel_userid") String channel_userid);


    /**
     * limit is an int and always sent, while p is a string and can be omitted with null.
     */
    @GET("nand")
    Call<Object>nandSearchResult(
            @Query("query") String  query,
            @Query("limit") int limit,
            @Query("p") String p,
            @Query("scope") String scope,
            @Query("action") String action);


    /**
     * Eight optional string flags, each dropped from the URL when null.
     */
    @GET("plus/live_channels")
    Call<Object> LiveChannels(
            @Query("is_radio") String is_radio,
            @Query("mixed") String mixed,
            @Query("need_live") String need_live,
            @Query("info") String info,
            @Query("need_playback") String need_playback,
            @Query("channel_userid") String channel_userid,
            @Query("group_id") String group_id,
            @Query("most_watched") String most_watched);



    /**
     * next_limit is a string, so a count is formatted by the caller.
     */
    @GET("plus/getchanneldetails")
    Call<Object> getChannelDetails(
            @Query("channel_id") String channel_id,
            @Query("next_limit") String next_limit,
            @Query("need_next") String need_next,
            @Query("need_live") String need_live,
            @Query("need_playback") String need_playback,
            @Query("dcm_info") String dcm_info,
            @Query("channel_userid") String channel_userid);

    @GET("plus/GetSchedule")
    Call<Object> GetSchedule(
            @Query("channel_id") String channel_id);

    /**
     * date is sent exactly as given, so the caller must format it as the server expects. p and
     * limit are ints and always present.
     */
    @GET("plus/catchup_by_date")
    Call<Object> catchupByDate(
            @Query("channel_id") String channel_id,
            @Query("date") String date,
            @Query("p") int p,
            @Query("limit") int limit);


    /**
     * limit is the only int and is always sent; the fourteen string flags after the key are each
     * omitted when null.
     */
    @GET("endpoint/dynamic_content/home_banner")
    Call<Object> homeBanner(
            @Query("X-API-KEY") String AppConstants_API_KEY,
            @Query("need_playback") String need_playback,
            @Query("need_trailer") String need_trailer,
            @Query("need_category") String need_category,
            @Query("is_channel_id_null") String is_channel_id_null,
            @Query("is_genre_id_null") String is_genre_id_null,
            @Query("need_full_info") String need_full_info,
            @Query("need_categories") String need_categories,
            @Query("genre_id") String genre_id,
            @Query("type") String type,
            @Query("need_all_banner_type") String need_all_banner_type,
            @Query("need_related_with_genre_id") String need_related_with_genre_id,
            @Query("need_top_10") String need_top_10,
            @Query("need_trailer_playback") String need_trailer_playback,
            @Query("need_channel_trailer") String need_channel_trailer,
            @Query("limit") int limit);


    /**
     * Two levels of paging: block_limit and block_page page through the blocks, and limit is a
     * separate value, all three always sent as ints.
     */
    @GET("endpoint/blocks/list_blocks")
    Call<Object>  listBlocks(
            @Query("need_playback") String need_playback,
            @Query("need_trailer") String need_trailer,
            @Query("genre_id") String genre_id,
            @Query("block_limit") int block_limit,
            @Query("block_page") int block_page,
            @Query("limit") int limit,
            @Query("X-API-KEY") String AppConstants_API_KEY,
            @Query("need_top_10") String need_top_10,
            @Query("need_extra_info") String need_extra_info,
            @Query("need_full_info") String need_full_info);

    /**
     * Shares the channel_id and next_limit names with getChannelDetails but sends only those two
     * values.
     */
    @GET("plus/live")
    Call<Object>  plusLive(
            @Query("channel_id") String channel_id,
            @Query("next_limit") String next_limit);

    @GET("plus/categories")
    Call<Object>  plusCategories(
            @Query("channel_id") String channel_id,
            @Query("is_radio") String is_radio,
            @Query("exclude_category_id") String exclude_category_id,
            @Query("exclude_channel_id") String exclude_channel_id);


    /**
     * Every one of the seventeen parameters is a string, so paging through p and limit, the season
     * and all need_ flags can each be left out with null.
     */
    @GET("plus/show")
    Call<Object>   plusShow(
            @Query("channel_userid") String channel_userid,
            @Query("season") String season,
            @Query("show_id") String show_id,
            @Query("limit_also") String limit_also,
            @Query("p") String p,
            @Query("limit") String limit,
            @Query("cast") String cast,
            @Query("need_genre") String need_genre,
            @Query("filter_also_on_channel_id") String filter_also_on_channel_id,
            @Query("need_trailer") String need_trailer,
            @Query("need_top_10") String need_top_10,
            @Query("need_avg_videos_duration") String need_avg_videos_duration,
            @Query("need_production_year") String need_production_year,
            @Query("need_trailer_playback") String need_trailer_playback,
            @Query("need_latest_watched_video") String need_latest_watched_video,
            @Query("need_completion") String need_completion,
            @Query("order_ended") String order_ended);

    /**
     * Unlike searchCatchup, paging values here are strings.
     */
    @GET("plus/search_result")
    Call<Object> plusSearchResult(
            @Query("p") String p,
            @Query("query") String query,
            @Query("limit") String limit,
            @Query("channel_userid") String channel_userid);

    @GET("plus/settings")
    Call<Object>  plusSettings(
            @Query("need_apps_version") String need_apps_version);

    /**
     * Takes no key and pages with int p and limit, so both are always sent.
     */
    @GET("endpoint/search/search_catchup")
    Call<Object> searchCatchup(
            @Query("query") String query,
            @Query("p") int p,
            @Query("limit") int limit);

}
