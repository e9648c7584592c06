// Stand-in for the app's REST server (the real one can't be had here): HTTP front, router, auth checks, start/stop.
package com.syrino.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the endpoints of the app's CommandService from one in-memory {@link Store}. Start it with
 * the Basic key the app's Config sends (the raw key, before Base64) and point Config's server URL
 * at {@link #getUrl()}. Endpoints it doesn't serve answer 404.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().create();

    private final String basicKey;
    String pusherKey = "local"; // BuildConfig.PUSHER_KEY
    String pusherSecret = Store.newToken();
    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    /** The stand-in for Jira, the issue tracker the app's bug reporter files to (Config's jira_url: this URL + "jira/"). */
    public final JiraRoutes jira = new JiraRoutes(this);
    private HttpServer http;
    private PusherServer pusher;
    /** Set, a new chat's first message (POST conversations) is answered once the apps have read its realtime events, as a server's that come first. */
    public volatile boolean newChatEventsFirst;
    /** How many requests each "METHOD path" got, so a test can tell that one tap sent one. */
    public final Map<String, Integer> requests = new java.util.concurrent.ConcurrentHashMap<>();

    public StubServer(String basicKey) {
        this.basicKey = basicKey;
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        ChatRoutes.register(this);
        MediaRoutes.register(this);
    }

    /** Starts listening on this machine's loopback; port 0 picks a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        store.baseUrl = getUrl();
        pusher = new PusherServer(this, port == 0 ? 0 : port + 1); // config.properties: pusher_url at the server's port + 1
        try {
            pusher.begin();
            store.pusher = pusher;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pusher != null) {
            try {
                pusher.stop();
            } catch (InterruptedException ignored) {
            }
            pusher = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Config.getServerUrl() must return (ends with a slash). */
    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** Where the app's Pusher connects to reach this server's Pusher stand-in (Config's pusher_url). */
    public String getPusherUrl() {
        return "ws://localhost:" + pusher.getPort();
    }

    /** The Pusher app key and secret that channel authorizations are signed with. */
    public void setPusherCredentials(String key, String secret) {
        pusherKey = key;
        pusherSecret = secret;
    }

    // ---------------------------------------------------------------- a test's own calls (what hosts do on the web)

    /** Pushes an event to a realtime channel's subscribers (but those subscribed to one of the except channels), as the server does when data changes. */
    public void trigger(String channel, String event, Object data, String... except) {
        pusher.trigger(channel, event, data, except);
    }

    /** Drops every app's connection for realtime events, as a network that goes away for a moment does; the apps connect again. */
    public void dropRealtimeConnections() {
        pusher.getConnections().forEach(c -> c.close(org.java_websocket.framing.CloseFrame.GOING_AWAY));
    }

    /** Whether an app's open connection for realtime events has joined the channel. */
    public boolean realtimeSubscribed(String channel) {
        return pusher.subscribed(channel);
    }

    /** Returns once each app connected for realtime events has read those sent so far (at most 5 s). */
    void awaitEventsRead() {
        pusher.awaitRead();
    }

    /** The seeded network's id. */
    public long networkId() {
        return store.networks.keySet().iterator().next();
    }

    /** Adds a space collection to a network, as a host would. Returns its id. */
    public long createCollection(long networkId, String name) {
        synchronized (store) {
            Map<String, Object> c = new LinkedHashMap<>();
            long id = store.nextId();
            c.put("id", id);
            c.put("network_id", networkId);
            c.put("name", name);
            c.put("position", store.collections.size());
            c.put("visible_to_members", true); // SolmeBexCollectionData: the drawer lists it to members
            store.collections.put(id, c);
            Map<String, Object> created = new LinkedHashMap<>(c); // as the navigation menu gives it: no space yet
            created.put("solme_bex_ids", List.of());
            created.put("solme_bex_count", 0);
            if (pusher != null) trigger("private-space-" + networkId, "create_collection", created);
            return id;
        }
    }

    /** Renames a collection, as a host does on the web; the network's channel hears it (update_collection). */
    public void renameCollection(long collectionId, String name) {
        synchronized (store) {
            Map<String, Object> c = store.collections.get(collectionId);
            c.put("name", name);
            trigger("private-space-" + c.get("network_id"), "update_collection", Map.of("collection_id", collectionId, "name", name,
                    "visible_to_members", c.get("visible_to_members"), "enabled_features", c.getOrDefault("enabled_features", Map.of())));
        }
    }

    /** Deletes a collection with its spaces, as a host does on the web; the network's channel hears it (delete_collection). */
    public void deleteCollection(long collectionId) {
        synchronized (store) {
            Map<String, Object> c = store.collections.remove(collectionId);
            store.spaces.values().removeIf(sp -> sp.collectionId == collectionId && sp.id != sp.networkId);
            trigger("private-space-" + c.get("network_id"), "delete_collection", Map.of("collection_id", collectionId));
        }
    }

    /** Puts a network's collections in this order, as a host drags them on the web; the network's channel hears their positions. */
    public void reorderCollections(long networkId, long... collectionIds) {
        synchronized (store) {
            Map<String, Integer> positions = new LinkedHashMap<>();
            for (int i = 0; i < collectionIds.length; i++) {
                store.collections.get(collectionIds[i]).put("position", i);
                positions.put(String.valueOf(collectionIds[i]), i);
            }
            trigger("private-space-" + networkId, "reorder_spaces_collections", Map.of("position_map", positions));
        }
    }

    /** Puts a collection's spaces in this order (after the network's other spaces), as a host drags them on the web; the network's channel hears their positions. */
    public void reorderSpaces(long collectionId, long... spaceIds) {
        synchronized (store) {
            for (long id : spaceIds) store.spaces.put(id, store.spaces.remove(id));
            long networkId = store.spaces.get(spaceIds[0]).networkId;
            List<Store.Space> order = store.networkSpaces(networkId);
            Map<String, Integer> positions = new LinkedHashMap<>();
            for (long id : spaceIds) positions.put(String.valueOf(id), order.indexOf(store.spaces.get(id)));
            trigger("private-space-" + networkId, "reorder_spaces", Map.of("collection_id", collectionId, "position_map", positions));
        }
    }

    /** Renames a space, as its host does on the web; the network's channel hears it updated. */
    public void renameSpace(long spaceId, String name) {
        synchronized (store) {
            Store.Space sp = store.spaces.get(spaceId);
            sp.name = name;
            trigger("private-space-" + sp.networkId, "updated", Map.of("space_id", spaceId, "space_type", "SolmeBex"));
        }
    }

    /** Deletes a space, as its host does on the web; the network's channel hears it, with its collection's count of spaces left. */
    public void deleteSpace(long spaceId) {
        synchronized (store) {
            Store.Space sp = store.spaces.remove(spaceId);
            store.users.values().forEach(u -> { u.joined.remove(spaceId); u.hostOf.remove(spaceId); });
            long left = store.networkSpaces(sp.networkId).stream().filter(o -> o.collectionId == sp.collectionId).count();
            trigger("private-space-" + sp.networkId, "deleted", Map.of("space_id", spaceId, "space_type", "SolmeBex",
                    "collection_id", sp.collectionId, "collection_space_count", left));
        }
    }

    /** Turns a feature flag on for a space, as its host would ("autojoin_space": members who sign up join it). */
    public void enableSpaceFlag(long spaceId, String flag) {
        synchronized (store) {
            store.spaces.get(spaceId).flags.add(flag);
        }
    }

    /** Adds a space ("public", "private" or "secret") to a collection, hosted by hostUserId (0 = none). */
    public long createSpace(long networkId, long collectionId, String name, String privacy, long hostUserId, String... features) {
        synchronized (store) {
            Store.Space s = new Store.Space(store.nextId(), networkId, name);
            s.collectionId = collectionId;
            s.privacy = privacy;
            if (features.length > 0) {
                s.features.clear();
                s.features.addAll(List.of(features));
            }
            store.spaces.put(s.id, s);
            Store.User host = store.users.get(hostUserId);
            if (host != null) {
                host.joined.add(s.id);
                host.hostOf.add(s.id);
            }
            return s.id;
        }
    }

    /** A space's posts as viewerUserId reads them through the API (text, rsvp_status, progress_state...), oldest first. */
    public List<Map<String, Object>> posts(long spaceId, long viewerUserId) {
        synchronized (store) {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Store.Post p : store.posts.values()) if (p.spaceId == spaceId) posts.add(store.post(p, store.users.get(viewerUserId)));
            return posts;
        }
    }

    /** Posts a simple post (text only) in a space as authorUserId, as a member does on the web. Returns its id. */
    public long createPost(long spaceId, long authorUserId, String text) {
        synchronized (store) {
            Store.Space s = store.spaces.get(spaceId);
            Store.Post p = new Store.Post(store.nextId(), s.networkId, spaceId, authorUserId);
            p.fields.put("text", text);
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    /** Pins a post in its space under a pin type ("welcome" makes it a welcome checklist item). */
    public void pinPost(long postId, String type) {
        synchronized (store) {
            Store.Post p = store.posts.get(postId);
            store.spaces.get(p.spaceId).pins.put(postId, type);
        }
    }

    /** Adds a bundle with one plan that gates the given spaces. Returns its id; the plan's id is bundle id + 1. */
    public long createBundle(long networkId, String name, long amountCents, String interval, long... spaceIds) {
        synchronized (store) {
            long id = store.nextId();
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("id", store.nextId());
            plan.put("bundle_id", id);
            plan.put("name", name);
            plan.put("amount", amountCents); // in sub units (cents)
            plan.put("currency", "USD");
            plan.put("interval", interval);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", id);
            b.put("network_id", networkId);
            b.put("name", name);
            b.put("plans", new ArrayList<>(List.of(plan)));
            List<Long> spaces = new ArrayList<>();
            for (long s : spaceIds) spaces.add(s);
            b.put("space_ids", spaces);
            store.bundles.put(id, b);
            return id;
        }
    }

    /** Marks a user's purchase of a bundle paid (status active) until expiresAtMillis (0 = no end). */
    public void setPurchasePaid(long userId, long bundleId, long expiresAtMillis) {
        setPurchaseStatus(userId, bundleId, "active", expiresAtMillis);
    }

    /** Sets a purchase's status ("active", "past_due", "canceled", "unpaid") and end; the purchase must exist (bought through the API). */
    public void setPurchaseStatus(long userId, long bundleId, String status, long expiresAtMillis) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            Store.Purchase p = u == null ? null : store.purchase(u, bundleId);
            if (p == null) throw new IllegalStateException("No purchase of bundle " + bundleId + " by user " + userId);
            p.status = status;
            p.expiresAtMillis = expiresAtMillis;
            if (p.grantsAccess()) u.joined.addAll(store.bundleSpaceIds(bundleId)); // a paid bundle lets its member into its spaces
        }
    }

    /** Usage: StubServer PORT BASIC_KEY (PORT 0 = any free port). Prints the base URL and the Pusher URL. */
    /** Posts an announcement to a space as creatorUserId, as a host does on the web. Returns its id. */
    public long createAnnouncement(long spaceId, long creatorUserId, String text) {
        synchronized (store) {
            Map<String, Object> a = new LinkedHashMap<>();
            long id = store.nextId();
            a.put("id", id);
            a.put("text", text);
            a.put("space_id", spaceId);
            a.put("creator_id", creatorUserId);
            a.put("created_at", Store.now());
            store.announcements.put(id, a);
            return id;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String key = args.length > 1 ? args[1] : System.getenv().getOrDefault("STUB_SERVER_BASIC_KEY", "");
        StubServer server = new StubServer(key);
        server.start(port);
        System.out.println(server.getUrl());
        System.out.println(server.getPusherUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req req) throws HttpError;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }

        long spaceId = -1; // a 402's space, sent as space_id

        HttpError(int code, String message, long spaceId) {
            this(code, message);
            this.spaceId = spaceId;
        }
    }

    /** One request: path parameters, query (repeated keys kept), JSON body and the caller. */
    final class Req {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final JsonElement body;
        final String auth;
        byte[] raw = new byte[0];
        String contentType = "";
        /** What the server tells its realtime channels once it has answered (a real server's events follow its commit). */
        final List<Runnable> afterResponse = new ArrayList<>();

        Req(String method, String rawQuery, JsonElement body, String auth) {
            this.method = method;
            this.body = body;
            this.auth = auth == null ? "" : auth;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        long id(String name) throws HttpError {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "Not found");
            }
        }

        String str(String name) {
            return params.get(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            List<String> v = query.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        long qLong(String name, long def) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean qBool(String name) {
            return "true".equals(q(name)) || "1".equals(q(name));
        }

        String bearer() {
            return auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        }

        /** The caller's app token, or 401. */
        String appToken() throws HttpError {
            String token = bearer();
            if (!store.appTokens.containsKey(token)) throw new HttpError(401, "Invalid application token");
            return token;
        }

        /** The signed-in user of this request's network, or 401. */
        Store.User user() throws HttpError {
            if (expiredTokens.contains(bearer())) throw new HttpError(498, "Session expired");
            Store.User u = store.userTokens.get(bearer());
            if (u == null || store.users.get(u.id) != u) throw new HttpError(401, "Invalid user token");
            if (params.containsKey("network_id") && id("network_id") != u.networkId) {
                throw new HttpError(401, "User token is not valid for this network");
            }
            return u;
        }

        /** The signed-in user, or null for a valid app token (a visitor); else 401. */
        Store.User viewer() throws HttpError {
            if (store.userTokens.containsKey(bearer())) return user();
            appToken();
            return null;
        }

        Store.Network network() throws HttpError {
            Store.Network n = store.networks.get(id("network_id"));
            if (n == null) throw new HttpError(404, "Network not found");
            return n;
        }
    }

    boolean basicKeyMatches(String header) {
        if (header == null || !header.startsWith("Basic ") || basicKey == null || basicKey.isEmpty()) return false;
        try {
            String sent = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return sent.equals(basicKey);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (outageStatus < 0) { // unreachable: the connection closes unanswered
            ex.close();
            return;
        }
        int code = 200;
        Object result;
        Req req = null;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            Route best = null;
            Matcher bestMatch = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(method) && m.matches() && (best == null || r.names.size() < best.names.size())) {
                    best = r;
                    bestMatch = m;
                }
            }
            if (outageStatus != 0 && !path.equals("maintenance")) throw new HttpError(outageStatus, outageMessage);
            if (best == null) throw new HttpError(404, "No route for " + method + " /" + path);
            requests.merge(method + " " + path, 1, Integer::sum);
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8);
            JsonElement body = JsonNull.INSTANCE;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String query = ex.getRequestURI().getRawQuery();
            if (type != null && type.contains("x-www-form-urlencoded")) {
                query = query == null ? raw : query + "&" + raw;
            } else if (!raw.isBlank() && (type == null || type.contains("json"))) {
                body = JsonParser.parseString(raw);
            }
            req = new Req(method, query, body, ex.getRequestHeaders().getFirst("Authorization"));
            req.raw = bytes;
            req.contentType = type == null ? "" : type;
            for (int i = 0; i < best.names.size(); i++) req.params.put(best.names.get(i), decode(bestMatch.group(i + 1)));
            synchronized (store) {
                result = best.handler.handle(req);
            }
            if (result == null) result = new LinkedHashMap<>();
        } catch (HttpError e) {
            code = e.code;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", e.getMessage());
            if (e.spaceId > -1) error.put("space_id", e.spaceId);
            result = error;
        } catch (RuntimeException e) {
            code = 500;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", String.valueOf(e));
            result = error;
        }
        byte[] out;
        if (result instanceof Store.Blob) {
            out = ((Store.Blob) result).bytes;
            ex.getResponseHeaders().set("Content-Type", ((Store.Blob) result).contentType);
        } else {
            out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        if (req != null && code < 400) req.afterResponse.forEach(Runnable::run);
    }

    // ---------------------------------------------------------------- outages, upgrades and expired sessions

    int outageStatus;
    String outageMessage = "";
    boolean forceUpgrade;
    final java.util.Set<String> expiredTokens = new java.util.HashSet<>();

    /**
     * Makes every request answer this status with this message (503 while down for maintenance, 426 when the app's
     * version is no longer served), as the server does, until it is set to 0. The maintenance message stays readable.
     * A negative status makes the server unreachable: connections close unanswered.
     */
    public void setOutage(int status, String message) {
        synchronized (store) {
            outageStatus = status;
            outageMessage = message;
        }
    }

    /** Sets the configuration's force_upgrade flag: the installed app's version must be upgraded. */
    public void setForceUpgrade(boolean forceUpgrade) {
        synchronized (store) {
            this.forceUpgrade = forceUpgrade;
        }
    }

    /** Ends the sessions of a user: requests with their access tokens answer 498 (expired). */
    public void expireSessions(long userId) {
        synchronized (store) {
            store.userTokens.entrySet().removeIf(e -> {
                if (e.getValue().id != userId) return false;
                expiredTokens.add(e.getKey());
                return true;
            });
        }
    }

    /** Adds a custom link to the network's menu, as its host does on the web. */
    public void addCustomLink(long networkId, String title, String url) {
        synchronized (store) {
            store.networks.get(networkId).customLinks.add(new LinkedHashMap<>(Map.of("title", title, "url", url)));
        }
    }

    /**
     * The member opens the sign-in link that send_confirmation_email mailed to [email]: each installation that asked
     * for it may sign that email in without its password once, and hears "updated" on its channel.
     */
    public void openSignInLink(String email) {
        synchronized (store) {
            for (Map<String, Object> installation : store.appTokens.values()) {
                if (!email.equals(installation.get("sign_in_link_email"))) continue;
                installation.put("confirmed_email", installation.remove("sign_in_link_email"));
                trigger(String.valueOf(installation.get("channel_name")), "updated", installation);
            }
        }
    }

    /** Sets a space's or the network's privacy ("public", "private", "secret"), as its host does on the web. */
    public void setPrivacy(long spaceId, String privacy) {
        synchronized (store) {
            store.spaces.get(spaceId).privacy = privacy;
        }
    }

    /** A host answers a member's request to join the network, as on the web: "approved" lets them in, "rejected" not. */
    public void answerInviteRequest(long userId, String status) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            u.inviteRequest.put("status", status);
            if (!"approved".equals(status)) return;
            u.joined.add(u.networkId);
            store.networkSpaces(u.networkId).stream().filter(sp -> sp.flags.contains("autojoin_space")).forEach(sp -> u.joined.add(sp.id)); // as sign-up to a public network does
        }
    }

    /** Adds a question that the network asks of who requests to join it, as its host does on the web. Returns its id. */
    public long addProfileQuestion(long networkId, String text, boolean required) {
        synchronized (store) {
            long id = store.nextId();
            store.networks.get(networkId).profileQuestions.add(new LinkedHashMap<>(Map.of("id", id, "text", text, "type", "text", "required", required)));
            return id;
        }
    }

    /** Sets a field of the network's JSON (support_enabled...), as its host does on the web. */
    public void setNetworkSetting(long networkId, String key, Object value) {
        synchronized (store) {
            store.networks.get(networkId).settings.put(key, value);
        }
    }

    final Map<String, Object> configSettings = new java.util.concurrent.ConcurrentHashMap<>();

    /** Sets a field of the installation's configuration (enable_bug_reporter...), as the service's operators do. */
    public void setConfigSetting(String key, Object value) {
        configSettings.put(key, value);
    }

    /** Adds a plan to a bundle (another billing interval, as a host offers on the web). Returns the plan's id. */
    @SuppressWarnings("unchecked")
    public long addPlan(long bundleId, long amountCents, String interval) {
        synchronized (store) {
            Map<String, Object> plan = new LinkedHashMap<>(((List<Map<String, Object>>) store.bundles.get(bundleId).get("plans")).get(0));
            plan.put("id", store.nextId());
            plan.put("amount", amountCents);
            plan.put("interval", interval);
            ((List<Map<String, Object>>) store.bundles.get(bundleId).get("plans")).add(plan);
            return (Long) plan.get("id");
        }
    }

    /** Makes a member a host of a space, or of the network when spaceId is the network's id, as a host names one on the web. */
    public void addHost(long userId, long spaceId) {
        synchronized (store) {
            store.users.get(userId).hostOf.add(spaceId);
        }
    }

    /** Sets the tabs of a space, or of the network when spaceId is its id (its global features), in order, as its host does on the web; the network's channel hears their positions. */
    public void setTabs(long spaceId, String... features) {
        synchronized (store) {
            Store.Space sp = store.spaces.get(spaceId);
            sp.features.clear();
            sp.features.addAll(List.of(features));
            Map<String, Integer> positions = new LinkedHashMap<>();
            for (int i = 0; i < features.length; i++) positions.put(String.valueOf(sp.tabId(features[i])), i);
            if (pusher != null) trigger("private-space-" + sp.networkId, "reorder_navigation_tabs", Map.of("space_id", spaceId,
                    "space_type", sp instanceof Store.Network ? "Network" : "SolmeBex", "position_map", positions));
        }
    }

    /** Turns a feature flag on for a collection, as the service does ("system_collection": the drawer lists it apart). */
    @SuppressWarnings("unchecked")
    public void enableCollectionFlag(long collectionId, String flag) {
        synchronized (store) {
            ((Map<String, Object>) store.collections.get(collectionId).computeIfAbsent("enabled_features", k -> new LinkedHashMap<>())).put(flag, true);
        }
    }

    /** Sets how many spaces of a collection the network's navigation menu lists; the drawer's See more opens the rest. */
    public void setMenuSpaces(long networkId, int count) {
        synchronized (store) {
            store.networks.get(networkId).menuSpaces = count;
        }
    }

    /** Gives a space a header video (its type, as "video/mp4", and url), as a host sets one on the web. */
    public void setHeaderVideo(long spaceId, String type, String url) {
        synchronized (store) {
            store.spaces.get(spaceId).headerVideo = Map.of("type", type, "url", url);
        }
    }

    /** Uploads a video (video/mp4) as userId, as the web's uploader does; its bytes are served back at its url. Returns its asset id. */
    public long uploadVideo(long userId, byte[] bytes) {
        synchronized (store) {
            long id = store.nextId();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("user_id", userId);
            a.put("url", getUrl() + "assets/" + id + "/file");
            a.put("name", "video-" + id);
            a.put("status", "ready");
            a.put("content_type", "video/mp4");
            a.put("size", bytes.length);
            store.assets.put(id, a);
            store.files.put(id, new Store.Blob(bytes, "video/mp4"));
            return id;
        }
    }

    /** Sets the gates a bundle's members pass (gate_type: questions_only, approval_only, questions_with_approval), as its host does on the web. */
    public void setBundleGates(long bundleId, String gateType) {
        synchronized (store) {
            store.bundles.get(bundleId).put("gate_type", gateType);
        }
    }

    /** Adds a GIF named [name] to the server's GIF library (a 1x1 image), which the GIF search serves. Returns its url. */
    public String addGif(String name) {
        synchronized (store) {
            long id = store.nextId();
            byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP8AAP///yH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("url", getUrl() + "assets/" + id + "/file");
            a.put("name", name);
            a.put("status", "ready");
            a.put("content_type", "image/gif");
            a.put("size", gif.length);
            store.assets.put(id, a);
            store.files.put(id, new Store.Blob(gif, "image/gif"));
            return (String) a.get("url");
        }
    }

    /** Sets how a bundle is priced (pricing_type: nonpaid for one its members join without paying), as its host does on the web. */
    public void setBundlePricing(long bundleId, String pricingType) {
        synchronized (store) {
            store.bundles.get(bundleId).put("pricing_type", pricingType);
        }
    }

    /** Gates a bundle's plan behind holding tokenAmount of a token (its contract's address), as its host does on the web. */
    public void setPlanTokenGate(long bundleId, String tokenName, String tokenAmount, String contractAddress) {
        synchronized (store) {
            Map<String, Object> plan = ((List<Map<String, Object>>) store.bundles.get(bundleId).get("plans")).get(0);
            plan.put("token_gated", true);
            plan.put("token_gate", new LinkedHashMap<>(Map.of("token_name", tokenName, "token_amount", tokenAmount, "contract_address", contractAddress)));
        }
    }

    /** Gives a member a badge: the segment of this title in their network's badge field of this name (each made on first use), as a host awards one on the web. Returns the segment's id. */
    public long giveBadge(long userId, String field, String title, String description) {
        synchronized (store) {
            long networkId = store.users.get(userId).networkId;
            Map<String, Object> f = store.customFields.values().stream().filter(c -> c.get("network_id").equals(networkId) && c.get("name").equals(field)).findFirst().orElse(null);
            if (f == null) {
                f = new LinkedHashMap<>(Map.of("id", store.nextId(), "network_id", networkId, "name", field, "response_type", "badge", "is_badge", true));
                store.customFields.put((Long) f.get("id"), f);
            }
            Object fieldId = f.get("id");
            Map<String, Object> s = store.segments.values().stream().filter(x -> x.get("custom_field_id").equals(fieldId) && x.get("title").equals(title)).findFirst().orElse(null);
            if (s == null) {
                s = new LinkedHashMap<>(Map.of("id", store.nextId(), "title", title, "description", description, "avatar_url", "", "custom_field_id", fieldId));
                store.segments.put((Long) s.get("id"), s);
            }
            store.segmentMembers.computeIfAbsent((Long) s.get("id"), k -> new java.util.LinkedHashSet<>()).add(userId);
            return (Long) s.get("id");
        }
    }

    /** Adds a segment of this title to the network's profile segments (their custom field, made on first use), which members pick on their profiles, as a host does on the web. Returns its id. */
    public long addSegment(long networkId, String title) {
        synchronized (store) {
            Map<String, Object> f = store.customFields.values().stream().filter(c -> c.get("network_id").equals(networkId) && "segment".equals(c.get("response_type"))).findFirst().orElse(null);
            if (f == null) {
                f = new LinkedHashMap<>(Map.of("id", store.nextId(), "network_id", networkId, "name", "Segment", "response_type", "segment", "is_badge", false));
                store.customFields.put((Long) f.get("id"), f);
            }
            Map<String, Object> s = new LinkedHashMap<>(Map.of("id", store.nextId(), "title", title, "description", "", "avatar_url", "", "custom_field_id", f.get("id")));
            store.segments.put((Long) s.get("id"), s);
            return (Long) s.get("id");
        }
    }

    /** Adds a live space of the space, hosted by the member, that ended now after the given seconds: live time of the plan used this month. */
    public void addEndedLiveSpace(long spaceId, long hostUserId, long seconds) {
        synchronized (store) {
            java.time.Instant end = java.time.Instant.now();
            long id = store.nextId();
            store.liveSpaces.put(id, new LinkedHashMap<>(Map.of("id", id, "space_id", spaceId, "network_id", store.spaces.get(spaceId).networkId, "creator_id", hostUserId,
                    "status", "ended", "started_at", end.minusSeconds(seconds).toString(), "ended_at", end.toString(), "attendee_roles", new LinkedHashMap<>(Map.of(hostUserId, "host")))));
        }
    }
}
