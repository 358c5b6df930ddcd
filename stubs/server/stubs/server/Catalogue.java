/*
 * Stand-in server part: the data the stand-in servers hold, in place of the real services' data
 * stores. A small catalogue (shows with seasons and episodes, movies, TV channels and radio
 * stations with a daily schedule, reels, football matches), users with profiles, products, and
 * the state that changes while the server runs (sessions, favourites, likes, watch progress,
 * recent searches, orders). Each API class renders these in the shapes its clients parse.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class Catalogue {

    /** A playable or browsable item: series, season, episode, movie, channel, radio, reel, match. */
    static final class Item {
        final String id;
        final String type;
        final String title;
        final String titleAr;
        final String description;
        final String genre;
        String parentId;        // season of an episode, series of a season, channel of a show
        String seriesId;
        int number;             // season or episode number, channel number
        int year = 2023;
        int durationSec;
        boolean premium;
        String rating = "PG";
        final List<Item> children = new ArrayList<>();

        Item(String id, String type, String title, String titleAr, String description, String genre) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.titleAr = titleAr;
            this.description = description;
            this.genre = genre;
        }

        String title(String language) {
            return language != null && language.toLowerCase(Locale.ROOT).startsWith("ar") ? titleAr : title;
        }

        boolean matches(String query) {
            if (query == null) return true;
            String q = query.replace("*", "").trim().toLowerCase(Locale.ROOT);
            return q.isEmpty() || title.toLowerCase(Locale.ROOT).contains(q) || titleAr.contains(q)
                    || description.toLowerCase(Locale.ROOT).contains(q) || genre.contains(q);
        }
    }

    /** One slot of a channel's schedule. */
    static final class Programme {
        final String id;
        final Item channel;
        final String title;
        final String titleAr;
        final long start;
        final long end;
        final Item show;

        Programme(Item channel, String title, String titleAr, long start, long end, Item show) {
            this.id = channel.id + "-" + start / 1000;
            this.channel = channel;
            this.title = title;
            this.titleAr = titleAr;
            this.start = start;
            this.end = end;
            this.show = show;
        }
    }

    static final class Team {
        final String id;
        final String name;
        final String shortName;
        final List<String> players;

        Team(String id, String name, String shortName, String... players) {
            this.id = id;
            this.name = name;
            this.shortName = shortName;
            this.players = List.of(players);
        }
    }

    static final class Match {
        final Item item;
        final Team home;
        final Team away;
        final int homeScore;
        final int awayScore;
        final String status;      // "Played" or "Fixture"
        final long kickoff;
        final List<String[]> events;  // minute, team id, type, player, text

        Match(Item item, Team home, Team away, int homeScore, int awayScore, String status, long kickoff, List<String[]> events) {
            this.item = item;
            this.home = home;
            this.away = away;
            this.homeScore = homeScore;
            this.awayScore = awayScore;
            this.status = status;
            this.kickoff = kickoff;
            this.events = events;
        }
    }

    static final class Profile {
        final String id;
        String name;
        String avatar;
        boolean kids;
        boolean admin;
        String pin;
        String language = "en";
        final Set<String> favourites = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> likes = Collections.synchronizedSet(new LinkedHashSet<>());
        /** media id -> {position seconds, duration seconds, updated millis} */
        final Map<String, long[]> progress = new ConcurrentHashMap<>();
        final List<String> searches = Collections.synchronizedList(new ArrayList<>());

        Profile(String id, String name, String avatar, boolean kids, boolean admin) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.kids = kids;
            this.admin = admin;
        }
    }

    static final class User {
        final String id;
        final String email;
        String password;
        String firstName;
        String lastName;
        String gender;
        String country = "AE";
        String phone;
        final List<Profile> profiles = Collections.synchronizedList(new ArrayList<>());
        final List<String> devices = Collections.synchronizedList(new ArrayList<>());

        User(String id, String email, String password, String firstName, String lastName, String gender) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.gender = gender;
        }

        Profile profile(String profileId) {
            synchronized (profiles) {
                for (Profile p : profiles) if (p.id.equals(profileId)) return p;
                return profiles.isEmpty() ? null : profiles.get(0);
            }
        }
    }

    /** A signed-in device: the user, and the profile chosen (or the first one). */
    static final class Session {
        final String token;
        final User user;
        Profile profile;
        final boolean guest;

        Session(String token, User user, Profile profile, boolean guest) {
            this.token = token;
            this.user = user;
            this.profile = profile;
            this.guest = guest;
        }
    }

    static final class Product {
        final String id;
        final String title;
        final String description;
        final double price;
        final String period;

        Product(String id, String title, String description, double price, String period) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.price = price;
            this.period = period;
        }
    }

    static final class Order {
        final String id;
        final User user;
        final Product product;
        volatile String status = "PENDING";   // PENDING, PAID, ABANDONED, CANCELLED
        final long created = System.currentTimeMillis();

        Order(String id, User user, Product product) {
            this.id = id;
            this.user = user;
            this.product = product;
        }
    }

    final Map<String, Item> items = new LinkedHashMap<>();
    final List<Item> channels = new ArrayList<>();
    final List<Item> radios = new ArrayList<>();
    final List<Match> matches = new ArrayList<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    final Map<String, String> shortUrls = new ConcurrentHashMap<>();
    final Map<String, Integer> ratings = new ConcurrentHashMap<>();
    final List<String[]> comments = Collections.synchronizedList(new ArrayList<>());
    final String[][] genres = {{"drama", "Drama", "دراما"}, {"comedy", "Comedy", "كوميديا"},
            {"kids", "Kids", "أطفال"}, {"lifestyle", "Lifestyle", "أسلوب حياة"}, {"sports", "Sports", "رياضة"}};

    Catalogue() {
        Item desert = series("1001", "Desert Tales", "حكايات الصحراء", "Families of an oasis town and their secrets.", "drama");
        season(desert, "1101", 1, new String[][]{{"1111", "The Well", "البئر"}, {"1112", "Sandstorm", "العاصفة"},
                {"1113", "The Caravan", "القافلة"}});
        season(desert, "1102", 2, new String[][]{{"1121", "Return", "العودة"}, {"1122", "The Market", "السوق"}});
        Item kitchen = series("1002", "City Kitchen", "مطبخ المدينة", "Chefs cook the dishes of the city.", "lifestyle");
        season(kitchen, "1201", 1, new String[][]{{"1211", "Breakfast", "الفطور"}, {"1212", "Street Food", "أكل الشارع"}});
        Item explorers = series("1003", "Little Explorers", "المستكشفون الصغار", "Two children explore the sea and the stars.", "kids");
        season(explorers, "1301", 1, new String[][]{{"1311", "Under the Waves", "تحت الأمواج"}, {"1312", "Star Map", "خريطة النجوم"}});
        explorers.rating = "G";
        Item road = add(new Item("2001", "movie", "The Long Road", "الطريق الطويل", "A driver crosses the desert to bring his brother home.", "drama"));
        road.durationSec = 5400;
        road.premium = true;
        road.year = 2022;
        Item night = add(new Item("2002", "movie", "Night Market", "سوق الليل", "A comedy of two rival stall owners.", "comedy"));
        night.durationSec = 5100;

        channel("3001", "One TV", "ون تي في", 1, false, desert);
        channel("3002", "Sports HD", "الرياضة", 2, false, null);
        channel("3003", "Kids Channel", "قناة الأطفال", 3, false, explorers);
        channel("4001", "Radio Noor", "إذاعة نور", 1, true, null);
        channel("4002", "City FM", "سيتي إف إم", 2, true, kitchen);

        for (String[] r : new String[][]{{"5001", "Goal of the week", "هدف الأسبوع", "sports"},
                {"5002", "Kitchen in 60 seconds", "المطبخ في ٦٠ ثانية", "lifestyle"},
                {"5003", "Dune bashing", "التطعيس", "lifestyle"}}) {
            Item reel = add(new Item(r[0], "reel", r[1], r[2], r[1] + " - a short clip.", r[3]));
            reel.durationSec = 30;
        }

        Team falcons = new Team("t1", "Al Falcons", "FAL", "Omar Saeed", "Ali Hassan", "Khalid Noor", "Yousef Adel",
                "Majid Salem", "Fahad Ali", "Rashid Omar", "Saif Karim", "Hamad Zayed", "Nasser Jamal", "Tariq Amin");
        Team stars = new Team("t2", "Desert Stars", "DST", "Sami Fares", "Adel Nabil", "Faisal Rami", "Bilal Hadi",
                "Zaid Mounir", "Hani Walid", "Ibrahim Said", "Jamal Tarek", "Karim Aziz", "Louay Samir", "Mazen Fouad");
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        Item m1 = add(new Item("6001", "match", "Al Falcons v Desert Stars", "الصقور ضد نجوم الصحراء", "Gulf League, matchday 12.", "sports"));
        m1.durationSec = 6300;
        matches.add(new Match(m1, falcons, stars, 2, 1, "Played", today - 86_400_000L + 18 * 3_600_000L, List.of(
                new String[]{"9", "t1", "goal", "Rashid Omar", "Rashid Omar heads in a corner."},
                new String[]{"34", "t2", "yellow_card", "Bilal Hadi", "Bilal Hadi is booked for a late tackle."},
                new String[]{"58", "t2", "goal", "Karim Aziz", "Karim Aziz levels from the spot."},
                new String[]{"81", "t1", "goal", "Hamad Zayed", "Hamad Zayed wins it from outside the box."})));
        Item m2 = add(new Item("6002", "match", "Desert Stars v Al Falcons", "نجوم الصحراء ضد الصقور", "Gulf League, matchday 20.", "sports"));
        matches.add(new Match(m2, stars, falcons, 0, 0, "Fixture", today + 6 * 86_400_000L + 19 * 3_600_000L, List.of()));

        User sam = new User("u1", "viewer@example.com", "Passw0rd!", "Sam", "Viewer", "male");
        sam.phone = "+971500000001";
        sam.profiles.add(new Profile("p1", "Sam", "avatar-1", false, true));
        Profile kid = new Profile("p2", "Kids", "avatar-2", true, false);
        kid.pin = "1234";
        sam.profiles.add(kid);
        users.put(sam.id, sam);
        User lina = new User("u2", "lina@example.com", "Secret123!", "Lina", "Haddad", "female");
        lina.profiles.add(new Profile("p3", "Lina", "avatar-3", false, true));
        users.put(lina.id, lina);
        // an account whose password the account screen's password change may change
        User omar = new User("u3", "omar@example.com", "Omar1234!", "Omar", "Saleh", "male");
        omar.profiles.add(new Profile("p5", "Omar", "avatar-1", false, true));
        users.put(omar.id, omar);
        // an account whose password the mailed reset link may reset
        User huda = new User("u4", "huda@example.com", "Huda1234!", "Huda", "Karim", "female");
        huda.profiles.add(new Profile("p6", "Huda", "avatar-2", false, true));
        users.put(huda.id, huda);
        // accounts whose plans the download and player tests pay for (a paid order stays paid while the server runs)
        User rami = new User("u5", "rami@example.com", "Rami1234!", "Rami", "Nasser", "male");
        rami.profiles.add(new Profile("p7", "Rami", "avatar-3", false, true));
        users.put(rami.id, rami);
        User nadia = new User("u6", "nadia@example.com", "Nadia1234!", "Nadia", "Fares", "female");
        nadia.profiles.add(new Profile("p8", "Nadia", "avatar-1", false, true));
        users.put(nadia.id, nadia);

        products.put("plan-monthly", new Product("plan-monthly", "Premium Monthly", "All movies and series, one month.", 29.99, "P1M"));
        products.put("plan-yearly", new Product("plan-yearly", "Premium Yearly", "All movies and series, one year.", 299.0, "P1Y"));
    }

    private Item add(Item item) {
        items.put(item.id, item);
        return item;
    }

    private Item series(String id, String title, String titleAr, String description, String genre) {
        return add(new Item(id, "series", title, titleAr, description, genre));
    }

    private void season(Item series, String id, int number, String[][] episodes) {
        Item season = add(new Item(id, "season", series.title + " - Season " + number, series.titleAr + " - الموسم " + number,
                series.description, series.genre));
        season.parentId = series.id;
        season.seriesId = series.id;
        season.number = number;
        series.children.add(season);
        int n = 1;
        for (String[] e : episodes) {
            Item episode = add(new Item(e[0], "episode", e[1], e[2], series.title + ": " + e[1] + ".", series.genre));
            episode.parentId = season.id;
            episode.seriesId = series.id;
            episode.number = n++;
            episode.durationSec = 1500 + 60 * n;
            episode.rating = series.rating;
            season.children.add(episode);
        }
    }

    private void channel(String id, String title, String titleAr, int number, boolean radio, Item show) {
        Item channel = add(new Item(id, radio ? "radio" : "channel", title, titleAr, title + (radio ? " radio station." : " live channel."),
                radio ? "radio" : show == null ? "sports" : show.genre));
        channel.number = number;
        channel.parentId = show == null ? null : show.id;
        (radio ? radios : channels).add(channel);
    }

    // --- queries ---

    Item item(String id) {
        return id == null ? null : items.get(id);
    }

    List<Item> find(Predicate<Item> filter) {
        List<Item> out = new ArrayList<>();
        for (Item i : items.values()) if (filter.test(i)) out.add(i);
        return out;
    }

    /** Items whose type is one of the comma-separated types (all browsable ones when null). */
    List<Item> ofTypes(String types) {
        Set<String> wanted = new LinkedHashSet<>();
        if (types == null || types.isEmpty()) {
            wanted.addAll(List.of("series", "movie"));
        } else {
            for (String t : types.toLowerCase(Locale.ROOT).split("[,|]")) wanted.add(t.trim());
        }
        return find(i -> wanted.contains(i.type));
    }

    /** The schedule of one channel for one UTC day: hour-long slots, each naming a programme. */
    List<Programme> schedule(Item channel, LocalDate day) {
        long start = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        String[][] names = channel.type.equals("radio")
                ? new String[][]{{"Morning Drive", "صباح الخير"}, {"News Hour", "نشرة الأخبار"}, {"Music Mix", "موسيقى"}}
                : channel.id.equals("3002")
                ? new String[][]{{"Match Day Live", "يوم المباراة"}, {"Goals Review", "ملخص الأهداف"}, {"Sports Desk", "المكتب الرياضي"}}
                : new String[][]{{"Morning Show", "البرنامج الصباحي"}, {"News", "الأخبار"}, {"Evening Drama", "دراما المساء"}};
        Item show = item(channel.parentId);
        List<Programme> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            String[] n = names[h % names.length];
            out.add(new Programme(channel, n[0], n[1], start + h * 3_600_000L, start + (h + 1) * 3_600_000L,
                    h % names.length == 2 ? show : null));
        }
        return out;
    }

    Programme onNow(Item channel) {
        long now = System.currentTimeMillis();
        for (Programme p : schedule(channel, LocalDate.now(ZoneOffset.UTC))) if (p.start <= now && now < p.end) return p;
        return null;
    }

    Match match(String id) {
        for (Match m : matches) if (m.item.id.equals(id)) return m;
        return matches.get(0);
    }

    // --- users and sessions ---

    /** The user with this e-mail (any case) and password, or null: login checks what it holds. */
    User login(String email, String password) {
        User u = userByEmail(email);
        return u != null && u.password != null && u.password.equals(password) ? u : null;
    }

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** Registers a new user with one admin profile; null when the e-mail is taken or invalid. */
    User register(String email, String password, String firstName, String lastName, String gender) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.length() < 6) return null;
        synchronized (users) {
            if (userByEmail(email) != null) return null;
            User u = new User("u" + (users.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 6), email.trim(), password,
                    firstName == null ? email.substring(0, email.indexOf('@')) : firstName, lastName == null ? "" : lastName,
                    gender == null ? "" : gender);
            u.profiles.add(new Profile("p-" + u.id, u.firstName, "avatar-1", false, true));
            users.put(u.id, u);
            return u;
        }
    }

    Session open(User user, boolean guest) {
        String token = (guest ? "guest-" : "tok-") + UUID.randomUUID();
        Session s = new Session(token, user, user == null ? null : user.profiles.isEmpty() ? null : user.profiles.get(0), guest);
        sessions.put(token, s);
        return s;
    }

    /** The one session that stands for a chosen profile (its profile token). */
    Session profileSession(User user, Profile profile) {
        for (Session s : sessions.values()) if (s.user == user && s.profile == profile && s.token.startsWith("ptok-")) return s;
        Session s = new Session("ptok-" + UUID.randomUUID(), user, profile, false);
        sessions.put(s.token, s);
        return s;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    // --- orders: a purchase stays unpaid until a test pays it ---

    Order createOrder(User user, Product product) {
        Order o = new Order("order-" + UUID.randomUUID().toString().substring(0, 8), user, product);
        orders.put(o.id, o);
        return o;
    }

    boolean pay(String orderId) {
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null || !o.status.equals("PENDING")) return false;
        o.status = "PAID";
        return true;
    }

    /** The user's paid order, if any: what entitlements rest on. */
    Order paidOrder(User user) {
        if (user == null) return null;
        for (Order o : orders.values()) if (o.user == user && o.status.equals("PAID")) return o;
        return null;
    }

    String shorten(String url) {
        String code = Integer.toString(Math.abs(url.hashCode()), 36);
        shortUrls.put(code, url);
        return code;
    }

    /** E-mail confirmation codes of accounts still waiting for their password, by e-mail (lower case). */
    final Map<String, String> confirmations = new ConcurrentHashMap<>();

    /** Registers an e-mail alone: the user has no password (cannot sign in) until the mailed link sets one. */
    User registerPending(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return null;
        synchronized (users) {
            if (userByEmail(email) != null) return null;
            String name = email.substring(0, email.indexOf('@'));
            User u = new User("u" + (users.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 6), email.trim(), null, name, "", "");
            u.profiles.add(new Profile("p-" + u.id, name, "avatar-1", false, true));
            users.put(u.id, u);
            return u;
        }
    }

    /** Who made each movie, by movie id: {role ("director" or "actor"), full name}. */
    final Map<String, List<String[]>> credits = Map.of(
            "2001", List.of(new String[]{"director", "Salem Nasser"}, new String[]{"actor", "Omar Khalifa"}, new String[]{"actor", "Huda Saeed"}),
            "2002", List.of(new String[]{"director", "Mariam Taher"}, new String[]{"actor", "Yousef Ali"}));
}
