/*
 * Stand-in server part: stands in for the platform API whose base URL the app configuration hands
 * out (https://mpx-api.example/v1/, used by MpxApi, PlayerApi and RestFunctions; also the
 * AppConfigRest base). Served: location and time, sign-in (checks the users it holds),
 * registration (with a password, or by e-mail alone: a mailed link with a confirmation code sets the
 * password), guest login, token refresh, logout, account, devices, profiles (list, create,
 * edit, delete, select, PIN), content lists, details, series, channels and their schedule, search
 * (filters the catalogue), suggestions and recent searches, favourites and likes and watch progress
 * (kept while it runs), recommendations, products, orders (a purchase stays unpaid unless a test
 * pays it), entitlements, access checks and stream descriptions (SMIL pointing at HLS manifests),
 * and uploaded videos (createAsset makes an uploaded file an asset of the catalogue).
 * Responses follow the app's models; where a model is read under several names (one endpoint, two
 * response classes), the body carries the fields of each.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import stubs.server.Catalogue.Item;
import stubs.server.Catalogue.Order;
import stubs.server.Catalogue.Product;
import stubs.server.Catalogue.Profile;
import stubs.server.Catalogue.Programme;
import stubs.server.Catalogue.Session;
import stubs.server.Catalogue.User;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.object;

final class PlatformApi {
    static final String BASE = "https://mpx-api.example/v1/";
    private final StubServer server;
    private final Catalogue data;

    PlatformApi(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    Response handle(Request r) {
        // the configured base carries a version segment; paths written absolute skip it
        String p = r.path.replaceFirst("^/v\\d+(?=/|$)", "").replaceAll("/+$", "");
        String[] s = p.substring(Math.min(1, p.length())).split("/");
        String m = r.method;
        switch (p) {
            case "/location":
                return ok(object("countryCode", "AE", "country", "United Arab Emirates", "ip", "127.0.0.1",
                        "gdpr", false, "region", "AE", "city", "Dubai"));
            case "/time":
                long now = System.currentTimeMillis();
                return ok(object("time", now, "currentTime", now, "timestamp", now, "serverTime",
                        java.time.Instant.ofEpochMilli(now).toString(), "status", "success"));
            case "/health":
                return ok(object("status", "UP"));
            case "/account/login":
                return login(r);
            case "/oauth/authorize":
                return authorize(r);
            case "/accounts/guestLogin":
                return guestLogin();
            case "/account/refresh":
                return refresh(r);
            case "/accounts/logout":
                if (r.bearer() != null) data.sessions.remove(r.bearer());
                return ok(object("status", "success"));
            case "/account/register":
            case "/accounts/signUp":
                return register(r);
            case "/accounts/activate":
            case "/account/verification":
                return ok(object("status", "success", "verified", true, "login", r.param("email"), "actionCode", 0));
            case "/account/password/reset":
                return data.userByEmail(r.param("email")) == null ? error(404, "Unknown e-mail")
                        : ok(object("status", "success", "token", mailReset(data.userByEmail(r.param("email")))));
            case "/account/password":
            case "/account/password/verification":
            case "/accounts/setPassword":
                return password(r);
            case "/accounts":
            case "/account":
                return "PUT".equals(m) ? saveAccount(r) : account(r);
            case "/accounts/delete":
                return deleteAccount(r);
            case "/accounts/devices":
                return devices(r);
            case "/profiles":
                return profiles(r);
            case "/profiles/pin":
                return pin(r);
            case "/content/items":
            case "/content/recommendations":
            case "/recommendation/getRecommendations":
            case "/recommendation/getRelatedMedia":
                return ok(page(list(r), r, session(r)));
            case "/content/media":
                return ok(page(ids(r.param("mediaIds")), r, session(r)));
            case "/content/hotspots":
                return ok(page(data.find(i -> i.premium || i.type.equals("series")), r, session(r)));
            case "/content/channels":
                return channels(r, r.param("id"));
            case "/content/nextPreviousEpisodes":
                return nextPrevious(r);
            case "/recommendation/addInteraction":
            case "/recommendation/updateUserProperties":
                server.count("recommendations", 1);
                return ok(object("status", "success"));
            case "/search":
                return ok(page(search(r), r, session(r)));
            case "/searchSuggestions":
                return suggestions(r);
            case "/recentSearch":
                return recentSearch(r);
            case "/accounts/profiles/favourites":
                return mediaSet(r, true);
            case "/accounts/profiles/likes":
                return mediaSet(r, false);
            case "/player/progress":
                return progress(r);
            case "/accounts/profiles/recently-watched":
                return recentlyWatched(r);
            case "/subscription/status":
                return entitlement(r);
            case "/products":
                return products(r);
            case "/accounts/createOrder":
            case "/accounts/commitOrder":
            case "/accounts/abandonOrder":
            case "/accounts/orders":
            case "/accounts/restorePurchase":
            case "/accounts/subscription":
                return orders(r, p.substring(p.lastIndexOf('/') + 1));
            case "/applyCoupon":
                return error(400, "Invalid coupon");
            case "/checkAccess":
                return checkAccess(r);
            case "/content/createAsset":
                return createAsset(r);
            default:
                break;
        }
        if (s.length == 2 && s[0].equals("product")) return product(r, s[1]);
        if (s.length == 2 && s[0].equals("profiles") && "GET".equals(m) && session(r) != null && session(r).user != null
                && session(r).user.profiles.stream().anyMatch(x -> x.id.equals(s[1]))) {
            return selectProfile(r, s[1]);   // the profile selection (ProfileApiInterface.setProfile) names the chosen profile
        }
        if (s.length == 2 && s[0].equals("profiles")) return ok(profileList(sessionOrUser(r, s[1])));
        if (s.length == 3 && s[0].equals("profiles") && s[1].equals("profile")) return deleteProfile(r, s[2]);
        if (s.length == 3 && s[0].equals("accounts") && s[1].equals("profile")) return editProfile(r, s[2]);
        if (s.length == 4 && s[0].equals("accounts") && s[1].equals("profiles") && s[2].equals("profile")) return selectProfile(r, s[3]);
        if (s.length == 4 && s[0].equals("accounts") && s[1].equals("profiles")) return isInSet(r, s[2].equals("favourites"), s[3]);
        if (s.length == 3 && s[0].equals("content") && s[1].equals("filters")) return ok(page(filter(s[2], r), r, session(r)));
        if (s.length == 3 && s[0].equals("content") && s[1].equals("channels")) return channels(r, s[2]);
        if (s.length == 3 && s[0].equals("content") && s[1].equals("getSeriesDetails")) return details(r, s[2], true);
        if (s.length == 2 && s[0].equals("getSeriesDetails")) return details(r, s[1], true);
        if (s.length == 3 && s[0].equals("content") && s[2].equals("items")) return children(r, s[1]);
        if (s.length == 2 && s[0].equals("content")) return details(r, s[1], false);
        if (s.length == 3 && s[0].equals("player") && s[1].equals("playbackEpisode")) return playbackEpisode(r, s[2]);
        if (s.length == 3 && s[0].equals("media") && s[1].equals("stream")) return stream(r, s[2]);
        if (s.length == 3 && s[0].equals("media")) return details(r, s[2], false);
        if (s.length >= 2 && s[0].equals("cms")) return ok(object("status", "success", "items", new JsonArray()));
        return null;
    }

    // --- sessions ---

    private Session session(Request r) {
        Session s = data.session(r.bearer());
        if (s == null && r.headers.containsKey("DGSESSION")) s = data.session(r.headers.get("DGSESSION"));
        String a = r.headers.getOrDefault("Authorization", "");
        if (s == null && a.startsWith("Basic ")) {
            // the player's Basic credentials: "<account path>:<profile token>", Base64-encoded
            String pair = new String(java.util.Base64.getMimeDecoder().decode(a.substring(6).trim()), java.nio.charset.StandardCharsets.UTF_8);
            s = data.session(pair.substring(pair.lastIndexOf(':') + 1));
        }
        return s;
    }

    private Profile profile(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return null;
        String id = r.param("profileId");
        return id != null && !id.isEmpty() ? s.user.profile(id) : s.profile;
    }

    private User sessionOrUser(Request r, String userId) {
        Session s = session(r);
        return s != null && s.user != null ? s.user : data.users.get(userId);
    }

    // --- sign-in and accounts ---

    private Response login(Request r) {
        if ("authCode".equals(r.param("authMode"))) return exchangeCode(r);
        Session existing = session(r);
        String user = r.param("userName", r.param("username", r.param("email")));
        String password = r.param("password");
        String basic = r.headers.getOrDefault("Authorization", "");
        if (user == null && basic.startsWith("Basic ")) {
            // the trusted login sends "e-mail::password" Base64-encoded in a Basic header
            String[] pair = new String(java.util.Base64.getDecoder().decode(basic.substring(6).trim()),
                    java.nio.charset.StandardCharsets.UTF_8).split("::", 2);
            user = pair[0];
            password = pair.length > 1 ? pair[1] : null;
        }
        if (user == null && existing != null && existing.user != null) {
            return ok(loginBody(data.open(existing.user, false)));   // token exchange with a valid token
        }
        User u = data.login(user, password);
        if (u == null) {
            server.count("login.failed", 1);
            return error(401, "Invalid e-mail or password");
        }
        server.count("login", 1);
        Session s = data.open(u, false);
        String profileId = r.param("profileId");
        if (profileId != null) s.profile = u.profile(profileId);
        return ok(loginBody(s));
    }

    private JsonObject loginBody(Session s) {
        User u = s.user;
        JsonObject d = object("authentication_token", s.token, "refresh_token", "refresh-" + s.token,
                "refresh_token_expires_in", 2_592_000, "userId", u.id, "status", "success", "actionCode", 0,
                "entitlement", entitlementOf(u));
        JsonObject o = object("status", "success", "actionCode", 0, "middlewareRequestCid", cid(), "token", s.token,
                "userId", u.id, "userName", u.email, "firstName", u.firstName, "lastName", u.lastName, "gender", u.gender,
                "isNewUser", false, "duration", 3600, "idleTimeout", 1800, "authInfo", s.token, "account", accountOf(u),
                "subscription", object("subscriptionType", data.paidOrder(u) == null ? "free" : "premium", "customerType", "registered"));
        o.add("data", d);
        o.add("profile", profilesOf(u));
        return o;
    }

    private Response guestLogin() {
        Session s = data.open(null, true);
        server.count("login.guest", 1);
        JsonObject d = object("token", s.token, "userId", "guest", "userName", "guest", "isNewUser", false,
                "duration", 3600, "idleTimeout", 1800, "profile", new JsonArray(), "authInfo", s.token);
        return ok(object("status", "success", "middlewareRequestCid", cid(), "data", d));
    }

    private Response refresh(Request r) {
        String refresh = r.headers.get("refresh_token");
        Session old = refresh == null ? null : data.session(refresh.replaceFirst("^refresh-", ""));
        if (old == null) old = session(r);
        if (old == null || old.user == null) return error(401, "Session expired");
        data.sessions.remove(old.token);
        Session s = data.open(old.user, false);
        s.profile = old.profile;
        return ok(loginBody(s));
    }

    private Response register(Request r) {
        JsonObject body = r.json();
        String email = r.param("email", r.param("userName"));
        if (r.param("password", "").isEmpty() && r.path.endsWith("/register")) return registerByEmail(email);
        User u = data.register(email, r.param("password"), r.param("firstName"), r.param("lastName"), r.param("gender"));
        if (u == null) {
            return data.userByEmail(email) != null ? error(409, "E-mail already registered") : error(400, "Invalid e-mail or password");
        }
        server.count("register", 1);
        Session s = data.open(u, false);
        JsonObject o = loginBody(s);
        o.addProperty("successCode", "REGISTERED");
        o.addProperty("message", "Registered");
        o.add("request", body);
        return ok(o);
    }

    private Response password(Request r) {
        if (r.path.endsWith("/account/password/verification") && "POST".equals(r.method)) {
            Response reset = resetByMail(r);
            if (reset != null) return reset;
        }
        if (r.path.endsWith("/account/password") && "POST".equals(r.method)) {
            Response confirmed = confirmByMail(r);
            if (confirmed != null) return confirmed;
        }
        Session s = session(r);
        String change = r.headers.get("X-Authentication-Information");
        if (change != null && change.startsWith("Basic ") && s != null && s.user != null) {
            // the account's change form: Basic "user::old password::new password"
            String[] parts = new String(java.util.Base64.getDecoder().decode(change.substring(6).trim()),
                    java.nio.charset.StandardCharsets.UTF_8).split("::", 3);
            if (parts.length != 3 || !parts[1].equals(s.user.password)) {
                return Response.json(401, object("status", "error", "errorData", object("errorCode", 1119, "message", "Wrong password")));
            }
            s.user.password = parts[2];
            return ok(object("status", "success"));
        }
        String next = r.param("newPassword", r.param("password"));
        if (s != null && s.user != null && next != null) {
            String old = r.param("oldPassword");
            if (old != null && !old.equals(s.user.password)) return error(403, "Wrong password");
            s.user.password = next;
        }
        return ok(object("status", "success"));
    }

    private Response account(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        User u = s.user;
        JsonObject o = accountOf(u);
        o.add("account", accountOf(u));
        o.add("profiles", profilesOf(u));
        o.addProperty("count", u.profiles.size());
        o.addProperty("status", "success");
        o.add("data", accountOf(u));
        o.add("entitlement", entitlementOf(u));
        return ok(o);
    }

    private Response saveAccount(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        if (r.param("firstName") != null) s.user.firstName = r.param("firstName");
        if (r.param("lastName") != null) s.user.lastName = r.param("lastName");
        if (r.param("profilePin") != null && s.profile != null) s.profile.pin = r.param("profilePin");
        return account(r);
    }

    private Response deleteAccount(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        data.users.remove(s.user.id);
        data.sessions.values().removeIf(x -> x.user == s.user);
        return ok(object("status", "success"));
    }

    private Response devices(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        if ("POST".equals(r.method)) s.user.devices.add(r.param("deviceId", r.param("device_id", "device-" + s.user.devices.size())));
        JsonArray list = new JsonArray();
        synchronized (s.user.devices) {
            for (String d : s.user.devices) list.add(object("id", d, "deviceId", d, "platform", "android", "name", d));
        }
        return ok(object("status", "success", "devices", list, "entries", list, "count", list.size()));
    }

    static JsonObject accountOf(User u) {
        return object("userId", u.id, "email", u.email, "login", u.email, "userName", u.email, "firstName", u.firstName,
                "lastName", u.lastName, "email_verified", true, "phone_number", u.phone,
                "details", object("gender", u.gender, "contact_no", u.phone, "dob", "1990-01-01"));
    }

    // --- profiles ---

    private JsonArray profilesOf(User u) {
        JsonArray a = new JsonArray();
        synchronized (u.profiles) {
            for (Profile p : u.profiles) a.add(profileOf(p));
        }
        return a;
    }

    static JsonObject profileOf(Profile p) {
        return object("profileId", p.id, "profileName", p.name, "name", p.name, "profileImage", p.avatar,
                "isAdmin", p.admin, "isDefault", p.admin, "hasProfilePin", p.pin != null, "requireExitPin", false,
                "isMaturityRating", p.kids, "maxParentalRatings", p.kids ? new String[]{"G"} : new String[]{"G", "PG", "R"},
                "preferredLanguage", p.language, "preferences", object("language", p.language), "type", p.kids ? "kids" : "adult");
    }

    private JsonObject profileList(User u) {
        JsonObject o = object("status", "success", "middlewareRequestCid", cid());
        if (u != null) {
            o.addProperty("userId", u.id);
            o.addProperty("email", u.email);
            o.add("account", accountOf(u));
            o.add("profiles", profilesOf(u));
            o.addProperty("count", u.profiles.size());
        }
        return o;
    }

    private Response profiles(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        User u = s.user;
        switch (r.method) {
            case "GET":
                return ok(profileList(u));
            case "POST": {
                String name = r.param("profileName", r.param("name"));
                if (name == null || name.isBlank()) return error(400, "Profile name required");
                if (u.profiles.size() >= 5) return error(409, "Too many profiles");
                Profile p = new Profile("p-" + UUID.randomUUID().toString().substring(0, 8), name, r.param("profileImage", "avatar-1"),
                        "kids".equalsIgnoreCase(r.param("maxRestrictions")) || "G".equalsIgnoreCase(r.param("maxRestrictions")), false);
                JsonElement prefs = r.json().get("preferences");
                if (prefs != null && prefs.isJsonObject() && prefs.getAsJsonObject().has("language")) {
                    p.language = prefs.getAsJsonObject().get("language").getAsString();
                }
                u.profiles.add(p);
                return ok(object("status", "success", "profileId", p.id, "userId", u.id, "data", profileOf(p),
                        "isProfilePinRequired", false, "actionCode", 0));
            }
            case "PUT": {
                Profile p = s.profile;
                if (p == null) return error(404, "No profile");
                if (r.param("profileName") != null) p.name = r.param("profileName");
                if (r.param("profileImage") != null) p.avatar = r.param("profileImage");
                JsonElement prefs = r.json().get("preferences");
                if (prefs != null && prefs.isJsonObject() && prefs.getAsJsonObject().has("language")) {
                    p.language = prefs.getAsJsonObject().get("language").getAsString();
                }
                JsonObject o = profileOf(p);
                o.addProperty("status", "success");
                o.add("data", profileOf(p));
                return ok(o);
            }
            case "DELETE": {
                Profile p = s.profile;
                if (p == null || p.admin) return error(403, "The main profile cannot be deleted");
                u.profiles.remove(p);
                s.profile = u.profiles.isEmpty() ? null : u.profiles.get(0);
                // the account's token for what follows (the app stores it as its login token)
                return ok(object("status", "success", "profileId", p.id, "authentication_token", data.open(u, false).token));
            }
            default:
                return error(405, "Method not allowed");
        }
    }

    private Response deleteProfile(Request r, String profileId) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        Profile p = s.user.profile(profileId);
        if (p == null || !p.id.equals(profileId)) return error(404, "No such profile");
        if (p.admin) return error(403, "The main profile cannot be deleted");
        s.user.profiles.remove(p);
        return ok(profileOf(p));
    }

    private Response editProfile(Request r, String profileId) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        Profile p = s.user.profile(profileId);
        if (p == null || !p.id.equals(profileId)) return error(404, "No such profile");
        String name = r.param("profileName", r.param("name"));
        if (name != null) p.name = name;
        if (r.param("avatar") != null) p.avatar = r.param("avatar");
        return ok(profileOf(p));
    }

    private Response selectProfile(Request r, String profileId) {
        Session s = session(r);
        User u = s != null && s.user != null ? s.user : data.users.get(r.param("userId", ""));
        if (u == null) return error(401, "Not signed in");
        Profile p = u.profile(profileId);
        if (p == null || !p.id.equals(profileId)) return error(404, "No such profile");
        Session chosen = data.profileSession(u, p);
        return ok(object("status", "success", "actionCode", 0, "authentication_token", chosen.token,
                "profile_token", chosen.token, "isProfilePinRequired", p.pin != null ? "true" : "false",
                "profile_pin", null, "maxParentalRatings", p.kids ? new String[]{"G"} : new String[]{"G", "PG", "R"},
                "account", accountOf(u), "middlewareRequestCid", cid(), "profile", GSON.toJsonTree(new Object[]{profileOf(p)})));
    }

    private Response pin(Request r) {
        Session s = session(r);
        Profile p = s == null ? null : s.profile;
        if (p == null) return error(401, "Not signed in");
        String given = r.param("profilePin");
        if ("PUT".equals(r.method)) {
            if (given == null || !given.matches("\\d{4}")) return error(400, "A PIN has four digits");
            p.pin = given;
            return ok(object("status", "success"));
        }
        return p.pin == null || p.pin.equals(given) ? ok(object("status", "success", "valid", true))
                : error(403, "Wrong PIN");
    }

    // --- content ---

    /** content/items and recommendations: type, filter/filterBy, genre, query. */
    private List<Item> list(Request r) {
        String type = r.param("type", r.param("types"));
        List<Item> items = data.ofTypes(type);
        String filterBy = r.param("filterBy");
        String filter = r.param("filter");
        if (filter != null && !filter.isEmpty()) {
            items = items.stream().filter(i -> matchesFilter(i, filterBy, filter)).collect(Collectors.toList());
        }
        String genre = r.param("genre");
        if (genre != null) items = items.stream().filter(i -> i.genre.equalsIgnoreCase(genre)).collect(Collectors.toList());
        String mediaId = r.param("mediaId");
        if (mediaId != null && data.item(mediaId) != null) {   // related media: same genre, not itself
            Item base = data.item(mediaId);
            items = data.ofTypes(null).stream().filter(i -> !i.id.equals(base.id) && i.genre.equals(base.genre)).collect(Collectors.toList());
        }
        return items;
    }

    private boolean matchesFilter(Item i, String filterBy, String filter) {
        String by = filterBy == null ? "genre" : filterBy.toLowerCase(Locale.ROOT);
        switch (by) {
            case "tournament":
            case "competition":
                return i.type.equals("match");
            case "series":
            case "seriesid":
                return filter.equals(i.seriesId);
            case "id":
                return Arrays.asList(filter.split(",")).contains(i.id);
            default:
                return i.genre.equalsIgnoreCase(filter);
        }
    }

    /** content/filters/{name}: a genre, a type, or the catalogue's named lists. */
    private List<Item> filter(String name, Request r) {
        String n = name.toLowerCase(Locale.ROOT);
        for (String[] g : data.genres) if (g[0].equals(n)) return data.find(i -> i.genre.equals(n) && !i.type.equals("season") && !i.type.equals("episode"));
        switch (n) {
            case "latest":
            case "new":
                return data.ofTypes("series,movie");
            case "channels":
            case "live":
                return new ArrayList<>(data.channels);
            case "radio":
                return new ArrayList<>(data.radios);
            case "premium":
                return data.find(i -> i.premium);
            default:
                return data.ofTypes(n.replace('-', ','));
        }
    }

    private List<Item> ids(String list) {
        List<Item> out = new ArrayList<>();
        if (list != null) for (String id : list.split(",")) if (data.item(id.trim()) != null) out.add(data.item(id.trim()));
        return out;
    }

    private List<Item> search(Request r) {
        String q = r.param("query", r.param("q", r.param("searchKey")));
        if (q == null || q.replace("*", "").isBlank()) return List.of();
        server.count("search", 1);
        String origin = r.param("origin", r.param("type"));
        return data.find(i -> !i.type.equals("season") && i.matches(q)
                && (origin == null || origin.isEmpty() || Arrays.asList(origin.toLowerCase(Locale.ROOT).split(",")).contains(i.type)));
    }

    private Response suggestions(Request r) {
        List<Item> found = search(r);
        int max = r.intParam("maxResultCount", 5);
        JsonArray assets = new JsonArray();
        JsonArray titles = new JsonArray();
        String language = r.param("language");
        for (Item i : found.subList(0, Math.min(max, found.size()))) {
            assets.add(asset(i, language, null));
            titles.add(i.title(language));
        }
        return ok(object("status", "success", "content", assets, "searchList", assets, "suggestions", titles,
                "totalElements", found.size()));
    }

    private Response recentSearch(Request r) {
        Profile p = profile(r);
        if (p == null) return error(401, "Not signed in");
        if ("PUT".equals(r.method)) {
            String key = r.param("searchKey", r.param("uid"));
            if (key != null && !key.isBlank()) {
                p.searches.remove(key);
                p.searches.add(0, key);
            }
        } else if ("DELETE".equals(r.method)) {
            p.searches.clear();
        }
        JsonArray list = new JsonArray();
        int size = r.intParam("size", 10);
        synchronized (p.searches) {
            for (String key : p.searches.subList(0, Math.min(size, p.searches.size()))) {
                Item item = data.item(key);
                list.add(item != null ? asset(item, r.param("language"), p)
                        : object("uid", key, "title", key, "searchKey", key, "type", "search"));
            }
        }
        return ok(object("status", "success", "message", "", "searchList", list, "content", list));
    }

    private Response details(Request r, String id, boolean series) {
        Item item = data.item(id);
        if (item == null) return error(404, "No such media");
        Profile p = profile(r);
        JsonObject a = asset(item, r.param("language"), p);
        if (series || item.type.equals("series")) a.add("seasons", seasons(item, r.param("language")));
        JsonArray content = new JsonArray();
        content.add(asset(item, r.param("language"), p));
        a.add("content", content);
        a.addProperty("totalElements", 1);
        a.addProperty("status", "success");
        return ok(a);
    }

    private JsonArray seasons(Item series, String language) {
        JsonArray out = new JsonArray();
        for (Item season : series.children) {
            JsonObject o = object("uid", season.id, "id", season.id, "guid", season.id, "seasonNumber", season.number,
                    "title", season.title(language), "description", season.description, "episodeCount", season.children.size(),
                    "numberOfEpisodes", season.children.size(), "releaseYear", season.year, "publishYear", season.year,
                    "genre", new String[]{season.genre}, "rating", season.rating);
            o.add("images", images(season));
            out.add(o);
        }
        return out;
    }

    private Response children(Request r, String id) {
        Item item = data.item(id);
        if (item == null) return error(404, "No such media");
        List<Item> items = new ArrayList<>();
        for (Item c : item.children) {
            if (c.type.equals("season")) items.addAll(c.children); else items.add(c);
        }
        return ok(page(items, r, session(r)));
    }

    private Response playbackEpisode(Request r, String seriesId) {
        Item series = data.item(seriesId);
        if (series == null || series.children.isEmpty()) return error(404, "No such series");
        Profile p = profile(r);
        int maxResume = r.intParam("maxResumePercent", 95);
        Item chosen = series.children.get(0).children.get(0);
        outer:
        for (Item season : series.children) {
            for (Item e : season.children) {
                long[] pr = p == null ? null : p.progress.get(e.id);
                if (pr == null || pr[0] * 100 < (long) maxResume * Math.max(1, pr[1])) {
                    chosen = e;
                    break outer;
                }
            }
        }
        // the episode to play (PlaybackEpisodeCallback maps the answer itself as the episode)
        return ok(asset(chosen, r.param("language"), p));
    }

    private Response nextPrevious(Request r) {
        Item episode = data.item(r.param("episodeId"));
        if (episode == null || !episode.type.equals("episode")) return error(404, "No such episode");
        List<Item> all = new ArrayList<>();
        for (Item season : data.item(episode.seriesId).children) all.addAll(season.children);
        int at = all.indexOf(episode);
        String language = r.param("language");
        JsonObject o = object("status", "success");
        o.add("now", asset(episode, language, null));
        o.add("next", at + 1 < all.size() ? asset(all.get(at + 1), language, null) : null);
        o.add("previous", at > 0 ? asset(all.get(at - 1), language, null) : null);
        o.add("nextEpisode", o.get("next"));
        o.add("previousEpisode", o.get("previous"));
        return ok(o);
    }

    /** The EPG: channels with their listings for the day of byListingTime (millis or date). */
    private Response channels(Request r, String channelId) {
        List<Item> channels = new ArrayList<>(data.channels);
        channels.addAll(data.radios);
        if (channelId != null) channels.removeIf(c -> !c.id.equals(channelId));
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        String when = r.param("byListingTime");
        if (when != null) {
            try {
                day = java.time.Instant.ofEpochMilli(Long.parseLong(when.replaceAll("[^0-9].*", ""))).atZone(ZoneOffset.UTC).toLocalDate();
            } catch (NumberFormatException e) {
                try {
                    day = LocalDate.parse(when.substring(0, Math.min(10, when.length())));
                } catch (RuntimeException ignored) {
                    // keep today
                }
            }
        }
        String language = r.param("language");
        JsonArray entries = new JsonArray();
        JsonArray content = new JsonArray();
        for (Item c : channels) {
            JsonArray listings = new JsonArray();
            for (Programme pr : window(c, day, when)) listings.add(listing(pr, language));
            JsonObject e = object("id", c.id, "guid", c.id, "title", c.title(language), "channelNumber", c.number,
                    "callSign", c.title.replace(" ", "").toUpperCase(Locale.ROOT), "category", c.genre,
                    "streams", BASE + "media/stream/" + c.id, "channelType", c.type,
                    // TV channels keep their past programmes (catch-up) and list those to come; radio is live only
                    "presentationType", c.type.equals("radio") ? "live" : "full",
                    "originalTitle", c.title, "pId", c.id, "updated", System.currentTimeMillis(),
                    "thumbnail", object("url", imageUrl(c, "logo"), "width", 320, "height", 180, "title", c.title));
            e.add("listings", listings);
            entries.add(e);
            content.add(asset(c, language, null));
        }
        return ok(object("status", "success", "middlewareRequestCid", cid(), "entries", entries, "content", content,
                "totalElements", channels.size(), "totalPages", 1));
    }

    /** The programmes of byListingTime's "start~end" window (epoch millis), else of the whole day. */
    private List<Programme> window(Item channel, LocalDate day, String when) {
        String[] range = when == null ? new String[0] : when.split("~");
        if (range.length != 2 || !range[0].matches("[0-9]+") || !range[1].matches("[0-9]+")) return data.schedule(channel, day);
        long start = Long.parseLong(range[0]), end = Long.parseLong(range[1]);
        List<Programme> out = new ArrayList<>();
        for (LocalDate d = day; !d.atStartOfDay(ZoneOffset.UTC).toInstant().isAfter(java.time.Instant.ofEpochMilli(end)); d = d.plusDays(1)) {
            for (Programme pr : data.schedule(channel, d)) if (pr.end > start && pr.start < end) out.add(pr);
        }
        return out;
    }

    static JsonObject listing(Programme pr, String language) {
        String title = language != null && language.startsWith("ar") ? pr.titleAr : pr.title;
        JsonObject program = object("id", pr.id, "guid", pr.id, "title", title, "description", title + " on " + pr.channel.title,
                "programType", pr.show == null ? "program" : "episode", "seriesId", pr.show == null ? null : pr.show.id,
                "runtime", (pr.end - pr.start) / 1000, "thumbnails", object("default", object("url",
                        "https://cdn.example/epg/" + pr.id + ".png", "width", 320, "height", 180)));
        JsonArray image = new JsonArray();
        image.add(object("url", "https://cdn.example/epg/" + pr.id + ".png", "width", 320, "height", 180));
        program.add("image", image);
        // a TV programme that has ended can be watched again: its catch-up stream (radio is live only)
        if (pr.end <= System.currentTimeMillis() && !"radio".equals(pr.channel.type)) {
            program.addProperty("streams", BASE + "media/stream/" + pr.id);
        }
        return object("id", pr.id, "startTime", pr.start, "endTime", pr.end, "isGeoblocked", false,
                "liveUrl", BASE + "media/stream/" + pr.channel.id, "programType", "live", "pId", pr.id,
                "originalTitle", pr.title, "program", program);
    }

    // --- favourites, likes, progress ---

    private Response mediaSet(Request r, boolean favourites) {
        Profile p = profile(r);
        if (p == null) return error(401, "Not signed in");
        Set<String> set = favourites ? p.favourites : p.likes;
        String id = r.param("media_id", r.param("mediaId"));
        switch (r.method) {
            case "POST":
                if (data.item(id) == null) return error(404, "No such media");
                set.add(id);
                return ok(object("status", "success"));
            case "DELETE":
                set.remove(id);
                return ok(object("status", "success"));
            default:
                List<Item> items;
                synchronized (set) {
                    items = set.stream().map(data::item).filter(i -> i != null).collect(Collectors.toList());
                }
                JsonObject page = page(items, r, session(r));
                page.add("entries", page.get("content"));
                return ok(page);
        }
    }

    private Response isInSet(Request r, boolean favourites, String mediaId) {
        Profile p = profile(r);
        if (p == null) return error(401, "Not signed in");
        boolean in = (favourites ? p.favourites : p.likes).contains(mediaId);
        return ok(object("status", "success", "isFavourite", in, "isFavorite", in, "isLiked", in));
    }

    private Response progress(Request r) {
        Profile p = profile(r);
        if (p == null) return error(401, "Not signed in");
        if ("PUT".equals(r.method)) {
            String uid = r.param("uid");
            Item item = data.item(uid);
            if (item == null) return error(404, "No such media");
            long position = Long.parseLong(r.param("progress", "0"));
            long duration = Long.parseLong(r.param("duration", String.valueOf(item.durationSec)));
            p.progress.put(uid, new long[]{position, duration, System.currentTimeMillis()});
            server.count("progress", 1);
            return ok(asset(item, r.param("language"), p));
        }
        List<Item> items = new ArrayList<>();
        if (r.param("uid") != null) {
            if (data.item(r.param("uid")) != null) items.add(data.item(r.param("uid")));
        } else if (r.param("seriesUid") != null) {
            Item series = data.item(r.param("seriesUid"));
            if (series != null) for (Item season : series.children) {
                if (r.param("seasonUid") == null || season.id.equals(r.param("seasonUid"))) items.addAll(season.children);
            }
        }
        JsonArray list = new JsonArray();
        for (Item i : items) {
            long[] pr = p.progress.get(i.id);
            if (pr != null) list.add(object("uid", i.id, "playbackProgress", progressOf(i, pr)));
        }
        return ok(object("status", "success", "progressContent", list));
    }

    private static JsonObject progressOf(Item i, long[] pr) {
        return object("uid", i.id, "progress", pr[0], "duration", pr[1], "seriesUid", i.seriesId,
                "seasonUid", i.type.equals("episode") ? i.parentId : null, "type", i.type, "platform", "android");
    }

    private Response recentlyWatched(Request r) {
        Profile p = profile(r);
        if (p == null) return error(401, "Not signed in");
        if ("DELETE".equals(r.method)) {
            String uid = r.param("uid", r.param("mediaId", r.param("media_id")));
            if (uid == null) p.progress.clear(); else p.progress.remove(uid);
            return ok(object("status", "success"));
        }
        int maxResume = r.intParam("maxResumePercent", 95);
        List<Item> items = p.progress.entrySet().stream()
                .filter(e -> e.getValue()[0] * 100 < (long) maxResume * Math.max(1, e.getValue()[1]))
                .sorted((a, b) -> Long.compare(b.getValue()[2], a.getValue()[2]))
                .map(e -> data.item(e.getKey())).filter(i -> i != null).collect(Collectors.toList());
        return ok(page(items, r, session(r)));
    }

    // --- products, orders, entitlements ---

    private JsonObject entitlementOf(User u) {
        Order paid = data.paidOrder(u);
        long now = System.currentTimeMillis();
        return object("id", paid == null ? "none" : "ent-" + paid.id, "isActive", paid != null,
                "orderId", paid == null ? null : paid.id, "paymentProvider", "google", "periodStart", paid == null ? 0 : paid.created,
                "periodEnd", paid == null ? 0 : paid.created + 30L * 86_400_000L, "productId", paid == null ? null : paid.product.id,
                "status", paid == null ? "INACTIVE" : "ACTIVE", "subscriptionStatus", paid != null,
                "type", "subscription", "userType", paid == null ? "registered" : "subscriber", "checkedAt", now);
    }

    private Response entitlement(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        return ok(object("entitlement", entitlementOf(s.user), "middlewareRequestCid", cid()));
    }

    private JsonObject productOf(Product p, User u) {
        boolean bought = false;
        for (Order o : data.orders.values()) if (o.user == u && o.product == p && o.status.equals("PAID")) bought = true;
        return object("id", p.id, "guid", p.id, "storeProductId", p.id, "title", p.title, "description", p.description,
                "duration", (p.period.equals("P1Y") ? 365L : 30L) * 86_400L, "isPurchased", bought, "isRecurring", true, "recurringMode", p.period,
                "entitlementType", "subscription", "subscriptionStatus", bought ? "ACTIVE" : "NONE",
                "pricingPlans", GSON.toJsonTree(new Object[]{object("id", p.id + "-price", "price", p.price, "currency", "AED",
                        "amount", p.price, "billingPeriod", p.period)}), "images", new JsonArray());
    }

    private Response products(Request r) {
        Session s = session(r);
        User u = s == null ? null : s.user;
        JsonArray all = new JsonArray();
        JsonArray bought = new JsonArray();
        for (Product p : data.products.values()) {
            JsonObject o = productOf(p, u);
            Order held = null;
            for (Order x : data.orders.values()) {
                if (x.user == u && x.product == p && (x.status.equals("PAID") || x.status.equals("CANCELLED"))) held = x;
            }
            if (held == null) {
                all.add(o);
                continue;
            }
            // a held plan is listed among the purchased ones, with its subscription and when it runs out
            o.addProperty("isPurchased", true);
            o.addProperty("subscriptionId", held.id);
            o.addProperty("subscriptionStatus", held.status.equals("PAID") ? "active" : "cancelled");
            o.addProperty("entitlementExpiry", held.created + (p.period.equals("P1Y") ? 365L : 30L) * 86_400_000L);
            bought.add(o);
        }
        return ok(object("status", "success", "products", all, "purchasedProducts", bought));
    }

    Response product(Request r, String id) {
        Product p = data.products.get(id);
        if (p == null) return error(404, "No such product");
        Session s = session(r);
        return ok(object("status", "success", "product", productOf(p, s == null ? null : s.user)));
    }

    private JsonObject orderOf(Order o) {
        return object("orderId", o.id, "id", o.id, "status", o.status, "orderStatus", o.status,
                "isPaid", o.status.equals("PAID"), "productId", o.product.id, "title", o.product.title,
                "amount", o.product.price, "currency", "AED", "created", o.created, "purchaseDate", o.created);
    }

    private Response orders(Request r, String action) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Not signed in");
        Order o = data.orders.get(r.param("orderId", r.param("subscriptionId", "")));
        if (o != null && o.user != s.user) o = null;
        switch (action) {
            case "createOrder": {
                Product p = data.products.get(r.param("productId", r.param("productCode", "")));
                if (p == null) return error(404, "No such product");
                Order created = data.createOrder(s.user, p);
                server.count("orders", 1);
                JsonObject out = orderOf(created);
                out.add("order", orderOf(created));
                return ok(out);
            }
            case "commitOrder":
                // the store's confirmation is not taken on trust: the order stays as it is (unpaid)
                if (o == null) return error(404, "No such order");
                return o.status.equals("PAID") ? ok(orderOf(o)) : Response.json(402, orderOf(o));
            case "abandonOrder":
                if (o == null) return error(404, "No such order");
                if (o.status.equals("PENDING")) o.status = "ABANDONED";
                return ok(orderOf(o));
            case "restorePurchase": {
                JsonArray restored = new JsonArray();
                for (Order x : data.orders.values()) if (x.user == s.user && x.status.equals("PAID")) restored.add(orderOf(x));
                return ok(object("status", "success", "restoredTransactions", restored, "errorCode", restored.size() == 0 ? 404 : 0));
            }
            case "subscription":
                if (o == null) return error(404, "No such subscription");
                if ("DELETE".equals(r.method) && o.status.equals("PAID")) o.status = "CANCELLED";
                else if ("PUT".equals(r.method) && o.status.equals("CANCELLED")) o.status = "PAID";
                return ok(orderOf(o));
            default: {
                JsonArray history = new JsonArray();
                for (Order x : data.orders.values()) if (x.user == s.user) history.add(orderOf(x));
                return ok(object("status", "success", "orderHistory", history));
            }
        }
    }

    private Response checkAccess(Request r) {
        Item item = data.item(r.param("mediaId", r.param("seriesId")));
        if (item == null) return error(404, "No such media");
        Session s = session(r);
        User u = s == null ? data.users.get(r.param("userId", "")) : s.user;
        boolean access = !premium(item) || data.paidOrder(u) != null;
        return ok(object("status", "success", "hasAccess", access, "access", access, "isEntitled", access,
                "errorCode", access ? 0 : 403));
    }

    private boolean premium(Item item) {
        Item series = data.item(item.seriesId);
        return item.premium || (series != null && series.premium);
    }

    /**
     * The stream description (SMIL) of one item: a DASH manifest, or an HLS one when the app asks for
     * M3U first (formats, as UrlUtil builds it); premium items need a paid order.
     */
    private Response stream(Request r, String id) {
        Item item = data.item(id);
        // a programme's catch-up ("<channel id>-<start in seconds>"): the recording of its channel
        if (item == null && id.matches(".+-[0-9]+")) item = data.item(id.substring(0, id.lastIndexOf('-')));
        if (item == null) return Response.bytes("application/smil+xml", smil(404, null, id).getBytes());
        Session s = session(r);
        if (premium(item) && (s == null || data.paidOrder(s.user) == null)) {
            return Response.bytes("application/smil+xml", smil(403, null, id).getBytes());
        }
        server.count("stream", 1);
        String ext = r.param("formats", "").toLowerCase(Locale.ROOT).startsWith("m3u") ? "m3u8" : "mpd";
        return Response.bytes("application/smil+xml", smil(200, MediaApi.manifestUrl(id, ext), id).getBytes());
    }

    private static String smil(int code, String url, String id) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<smil xmlns=\"http://www.w3.org/2005/SMIL21/Language\">")
                .append("<head><meta name=\"responseCode\" content=\"").append(code).append("\"/></head><body><seq>");
        if (url != null) {
            b.append("<par><switch><video src=\"").append(url).append("\" system-bitrate=\"1200000\" width=\"1280\" height=\"720\"/>")
                    .append("<ref src=\"").append(url).append("\" type=\"").append(url.endsWith(".mpd") ? "application/dash+xml" : "application/x-mpegURL").append("\" title=\"").append(id).append("\" guid=\"")
                    .append(id).append("\"><param name=\"trackingData\" value=\"aid=stubs|pid=").append(id).append("|cid=").append(id)
                    .append("\"/><param name=\"releasePid\" value=\"").append(id).append("\"/></ref></switch></par>")
                    .append("<ref src=\"").append(url).append("\" type=\"").append(url.endsWith(".mpd") ? "application/dash+xml" : "application/x-mpegURL").append("\" title=\"").append(id)
                    .append("\" guid=\"").append(id).append("\" provider=\"stubs\"><param name=\"concurrency\" value=\"1\"/>")
                    .append("<param name=\"releasePid\" value=\"").append(id).append("\"/></ref>");
        } else {
            b.append("<ref src=\"\" title=\"Unavailable\" abstract=\"").append(code == 403 ? "Access denied" : "Not found")
                    .append("\" responseCode=\"").append(code).append("\"><param name=\"isException\" value=\"true\"/>")
                    .append("<param name=\"exception\" value=\"").append(code == 403 ? "EntitlementValidationError" : "InvalidMediaId")
                    .append("\"/><param name=\"responseCode\" value=\"").append(code).append("\"/></ref>");
        }
        return b.append("</seq></body></smil>").toString();
    }

    // --- rendering ---

    /** A page of assets in the shape of the app's list model (content, totalElements, totalPages). */
    JsonObject page(List<Item> items, Request r, Session session) {
        int size = Math.max(1, r.intParam("size", r.intParam("limit", r.intParam("maxResultCount", 100))));
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        String language = r.param("language");
        Profile p = session == null ? null : session.profile;
        JsonArray content = new JsonArray();
        for (Item i : items.subList(from, to)) content.add(asset(i, language, p));
        return object("status", "success", "content", content, "totalElements", items.size(),
                "totalPages", (items.size() + size - 1) / size, "number", page, "page", page, "size", size,
                "numberOfElements", content.size(), "first", page == 1, "last", to >= items.size());
    }

    JsonObject asset(Item i, String language, Profile profile) {
        Item season = data.item(i.type.equals("episode") ? i.parentId : null);
        Item series = data.item(i.seriesId);
        JsonObject a = object("uid", i.id, "id", i.id, "guid", i.id, "mediaGuid", i.id, "contentGuid", i.id, "pId", i.id,
                "title", i.title(language), "originalTitle", i.title, "displayTitle", i.title(language),
                "description", i.description, "type", i.type, "origin", i.type,
                "genre", new String[]{i.genre}, "categoryId", new String[]{i.genre}, "tags", new String[]{i.genre},
                "releaseYear", i.year, "length", i.durationSec, "duration", i.durationSec * 1000L, "displayDuration", i.durationSec / 60f,
                "seasonNumber", season == null ? null : season.number, "episodeNumber", i.type.equals("episode") ? i.number : null,
                "seasonUid", season == null ? null : season.id, "seriesUid", i.seriesId,
                "seriesTitle", series == null ? null : series.title(language), "seasonTitle", season == null ? null : season.title(language),
                "episodeTitle", i.type.equals("episode") ? i.title(language) : null,
                "parentAssetId", i.parentId, "parentAssetType", season != null ? "season" : series != null ? "series" : null,
                "streams", i.type.equals("series") || i.type.equals("season") ? null : BASE + "media/stream/" + i.id,
                "isDownloadable", i.type.equals("movie"), "maxQualityAvailable", i.type.equals("movie") ? "HD" : null,
                "isCcAvailable", false, "purchaseMode", premium(i) ? "SVOD" : "FREE",
                "isFreeContentAvailable", !premium(i), "audioLanguages", new String[]{"ar", "en"},
                "subtitleLanguages", new String[]{"en"}, "countries", new String[]{"AE"}, "supportedCountries", new String[]{"AE"},
                "parentalControl", GSON.toJsonTree(new Object[]{object("rating", i.rating, "scheme", "urn:stubs:rating")}),
                "availableOn", 0, "availableTill", 4_102_444_800_000L, "updated", 1_704_067_200_000L,
                "seasonsCount", i.type.equals("series") ? i.children.size() : 0,
                "episodeCount", i.type.equals("season") ? i.children.size()
                        : i.type.equals("series") ? i.children.stream().mapToInt(c -> c.children.size()).sum() : 0);
        a.add("images", images(i));
        a.add("logos", new JsonArray());
        if (i.type.equals("channel") || i.type.equals("radio")) {
            Programme now = data.onNow(i);
            if (now != null) {
                a.addProperty("startDate", now.start);
                a.addProperty("endDate", now.end);
                a.addProperty("subTitle", language != null && language.startsWith("ar") ? now.titleAr : now.title);
            }
        }
        if (i.type.equals("match")) {
            Catalogue.Match m = data.match(i.id);
            a.addProperty("broadcastStartTime", m.kickoff);
            a.addProperty("startDate", m.kickoff);
            a.addProperty("competitionName", "Gulf League");
            a.addProperty("tournament", "Gulf League");
            a.addProperty("tournamentId", "comp-1");
            a.addProperty("sport", "football");
            a.addProperty("stage", m.status);
            a.addProperty("date", java.time.Instant.ofEpochMilli(m.kickoff).toString());
            // the match in the sports feed's ids (match, teams, competition "1", season "2024"), as the details tabs hand them on
            a.add("sports", object("match", object("opId", i.id, "score", m.homeScore + " - " + m.awayScore,
                            "homeTeam", team(m.home), "awayTeam", team(m.away)),
                    "competition", object("opId", "1", "competitionLogo", object("url", "https://cdn.example/sports/competitions/1.png")),
                    "tournamentCalendar", object("title", "2024")));
        }
        long[] pr = profile == null ? null : profile.progress.get(i.id);
        if (pr != null) {
            a.addProperty("progress", pr[0]);
            JsonArray list = new JsonArray();
            list.add(progressOf(i, pr));
            a.add("playbackProgress", list);
        }
        return a;
    }

    private static JsonObject team(Catalogue.Team t) {
        return object("opId", t.id, "title", t.name, "logoImage", object("url", "https://cdn.example/sports/teams/" + t.id + ".png"));
    }

    static JsonArray images(Item i) {
        JsonArray a = new JsonArray();
        int[][] sizes = {{1280, 720}, {600, 900}, {720, 720}};
        String[] kinds = {"16x9", "2x3", "1x1"};
        for (int k = 0; k < sizes.length; k++) {
            a.add(object("url", imageUrl(i, kinds[k]), "width", sizes[k][0], "height", sizes[k][1], "type", kinds[k],
                    "format", "png", "ratio", kinds[k]));
        }
        return a;
    }

    static String imageUrl(Item i, String kind) {
        return "https://cdn.example/images/" + i.type + "/" + i.id + "_" + kind.replace('x', '-') + ".png";
    }

    private static String cid() {
        return UUID.randomUUID().toString();
    }

    static Response ok(JsonObject body) {
        return Response.json(200, body);
    }

    static Response error(int status, String message) {
        return Response.json(status, object("status", "error", "errorCode", status, "code", status, "message", message,
                "errorMessage", message, "error", object("errorCode", status, "message", message)));
    }

    // --- registration by e-mail: a link with a confirmation code is mailed, the password is set through it ---

    /** E-mail-only registration: the account waits for its password; the mail carries the link. */
    private Response registerByEmail(String email) {
        User u = data.userByEmail(email);
        if (u != null && u.password != null) {
            return Response.json(409, object("status", "error", "errorCode", 1302, "message", "E-mail already registered"));
        }
        if (u == null) u = data.registerPending(email);
        if (u == null) return error(400, "Invalid e-mail");
        String code = UUID.randomUUID().toString().substring(0, 8);
        data.confirmations.put(u.email.toLowerCase(Locale.ROOT), code);
        server.mail(u.email, "https://www.media-portal.example/verify-account/emailconfirmation?code=" + code + "&email="
                + StubServer.enc(u.email) + "&type=emailconfirmation");
        server.count("register", 1);
        return ok(object("status", "success", "data", object("actionCode", 301), "middlewareRequestCid", cid()));
    }

    /** The password set from a mailed link: Basic "e-mail::password::code"; null when the header is not that. */
    private Response confirmByMail(Request r) {
        String basic = r.headers.getOrDefault("Authorization", "");
        if (!basic.startsWith("Basic ")) return null;
        String[] parts = new String(java.util.Base64.getDecoder().decode(basic.substring(6).trim()),
                java.nio.charset.StandardCharsets.UTF_8).split("::", 3);
        if (parts.length != 3) return null;
        User u = data.userByEmail(parts[0]);
        String code = u == null ? null : data.confirmations.get(u.email.toLowerCase(Locale.ROOT));
        if (code == null || !code.equals(parts[2])) {
            return Response.json(400, object("status", "error", "error", object("errorCode", 3006, "message", "Confirmation code mismatch")));
        }
        if (parts[1].length() < 6) return error(400, "Invalid password");
        data.confirmations.remove(u.email.toLowerCase(Locale.ROOT));
        u.password = parts[1];
        Session s = data.open(u, false);
        return ok(object("status", "success", "data", object("status", "success", "userId", u.id,
                "authenticationToken", s.token, "refreshToken", "refresh-" + s.token, "refreshTokenExpiresIn", 2_592_000)));
    }

    // --- uploads ---

    /**
     * A video the signed-in user uploaded (its file already in the upload bucket, named by fileKey)
     * becomes an asset of the catalogue: stored as an item of type "video", served by /content/{id}.
     */
    private Response createAsset(Request r) {
        Session s = session(r);
        if (s == null || s.user == null) return error(401, "Sign in to upload");
        String fileKey = r.param("fileKey");
        String title = r.param("title");
        if (fileKey == null || fileKey.isEmpty() || title == null || title.trim().isEmpty()) {
            return error(400, "fileKey and title are required");
        }
        String description = r.param("description", "");
        Item asset = new Item("upload-" + UUID.randomUUID(), "video", title.trim(), title.trim(), description, "video");
        synchronized (data.items) {
            data.items.put(asset.id, asset);
        }
        server.count("asset.created", 1);
        return ok(object("status", "success", "assetId", asset.id, "fileKey", fileKey,
                "originalFileSize", r.param("originalFileSize"), "platform", r.param("platform"), "type", r.param("type")));
    }

    /** A password reset: the mail carries a link with a code; returns the code. */
    private String mailReset(User u) {
        String code = UUID.randomUUID().toString().substring(0, 8);
        data.confirmations.put(u.email.toLowerCase(Locale.ROOT), code);
        server.mail(u.email, "https://www.media-portal.example/reset-password/resetpassword?code=" + code + "&email="
                + StubServer.enc(u.email) + "&type=resetpassword");
        return code;
    }

    /** The reset form: Basic "e-mail::new password" and the mailed confirmationCode; null when the header is not that. */
    private Response resetByMail(Request r) {
        String basic = r.headers.getOrDefault("Authorization", "");
        if (!basic.startsWith("Basic ")) return null;
        String[] parts = new String(java.util.Base64.getDecoder().decode(basic.substring(6).trim()),
                java.nio.charset.StandardCharsets.UTF_8).split("::", 2);
        if (parts.length != 2) return null;
        User u = data.userByEmail(parts[0]);
        String code = u == null ? null : data.confirmations.get(u.email.toLowerCase(Locale.ROOT));
        if (code == null || !code.equals(r.param("confirmationCode"))) {
            return Response.json(400, object("status", "error", "errorCode", 3006, "message", "Confirmation code mismatch",
                    "errorData", object("errorCode", 3006, "message", "Confirmation code mismatch")));
        }
        if (parts[1].length() < 6) return error(400, "Invalid password");
        data.confirmations.remove(u.email.toLowerCase(Locale.ROOT));
        u.password = parts[1];
        return ok(object("status", "success"));
    }

    // --- web login: the identity provider's authorization page and its code exchange ---

    /** Codes the authorization page issued: code -> [user id, redirect URI]; each is exchanged once. */
    private final java.util.Map<String, String[]> authCodes = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * GET: the sign-in form for client_id, redirect_uri and state. POST (the form): with the e-mail and
     * password of a user it holds, a redirect to redirect_uri with a new code and the state; else the form again.
     */
    private Response authorize(Request r) {
        String redirect = r.param("redirect_uri", "");
        String state = r.param("state", "");
        if ("POST".equals(r.method) && !redirect.isEmpty()) {
            User u = data.login(r.param("email"), r.param("password"));
            if (u != null) {
                String code = UUID.randomUUID().toString();
                authCodes.put(code, new String[]{u.id, redirect});
                return new Response(302, "text/plain; charset=utf-8", new byte[0]).header("Location",
                        redirect + (redirect.contains("?") ? "&" : "?") + "code=" + StubServer.enc(code) + "&state=" + StubServer.enc(state));
            }
        }
        String form = "<!DOCTYPE html><html><body><form method=\"post\" action=\"authorize\">"
                + ("POST".equals(r.method) ? "<p>Wrong e-mail or password</p>" : "")
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + attr(r.param("client_id", "")) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + attr(redirect) + "\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + attr(state) + "\">"
                + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return new Response(200, "text/html; charset=utf-8", form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String attr(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /** The account login with authMode "authCode": a code the page issued, for the redirect URI it was issued to. */
    private Response exchangeCode(Request r) {
        String code = r.param("code");
        String[] issued = code == null ? null : authCodes.remove(code);
        User u = issued == null ? null : data.users.get(issued[0]);
        if (u == null || !issued[1].equals(r.param("redirectUrl"))) {
            server.count("login.failed", 1);
            return error(401, "Invalid authorization code");
        }
        server.count("login", 1);
        return ok(loginBody(data.open(u, false)));
    }
}
