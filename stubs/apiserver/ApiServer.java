/*
 * Stand-in for the app's remote API server, for running and testing the app on this machine.
 *
 * Answers the 19 endpoints of data/RemoteOwnrService.kt (paths under /api/v1.1/, plus
 * /companies/public-profile/{id}) from the sample data in data.json (class-path resource
 * /apiserver/data.json), in the {"status","error","data"} envelope the app's Gson models read.
 * Errors come back as HTTP 200 with status "error" and error {code, message}. State changes
 * (sign-ups, follows, e-mail subscriptions, profile edits, avatars) live in memory for the life
 * of the server. It also serves /avatars/<userId>.jpg and the Siren version file
 * /siren/version.json. URLs it hands out are built from the request's Host header.
 *
 * Run: java -cp <gson.jar>:<classes> apiserver.ApiServer 8080   (binds 127.0.0.1 only)
 */
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Dispatch runs inside a lock on the server instance, so the maps and lists below are read and
 * changed by one request at a time, although four pool threads accept exchanges.
 */
public final class ApiServer {

    /**
     * THE STATS KEY SWITCH. model/Stats.kt declares its Kotlin fields in lowerCamel (equity,
     * grossProfit, ...) and Gson reads those names, so while this is false the keys of every Stats
     * object (company detail accounting.stats, and the accounting endpoint's data) are sent in
     * lowerCamel. True sends them capitalised (Equity, ...), for fields declared that way.
     * show_pie_charts / show_bar_charts and CloseByData's equity / profitLossBeforeTax keys are
     * not affected.
     */
    static final boolean STATS_KEYS_CAPITALISED = false;
    /**
     * Gives the key order of every Stats object: stats() walks this array and looks up each name
     * in the computed figures, so any key missing from the figures still goes out, as an empty
     * list.
     */
    static final String[] STATS = {"equity", "grossProfit", "grossProfitLoss", "grossResult", "profitLossBeforeTax",
            "profitLossFromOrdinaryActivitiesBeforeTax", "profitLoss", "taxExpense", "currentAssets",
            "shorttermLiabilitiesOtherThanProvisions", "profitLossFromOrdinaryOperatingActivities", "assets",
            "provisionsForDeferredTax", "longtermDebtToBanks", "otherLongtermPayables", "intangibleAssets",
            "fixturesFittingsToolsAndEquipment", "longtermInvestmentsAndReceivables", "inventories", "shorttermReceivables",
            "cashAndCashEquivalents", "shorttermInvestments", "leaseholdImprovements", "solvencyRatio",
            "returnOfInvestmentRatio", "liquidityRatio"};
    /**
     * These four figures are added up into currentAssets when an account lacks that total, and any
     * one of them being present turns on show_bar_charts.
     */
    static final List<String> CURRENT_ASSETS = Arrays.asList("inventories", "shorttermReceivables", "cashAndCashEquivalents", "shorttermInvestments");
    /**
     * These are added to the current assets to form assets when an account lacks that total; they
     * also count towards show_bar_charts.
     */
    static final List<String> FIXED_ASSETS = Arrays.asList("intangibleAssets", "fixturesFittingsToolsAndEquipment", "longtermInvestmentsAndReceivables", "leaseholdImprovements");
    /**
     * These keys get the unit "%" instead of " kr."; show_pie_charts is true only when the
     * account's figures hold all three, given or derived.
     */
    static final List<String> RATIOS = Arrays.asList("solvencyRatio", "returnOfInvestmentRatio", "liquidityRatio");
    /**
     * PDF_PATH both routes the report download and builds the report URLs in reports(), so pdf()
     * parses exactly what reports() hands out.
     */
    static final String API = "/api/v1.1/", PDF_PATH = "/companies/public-profile/", JSON = "application/json; charset=utf-8";
    private final HttpServer http;
    /**
     * Four threads can accept exchanges at once, but handle() serialises the routing itself on
     * this instance.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Keyed by id; the LinkedHashMap keeps data.json order, which search, suggest, nearby and the
     * most-followed lists start from.
     */
    private final Map<Long, JsonObject> companies = new LinkedHashMap<>(), persons = new LinkedHashMap<>();
    /**
     * users is an ArrayList built from the parsed tree, not the tree's array itself, so sign-ups
     * added to it exist only in this list and are lost when the server stops.
     */
    private final List<JsonObject> ownerships, roles, users;
    /**
     * Uploaded avatar bytes by user id, kept in memory; a new upload for the same user replaces
     * the old one.
     */
    private final Map<Long, byte[]> avatars = new HashMap<>();
    private final JsonObject siren;
    /**
     * Id for the next sign-up; the constructor lifts it above the highest user id in the data.
     */
    private long nextUserId = 1;

