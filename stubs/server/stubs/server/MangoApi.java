/*
 * Stand-in server part: stands in for the dcn REST API and the mango library's API (both
 * https://admin.video-platform.example/analytics/index.php/..., the base given to
 * com.quanenia.dcn's Constants.API_BASE_URL and indexURL and to ConstantsMangoLibrary.indexURL;
 * dev.admin.example and dev.admin.mangomolo.com take the update-online and completion-rate
 * reports; api.recommendations.example the related shows). Paths outside index.php/ on those
 * hosts are images (Constants.analyticsURL) and get the placeholder. It answers the org.json
 * shapes the callers read ("success"/"status", "data" arrays or objects, snake_case keys with
 * _en/_ar titles), from the same catalogue and users as the platform API: sign-in checks the users
 * it holds (the token comes back as X-API-KEY or user_token), favourites, resume positions, PINs
 * and comments persist while it runs, search filters the catalogue, reports are counted; the subscription
 * check finds no subscription unless a test has paid the user's order, and a forgotten password gets a
 * reset code that is mailed (StubServer.mail) and taken once.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.Catalogue.Item;
import stubs.server.Catalogue.Profile;
import stubs.server.Catalogue.Programme;
import stubs.server.Catalogue.Session;
import stubs.server.Catalogue.User;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.object;

final class MangoApi {
    private final StubServer server;
    private final Catalogue data;
    private final MediaApi files;
    /** Sign-in codes that TVs show (login_by_pin) and, once a signed-in phone authorizes one, its user. */
    private final java.util.Set<String> tvPins = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Map<String, User> tvAuthorized = new java.util.concurrent.ConcurrentHashMap<>();
    /** Password reset codes mailed to users (forgot password), until one is used. */
    private final java.util.Map<String, User> resetCodes = new java.util.concurrent.ConcurrentHashMap<>();

    MangoApi(StubServer server) {
        this.server = server;
        this.data = server.data;
        this.files = new MediaApi(server);
    }

    Response handle(Request r) {
        int at = r.path.indexOf("/index.php/");
        if (at < 0) return files.files(r);
        String p = r.path.substring(at + "/index.php/".length()).replaceAll("/+$", "");
        switch (p) {
            case "plus/settings":
                return ok(settings());
            case "endpoint/auth/login":
            case "endpoint/auth/login_via_identifier":
            case "endpoint/auth/login_via_username":
            case "endpoint/auth/login_via_mobile":
                return login(r);
            case "endpoint/auth/register":
            case "plus/register":
                return register(r);
            case "endpoint/auth/profile":
            case "endpoint/auth/profile_token":
                return profile(r);
            case "endpoint/auth/update_profile":
                return updateProfile(r);
            case "endpoint/auth/create_profile":
                return createProfile(r);
            case "endpoint/auth/delete_sub_profile":
            case "endpoint/auth/delete_profile":
                return deleteProfile(r, p.endsWith("sub_profile"));
            case "endpoint/auth/logout":
                if (token(r) != null) data.sessions.remove(token(r));
                return ok(object("success", "yes"));
            case "endpoint/auth/change_password":
            case "endpoint/auth/change_my_password":
                return changePassword(r);
            case "plus/change_password":
                return resetByCode(r);
            case "endpoint/auth/reset_password":
            case "apps/send_forget_password_code":
            case "endpoint/auth/send_verification_code":
                return sendResetCode(r);
            case "endpoint/auth/english_countries":
            case "endpoint/auth/arabic_countries":
                return ok(countryNames(p.contains("arabic")));
            case "endpoint/general_settings/country_phone_codes":
                return ok(countries(p.contains("arabic")));
            case "endpoint/auth_kids/assign_pin":
            case "endpoint/auth_kids/check_pin":
            case "endpoint/auth_kids/get_pin":
                return kidsPin(r, p.substring(p.lastIndexOf('/') + 1));
            case "endpoint/qr_auth/login_by_pin":
                return tvLogin(r);
            case "endpoint/qr_auth/authorize_pin":
                return tvAuthorize(r);
            case "endpoint/blocks/list_blocks":
                return ok(blocks(r));
            case "endpoint/dynamic_content/home_banner":
            case "plus/plus_banners":
                return ok(banners());
            case "endpoint/announcements/list_announcements":
                return ok(object("success", "yes", "count", 0));
            case "endpoint/channel_users/favorite_shows":
                return favourites(r);
            case "plus/favorites":
                return plusFavourites(r);
            case "endpoint/channel_users/resume_watching_grouped":
            case "endpoint/channel_users/watch_history":
            case "nand/getResumeVideos":
                return resume(r);
            case "nand/setResumePosition":
            case "endpoint/channel_users/set_audio_resume_position":
                return setResume(r);
            case "nand/getResumePosition":
                return getResume(r);
            case "endpoint/channel_users/hide_from_resume_watching":
            case "endpoint/channel_users/remove_video_from_watch_history":
                return hideResume(r);
            case "endpoint/channel_users/like":
            case "endpoint/channel_users/rate":
            case "plus/rateit":
                return rate(r);
            case "nand/fullVideo":
                return fullVideo(r);
            case "plus/show":
                return show(r);
            case "plus/live_channels":
                // The dcn channel lists read a bare array.
                return Response.json(items(liveChannels(r)));
            case "plus/live":
                // With a channel: what it airs now and next.
                if (r.param("channel_id") != null) return live(r);
                return ok(list(items(liveChannels(r))));
            case "plus/getchanneldetails":
            case "plus/GetSchedule":
            case "plus/catchup_by_date":
                return schedule(r);
            case "plus/categories":
                // The dcn pages read the categories as a bare array.
                return Response.json(categories().getAsJsonArray("data"));
            case "plus/category":
            case "endpoint/genres/categories_with_shows":
            case "endpoint/genres/filled_categories_by_genre":
                return ok(categories());
            case "endpoint/genres/shows_by_genre":
            case "endpoint/custom_lists/latest_shows":
            case "plus/shuffle_shows":
            case "nand/mostShowsInPastDurationByCountry":
            case "endpoint/top_search_module/most_searched_all_shows":
            case "endpoint/show_recommendation/related_shows":
                return showsList(r, p);
            case "plus/search_result":
            case "endpoint/search/search_catchup":
                return search(r);
            case "endpoint/shorten_url/generate":
                // The dcn share buttons read the link as data.full_shorten_link.
                return ok(object("success", "yes", "status", "success", "short_url",
                        "https://www.media-portal.example/s/" + data.shorten(r.param("full_url", r.param("url", ""))),
                        "code", data.shorten(r.param("full_url", r.param("url", ""))),
                        "data", object("full_shorten_link", "https://www.media-portal.example/s/" + data.shorten(r.param("full_url", r.param("url", ""))))));
            case "endpoint/shorten_url/get_full_url": {
                String full = data.shortUrls.get(r.param("short_code", r.param("code", "")));
                return full == null ? fail("NOT_FOUND") : ok(object("success", "yes", "full_url", full, "url", full));
            }
            case "crosssitestats/UpdateOnline":
                server.count("analytics.online", 1);
                return ok(object("success", "yes"));
            case "endpoint/subscriptions/list_available_plans":
                return ok(plans());
            case "endpoint/subscriptions/list_user_plans":
                return ok(list(new JsonArray()));
            case "nand":
                return nand(r);
            case "nand/most":
                // The most-viewed list is a bare array of videos.
                return Response.json(items(shows()));
            case "api/cover_me_email":
                server.count("cover_me", 1);
                return ok(object("success", "yes"));
            default:
                if (p.startsWith("nand/") && "completionrate".equals(r.param("action"))) return nand(r);
                if (p.startsWith("endpoint/users_playlists/")) return ok(list(new JsonArray()));
                if (p.equals("nand/listCastByType")) return Response.json(castByType(r.param("type", "")));
                return null;
        }
    }

    // --- settings and users ---

    private JsonObject settings() {
        return object("success", "yes", "geo", object("ip", "127.0.0.1", "country", object("code", "AE", "name", "United Arab Emirates")),
                "subscription", "no", "ch_logo", "images/channel_logo.png", "ch_footer_logo", "images/footer_logo.png",
                "ch_bg_app", "images/background.png", "ch_yt", "https://www.media-portal.example/channel",
                "apps_versions", object("android_code", "1", "android_tv_code", "1", "huawei", "1", "dismiss", "yes"),
                "player_profile", object("watermark", "no", "logo", "images/watermark.png", "position", "top_right"));
    }

    private String token(Request r) {
        for (String name : new String[]{"X-API-KEY", "user_token", "token", "profile_token", "api_key"}) {
            String v = r.param(name);
            if (v != null && !v.isEmpty() && data.session(v) != null) return v;
            v = r.headers.get(name);
            if (v != null && !v.isEmpty() && data.session(v) != null) return v;
        }
        return r.bearer();
    }

    private Session session(Request r) {
        return data.session(token(r));
    }

    private Response login(Request r) {
        String id = r.param("identifier", r.param("email", r.param("username", r.param("mobile"))));
        User u = data.login(id, r.param("password"));
        if (u == null) {
            for (User x : data.users.values()) if (x.phone != null && x.phone.equals(id) && x.password.equals(r.param("password"))) u = x;
        }
        if (u == null) {
            server.count("login.failed", 1);
            return fail("INVALID_CREDENTIALS");
        }
        server.count("login", 1);
        Session s = data.open(u, false);
        return ok(object("success", "yes", "status", "success", "token", s.token, "data", userData(u, s.token)));
    }

    private JsonObject userData(User u, String token) {
        JsonArray profiles = new JsonArray();
        synchronized (u.profiles) {
            for (Profile p : u.profiles) {
                Session ps = data.profileSession(u, p);
                profiles.add(object("id", p.id, "profile_id", p.id, "name", p.name, "firstname", p.name,
                        "profile_token", ps.token, "token", ps.token, "profile_pic", "images/" + p.avatar + ".png",
                        "character_id", p.avatar, "kids", p.kids ? "1" : "0", "is_main", p.admin ? "1" : "0",
                        "language", p.language, "has_pin", p.pin != null ? "1" : "0", "profile_type", p.admin ? "primary" : "secondary"));
            }
        }
        return object("id", u.id, "token", token, "user_token", token, "firstname", u.firstName, "lastname", u.lastName,
                "name", u.firstName + " " + u.lastName, "email", u.email, "gender", u.gender, "country_code", u.country,
                "country", u.country, "mobile", u.phone == null ? "" : u.phone, "phone_code", "971",
                "birthday_full", "1990-01-01", "profile_pic", "images/avatar-1.png", "email_verified_at", "2024-01-01 00:00:00",
                "profiles", profiles, "sub_profiles", profiles);
    }

    private Response register(Request r) {
        String email = r.param("email");
        User u = data.register(email, r.param("password"), r.param("firstname"), r.param("lastname"), r.param("gender"));
        boolean dcn = r.path.endsWith("plus/register");
        if (u == null) {
            // The dcn sign-up screen knows a used address by an error text that holds "exist".
            if (dcn && data.userByEmail(email) != null) return fail("email already exists");
            // The dcn sign-up pages read a bare error (no "success") and know a used address by USER_EXISTS.
            if (data.userByEmail(email) != null) return ok(object("error", "USER_EXISTS", "message", "user exists"));
            return fail("INVALID_DATA");
        }
        u.phone = r.param("mobile");
        if (r.param("country") != null) u.country = r.param("country");
        server.count("register", 1);
        Session s = data.open(u, false);
        JsonObject body = object("success", "yes", "status", "success", "token", s.token, "data", userData(u, s.token));
        // ... and reads the new account from a "users" array.
        JsonArray users = new JsonArray();
        users.add(object("id", u.id, "email", u.email));
        if (dcn) body.add("users", users);
        return ok(body);
    }

    private Response profile(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        return ok(object("success", "yes", "data", userData(s.user, s.token)));
    }

    private Response updateProfile(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        if (s.token.startsWith("ptok-") && s.profile != null) {
            // A profile's own token edits that profile (the dcn profile editor).
            if (r.param("firstname") != null) s.profile.name = r.param("firstname");
            if (r.param("character_id") != null) s.profile.avatar = r.param("character_id");
            if (r.param("language") != null) s.profile.language = r.param("language");
            if (r.param("kids") != null) s.profile.kids = "1".equals(r.param("kids"));
            return ok(object("success", "yes", "data", userData(s.user, s.token)));
        }
        if (r.param("firstname") != null) s.user.firstName = r.param("firstname");
        if (r.param("lastname") != null) s.user.lastName = r.param("lastname");
        if (r.param("gender") != null) s.user.gender = r.param("gender");
        if (r.param("mobile") != null) s.user.phone = r.param("mobile");
        return ok(object("success", "yes", "data", userData(s.user, s.token)));
    }

    private Response createProfile(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        String name = r.param("firstname", r.param("name"));
        if (name == null || name.isBlank()) return fail("NAME_REQUIRED");
        if (s.user.profiles.size() >= 5) return fail("MAX_PROFILES");
        Profile p = new Profile("p-" + java.util.UUID.randomUUID().toString().substring(0, 8), name,
                r.param("character_id", "avatar-1"), "1".equals(r.param("kids")) || "yes".equalsIgnoreCase(r.param("kids")), false);
        p.language = r.param("language", "en");
        s.user.profiles.add(p);
        return ok(object("success", "yes", "data", userData(s.user, s.token)));
    }

    private Response deleteProfile(Request r, boolean sub) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        // The mango client confirms with password_confirmation; the dcn account page sends password and
        // reads a refusal as a reply with an error and no success key.
        String password = r.param("password_confirmation");
        if (password != null && !password.equals(s.user.password)) return fail("WRONG_PASSWORD");
        if (r.param("password") != null && !r.param("password").equals(s.user.password))
            return Response.json(200, object("status", "error", "error", "WRONG_PASSWORD", "message", "wrong password"));
        if (sub) {
            // The dcn profile editor names the profile to delete; otherwise the session's own.
            Profile target = s.profile;
            synchronized (s.user.profiles) {
                for (Profile p : s.user.profiles) if (p.id.equals(r.param("profile_id"))) target = p;
            }
            if (target == null || target.admin) return fail("MAIN_PROFILE");
            s.user.profiles.remove(target);
        } else {
            data.users.remove(s.user.id);
            data.sessions.values().removeIf(x -> x.user == s.user);
        }
        return ok(object("success", "yes"));
    }

    private Response changePassword(Request r) {
        Session s = session(r);
        User u = s != null ? s.user : data.userByEmail(r.param("email"));
        if (u == null) return fail("INVALID_TOKEN");
        String old = r.param("old_password");
        if (old != null && !old.equals(u.password)) return fail("WRONG_PASSWORD");
        String next = r.param("new_password", r.param("password"));
        String confirm = r.param("confirm_password", r.param("password_confirmation", next));
        if (next == null || next.length() < 6 || !next.equals(confirm)) return fail("INVALID_PASSWORD");
        u.password = next;
        return ok(object("success", "yes"));
    }

    /** Forgot password: mails a reset code to a known address (a test reads it with StubServer.mail). */
    private Response sendResetCode(Request r) {
        User u = data.userByEmail(r.param("email"));
        if (u == null && r.param("email") != null) return fail("EMAIL_NOT_FOUND");
        if (u != null) {
            String code = String.format(Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1_000_000));
            resetCodes.put(code, u);
            server.mail(u.email, code);
        }
        return ok(object("success", "yes", "message", "Code sent"));
    }

    /** The dcn verification screen: a mailed code (token) sets the new password; the answer is a bare array. */
    private Response resetByCode(Request r) {
        String password = r.param("password", "");
        User u = password.length() < 6 ? null : resetCodes.remove(r.param("token", ""));
        if (u == null) return Response.json(200, array("invalid"));
        u.password = password;
        return Response.json(200, array("done"));
    }

    private static JsonArray array(String word) {
        JsonArray a = new JsonArray();
        a.add(word);
        return a;
    }

    private Response kidsPin(Request r, String action) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        Profile main = s.user.profiles.isEmpty() ? null : s.user.profiles.get(0);
        if (main == null) return fail("NO_PROFILE");
        String pin = r.param("pin_code", r.param("kids_pin", r.param("pin")));
        switch (action) {
            // The kids PIN calls answer "success": "true"; get_pin hands the PIN back under data.
            case "assign_pin":
                if (pin == null || !pin.matches("\\d{4}")) return fail("INVALID_PIN");
                main.pin = pin;
                return ok(object("success", "true"));
            case "get_pin":
                return main.pin == null ? fail("PIN_NOT_SET") : ok(object("success", "true", "data", object("pin_code", main.pin)));
            case "check_pin":
                return main.pin != null && main.pin.equals(pin) ? ok(object("success", "true")) : fail("WRONG_PIN");
            default:
                return main.pin != null && main.pin.equals(pin) ? ok(object("success", "yes")) : fail("WRONG_PIN");
        }
    }

    /** A TV asks with the code it shows: pending until a phone authorizes the code, then signed in. */
    private Response tvLogin(Request r) {
        String pin = r.param("pin", "");
        if (pin.isBlank()) return fail("INVALID_PIN");
        User u = tvAuthorized.remove(pin);
        if (u == null) {
            tvPins.add(pin);
            return ok(object("success", "no", "status", "pending"));
        }
        Session s = data.open(u, false);
        return ok(object("success", "yes", "token", s.token, "data", userData(u, s.token)));
    }

    /** A signed-in phone authorizes the code a TV shows. */
    private Response tvAuthorize(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        String pin = r.param("pin", "");
        if (!tvPins.remove(pin)) return fail("INVALID_PIN");
        tvAuthorized.put(pin, s.user);
        return ok(object("success", "yes"));
    }

    private JsonObject countries(boolean arabic) {
        JsonArray a = new JsonArray();
        String[][] rows = {{"AE", "United Arab Emirates", "الإمارات", "971"}, {"SA", "Saudi Arabia", "السعودية", "966"},
                {"EG", "Egypt", "مصر", "20"}, {"JO", "Jordan", "الأردن", "962"}};
        for (String[] c : rows) {
            a.add(object("id", c[0], "code", c[0], "iso", c[0], "name", arabic ? c[2] : c[1], "title_en", c[1], "title_ar", c[2],
                    "phone_code", c[3], "dial_code", "+" + c[3]));
        }
        return list(a);
    }

    /** The sign-up country names keyed by country code, as the profile screens read them. */
    private JsonObject countryNames(boolean arabic) {
        JsonObject names = new JsonObject();
        for (JsonElement c : countries(arabic).getAsJsonArray("data")) {
            JsonObject o = c.getAsJsonObject();
            names.addProperty(o.get("code").getAsString(), o.get("name").getAsString());
        }
        return object("success", "yes", "data", names);
    }

    // --- catalogue ---

    /** One show, video, channel or radio in the keys the dcn adapters read. */
    private JsonObject item(Item i) {
        Item show = i.type.equals("episode") ? data.item(i.seriesId) : i;
        String img = "images/" + i.type + "/" + i.id + ".png";
        JsonObject o = object("id", i.id, "title_en", i.title, "title_ar", i.titleAr, "title", i.title,
                "description_en", i.description, "description_ar", i.description, "img", img, "thumbnail", img,
                "cover", img, "vertical_thumbnail", img, "app_thumbnail", img, "atv_thumbnail", img, "icon", img,
                "h_image_en", img, "h_image", img, "v_image_en", img, "v_image", img, "ltr_img", img,
                "cat_id", show.id, "show_id", show.id, "category_id", show.id, "cat_title_en", show.title, "cat_title_ar", show.titleAr,
                "category_title_en", show.title, "category_title_ar", show.titleAr, "cat_thumbnail", img, "cat_vertical_thumbnail", img,
                "cat_icon", img, "cat_description_en", show.description, "cat_description_ar", show.description,
                "cat_short_title_en", show.title, "cat_short_title_ar", show.titleAr,
                "season_id", i.type.equals("episode") ? i.parentId : show.children.isEmpty() ? "" : show.children.get(0).id,
                "channel_id", i.type.equals("channel") || i.type.equals("radio") ? i.id : "3001",
                "is_radio", i.type.equals("radio") ? "1" : "0", "cat_is_radio", i.type.equals("radio") ? "1" : "0",
                "channel_is_radio", i.type.equals("radio") ? "1" : "0", "genre_id", i.genre, "genre", i.genre,
                "video_id", i.type.equals("episode") || i.type.equals("movie") ? i.id : "",
                "duration", String.valueOf(i.durationSec), "episode_number", String.valueOf(i.number),
                "playback_url", MediaApi.manifestUrl(i.id, "m3u8"), "url", MediaApi.manifestUrl(i.id, "m3u8"),
                "top10", "0", "top10_order", "0", "top10_in", "", "top10_in_en", "", "geo_status", "", "geo_countries", "",
                "faved_id", "", "banner_type", i.type.equals("movie") || i.type.equals("episode") ? "video" : "show",
                "premuim", i.premium ? "1" : "0", "premium", i.premium ? "1" : "0", "create_time", "2024-01-01 00:00:00",
                "publish_time", "2024-01-01 00:00:00", "name", i.title, "live_icon", img,
                "publish", "yes", "enable_vod", "yes", "parent_id", parentId(i));
        if (i.type.equals("channel") || i.type.equals("radio")) {
            o.addProperty("playbackURL", MediaApi.manifestUrl(i.id, "m3u8"));
            o.addProperty("catchup", "1");
            Programme now = data.onNow(i);
            if (now != null) {
                o.addProperty("now_title_en", now.title);
                o.addProperty("now_title_ar", now.titleAr);
            }
        }
        return o;
    }

    /** The category a series or movie sits in (the dcn app's Series and Movies categories); else the item's parent. */
    private static String parentId(Item i) {
        if (i.type.equals("movie")) return "208109";
        if (i.type.equals("series")) return "208108";
        return i.parentId == null ? "" : i.parentId;
    }

    private JsonArray items(List<Item> list) {
        JsonArray a = new JsonArray();
        for (Item i : list) a.add(item(i));
        return a;
    }

    private List<Item> shows() {
        return data.ofTypes("series,movie");
    }

    private JsonObject blocks(Request r) {
        JsonArray blocks = new JsonArray();
        blocks.add(block("1", "video_banner", "Featured", "مميز", null, shows()));
        blocks.add(block("2", "live_channels", "Live", "مباشر", "plus/live_channels", data.channels));
        blocks.add(block("3", "none", "Series", "مسلسلات", "endpoint/genres/shows_by_genre?genre_id=drama", data.ofTypes("series")));
        blocks.add(block("4", "none", "Movies", "أفلام", "endpoint/genres/shows_by_genre?type=movie", data.ofTypes("movie")));
        blocks.add(block("5", "radio_channels", "Radio", "إذاعة", "plus/live_channels?is_radio=1", data.radios));
        Session s = session(r);
        if (s != null && s.user != null) blocks.add(block("6", "resume_watching", "Continue watching", "تابع المشاهدة",
                "endpoint/channel_users/resume_watching_grouped", resumeItems(s)));
        int limit = r.intParam("block_limit", blocks.size());
        int page = Math.max(1, r.intParam("block_page", 1));
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * limit; k < Math.min(blocks.size(), page * limit); k++) out.add(blocks.get(k));
        return object("success", "yes", "total", blocks.size(), "data", out);
    }

    private JsonObject block(String id, String type, String en, String ar, String api, List<Item> content) {
        JsonObject b = object("id", id, "type", type, "title_en", en, "title_ar", ar, "image_aspect_ratio_app", "16:9",
                "image_aspect_ratio_tvapp", "16:9", "load_more", api == null ? "0" : id, "api", api == null ? "" : api,
                "is_radio", type.startsWith("radio") ? "1" : "0", "external_link", "", "items", items(content));
        // Banner blocks carry their one banner (the first item) as banner_detail.
        if (type.endsWith("_banner") && !content.isEmpty()) {
            Item first = content.get(0);
            String img = "images/" + first.type + "/" + first.id + ".png";
            b.add("banner_detail", object("title_en", first.title, "title_ar", first.titleAr,
                    "external_link", first.id, "image", img, "icon", img));
        }
        return b;
    }

    /** A home rail's full list (the dcn "+" page): a page of the items of the block whose load_more is carousel_id. */
    private Response carouselItems(Request r) {
        // Without a carousel (the mango client's custom shows banner) the shows, a page at a time.
        if (r.param("carousel_id") == null) return ok(page(shows(), r));
        String id = r.param("carousel_id", "");
        for (JsonElement e : blocks(r).getAsJsonArray("data")) {
            JsonObject b = e.getAsJsonObject();
            if (id.equals("0") || !b.get("load_more").getAsString().equals(id)) continue;
            JsonArray all = b.getAsJsonArray("items");
            int limit = Math.max(1, r.intParam("limit", 20));
            int p = Math.max(1, r.intParam("p", 1));
            JsonArray items = new JsonArray();
            for (int k = (p - 1) * limit; k < Math.min(all.size(), p * limit); k++) items.add(all.get(k));
            String type = b.get("type").getAsString();
            return ok(object("success", "yes", "category_id", b.get("id").getAsString(), "image_field", "horizontal",
                    "list_type", type.endsWith("channels") ? type : "shows", "total", all.size(), "items", items));
        }
        return fail("NO_CAROUSEL");
    }

    private JsonObject banners() {
        JsonArray a = items(shows());
        return object("success", "yes", "home_banners", a, "data", a);
    }

    private JsonObject categories() {
        JsonArray cats = new JsonArray();
        for (String[] g : data.genres) {
            List<Item> in = data.find(i -> i.genre.equals(g[0]) && (i.type.equals("series") || i.type.equals("movie")));
            cats.add(object("id", g[0], "title_en", g[1], "title_ar", g[2], "img", "images/genre/" + g[0] + ".png",
                    "thumbnail", "images/genre/" + g[0] + ".png", "shows", items(in), "count", in.size(),
                    "app_icon", "images/genre/" + g[0] + ".png", "geo_status", "", "geo_countries", ""));
        }
        JsonObject o = list(cats);
        o.add("categories", cats.deepCopy());
        return o;
    }

    private Response showsList(Request r, String path) {
        List<Item> found = shows();
        String genre = r.param("genre_id", r.param("genre"));
        if (genre != null && !genre.isEmpty()) found.removeIf(i -> !i.genre.equalsIgnoreCase(genre));
        String type = r.param("type");
        if (type != null && !type.isEmpty() && !type.equals("all")) found.removeIf(i -> !i.type.equalsIgnoreCase(type));
        if (path.contains("related_shows")) server.count("recommendations", 1);
        if (path.contains("related_shows") && r.param("types") != null) return recommended(r);
        if (path.equals("plus/shuffle_shows")) {
            if (found.isEmpty()) return ok(object("success", "yes", "display_flag", "no"));
            Item pick = found.get((int) (System.nanoTime() % found.size()));
            JsonObject o = item(pick);
            String img = o.get("img").getAsString();
            o.addProperty("season_vertical_thumbnail", img);
            o.addProperty("season_thumbnail", img);
            o.addProperty("show_vertical_thumbnail", img);
            o.addProperty("show_thumbnail", img);
            return ok(object("success", "yes", "display_flag", "yes", "results", o));
        }
        if (path.equals("endpoint/genres/shows_by_genre")) {
            // The genre lists read data as an object: the page of shows and the genres to filter by.
            JsonObject o = page(found, r);
            JsonArray genres = new JsonArray();
            for (String[] g : data.genres) genres.add(object("id", g[0], "title_en", g[1], "title_ar", g[2], "title", g[2]));
            o.add("data", object("shows", o.get("shows").deepCopy(), "genres", genres));
            return ok(o);
        }
        return ok(page(found, r));
    }

    private JsonObject page(List<Item> found, Request r) {
        int limit = Math.max(1, r.intParam("limit", 20));
        int p = Math.max(1, r.intParam("p", r.intParam("page", 1)));
        List<Item> slice = found.subList(Math.min(found.size(), (p - 1) * limit), Math.min(found.size(), p * limit));
        JsonArray a = items(slice);
        return object("success", "yes", "status", "success", "total", found.size(), "data", a, "shows", a.deepCopy(), "results", a.deepCopy());
    }

    private Response search(Request r) {
        String q = r.param("query", r.param("q", r.param("keyword")));
        if (q == null || q.isBlank()) return ok(page(new ArrayList<>(), r));
        server.count("search", 1);
        JsonObject found = page(data.find(i -> (i.type.equals("series") || i.type.equals("movie") || i.type.equals("episode")) && i.matches(q)), r);
        found.add("programs", items(data.find(i -> i.type.equals("series") && i.matches(q))));
        found.add("categories", found.get("programs").deepCopy());
        found.add("videos", items(data.find(i -> i.type.equals("episode") && i.matches(q))));
        found.add("movies", items(data.find(i -> i.type.equals("movie") && i.matches(q))));
        return ok(found);
    }

    private Response show(Request r) {
        Item show = data.item(r.param("id", r.param("show_id", r.param("cat_id"))));
        if (show == null) return fail("NOT_FOUND");
        JsonObject cat = item(show);
        JsonArray seasons = new JsonArray();
        JsonArray videos = new JsonArray();
        String wanted = r.param("season");
        for (Item season : show.children) {
            seasons.add(object("id", season.id, "title_en", season.title, "title_ar", season.titleAr, "season_number",
                    String.valueOf(season.number), "app_thumbnail", "images/season/" + season.id + ".png", "cover",
                    "images/season/" + season.id + ".png", "bg", "images/season/" + season.id + ".png", "geo_status", "",
                    "geo_countries", "", "smartTV", "", "display_resolution", "", "parental_guide", show.rating));
            if (wanted == null || wanted.isEmpty() || wanted.equals(season.id)) for (Item e : season.children) videos.add(video(e));
        }
        if (show.type.equals("movie")) videos.add(video(show));
        Session s = session(r);
        cat.addProperty("is_favorite", s != null && s.profile != null && s.profile.favourites.contains(show.id) ? "yes" : "no");
        String[] genre = java.util.Arrays.stream(data.genres).filter(g -> g[0].equals(show.genre)).findFirst()
                .orElse(new String[]{show.genre, show.genre, show.genre});
        cat.addProperty("categories_names_english", genre[1]);
        cat.addProperty("categories_names", genre[2]);
        cat.add("categories_ids", new JsonArray());
        cat.addProperty("production_year", String.valueOf(show.year));
        cat.addProperty("display_resolution", "");
        cat.addProperty("parental_guide", show.rating);
        cat.addProperty("coming_soon", "no");
        cat.addProperty("short_title_en", show.title);
        cat.addProperty("short_title_ar", show.titleAr);
        cat.addProperty("vip", show.premium ? "yes" : "no");
        List<Item> also = shows();
        also.removeIf(i -> i == show || !i.genre.equals(show.genre));
        return ok(object("success", "yes", "default_season", show.children.isEmpty() ? "" : show.children.get(0).id,
                "also", items(also), "cat", cat, "category", cat, "seasons", seasons, "videos", videos, "audio", videos.deepCopy(),
                "data", object("show", cat, "seasons", seasons, "videos", videos)));
    }

    /** A channel's catch-up: the programmes that have begun today, yesterday's and the day before's. */
    private Response catchup(Request r) {
        Item channel = data.item(r.param("channel_id", "3001"));
        if (channel == null) return fail("NOT_FOUND");
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        return ok(object("success", "yes", "today_catch", catchupDay(channel, today), "yesterday",
                catchupDay(channel, today.minusDays(1)), "b4yesterday", catchupDay(channel, today.minusDays(2))));
    }

    private JsonArray catchupDay(Item channel, LocalDate day) {
        JsonArray a = new JsonArray();
        long now = System.currentTimeMillis();
        for (Programme p : data.schedule(channel, day)) {
            if (p.start > now) continue;
            a.add(object("id", p.id, "title_en", p.title, "title_ar", p.titleAr, "img", "images/epg/" + p.id + ".png",
                    "start_time", uaeTime(p.start), "show_id", p.show == null ? "" : p.show.id,
                    "is_radio", channel.type.equals("radio") ? "1" : "0"));
        }
        return a;
    }

    /** A channel's programme on air now and the next ones (next_limit of them). */
    private Response live(Request r) {
        Item channel = data.item(r.param("channel_id"));
        if (channel == null) return fail("NOT_FOUND");
        int limit = r.intParam("next_limit", 2);
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Programme> days = new ArrayList<>(data.schedule(channel, today));
        days.addAll(data.schedule(channel, today.plusDays(1)));
        JsonArray onNow = new JsonArray();
        JsonArray next = new JsonArray();
        for (Programme p : days) {
            JsonObject o = object("id", p.id, "title", p.title, "title_en", p.title, "title_ar", p.titleAr,
                    "img", "images/epg/" + p.id + ".png", "start_time", uaeTime(p.start));
            if (p.start <= now && now < p.end) onNow.add(o);
            else if (p.start > now && next.size() < limit) next.add(o);
        }
        return ok(object("success", "yes", "now", onNow, "next", next));
    }

    /** A programme's start as the dcn pages read it: the UAE clock time (GMT+4), HH:mm:ss. */
    private static String uaeTime(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atOffset(ZoneOffset.ofHours(4)).toLocalTime()
                .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /** A video as the show page lists it: the item with its schedule, lock and show fields. */
    private JsonObject video(Item v) {
        JsonObject o = item(v);
        Item show = v.type.equals("episode") ? data.item(v.seriesId) : v;
        for (String[] f : new String[][]{{"first_start", ""}, {"start_time", ""}, {"stop_time", ""}, {"islocked", "0"},
                {"smil", ""}, {"featured", "no"}, {"user_id", ""}, {"cat_en", show.title}, {"cat_ar", show.titleAr},
                {"recorder_date", "2024-01-01 00:00:00"}}) {
            o.addProperty(f[0], f[1]);
        }
        return o;
    }

    private Response fullVideo(Request r) {
        Item v = data.item(r.param("id", r.param("video_id")));
        if (v == null) {
            // with no id this is the pop-up banner request: there is no active banner
            return ok(object("success", "yes", "is_active", "no"));
        }
        JsonObject o = item(v);
        Item next = null;
        Item season = data.item(v.parentId);
        if (season != null) {
            int at = season.children.indexOf(v);
            if (at + 1 < season.children.size()) next = season.children.get(at + 1);
        }
        o.add("next_video", next == null ? null : item(next));
        // The dcn player reads the video's fields at the top, with its stream and its show (parent).
        JsonObject reply = o.deepCopy();
        reply.addProperty("success", "yes");
        reply.addProperty("is_active", "no");
        reply.addProperty("playbackURL", MediaApi.manifestUrl(v.id, "m3u8"));
        reply.addProperty("vip", v.premium ? "yes" : "no");
        if (v.type.equals("episode") && data.item(v.seriesId) != null) reply.add("parent", item(data.item(v.seriesId)));
        reply.add("data", o);
        reply.add("video", o);
        if ("yes".equals(r.param("full_info"))) filmInfo(reply, showOf(v), r.intParam("limit", 4));
        return ok(reply);
    }

    private List<Item> liveChannels(Request r) {
        String radio = r.param("is_radio");
        if ("1".equals(radio) || "yes".equalsIgnoreCase(radio)) return data.radios;
        if ("yes".equalsIgnoreCase(r.param("mixed"))) {
            List<Item> all = new ArrayList<>(data.channels);
            all.addAll(data.radios);
            return all;
        }
        return data.channels;
    }

    private Response schedule(Request r) {
        Item channel = data.item(r.param("channel_id", r.param("id", "3001")));
        if (channel == null) return fail("NOT_FOUND");
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        try {
            if (r.param("date") != null) day = LocalDate.parse(r.param("date").substring(0, 10));
        } catch (RuntimeException ignored) {
            // today
        }
        JsonArray programmes = new JsonArray();
        for (Programme p : data.schedule(channel, day)) {
            programmes.add(object("id", p.id, "title_en", p.title, "title_ar", p.titleAr, "from_time", p.start / 1000,
                    "to_time", p.end / 1000, "start_time", java.time.Instant.ofEpochMilli(p.start).toString(),
                    "end_time", java.time.Instant.ofEpochMilli(p.end).toString(), "duration", String.valueOf((p.end - p.start) / 1000),
                    "img", "images/epg/" + p.id + ".png", "thumbnail", "images/epg/" + p.id + ".png",
                    "show_id", p.show == null ? "" : p.show.id, "playback_url", MediaApi.manifestUrl(channel.id, "m3u8")));
        }
        return ok(object("success", "yes", "channel", item(channel), "data", programmes, "today_catch", programmes.deepCopy(),
                "programs", programmes.deepCopy()));
    }

    // --- per-user state ---

    private Response favourites(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        Profile p = s.profile != null ? s.profile : s.user.profile(null);
        if ("POST".equals(r.method)) {
            String id = r.param("category_id", r.param("show_id"));
            if (data.item(id) == null) return fail("NOT_FOUND");
            boolean added;
            if (p.favourites.contains(id)) {      // the same call toggles, as the heart button does
                p.favourites.remove(id);
                added = false;
            } else {
                p.favourites.add(id);
                added = true;
            }
            return ok(object("success", "yes", "status", added ? "added" : "removed", "is_favorite", added ? "yes" : "no"));
        }
        List<Item> fav = new ArrayList<>();
        synchronized (p.favourites) {
            for (String id : p.favourites) if (data.item(id) != null) fav.add(data.item(id));
        }
        if ("1".equals(r.param("is_radio"))) fav.removeIf(i -> !i.type.equals("radio"));
        return ok(list(items(fav)));
    }

    /** The older favourites call: the user named by channel_userid, a bare array of the main profile's favourites. */
    private Response plusFavourites(Request r) {
        User u = data.users.get(r.param("channel_userid", ""));
        List<Item> fav = new ArrayList<>();
        if (u != null) {
            Profile p = u.profile(null);
            synchronized (p.favourites) {
                for (String id : p.favourites) if (data.item(id) != null) fav.add(data.item(id));
            }
        }
        return Response.json(200, items(fav));
    }

    private List<Item> resumeItems(Session s) {
        return resumeItems(s.profile != null ? s.profile : s.user.profile(null));
    }

    private List<Item> resumeItems(Profile p) {
        List<Item> out = new ArrayList<>();
        p.progress.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue()[2], a.getValue()[2]))
                .forEach(e -> {
                    if (data.item(e.getKey()) != null && e.getValue()[0] < e.getValue()[1]) out.add(data.item(e.getKey()));
                });
        return out;
    }

    /** Whose watch progress a request is about: the session's profile, or the user the nand calls name by id. */
    private Profile progressProfile(Request r) {
        Session s = session(r);
        if (s != null && s.user != null) return s.profile != null ? s.profile : s.user.profile(null);
        User u = data.users.get(r.param("channel_user_id", r.param("channel_userid", "")));
        return u == null ? null : u.profile(null);
    }

    private Response resume(Request r) {
        Profile p = progressProfile(r);
        if (p == null) return fail("INVALID_TOKEN");
        JsonArray a = new JsonArray();
        for (Item i : resumeItems(p)) {
            JsonObject o = item(i);
            long[] pr = p.progress.get(i.id);
            o.addProperty("position", String.valueOf(pr[0]));
            o.addProperty("resume_position", String.valueOf(pr[0]));
            o.addProperty("percentage", String.valueOf(pr[1] == 0 ? 0 : pr[0] * 100 / pr[1]));
            a.add(o);
        }
        // The nand list is a bare array of videos.
        if (r.path.endsWith("nand/getResumeVideos")) return Response.json(a);
        return ok(list(a));
    }

    private Response setResume(Request r) {
        Profile p = progressProfile(r);
        if (p == null) return fail("INVALID_TOKEN");
        Item i = data.item(r.param("video_id", r.param("id", r.param("audio_id"))));
        if (i == null) return fail("NOT_FOUND");
        long position = parse(r.param("position", r.param("resume_position", r.param("seconds"))));
        p.progress.put(i.id, new long[]{position, i.durationSec, System.currentTimeMillis()});
        server.count("progress", 1);
        return ok(object("success", "yes"));
    }

    private Response getResume(Request r) {
        Session s = session(r);
        Item i = data.item(r.param("video_id", r.param("id")));
        if (s == null || s.user == null || i == null) return ok(object("success", "yes", "position", "0"));
        Profile p = s.profile != null ? s.profile : s.user.profile(null);
        long[] pr = p.progress.get(i.id);
        return ok(object("success", "yes", "position", String.valueOf(pr == null ? 0 : pr[0])));
    }

    private Response hideResume(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return fail("INVALID_TOKEN");
        Profile p = s.profile != null ? s.profile : s.user.profile(null);
        String id = r.param("show_id", r.param("video_id", r.param("id")));
        p.progress.keySet().removeIf(k -> k.equals(id) || id != null && id.equals(data.item(k) == null ? null : data.item(k).seriesId));
        return ok(object("success", "yes"));
    }

    private Response rate(Request r) {
        String id = r.param("id", r.param("video_id", r.param("category_id")));
        if (data.item(id) == null) return fail("NOT_FOUND");
        int rating = (int) parse(r.param("rate", r.param("rating", "1")));
        data.ratings.merge(id, rating, Integer::sum);
        return ok(object("success", "yes", "total", data.ratings.get(id)));
    }

    private JsonObject plans() {
        JsonArray a = new JsonArray();
        for (Catalogue.Product p : data.products.values()) {
            a.add(object("id", p.id, "title_en", p.title, "title_ar", p.title, "description_en", p.description,
                    "price", String.valueOf(p.price), "currency", "AED", "period", p.period));
        }
        return list(a);
    }

    /** The "nand" endpoint: scope and action select what it does. */
    private Response nand(Request r) {
        String scope = r.param("scope", "");
        String action = r.param("action", "");
        if (action.equals("completionrate")) {
            server.count("analytics.completion", 1);
            return ok(object("success", "yes"));
        }
        if (scope.equals("comments")) return comments(r, action);
        if (scope.equals("video") && action.equals("set_favorite")) return videoFavourites(r, action);
        if (action.equals("favorites")) return nandFavourites(r, scope);
        if (scope.equals("subscription") && action.equals("check")) {
            // The user named by cloud_id is subscribed only with an order a test has paid; else no subscription (404).
            User u = data.users.get(r.param("cloud_id", ""));
            Catalogue.Order paid = u == null ? null : data.paidOrder(u);
            return paid == null ? Response.json(404, object("success", "no", "error", "NO_SUBSCRIPTION"))
                    : ok(object("success", "yes", "status", "active", "order_id", paid.id, "product_id", paid.product.id));
        }
        if (scope.equals("user") && action.equals("login")) {
            // The dcn sign-in screen reads a bare array: the matching user, or none.
            User u = data.login(r.param("username"), r.param("password"));
            JsonArray users = new JsonArray();
            if (u != null) users.add(object("id", u.id, "email", u.email, "firstname", u.firstName));
            server.count(u == null ? "login.failed" : "login", 1);
            return Response.json(users);
        }
        Response audio = scope.equals("audio") ? radio(r, action) : null;
        if (audio != null) return audio;
        switch (action) {
            case "get_playback_url": {
                Item i = data.item(r.param("id", r.param("audio_id", r.param("channel_id"))));
                String id = i == null ? "4001" : i.id;
                return ok(object("success", "yes", "playback_url", MediaApi.manifestUrl(id, "m3u8"),
                        "url", MediaApi.manifestUrl(id, "m3u8"), "audio_url", "https://bbcmedia.ic.llnwd.net/stream/" + id));
            }
            case "show":
                return show(r);
            case "CategoryDetailsandShows":
            case "CategoryWithVideos":
                return category(r);
            case "ChannelCatchup":
            case "channel_catchup":
                return catchup(r);
            case "audio_details":
            case "VideoWithProgramInfo":
                return fullVideo(r);
            case "catchup_by_date":
                return schedule(r);
            case "getRecommendedShows":
                // The recommendations are a bare array of shows.
                return Response.json(items(shows()));
            case "home": {
                // The home reply also carries the latest videos, newest first (the dcn latest-additions grid reads
                // them as ramadan_shows).
                JsonObject home = page(shows(), r);
                List<Item> videos = new ArrayList<>(data.ofTypes("episode,movie"));
                java.util.Collections.reverse(videos);
                home.add("ramadan_shows", items(videos.subList(0, Math.min(videos.size(), r.intParam("limit_shows", 16)))));
                return ok(home);
            }
            case "custom_widgets_carousel_items":
                return carouselItems(r);
            default:
                if (r.param("query") != null) return search(r);
                return ok(page(shows(), r));
        }
    }

    private Response comments(Request r, String action) {
        String id = r.param("video_id", r.param("id", ""));
        switch (action) {
            case "add_comment": {
                Session s = session(r);
                String text = r.param("comment", r.param("text"));
                if (text == null || text.isBlank()) return fail("EMPTY_COMMENT");
                User by = s != null && s.user != null ? s.user : data.users.get(r.param("channel_userid", ""));
                String author = by != null ? by.firstName : "Guest";
                data.comments.add(new String[]{String.valueOf(data.comments.size() + 1), id, author, text, "0",
                        String.valueOf(System.currentTimeMillis() / 1000)});
                return ok(object("success", "yes"));
            }
            case "like_comment": {
                String cid = r.param("comment_id", "");
                synchronized (data.comments) {
                    for (String[] c : data.comments) if (c[0].equals(cid)) c[4] = String.valueOf(Integer.parseInt(c[4]) + 1);
                }
                return ok(object("success", "yes"));
            }
            default: {
                List<String[]> found = new ArrayList<>();
                synchronized (data.comments) {
                    for (String[] c : data.comments) if (c[1].equals(id)) found.add(c);
                }
                // order_by: oldest as posted, latest newest first, likes most liked first.
                String order = r.param("order_by", "latest");
                if (order.equals("latest")) java.util.Collections.reverse(found);
                if (order.equals("likes")) found.sort((x, y) -> Integer.parseInt(y[4]) - Integer.parseInt(x[4]));
                JsonArray a = new JsonArray();
                for (String[] c : found) {
                    a.add(object("id", c[0], "name", c[2], "comment", c[3], "likes", c[4],
                            "Author", c[2], "Comment", c[3], "Date", c[5]));
                }
                return ok(list(a));
            }
        }
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject list(JsonArray a) {
        return object("success", "yes", "status", "success", "total", a.size(), "data", a);
    }

    private static Response ok(JsonObject body) {
        return Response.json(200, body);
    }

    private static Response fail(String error) {
        return Response.json(200, object("success", "no", "status", "error", "error", error,
                "message", error.toLowerCase(Locale.ROOT).replace('_', ' ')));
    }

    /** nand scope=audio: the radio stations (a bare array), one station's stream and on-air programmes, its catch-up of a day. */
    private Response radio(Request r, String action) {
        switch (action) {
            case "live_channels":
                return Response.json(items(data.radios));
            case "live":
            case "get_channel_stream_url": {
                Item channel = data.item(r.param("channel_id", ""));
                if (channel == null) return fail("NOT_FOUND");
                long now = System.currentTimeMillis();
                LocalDate today = LocalDate.now(ZoneOffset.UTC);
                List<Programme> days = new ArrayList<>(data.schedule(channel, today.minusDays(1)));
                days.addAll(data.schedule(channel, today));
                days.addAll(data.schedule(channel, today.plusDays(1)));
                JsonArray previous = new JsonArray();
                JsonArray onNow = new JsonArray();
                JsonArray next = new JsonArray();
                for (Programme p : days) {
                    // The reminder bell reads the id as a number (alarm request code and notification id).
                    JsonObject o = object("id", String.valueOf(p.start / 3_600_000L * 100 + Integer.parseInt(channel.id) % 100),
                            "title", p.title, "img", "images/epg/" + p.id + ".png", "start_time", uaeTime(p.start), "all_day", "0");
                    if (p.end <= now) {
                        previous = new JsonArray();
                        previous.add(o);
                    } else if (p.start <= now) onNow.add(o);
                    else if (next.size() < 1) next.add(o);
                }
                return ok(object("success", "yes", "URL", "https://bbcmedia.ic.llnwd.net/stream/" + channel.id,
                        "previous", previous, "now", onNow, "next", next));
            }
            case "catchup_by_date": {
                Item channel = data.item(r.param("channel_id", ""));
                if (channel == null) return Response.json(new JsonArray());
                LocalDate day;
                try {
                    day = LocalDate.parse(r.param("date", "").substring(0, 10));
                } catch (RuntimeException e) {
                    return Response.json(400, object("success", "no", "error", "INVALID_DATE"));
                }
                JsonArray a = new JsonArray();
                long now = System.currentTimeMillis();
                for (Programme p : data.schedule(channel, day)) {
                    if (p.start > now) continue;
                    a.add(object("id", p.id, "title", p.title, "title_en", p.title, "title_ar", p.titleAr,
                            "cat_thumbnail", "images/epg/" + p.id + ".png", "start_time", uaeTime(p.start),
                            "geo_status", "", "geo_countries", "", "premium", "0", "publish", "yes", "catchup", "1"));
                }
                return Response.json(a);
            }
            default:
                return null;
        }
    }

    /** One category's shows: the dcn Series and Movies categories by their ids, else a genre; each also as "videos". */
    private Response category(Request r) {
        String id = r.param("cat_id", "");
        List<Item> in = shows();
        in.removeIf(i -> !parentId(i).equals(id) && !i.genre.equals(id));
        JsonObject o = page(in, r);
        o.add("videos", o.get("shows").deepCopy());
        return ok(o);
    }

    /**
     * The dcn favourites of the user named by channel_user_id (the main profile's): scope video, a bare array of
     * its episodes and movies, each with its category (a movie's is the Movies category); scope show, its shows.
     */
    private Response nandFavourites(Request r, String scope) {
        User u = data.users.get(r.param("channel_user_id", ""));
        List<Item> fav = new ArrayList<>();
        if (u != null) {
            Profile p = u.profile(null);
            synchronized (p.favourites) {
                for (String id : p.favourites) if (data.item(id) != null) fav.add(data.item(id));
            }
        }
        if (scope.equals("show")) {
            fav.removeIf(i -> !i.type.equals("series") && !i.type.equals("movie"));
            return ok(object("success", "yes", "shows", items(fav)));
        }
        fav.removeIf(i -> !i.type.equals("episode") && !i.type.equals("movie"));
        JsonArray a = items(fav);
        for (int k = 0; k < fav.size(); k++) {
            if (fav.get(k).type.equals("movie")) a.get(k).getAsJsonObject().addProperty("category_id", parentId(fav.get(k)));
        }
        return Response.json(200, a);
    }

    /** The cast of one type; "avatar" is the characters a profile can take, as the profile editor lists them. */
    private JsonArray castByType(String type) {
        JsonArray a = new JsonArray();
        if (!type.equals("avatar")) return a;
        String[][] avatars = {{"avatar-1", "صقر", "Falcon"}, {"avatar-2", "غزال", "Gazelle"}, {"avatar-3", "جمل", "Camel"}};
        for (String[] x : avatars)
            a.add(object("id", x[0], "fullname", x[1], "fullname_en", x[2], "icon", "images/" + x[0] + ".png"));
        return a;
    }

    /**
     * The related shows by the types asked for (the dcn "we choose for you" page): for each, the show it is based
     * on in this profile's history (most watched, furthest watched, last favourited, last watched, last liked) and
     * the other shows of that show's genre; a type with no history has an empty show and no shows.
     */
    private Response recommended(Request r) {
        Profile p = progressProfile(r);
        JsonObject types = new JsonObject();
        for (String type : r.param("types").replaceAll("[\\[\\]\" ]", "").split(",")) {
            Item basis = p == null ? null : recommendationBasis(p, type);
            JsonArray related = new JsonArray();
            if (basis != null) for (Item i : shows()) if (i != basis && i.genre.equals(basis.genre)) related.add(item(i));
            types.add(type, object("show", basis == null ? new JsonObject() : item(basis), "shows", related));
        }
        return ok(object("success", "yes", "data", types));
    }

    private Item recommendationBasis(Profile p, String type) {
        String id = null;
        java.util.Map<String, long[]> progress = new java.util.HashMap<>(p.progress);
        switch (type) {
            case "recent_favorited":
                synchronized (p.favourites) { for (String f : p.favourites) id = f; }
                break;
            case "recent_liked":
                synchronized (p.likes) { for (String l : p.likes) id = l; }
                break;
            case "recent_viewed":
                id = progress.entrySet().stream().max(java.util.Comparator.comparingLong(e -> e.getValue()[2]))
                        .map(java.util.Map.Entry::getKey).orElse(null);
                break;
            case "bigger_completion_percent":
                id = progress.entrySet().stream().max(java.util.Comparator.comparingDouble(
                        e -> e.getValue()[1] == 0 ? 0 : (double) e.getValue()[0] / e.getValue()[1]))
                        .map(java.util.Map.Entry::getKey).orElse(null);
                break;
            case "most_viewed": {
                java.util.Map<Item, Integer> watched = new java.util.HashMap<>();
                for (String v : progress.keySet()) {
                    Item show = showOf(data.item(v));
                    if (show != null) watched.merge(show, 1, Integer::sum);
                }
                return watched.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).map(java.util.Map.Entry::getKey).orElse(null);
            }
            default:
                break;
        }
        return showOf(data.item(id));
    }

    private Item showOf(Item i) {
        return i == null ? null : i.type.equals("episode") ? data.item(i.seriesId) : i;
    }

    /** What the dcn film page reads with full_info: the production year, who made it, and related videos of its genre. */
    private void filmInfo(JsonObject reply, Item show, int limit) {
        reply.addProperty("production_year", String.valueOf(show.year));
        JsonObject cast = new JsonObject();
        for (String[] c : data.credits.getOrDefault(show.id, List.of())) {
            if (!cast.has(c[0])) cast.add(c[0], new JsonArray());
            cast.getAsJsonArray(c[0]).add(object("fullname", c[1], "url", "images/cast/" + c[1].replace(' ', '-') + ".png"));
        }
        reply.add("cast", cast);
        JsonArray related = new JsonArray();
        for (Item i : data.ofTypes("movie,episode"))
            if (related.size() < limit && showOf(i) != show && i.genre.equals(show.genre)) related.add(item(i));
        reply.add("related", related);
    }

    /** The dcn favourite videos of the user named by channel_user_id (main profile): set_favorite toggles one, favorites lists them. */
    private Response videoFavourites(Request r, String action) {
        User u = data.users.get(r.param("channel_user_id", ""));
        if (u == null) return fail("INVALID_USER");
        Profile p = u.profile(null);
        if (action.equals("set_favorite")) {
            String id = r.param("video_id", "");
            if (data.item(id) == null) return fail("NOT_FOUND");
            boolean added = p.favourites.add(id) || !p.favourites.remove(id);
            return ok(object("success", "yes", "status", added ? "added" : "removed"));
        }
        List<Item> fav = new ArrayList<>();
        synchronized (p.favourites) {
            for (String id : p.favourites) if (data.item(id) != null) fav.add(data.item(id));
        }
        return Response.json(200, items(fav));
    }
}