    private ApiServer(int port) throws IOException {
        // Loaded from the class path, so data.json must be packed next to the compiled classes.
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json");
        if (in == null) throw new IllegalStateException("class-path resource /apiserver/data.json not found");
        JsonObject data;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) { data = gson.fromJson(reader, JsonObject.class); }
        // A duplicate id keeps the object that comes later in the file.
        for (JsonObject c : objs(data, "companies")) companies.put(c.get("id").getAsLong(), c);
        for (JsonObject p : objs(data, "persons")) persons.put(p.get("id").getAsLong(), p);
        ownerships = objs(data, "ownerships");
        roles = objs(data, "roles");
        users = objs(data, "users");
        // Example: user ids 1 and 4 in the data give nextUserId 5, so the first sign-up gets id 5.
        for (JsonObject u : users) nextUserId = Math.max(nextUserId, u.get("id").getAsLong() + 1);
        siren = data.getAsJsonObject("siren");
        // Bound to the loopback address only; backlog 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context for "/" sends every path to handle(); route() does all of the dispatching.
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        // start() binds, then starts serving; the constructor alone binds but does not serve.
        s.http.start();
        return s;
    }

    /**
     * Reads the bound address, so a server started on port 0 reports the port the system chose.
     */
    public int port() { return http.getAddress().getPort(); }
    /**
     * stop(0) closes the listener without waiting for open exchanges, then shutdownNow interrupts
     * any pool thread still running.
     */
    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        // Default port 8080; a first argument that is not a number ends main with a
        // NumberFormatException.
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // The hook stops the server and its pool when the JVM exits, for example on Ctrl+C.
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.port());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static final class ApiError extends RuntimeException {
        /**
         * code is the value reported in the error envelope, not the HTTP status: JSON answers go
         * out as HTTP 200 either way.
         */
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** A non-JSON answer (PDF, image, Siren version file). */
    static final class Raw {
        /**
         * A ready answer that handle() sends as is, with its own HTTP status and content type.
         */
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static final class Req {
        /**
         * One parsed request; the body is read once here and kept as bytes, because multipart
         * parsing needs the raw bytes.
         */
        final HttpExchange ex; final String method, path, base; final byte[] body;
        final Map<String, List<String>> query, form;
        Req(HttpExchange ex, int port) throws IOException {
            this.ex = ex;
            // The method is upper-cased, so "get" matches the GET check in method().
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = ex.getRequestURI().getPath(), host = header("Host"), ct = header("Content-Type");
            // A trailing slash is dropped except on "/" itself, e.g. "/api/v1.1/search/" becomes
            // "/api/v1.1/search".
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port);
            body = readAll(ex.getRequestBody());
            query = parseForm(ex.getRequestURI().getRawQuery());
            // The body counts as form fields only for url-encoded posts; otherwise form is empty
            // and field() returns "" for every name.
            form = parseForm(ct != null && ct.startsWith("application/x-www-form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : null);
        }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        /**
         * The first value of a query parameter, or "" when it is absent, so callers need no null
         * checks.
         */
        String param(String name) { List<String> v = query.get(name); return v == null ? "" : v.get(0); }
        String field(String name) { List<String> v = form.get(name); return v == null ? "" : v.get(0); }
        /**
         * A missing or non-numeric parameter gives def, e.g. "page=abc" with def 1 gives 1;
         * surrounding spaces are trimmed first.
         */
        int integer(String name, int def) {
            try { return Integer.parseInt(param(name).trim()); } catch (NumberFormatException e) { return def; }
        }
        /**
         * A missing parameter reads as "", which fails to parse and becomes error 400 naming the
         * parameter.
         */
        double dbl(String name) {
            try { return Double.parseDouble(param(name).trim()); }
            catch (NumberFormatException e) { throw new ApiError(400, "Missing or invalid parameter " + name); }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object result;
        try {
            Req r = new Req(ex, port());
            // Routing holds the instance lock, so the in-memory state changes one request at a
            // time.
            synchronized (this) { result = route(r); }
        } catch (ApiError e) {
            // Expected failures become the error envelope carrying their own code.
            result = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            // Any other runtime exception is printed and reported as code 500 in the envelope,
            // still sent with HTTP 200.
            e.printStackTrace();
            result = error(500, "Internal error: " + e);
        }
        try {
            // Anything that is not a Raw is a map built by ok() or error(), serialised to UTF-8
            // JSON and sent with HTTP 200.
            Raw raw = result instanceof Raw ? (Raw) result : new Raw(200, JSON, gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            // For HttpExchange a length of -1 means no body, while 0 would mean a chunked body of
            // unknown length, hence the mapping for an empty body.
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
            // The log shows the envelope's status for JSON answers, and the HTTP status and
            // content type for Raw ones.
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                    + (result instanceof Map ? ((Map<?, ?>) result).get("status") : raw.status + " " + raw.type));
        } finally {
            // Closing the exchange ends the response; it runs even when writing fails.
            ex.close();
        }
    }

    private Object route(Req r) {
        String p = r.path;
        // These three paths are checked before the API prefix, since they lie outside /api/v1.1/.
        if (p.startsWith(PDF_PATH)) return get(r, () -> pdf(r, p.substring(PDF_PATH.length())));
        if (p.startsWith("/avatars/")) return get(r, () -> avatar(p.substring("/avatars/".length())));
        // The version file holds the same "siren" object from data.json under both keys.
        if (p.equals("/siren/version.json")) return get(r, () -> new Raw(200, JSON, gson.toJson(
                m("android", siren, "dk.briletro.aps", siren)).getBytes(StandardCharsets.UTF_8)));
        if (!p.startsWith(API)) throw new ApiError(404, "Unknown path " + p);
        // Segments after the prefix, e.g. "companies/42/accounting/2019" splits into 4 parts. The
        // bare "/api/v1.1/", trimmed of its slash in Req, does not start with API and is answered
        // as unknown.
        String[] s = p.substring(API.length()).split("/");
        // b is "" when there is only one segment.
        String a = s[0], b = s.length > 1 ? s[1] : "";
        if (s.length == 1) {
            if (a.equals("suggest")) return get(r, () -> suggest(r));
            if (a.equals("search")) return get(r, () -> search(r));
            // One handler for both; the flag picks the sign-up branch.
            if (a.equals("login") || a.equals("signup")) return post(r, () -> login(r, a.equals("signup")));
            if (a.equals("profile")) return post(r, () -> profile(r));
        } else if (s.length == 2) {
            if (a.equals("option") && b.equals("siren_token")) return get(r, () -> ok(m("siren_token", r.base + "/siren/version.json")));
            if (a.equals("user") && b.equals("following")) return get(r, () -> following(r));
            // Checked before the general scout rule: "nearby_map" selects map mode, and any other
            // name starting with "nearby_" gives the list.
            if (a.equals("scout") && b.startsWith("nearby_")) return get(r, () -> nearby(r, b.equals("nearby_map")));
            if (a.equals("scout")) return get(r, () -> scout(r, b));
            // id() turns a non-numeric id into error 404 rather than 400.
            if (a.equals("companies")) return get(r, () -> companyDetail(r, id(b)));
            if (a.equals("persons")) return get(r, () -> personDetail(r, id(b)));
        } else if (s.length == 3) {
            // Three segments are <subject>/<id>/<action>; diagram, reports and follow pass the
            // subject on to entity(), which accepts only "companies" and "persons".
            switch (s[2]) {
                case "timeline": return get(r, () -> timeline(r, company(id(b))));
                case "addresses": return get(r, () -> addresses(r, company(id(b))));
                case "diagram": return get(r, () -> diagram(r, a, id(b), false));
                case "diagram_nodes": return get(r, () -> diagram(r, a, id(b), true));
                case "reports": return get(r, () -> reports(r, a, id(b)));
                case "follow": case "email": return post(r, () -> follow(r, a, id(b), s[2]));
                default: break;
            }
        } else if (s.length == 4 && a.equals("companies") && s[2].equals("accounting")) {
            // The fourth segment is the account id, matched as text against the accounts' "id"
            // values.
            return get(r, () -> accounting(company(id(b)), s[3]));
        }
        // Every shape of path not matched above ends here as 404.
        throw new ApiError(404, "Unknown path " + p);
    }

    private static Object get(Req r, Supplier<Object> answer) { return method(r, "GET", answer); }
    private static Object post(Req r, Supplier<Object> answer) { return method(r, "POST", answer); }
    /**
     * The method is checked before the Supplier runs, so a request with the wrong method reads and
     * changes nothing.
     */
    private static Object method(Req r, String method, Supplier<Object> answer) {
        if (!r.method.equals(method)) throw new ApiError(405, "Use " + method + " for " + r.path);
        return answer.get();
    }

    // ------------------------------------------------------------------ envelope, users, lookups

    static Map<String, Object> ok(Object data) { return m("status", "success", "error", null, "data", data); }
    /**
     * The code and message sit inside the envelope; data is null.
     */
    static Map<String, Object> error(int code, String message) {
        return m("status", "error", "error", m("code", code, "message", message), "data", null);
    }

    /** The user of the "X-Authorization: Digest <token>" header; null when none was sent and none is required. */
    private JsonObject user(Req r, boolean required) {
        // The token comes from X-Authorization; a missing header is treated like an empty token.
        String t = r.header("X-Authorization");
        t = t == null ? "" : t.trim();
        // The "Digest" prefix is optional and its case is ignored: "digest abc" and "abc" both
        // give token "abc".
        if (t.regionMatches(true, 0, "Digest", 0, 6)) t = t.substring(6).trim();
        if (t.isEmpty()) {
            if (required) throw new ApiError(401, "Log in first: this needs X-Authorization: Digest <token>");
            return null;
        }
        // A token that was sent but matches no user is rejected with 401, even on endpoints that
        // work without login.
        for (JsonObject u : users) if (t.equals(s(u, "token"))) return u;
        throw new ApiError(401, "Unknown or expired token");
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) if (s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    /**
     * Password, firebase_token and follows are left out; is_verified must be present on each user
     * or getAsBoolean fails.
     */
    private Map<String, Object> userData(JsonObject u) {
        return m("id", u.get("id").getAsLong(), "token", s(u, "token"), "name", s(u, "name"), "email", s(u, "email"),
                "avatar", s(u, "avatar"), "address", s(u, "address"), "phone", s(u, "phone"), "role", s(u, "role"),
                "is_verified", u.get("is_verified").getAsBoolean());
    }

    /**
     * A null user (anonymous request) gives null, so is_followed comes out false.
     */
    private static JsonObject followOf(JsonObject u, String slug, long id) {
        if (u != null) for (JsonObject f : objs(u, "follows")) if (s(f, "slug").equals(slug) && f.get("id").getAsLong() == id) return f;
        return null;
    }

    private List<JsonObject> followsNewestFirst(JsonObject u, String slug) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : objs(u, "follows")) if (s(f, "slug").equals(slug)) out.add(f);
        // "since" has the fixed-width form "yyyy-MM-dd HH:mm", so comparing as text orders by
        // time; y before x puts the newest first.
        out.sort((x, y) -> s(y, "since").compareTo(s(x, "since")));
        return out;
    }

    /** Followers = the entity's "followers" in data.json plus the users of this server who follow it. */
    private int followers(String slug, long id) {
        // Base count from data.json, plus one for each user of this server who follows the entity.
        int n = entity(slug, id).get("followers").getAsInt();
        for (JsonObject u : users) if (followOf(u, slug, id) != null) n++;
        return n;
    }

    private static long id(String s) {
        try { return Long.parseLong(s); } catch (NumberFormatException e) { throw new ApiError(404, "Unknown id " + s); }
    }

    private JsonObject company(long id) { return entity("companies", id); }
    private JsonObject entity(String slug, long id) {
        // Any subject other than companies or persons gives 404.
        Map<Long, JsonObject> all = "companies".equals(slug) ? companies : "persons".equals(slug) ? persons : null;
        if (all == null) throw new ApiError(404, "Unknown subject " + slug);
        JsonObject e = all.get(id);
        if (e == null) throw new ApiError(404, "Unknown id " + id + " in " + slug);
        return e;
    }

    /**
     * The short form that lists of related entities use; notes carries the relation, such as a
     * role title or a share.
     */
    private Map<String, Object> shortData(String slug, long id, String notes) {
        JsonObject e = entity(slug, id);
        return m("id", id, "slug", slug, "title", s(e, "title"), "address", e.get("address"), "notes", notes);
    }

    // ------------------------------------------------------------------ login, sign-up, profile, follows

    private Object login(Req r, boolean signup) {
        // Read from the url-encoded body; the e-mail is trimmed, the password is not.
        String email = r.field("email").trim(), password = r.field("password");
        if (email.isEmpty() || password.isEmpty()) throw new ApiError(400, "E-mail and password are required");
        JsonObject u = userByEmail(email);
        if (signup) {
            // For sign-up, a taken e-mail (409) is checked before its format and the password
            // length (422).
            if (u != null) throw new ApiError(409, "The e-mail " + email + " is already taken");
            if (!email.contains("@")) throw new ApiError(422, "The e-mail address is not valid");
            if (password.length() < 6) throw new ApiError(422, "The password must have at least 6 characters");
            // The new user's token is a random UUID without hyphens (32 hex characters); "follows"
            // is serialised as an empty JSON array, so follow() can add to it.
            u = gson.toJsonTree(m("id", nextUserId++, "name", "", "email", email, "password", password,
                    "token", UUID.randomUUID().toString().replace("-", ""), "phone", "", "address", "", "role", "subscriber",
                    "is_verified", false, "avatar", "", "follows", new ArrayList<>())).getAsJsonObject();
            // Added to the live list, so the token works at once in user().
            users.add(u);
        } else {
            if (u == null) throw new ApiError(404, "No user with the e-mail " + email);
            if (!password.equals(s(u, "password"))) throw new ApiError(403, "Wrong password");
        }
        // Stored on every login and sign-up; "" when the field is absent.
        u.addProperty("firebase_token", r.field("firebase_token"));
        return ok(userData(u));
    }

    /** Multipart parts name, email, phone and optional avatar_file; the avatar is served at /avatars/<id>.jpg. */
    private Object profile(Req r) {
        // A valid token is required; profile edits change that user's object in place.
        JsonObject u = user(r, true);
        // Throws 400 when the Content-Type has no boundary, before any field is changed.
        Map<String, byte[]> parts = multipart(r.body, r.header("Content-Type"));
        if (parts.containsKey("email")) {
            String email = text(parts.get("email"));
            // The other user is looked up before validation, so a user who sends back their own
            // e-mail passes the 409 check.
            JsonObject other = userByEmail(email);
            if (!email.contains("@")) throw new ApiError(422, "The e-mail address is not valid");
            if (other != null && other != u) throw new ApiError(409, "The e-mail " + email + " is already taken");
            u.addProperty("email", email);
        }
        if (parts.containsKey("name")) u.addProperty("name", text(parts.get("name")));
        if (parts.containsKey("phone")) u.addProperty("phone", text(parts.get("phone")));
        // An absent or empty avatar part leaves the stored avatar and its URL as they were.
        byte[] avatar = parts.get("avatar_file");
        if (avatar != null && avatar.length > 0) {
            avatars.put(u.get("id").getAsLong(), avatar);
            // The URL follows the request's Host; the id-based path stays the same across uploads,
            // so it gets the newest image.
            u.addProperty("avatar", r.base + "/avatars/" + u.get("id").getAsLong() + ".jpg");
        }
        return ok(userData(u));
    }

    private Object avatar(String name) {
        // Only "<digits>.jpg" is looked up, e.g. "7.jpg" gives user 7's image; any other name, or
        // a user without an upload, gets a plain-text 404.
        byte[] img = name.matches("\\d+\\.jpg") ? avatars.get(Long.parseLong(name.substring(0, name.length() - 4))) : null;
        return img == null ? new Raw(404, "text/plain", "no such avatar".getBytes(StandardCharsets.UTF_8)) : new Raw(200, "image/jpeg", img);
    }

    /** type "follow" with action follow/unfollow, type "email" with action subscribe/unsubscribe (subscribing also follows). */
    private Object follow(Req r, String slug, long id, String type) {
        // A valid token is required.
        JsonObject u = user(r, true);
        // Called only to check the subject and id: an unknown one gives 404 before anything
        // changes.
        entity(slug, id);
        String action = r.field("action");
        JsonObject f = followOf(u, slug, id);
        boolean follow = type.equals("follow");
        // && binds tighter than ||: this branch is follow/follow or email/subscribe.
        if (follow && action.equals("follow") || !follow && action.equals("subscribe")) {
            // A new entry gets email = !follow, so subscribing creates a follow with e-mail on,
            // and following creates one with e-mail off. Following again changes nothing;
            // subscribing to an existing follow switches its e-mail on.
            if (f == null) u.getAsJsonArray("follows").add(gson.toJsonTree(m("slug", slug, "id", id, "since", now(), "email", !follow)));
            else if (!follow) f.addProperty("email", true);
        } else if (follow && action.equals("unfollow")) {
            // Unfollowing removes the whole entry, including its e-mail subscription.
            if (f != null) u.getAsJsonArray("follows").remove(f);
        } else if (!follow && action.equals("unsubscribe")) {
            // Unsubscribing keeps the follow and switches only its e-mail off.
            if (f != null) f.addProperty("email", false);
        } else {
            throw new ApiError(400, "Unknown action '" + action + "' for " + type);
        }
        // is_followed is read again after the change, so it shows the new state.
        return ok(m("id", id, "is_followed", followOf(u, slug, id) != null));
    }

    /** data[0] = followed persons, data[1] = followed companies (user/ui/NotificationFragment.kt reads them so). */
    private Object following(Req r) {
        // A valid token is required.
        JsonObject u = user(r, true);
        List<Object> data = new ArrayList<>();
        for (String slug : new String[]{"persons", "companies"}) {
            List<Object> items = new ArrayList<>();
            for (JsonObject f : followsNewestFirst(u, slug)) {
                JsonObject e = entity(slug, f.get("id").getAsLong());
                items.add(m("id", e.get("id").getAsLong(), "slug", slug, "title", s(e, "title"), "desc", describe(slug, e),
                        "email", f.get("email").getAsBoolean()));
            }
            // Each section holds all its items on one page: limit is at least 1, so an empty
            // section gets pageCount 0 instead of a division by zero.
            data.add(section(slug, items, 1, Math.max(1, items.size())));
        }
        return ok(data);
    }

    // ------------------------------------------------------------------ search and suggestions

    /** Case-insensitive substring match on names (and secondary names, CVR number); scope "" gives companies then persons. */
    private Object search(Req r) {
        // The query is lower-cased for matching; an empty q matches every entity, since every
        // string contains "".
        String q = r.param("q").trim().toLowerCase(Locale.ROOT), scope = r.param("scope");
        // The page is at least 1; a limit of 0 or below is replaced by 10 further down.
        int page = Math.max(1, r.integer("page", 1)), limit = r.integer("limit", 10);
        if (!scope.isEmpty() && !scope.equals("companies") && !scope.equals("persons")) throw new ApiError(400, "Unknown scope " + scope);
        List<Object> data = new ArrayList<>();
        for (String slug : new String[]{"companies", "persons"}) {
            if (!scope.isEmpty() && !scope.equals(slug)) continue;
            List<Object> items = new ArrayList<>();
            for (JsonObject e : (slug.equals("companies") ? companies : persons).values()) {
                long id = e.get("id").getAsLong();
                // The id is matched as text too, so q "123" also finds any entity whose id
                // contains 123.
                boolean hit = s(e, "title").toLowerCase(Locale.ROOT).contains(q) || String.valueOf(id).contains(q);
                // One hit among the secondary names is enough to include the entity.
                for (JsonElement n : arr(e, "secondary_names")) hit |= n.getAsString().toLowerCase(Locale.ROOT).contains(q);
                // Here the id is sent as a string, where other endpoints send it as a number.
                if (hit) items.add(m("id", String.valueOf(id), "title", s(e, "title"),
                        "info", slug.equals("companies") ? "CVR " + id : "", "slug", slug, "desc", describe(slug, e)));
            }
            data.add(section(slug, items, page, limit > 0 ? limit : 10));
        }
        return ok(data);
    }

    /** Companies and persons in random order, leaving out prev_ids, at most limit. */
    private Object suggest(Req r) {
        // prev_ids may repeat (prev_ids=5&prev_ids=9); the values are compared with each entity's
        // id as text.
        Set<String> prev = new HashSet<>(r.query.containsKey("prev_ids") ? r.query.get("prev_ids") : Collections.<String>emptyList());
        List<Object> all = new ArrayList<>();
        for (String slug : new String[]{"companies", "persons"})
            for (JsonObject e : (slug.equals("companies") ? companies : persons).values())
                if (!prev.contains(s(e, "id"))) all.add(m("id", e.get("id").getAsLong(), "slug", slug, "title", s(e, "title")));
        // The order is shuffled anew on every request.
        Collections.shuffle(all);
        // limit defaults to 20; a negative limit gives an empty list instead of an exception.
        return ok(all.subList(0, Math.max(0, Math.min(r.integer("limit", 20), all.size()))));
    }

    // ------------------------------------------------------------------ company and person detail

    private Object companyDetail(Req r, long id) {
        // Login is optional here, and can_follow is true only when a valid token was sent.
        JsonObject u = user(r, false), c = company(id);
        List<Object> periods = new ArrayList<>();
        // Periods keep data order; index 0 is the newest account, which the stats use.
        for (JsonObject a : objs(c, "accounts")) periods.add(m("id", s(a, "id"), "title", s(a, "title")));
        // The embedded stats are those of the newest account (index 0).
        return ok(m("id", id, "slug", "companies", "type", s(c, "type"), "title", s(c, "title"),
                "status", s(c, "status"), "register_date", s(c, "register_date"),
                "advertising_protected", c.get("advertising_protected").getAsBoolean(),
                "accounting", m("periods", periods, "stats", stats(c, 0)),
                "basic_data", m("address", c.get("address"), "registered_capital", c.get("registered_capital"),
                        "secondary_names", arr(c, "secondary_names"), "powers_to_bind", s(c, "powers_to_bind"),
                        "sector", c.get("sector"), "objectives", s(c, "objectives")),
                "relations", m("directors", officers(id, "directors"), "board_members", officers(id, "board_members"),
                        "auditors", officers(id, "auditors")),
                "owners", owners(id),
                "finances", m("financial_year", c.get("financial_year"), "first_accounting_period", c.get("first_accounting_period"),
                        "bank_account", c.get("bank_account")),
                "is_followed", followOf(u, "companies", id) != null, "can_follow", u != null));
    }

    /** Current (not ceased) holders of a role, with the role title as notes. */
    private List<Object> officers(long company, String role) {
        // Only roles without a "to" date count as current.
        List<Object> out = new ArrayList<>();
        for (JsonObject ro : roles)
            if (ro.get("company").getAsLong() == company && s(ro, "role").equals(role) && s(ro, "to").isEmpty())
                out.add(shortData("persons", ro.get("person").getAsLong(), s(ro, "title")));
        return out;
    }

    /** legal = direct owners; ultimate = top of each owner chain with the effective share; beneficial = ultimate persons with >= 25 %. */
    private Map<String, Object> owners(long company) {
        List<Object> legal = new ArrayList<>(), beneficial = new ArrayList<>(), ultimate = new ArrayList<>();
        // Direct owners, with the share from the data given as a percentage, e.g. 60 gives "60%".
        for (JsonObject o : ownersOf(company)) legal.add(shortData(s(o, "owner_slug"), o.get("owner_id").getAsLong(), pct(o.get("share").getAsDouble())));
        Map<String, Double> top = new LinkedHashMap<>();
        // The walk starts at factor 1.0, meaning the whole company.
        ultimateOwners(company, 1.0, top, new HashSet<Long>());
        for (Map.Entry<String, Double> e : top.entrySet()) {
            // Keys have the form "companies:42" or "persons:7".
            String[] k = e.getKey().split(":");
            ultimate.add(shortData(k[0], Long.parseLong(k[1]), pct(e.getValue() * 100)));
            // Example: a person owning 50 % of a holding company that owns 60 % of this one gets
            // 0.5 × 0.6 = 0.30 and is listed as beneficial with "30%".
            if (k[0].equals("persons") && e.getValue() >= 0.25) beneficial.add(shortData(k[0], Long.parseLong(k[1]), pct(e.getValue() * 100)));
        }
        return m("legal", legal, "beneficial", beneficial, "ultimate", ultimate);
    }

    private List<JsonObject> ownersOf(long company) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ownerships) if (o.get("company").getAsLong() == company) out.add(o);
        return out;
    }

    private List<JsonObject> ownedBy(String slug, long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ownerships) if (s(o, "owner_slug").equals(slug) && o.get("owner_id").getAsLong() == id) out.add(o);
        return out;
    }

    /** Walks up the owner chains; each top owner ("slug:id") gets its effective share (0..1). */
    private void ultimateOwners(long company, double factor, Map<String, Double> acc, Set<Long> path) {
        // path holds the companies on the current chain; meeting one of them again stops that
        // branch, so circular ownership cannot recurse forever.
        if (!path.add(company)) return;
        for (JsonObject o : ownersOf(company)) {
            // Converts the percentage into the fraction of the start company: factor 1.0 and share
            // 60 give 0.6.
            double f = factor * o.get("share").getAsDouble() / 100;
            long owner = o.get("owner_id").getAsLong();
            // A company owner that has owners of its own is walked further; a person, or a company
            // without owners, is a top owner. Shares reaching the same top owner along several
            // chains are added together.
            if (s(o, "owner_slug").equals("companies") && !ownersOf(owner).isEmpty()) ultimateOwners(owner, f, acc, path);
            else acc.merge(s(o, "owner_slug") + ":" + owner, f, Double::sum);
        }
        // The company leaves the path afterwards, so another branch may pass through it again.
        path.remove(company);
    }

    /** Walks down from an owner: companies owned directly (depth 0) or through other companies, with effective shares. */
    private void descend(String slug, long id, double factor, int depth, Map<Long, Double> direct, Map<Long, Double> indirect, Set<Long> path) {
        for (JsonObject o : ownedBy(slug, id)) {
            long c = o.get("company").getAsLong();
            // Skips a company already on the current chain, which breaks ownership cycles.
            if (!path.add(c)) continue;
            double f = factor * o.get("share").getAsDouble() / 100;
            (depth == 0 ? direct : indirect).merge(c, f, Double::sum);
            descend("companies", c, f, depth + 1, direct, indirect, path);
            path.remove(c);
        }
    }

    private Object personDetail(Req r, long id) {
        JsonObject u = user(r, false), p = entity("persons", id);
        Map<Long, Double> direct = new LinkedHashMap<>(), indirect = new LinkedHashMap<>();
        // Starts at factor 1.0 with depth 0, so the person's own holdings count as direct.
        descend("persons", id, 1.0, 0, direct, indirect, new HashSet<Long>());
        List<Object> directly = new ArrayList<>(), indirectly = new ArrayList<>(), current = new ArrayList<>(), ceased = new ArrayList<>();
        // companies_count covers the companies held directly or indirectly and those with a
        // current role; ceased roles are not counted.
        Set<Long> all = new HashSet<>(direct.keySet());
        all.addAll(indirect.keySet());
        // Direct holdings come first, in the order the walk found them.
        direct.forEach((c, f) -> directly.add(itemSingle(c, pct(f * 100), "Ejerandel " + pct(f * 100))));
        indirect.forEach((c, f) -> indirectly.add(itemSingle(c, pct(f * 100), "Indirekte ejerandel " + pct(f * 100))));
        for (JsonObject ro : roles) {
            if (ro.get("person").getAsLong() != id) continue;
            long c = ro.get("company").getAsLong();
            // A role without a "to" date is current; one with a date goes to hidden_associations
            // with its from and to dates.
            if (s(ro, "to").isEmpty()) {
                all.add(c);
                current.add(itemSingle(c, s(ro, "title"), s(ro, "title") + " siden " + s(ro, "from")));
            } else {
                ceased.add(itemSingle(c, s(ro, "title"), s(ro, "title") + " " + s(ro, "from") + " - " + s(ro, "to")));
            }
        }
        // roles_count counts current roles only.
        return ok(m("id", id, "slug", "persons", "title", s(p, "title"), "address", p.get("address"),
                "companies_count", all.size(), "roles_count", current.size(), "directly_owned", directly,
                "indirectly_owned", indirectly, "roles", current, "hidden_associations", ceased,
                "can_follow", u != null, "is_followed", followOf(u, "persons", id) != null));
    }

    private Map<String, Object> itemSingle(long company, String info, String desc) {
        // Looks up the company's title; an unknown company id gives 404.
        return m("id", company, "slug", "companies", "title", s(company(company), "title"), "info", info, "desc", desc);
    }

    // ------------------------------------------------------------------ accounts and Stats

    /** The figures of account idx (0 = newest) plus derived totals and ratios (%); null if there is no such account. */
    private static Map<String, Double> figures(JsonObject c, int idx) {
        // Each company's accounts are ordered newest first in the data, so idx 0 is the latest
        // account.
        List<JsonObject> accounts = objs(c, "accounts");
        // Out of range gives null, which ends the loop in statItems and turns off both chart flags
        // in stats.
        if (idx < 0 || idx >= accounts.size()) return null;
        Map<String, Double> v = new LinkedHashMap<>();
        // Every figure in the account must be numeric, since all are read with getAsDouble.
        for (Map.Entry<String, JsonElement> e : accounts.get(idx).getAsJsonObject("figures").entrySet()) v.put(e.getKey(), e.getValue().getAsDouble());
        // sum gives null when none of the keys is present, so no total of 0 is made up.
        Double current = sum(v, CURRENT_ASSETS), fixed = sum(v, FIXED_ASSETS);
        if (current != null) v.putIfAbsent("currentAssets", current);
        // Example: inventories 100, cash 50, intangibleAssets 200 give currentAssets 150 and
        // assets 350. putIfAbsent keeps totals already given in the data.
        if (current != null || fixed != null) v.putIfAbsent("assets", (current == null ? 0 : current) + (fixed == null ? 0 : fixed));
        Double plbt = v.get("profitLossBeforeTax"), equity = v.get("equity"), assets = v.get("assets");
        Double ca = v.get("currentAssets"), stl = v.get("shorttermLiabilitiesOtherThanProvisions");
        if (plbt != null) {
            // profitLoss is the profit before tax minus taxExpense, with tax taken as 0 when
            // absent.
            v.putIfAbsent("profitLoss", plbt - v.getOrDefault("taxExpense", 0.0));
            v.putIfAbsent("profitLossFromOrdinaryActivitiesBeforeTax", plbt);
        }
        // Ratios are percentages with one decimal: equity 70 and assets 350 give solvencyRatio
        // 20.0. A zero divisor leaves the ratio out.
        if (equity != null && assets != null && assets != 0) v.putIfAbsent("solvencyRatio", round1(equity / assets * 100));
        if (plbt != null && assets != null && assets != 0) v.putIfAbsent("returnOfInvestmentRatio", round1(plbt / assets * 100));
        if (ca != null && stl != null && stl != 0) v.putIfAbsent("liquidityRatio", round1(ca / stl * 100));
        return v;
    }

    private static Double sum(Map<String, Double> v, List<String> keys) {
        Double total = null;
        // Adds only the keys present; total stays null until the first one is found.
        for (String k : keys) if (v.containsKey(k)) total = (total == null ? 0 : total) + v.get(k);
        return total;
    }

    /**
     * With the switch on, "equity" becomes "Equity"; otherwise the key is left as it is.
     */
    static String statsKey(String k) { return STATS_KEYS_CAPITALISED ? Character.toUpperCase(k.charAt(0)) + k.substring(1) : k; }
    /** One stat as [this account's value, the previous account's value], each {value, unit, period}; [] when missing. */
    private static List<Object> statItems(JsonObject c, int idx, String key) {
        // Returns [] when the current account lacks the key; the previous account's value is never
        // sent without the current one.
        List<Object> items = new ArrayList<>();
        List<JsonObject> accounts = objs(c, "accounts");
        // Ratios get "%"; money gets " kr." with a leading space.
        String unit = RATIOS.contains(key) ? "%" : " kr.";
        // Example: idx 0 on a company with three accounts gives items for accounts 0 and 1.
        for (int i = idx; i <= idx + 1; i++) {
            Map<String, Double> f = figures(c, i);
            if (f == null || !f.containsKey(key)) break;
            // num sends whole values as longs; period is the account's title.
            items.add(m("value", num(f.get(key)), "unit", unit, "period", s(accounts.get(i), "title")));
        }
        return items;
    }

    private static Map<String, Object> stats(JsonObject c, int idx) {
        Map<String, Object> out = new LinkedHashMap<>();
        // Every key in STATS is present, holding an empty list when the figure is missing.
        for (String k : STATS) out.put(statsKey(k), statItems(c, idx, k));
        Map<String, Double> cur = figures(c, idx);
        boolean bar = false;
        // Only the component keys turn on the bar charts; derived totals such as currentAssets are
        // not in these lists.
        if (cur != null) for (String k : cur.keySet()) bar |= CURRENT_ASSETS.contains(k) || FIXED_ASSETS.contains(k);
        // Pie charts need all three ratios, given or derived.
        out.put("show_pie_charts", cur != null && cur.keySet().containsAll(RATIOS));
        out.put("show_bar_charts", bar);
        return out;
    }

    private Object accounting(JsonObject c, String accountId) {
        List<JsonObject> accounts = objs(c, "accounts");
        // The index of the matching account is passed on, so its previous account is the one after
        // it in the list.
        for (int i = 0; i < accounts.size(); i++) if (s(accounts.get(i), "id").equals(accountId)) return ok(stats(c, i));
        throw new ApiError(404, "Unknown accounting period " + accountId);
    }

    // ------------------------------------------------------------------ nearby (map and list)

    /**
     * Companies within r km of lat/lng (list) or inside the box of the four corners (map), private
     * ones only with private=1, sorted by sort/direction ("none" keeps data order; companies without
     * the figure come last), paged by page/limit (list) or cut to limit (map). distance is sent in
     * metres: the app's adapters divide it by 1000 to show km.
     */
    private Object nearby(Req r, boolean map) {
        // Login is optional; it only sets is_followed.
        JsonObject u = user(r, false);
        // lat and lng are required in both modes (400 otherwise); r is whole kilometres, 2 by
        // default.
        double lat = r.dbl("lat"), lng = r.dbl("lng"), radius = r.integer("r", 2);
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        // The box is the min and max over all four corners, so it holds however the corners are
        // labelled.
        if (map) for (String corner : new String[]{"farLeft", "farRight", "nearLeft", "nearRight"}) {
            double a = r.dbl(corner + "_lat"), b = r.dbl(corner + "_lng");
            minLat = Math.min(minLat, a); maxLat = Math.max(maxLat, a); minLng = Math.min(minLng, b); maxLng = Math.max(maxLng, b);
        }
        Map<Long, Double> km = new HashMap<>();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : companies.values()) {
            // Private companies are skipped unless private=1.
            if (c.get("is_private").getAsBoolean() && r.integer("private", 0) != 1) continue;
            double clat = c.getAsJsonObject("location").get("lat").getAsDouble(), clng = c.getAsJsonObject("location").get("lng").getAsDouble();
            // The distance is also computed in map mode, for the "distance" field and the default
            // sort.
            double d = haversineKm(lat, lng, clat, clng);
            // Map mode keeps companies inside the box; list mode keeps those within the radius.
            if (map ? clat < minLat || clat > maxLat || clng < minLng || clng > maxLng : d > radius) continue;
            km.put(c.get("id").getAsLong(), d);
            hits.add(c);
        }
        String sort = r.param("sort"), direction = r.param("direction");
        // Without a direction, or with "none", data order is kept; any direction other than "desc"
        // sorts ascending.
        if (!direction.isEmpty() && !direction.equals("none")) {
            int sign = direction.equals("desc") ? -1 : 1;
            hits.sort((x, y) -> {
                // Any sort other than equity or profitLossBeforeTax sorts by distance.
                Double a = sortValue(x, sort, km), b = sortValue(y, sort, km);
                // Companies without a value go last in both directions, because the sign is
                // applied only to the comparison of two values.
                if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
                return sign * Double.compare(a, b);
            });
        }
        // Map mode cuts to limit (default 50, negative gives none); list mode pages by page/limit
        // (default 30, a limit of 0 or below gives 30).
        List<JsonObject> shown = map ? hits.subList(0, Math.max(0, Math.min(hits.size(), r.integer("limit", 50))))
                : slice(hits, Math.max(1, r.integer("page", 1)), r.integer("limit", 30) > 0 ? r.integer("limit", 30) : 30);
        List<Object> data = new ArrayList<>();
        for (JsonObject c : shown) {
            long id = c.get("id").getAsLong();
            // Kilometres times 10000, rounded, then divided by 10 give metres with one decimal:
            // 1.23456 km becomes 12346 / 10 = 1234.6.
            data.add(m("id", id, "slug", "companies", "title", s(c, "title"), "address", fullAddress(c.getAsJsonObject("address")),
                    "location", c.get("location"), "distance", Math.round(km.get(id) * 10000) / 10.0, "type", c.get("type_code").getAsInt(),
                    "register_date", s(c, "register_date"), "equity", statItems(c, 0, "equity"),
                    "profitLossBeforeTax", statItems(c, 0, "profitLossBeforeTax"),
                    "is_private", c.get("is_private").getAsBoolean(), "is_followed", followOf(u, "companies", id) != null));
        }
        return ok(data);
    }

    private static Double sortValue(JsonObject c, String sort, Map<Long, Double> km) {
        // km holds a distance for every company in hits, so the default sort never gets null.
        if (!sort.equals("equity") && !sort.equals("profitLossBeforeTax")) return km.get(c.get("id").getAsLong());
        Map<String, Double> f = figures(c, 0);
        return f == null ? null : f.get(sort);
    }

    /**
     * Haversine great-circle distance in km, using a mean Earth radius of 6371.0088 km; one degree
     * of latitude comes to about 111.2 km.
     */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // The min keeps the asin argument within 1 when rounding pushes sqrt(h) just above it.
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ------------------------------------------------------------------ diagram

    /** A company node: membership = the share its owner holds, total_nodes = how many companies it owns, nodes = the first childLimit of those. */
    private Map<String, Object> node(JsonObject ownership, int childLimit) {
        // The node stands for the owned company; the ownership record supplies its membership
        // share.
        long id = ownership.get("company").getAsLong();
        List<JsonObject> kids = ownedBy("companies", id);
        List<Object> nodes = new ArrayList<>();
        // Children are built with limit 0, so the tree goes one level below the node and no
        // deeper, while total_nodes still counts all owned companies.
        for (int i = 0; i < Math.min(childLimit, kids.size()); i++) nodes.add(node(kids.get(i), 0));
        return m("id", id, "slug", "companies", "title", s(company(id), "title"), "membership", pct(ownership.get("share").getAsDouble()),
                "total_nodes", kids.size(), "nodes", nodes);
    }

    /**
     * diagram: the subject with the companies it owns as nodes, each carrying its own first `limit`
     * (3) owned companies. diagram_nodes (all = true): every company the node owns, without children.
     */
    private Object diagram(Req r, String slug, long id, boolean all) {
        // Called only to validate a token if one was sent: an unknown token gives 401.
        user(r, false);
        JsonObject e = entity(slug, id);
        List<JsonObject> kids = ownedBy(slug, id);
        List<Object> nodes = new ArrayList<>();
        // limit defaults to 3 children per node; diagram_nodes asks for none.
        for (JsonObject k : kids) nodes.add(node(k, all ? 0 : r.integer("limit", 3)));
        // diagram_nodes answers with the bare node list; diagram wraps it in the subject's object.
        return ok(all ? nodes : m("id", id, "slug", slug, "title", s(e, "title"), "total_nodes", kids.size(), "nodes", nodes));
    }

    // ------------------------------------------------------------------ reports and the PDF

    /** url = <server>/companies/public-profile/<company id>?dl_ref=<ref>: ReportsActivity takes the id before "?" and dl_ref after "=". */
    private Object reports(Req r, String slug, long id) {
        // Same token check as in diagram: no token is needed, but an unknown one gives 401.
        user(r, false);
        List<Object> data = new ArrayList<>();
        // A subject without a "reports" array lists none, because arr gives an empty array.
        for (JsonObject rep : objs(entity(slug, id), "reports"))
            data.add(m("id", s(rep, "ref"), "title", s(rep, "title"), "type", s(rep, "type"),
                    "url", r.base + PDF_PATH + id + "?dl_ref=" + s(rep, "ref")));
        return ok(data);
    }

    private Object pdf(Req r, String idText) {
        user(r, false);
        // The id is looked up among companies only; a non-numeric or unknown id gives 404.
        JsonObject c = company(id(idText));
        // The report is chosen by the dl_ref query parameter; a missing one reads as "".
        String ref = r.param("dl_ref");
        for (JsonObject rep : objs(c, "reports")) {
            if (!s(rep, "ref").equals(ref)) continue;
            // The header lines: company title, report title, CVR number, reference and publication
            // date, then a blank line.
            List<String> lines = new ArrayList<>(Arrays.asList(s(c, "title"), s(rep, "title"), "CVR " + s(c, "id"),
                    "Reference: " + ref, "Offentliggjort: " + s(rep, "date"), ""));
            List<JsonObject> accounts = objs(c, "accounts");
            String[][] rows = {{"grossProfit", "Bruttofortjeneste"}, {"profitLossBeforeTax", "Resultat før skat"},
                    {"equity", "Egenkapital"}, {"assets", "Balance"}, {"solvencyRatio", "Soliditetsgrad (%)"}};
            for (int i = 0; i < accounts.size(); i++) {
                // An account belongs to the report when the report's title ends with the account's
                // title, e.g. report "Annual report 2019" and account "2019".
                if (!s(rep, "title").endsWith(s(accounts.get(i), "title"))) continue;
                Map<String, Double> f = figures(c, i);
                // Whole numbers with grouping commas under Locale.ROOT: 3120000 prints as
                // "3,120,000". Rows whose figure is missing are skipped.
                for (String[] row : rows) if (f.containsKey(row[0])) lines.add(row[1] + ": " + String.format(Locale.ROOT, "%,.0f", f.get(row[0])));
            }
            // The first report whose ref matches is rendered; later matches are not looked at.
            return new Raw(200, "application/pdf", pdfBytes(lines));
        }
        throw new ApiError(404, "Unknown report " + ref + " for " + idText);
    }

    /** A minimal valid one-page PDF (Helvetica, WinAnsi encoding) with one text line per entry. */
    static byte[] pdfBytes(List<String> lines) {
        // Opens a text object: font F1 at 18 pt, placed at (72, 770) in points from the bottom
        // left, with 22 pt line spacing for the title.
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 72 770 Td 22 TL");
        for (int i = 0; i < lines.size(); i++) {
            // Lines after the first use 12 pt type with 16 pt spacing.
            if (i == 1) text.append(" /F1 12 Tf 16 TL");
            // T* moves to the next line before each line but the first. Backslashes are escaped
            // before parentheses, so the escapes added for parentheses are not doubled.
            text.append(i == 0 ? " (" : " T* (").append(lines.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj");
        }
        String stream = text.append(" ET").toString();
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream"};
        // A PDF header followed by a binary-marker comment line.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n"), xref = new StringBuilder();
        for (int i = 0; i < objects.length; i++) { // one byte per char (ISO-8859-1), so lengths are byte offsets
            // Each xref entry is exactly 20 bytes: a 10-digit byte offset, generation 00000, "n"
            // for in use, then space and newline. The offset is the builder's length, since every
            // character is written as one byte.
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must point at the byte where the xref table begins.
        int start = pdf.length();
        // Entry 0 is the free-list head "65535 f"; Size counts it, so five objects give Size 6.
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        // Characters outside ISO-8859-1 become '?' under getBytes; Latin-1 letters map straight
        // onto the WinAnsi font encoding.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ addresses and timeline

    private Object addresses(Req r, JsonObject c) {
        // Same token check as in diagram: no token is needed, but an unknown one gives 401.
        user(r, false);
        List<JsonObject> former = objs(c, "former_addresses");
        // Former addresses, newest "from" first.
        former.sort((x, y) -> s(y, "from").compareTo(s(x, "from")));
        // The current address starts the day after the latest former address ended (to
        // "2018-05-31" gives "2018-06-01"), or at registration when there was no move.
        String since = former.isEmpty() ? s(c, "register_date") : dayAfter(s(former.get(0), "to"));
        List<Object> data = new ArrayList<>();
        // The current address comes first, with an empty "to".
        data.add(m("address", c.get("address"), "period", m("from", since, "to", ""), "location", c.get("location")));
        for (JsonObject f : former) data.add(m("address", f.get("address"), "period", m("from", s(f, "from"), "to", s(f, "to")), "location", f.get("location")));
        return ok(data);
    }

    /** A company's events, newest first: registration, founders/owners, roles and moves come from the data, plus its own "events". */
    private List<Map<String, Object>> events(JsonObject c) {
        long id = c.get("id").getAsLong();
        String name = s(c, "title");
        List<Map<String, Object>> ev = new ArrayList<>();
        List<JsonObject> former = objs(c, "former_addresses");
        // Sorted oldest first here, unlike in addresses, so former[0] is the address at
        // registration.
        former.sort((x, y) -> s(x, "from").compareTo(s(y, "from")));
        // Registration shows the first address: the oldest former one, or the current one when the
        // company never moved.
        ev.add(event(s(c, "register_date"), "registration", name,
                fullAddress((former.isEmpty() ? c : former.get(0)).getAsJsonObject("address")), "Registreret", s(c, "type")));
        for (JsonObject o : ownersOf(id)) {
            // An owner whose "since" equals the registration date counts as a founder.
            boolean founder = s(o, "since").equals(s(c, "register_date"));
            ev.add(event(s(o, "since"), founder ? "founders" : "owners", s(entity(s(o, "owner_slug"), o.get("owner_id").getAsLong()), "title"), "",
                    founder ? "Ny stifter" : "Ny ejer", "Ejerandel " + pct(o.get("share").getAsDouble())));
        }
        for (JsonObject ro : roles) {
            if (ro.get("company").getAsLong() != id) continue;
            String person = s(entity("persons", ro.get("person").getAsLong()), "title"), t = s(ro, "title");
            // Each role gives a joining event and, when it has a "to" date, a leaving event.
            ev.add(event(s(ro, "from"), s(ro, "role"), person, "", "Tiltrådt " + t.toLowerCase(Locale.ROOT), t));
            if (!s(ro, "to").isEmpty()) ev.add(event(s(ro, "to"), s(ro, "role"), person, "", "Fratrådt " + t.toLowerCase(Locale.ROOT), t + " er fratrådt"));
        }
        // Example: former A until 2015-12-31 and B until 2018-05-31, current C: moves to B on
        // 2016-01-01 and to C on 2018-06-01, each naming the address left.
        for (int i = 0; i < former.size(); i++)
            ev.add(event(dayAfter(s(former.get(i), "to")), "address", name, fullAddress((i + 1 < former.size() ? former.get(i + 1) : c).getAsJsonObject("address")),
                    "Ny adresse", "Flyttet fra " + fullAddress(former.get(i).getAsJsonObject("address"))));
        // A company's own events may leave out "name", which then defaults to the company's name.
        for (JsonObject e : objs(c, "events"))
            ev.add(event(s(e, "date"), s(e, "section"), e.has("name") ? s(e, "name") : name, s(e, "address"), s(e, "title"), s(e, "desc")));
        ev.sort((x, y) -> { // newest first; registration is the oldest entry of its day
            int byDate = ((String) y.get("date")).compareTo((String) x.get("date"));
            // On the same day, Boolean.compare puts false before true, so registration sorts after
            // the other events of its day, as the oldest.
            return byDate != 0 ? byDate : Boolean.compare("registration".equals(x.get("section")), "registration".equals(y.get("section")));
        });
        return ev;
    }

    /**
     * Builds one event map; key order is kept in the JSON.
     */
    private static Map<String, Object> event(String date, String section, String name, String address, String title, String desc) {
        return m("date", date, "section", section, "name", name, "address", address, "title", title, "desc", desc);
    }

    /** year and section are ", "-joined lists (TimelineFragment); empty or "all" = no filter. years/sections list all the company has. */
    private Object timeline(Req r, JsonObject c) {
        // Both filters are parsed by filterValues, so empty or "all" means no filter.
        Set<String> years = filterValues(r.param("year")), sections = filterValues(r.param("section"));
        // The page is at least 1; a limit of 0 or below becomes 20.
        int page = Math.max(1, r.integer("page", 1)), limit = r.integer("limit", 20) > 0 ? r.integer("limit", 20) : 20;
        List<Map<String, Object>> hits = new ArrayList<>();
        // Years are kept in descending order.
        TreeSet<Integer> allYears = new TreeSet<>(Collections.reverseOrder());
        TreeSet<String> allSections = new TreeSet<>();
        for (Map<String, Object> e : events(c)) {
            // The year is the first four characters, so every event date must start with yyyy.
            String year = ((String) e.get("date")).substring(0, 4);
            allYears.add(Integer.parseInt(year));
            allSections.add((String) e.get("section"));
            if ((years.isEmpty() || years.contains(year)) && (sections.isEmpty() || sections.contains(e.get("section")))) hits.add(e);
        }
        // years and sections cover all of the company's events, not only the filtered ones, so
        // every choice stays on offer.
        return ok(m("register_date", s(c, "register_date"), "count", hits.size(), "page", page, "pageCount", pageCount(hits.size(), limit),
                "years", new ArrayList<>(allYears), "sections", new ArrayList<>(allSections), "events", slice(hits, page, limit)));
    }

    private static Set<String> filterValues(String v) {
        Set<String> out = new LinkedHashSet<>();
        // Example: "2019, 2020" gives {"2019", "2020"}; empty pieces are skipped.
        for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        // Any piece equal to "all", ignoring case, clears the whole filter.
        for (String x : out) if (x.equalsIgnoreCase("all")) return new LinkedHashSet<>();
        return out;
    }

    // ------------------------------------------------------------------ scout: live and peers

    /**
     * live scopes (scout/ui/ScoutTabLiveFragment.kt): reports = newest reports, statuses = newest
     * "status" events, top_persons / top_companies = most followed. peers scopes companies / persons
     * = what the user follows (token required). One section, paged by page/limit.
     */
    private Object scout(Req r, String category) {
        // Only "live" and "peers" are accepted; any other category gives 404.
        boolean peers = category.equals("peers");
        if (!peers && !category.equals("live")) throw new ApiError(404, "Unknown scout category " + category);
        // peers requires a token; live accepts an anonymous request.
        JsonObject u = user(r, peers);
        String scope = r.param("scope");
        // Each row is {date, slug, id, desc}; title and follow state are added below.
        List<Object[]> rows = new ArrayList<>(); // {date, slug, id, desc}
        if (peers && (scope.equals("companies") || scope.equals("persons"))) {
            // Rows come in the order the user followed, newest first.
            for (JsonObject f : followsNewestFirst(u, scope))
                rows.add(new Object[]{s(f, "since"), scope, f.get("id").getAsLong(), describe(scope, entity(scope, f.get("id").getAsLong()))});
        } else if (!peers && scope.equals("reports")) {
            for (JsonObject c : companies.values()) for (JsonObject rep : objs(c, "reports"))
                rows.add(new Object[]{s(rep, "date"), "companies", c.get("id").getAsLong(), s(rep, "title")});
        } else if (!peers && scope.equals("statuses")) {
            for (JsonObject c : companies.values()) for (Map<String, Object> e : events(c))
                if ("status".equals(e.get("section"))) rows.add(new Object[]{e.get("date") + " 00:00", "companies", c.get("id").getAsLong(), e.get("desc")});
        } else if (!peers && scope.startsWith("top_") && (scope.endsWith("persons") || scope.endsWith("companies"))) {
            String slug = scope.substring(4);
            List<Long> ids = new ArrayList<>((slug.equals("persons") ? persons : companies).keySet());
            // Most followers first; List.sort is stable, so ties keep data order.
            ids.sort((x, y) -> Integer.compare(followers(slug, y), followers(slug, x)));
            // Every row of the most-followed lists is dated with the current time.
            for (Long id : ids) rows.add(new Object[]{now(), slug, id, followers(slug, id) + " følgere"});
        } else {
            throw new ApiError(400, "Unknown scope '" + scope + "' for scout/" + category);
        }
        // Only reports and statuses are re-sorted, newest first; the other lists keep their own
        // order.
        if (scope.equals("reports") || scope.equals("statuses")) rows.sort((x, y) -> ((String) y[0]).compareTo((String) x[0]));
        List<Object> items = new ArrayList<>();
        for (Object[] row : rows) {
            String slug = (String) row[1];
            long id = (Long) row[2];
            // The title is looked up again for each row; an unknown id in a follow gives 404.
            items.add(m("id", id, "slug", slug, "date", row[0], "title", s(entity(slug, id), "title"), "desc", row[3],
                    "can_follow", u != null, "is_followed", followOf(u, slug, id) != null));
        }
        // limit defaults to 5; a limit of 0 or below also becomes 5.
        int limit = r.integer("limit", 5);
        return ok(Collections.singletonList(section(scope, items, Math.max(1, r.integer("page", 1)), limit > 0 ? limit : 5)));
    }

    // ------------------------------------------------------------------ small helpers

    private static Map<String, Object> section(String scope, List<?> items, int page, int limit) {
        // count and pageCount cover all the items; only the slice for page is sent.
        return m("title", title(scope), "scope", scope, "count", items.size(), "page", page, "pageCount", pageCount(items.size(), limit),
                "items", slice(items, page, limit));
    }

    private static String title(String scope) {
        switch (scope) {
            case "companies": return "Virksomheder";
            case "persons": return "Personer";
            case "reports": return "Nye regnskaber";
            case "statuses": return "Statusændringer";
            case "top_persons": return "Mest fulgte personer";
            case "top_companies": return "Mest fulgte virksomheder";
            // Any other scope is used as its own title.
            default: return scope;
        }
    }

    private static String describe(String slug, JsonObject e) {
        JsonObject a = e.getAsJsonObject("address");
        // Companies read "<type>, <full address>"; persons show zip and city only.
        return slug.equals("companies") ? s(e, "type") + ", " + fullAddress(a) : (s(a, "zip") + " " + s(a, "city")).trim();
    }

    static String fullAddress(JsonObject a) {
        StringJoiner out = new StringJoiner(", ");
        // Empty parts are skipped, so no stray ", " appears.
        for (String x : new String[]{s(a, "address_1"), s(a, "address_2"), (s(a, "zip") + " " + s(a, "city")).trim(), s(a, "country")})
            if (!x.isEmpty()) out.add(x);
        return out.toString();
    }

    static <T> List<T> slice(List<T> all, int page, int limit) {
        // Example: page 3 with limit 10 starts at item 20; a page past the end gives an empty
        // list. The result is a copy, not a view.
        int from = (page - 1) * limit;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /**
     * Rounds up: 21 items at 10 per page give 3 pages, and 0 items give 0. limit must be above 0,
     * which every caller ensures.
     */
    static int pageCount(int count, int limit) { return (count + limit - 1) / limit; }
    /** 80.0 -> "80%", 40.8 -> "40,8%". */
    static String pct(double percent) {
        // Rounded to one decimal first, so 40.75 gives 40.8, then "40,8%" with a decimal comma.
        double r = round1(percent);
        return (r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r).replace('.', ',')) + "%";
    }

    /**
     * Half-up rounding to one decimal: 1.25 gives Math.round(12.5) = 13, so 1.3.
     */
    static double round1(double v) { return Math.round(v * 10) / 10.0; }
    /** Whole numbers as longs, so the JSON shows 3120000 rather than 3120000.0 or 3.12E6. */
    static Object num(double v) { return v == Math.rint(v) && Math.abs(v) < 1e15 ? (Object) (long) v : (Object) v; }
    /**
     * The time in the JVM's default time zone.
     */
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()); }
    /**
     * Expects an ISO date; any other form throws, and the request ends as code 500.
     */
    static String dayAfter(String date) { return LocalDate.parse(date).plusDays(1).toString(); }
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        // Arguments come in key, value pairs; the LinkedHashMap keeps their order in the JSON.
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A null object, a missing key or JSON null gives ""; numbers come back as text, e.g. id
        // 42 gives "42".
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // A missing or non-array value gives a new empty array that is not attached to o.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The objects of array o[k]; they stay the same (mutable) objects as in the tree. */
    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        // Every element must be a JSON object.
        for (JsonElement e : arr(o, k)) out.add(e.getAsJsonObject());
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2&b=3 (query string or url-encoded form); repeated names keep every value. */
    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        // Example: "a=1&b=2&b=3&c" gives a: [1], b: [2, 3], c: [""]; empty pairs from "&&" are
        // skipped.
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static String decode(String s) {
        // '+' decodes to a space; a malformed %-sequence leaves the text undecoded.
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException | IllegalArgumentException e) { return s; }
    }

    static String text(byte[] part) { return new String(part, StandardCharsets.UTF_8).trim(); }
    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        // Any Content-Type with a boundary parameter is accepted; without one the request fails
        // with 400.
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) throw new ApiError(400, "Expected a multipart/form-data body");
        // Example: boundary="xyz"; charset=utf-8 gives the delimiter "--xyz"; quotes and later
        // parameters are dropped.
        byte[] delim = ("--" + contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            // A part's headers start after the delimiter and its CRLF and end at the first blank
            // line; the next delimiter ends the part.
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), head = indexOf(body, blank, start);
            // Stops at the closing delimiter, which has no further delimiter after it, or at a
            // malformed part.
            if (next < 0 || head < 0 || head > next) break;
            for (String line : new String(body, start, head - start, StandardCharsets.UTF_8).split("\r\n")) {
                // [; ] must come right before name=, so the filename= parameter is not taken as
                // the name.
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?i)^content-disposition:.*?[; ]name=\"([^\"]*)\"").matcher(line);
                // Content runs from after the blank line to before the CRLF that precedes the next
                // delimiter; the max keeps an empty part from giving a negative range.
                if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
