// Stand-in for the app's REST server (the real one can't be had here): the in-memory data and its JSON shapes.
package com.syrino.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * All the server's data. JSON keys are the snake_case form of the field names the app's data
 * classes read (UserData.firstName is "first_name"). Starts with one network and nothing else.
 */
public final class Store {
    private long nextId = 1;
    final Map<String, Map<String, Object>> appTokens = new LinkedHashMap<>(); // token -> installation
    final Map<Long, Network> networks = new LinkedHashMap<>();
    final Map<Long, Space> spaces = new LinkedHashMap<>(); // networks are spaces too
    final Map<Long, Map<String, Object>> collections = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> userTokens = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> tokenInstallations = new LinkedHashMap<>(); // user token -> installation it was given to
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> notifications = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> bundles = new LinkedHashMap<>();
    final Map<Long, Purchase> purchases = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> wallets = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> invites = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> quizAttempts = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> assets = new LinkedHashMap<>();
    final Map<Long, Blob> files = new LinkedHashMap<>(); // asset id -> uploaded bytes
    final Map<Long, Map<String, Object>> links = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> liveSpaces = new LinkedHashMap<>();

    Store() {
        Network n = new Network(nextId(), "Community");
        networks.put(n.id, n);
        spaces.put(n.id, n);
    }

    String baseUrl = ""; // where the server listens, for the links it hands out

    /** The user's invite to a space (one each, made on first ask): its token and the link that carries it. */
    Map<String, Object> referralInvite(User u, Space sp) {
        Map<String, Object> invite = invites.values().stream()
                .filter(i -> i.get("inviter_id").equals(u.id) && i.get("space_id").equals(sp.id)).findFirst().orElse(null);
        if (invite == null) {
            invite = new LinkedHashMap<>();
            String token = newToken();
            invite.put("token", token);
            invite.put("space_id", sp.id);
            invite.put("network_id", sp.networkId);
            invite.put("inviter_id", u.id);
            invite.put("used_by", new ArrayList<Long>());
            invite.put("url", baseUrl + "1278/spaces/" + sp.networkId + "/spaces/" + sp.id + "?referral_token=" + token); // the app link of the space, as DeepLinkRouter reads it
            invites.put(token, invite);
        }
        return invite;
    }

    long nextId() {
        return nextId++;
    }

    static String now() {
        return Instant.now().toString();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- entities

    static class Space {
        final long id;
        long networkId;
        long collectionId;
        String name;
        String description = "";
        String privacy = "public"; // OwnableSpace: "public", "private", "secret" or "paid"
        final String createdAt = now();
        final List<String> features = new ArrayList<>(List.of("feed", "member_list", "events", "chat")); // its tabs, in order
        // FeatureFlag keys the host has on besides the tabs: members may post, poll and chat one to one
        final Set<String> flags = new LinkedHashSet<>(List.of("posts", "member_post_creation", "polls", "member_poll_creation",
                "articles", "private_chat", "group_chat", "individual_private_chat_control", "conversation_muting"));
        final Map<Long, String> pins = new LinkedHashMap<>(); // post id -> pin type ("welcome", ...)
        Map<String, Object> headerVideo = Map.of(); // HeaderVideoData: the video its About page plays (type, url), none when empty
        final Map<String, Long> tabIds = new LinkedHashMap<>(); // a tab keeps its id when its host reorders the tabs

        long tabId(String feature) {
            return tabIds.computeIfAbsent(feature, f -> id * 100 + tabIds.size());
        }

        Space(long id, long networkId, String name) {
            this.id = id;
            this.networkId = networkId;
            this.name = name;
        }
    }

    static final class Network extends Space {
        Network(long id, String name) {
            super(id, id, name);
        }

        final List<Map<String, Object>> customLinks = new ArrayList<>(); // CustomLinkData: title, url (the drawer's links)
        final List<Map<String, Object>> profileQuestions = new ArrayList<>(); // RequestAccessQuestionData: asked of who asks to join
        final Map<String, Object> settings = new LinkedHashMap<>(); // what its host sets on the web (support_enabled...)
        int menuSpaces = Integer.MAX_VALUE; // how many spaces of a collection the navigation menu lists
    }

    static final class User {
        final long id;
        final long networkId;
        String email;
        String password;
        String firstName = "";
        String lastName = "";
        final String createdAt = now();
        String updatedAt = createdAt;
        final Map<String, Object> profile = new LinkedHashMap<>(); // other fields saved through PUT current_user
        final Set<Long> joined = new LinkedHashSet<>();
        final Set<Long> hostOf = new LinkedHashSet<>();
        final Set<Long> followed = new LinkedHashSet<>();
        final Set<Long> blacklistedMembers = new LinkedHashSet<>();
        final Set<Long> savedPosts = new LinkedHashSet<>();
        final Map<Long, String> blacklistedPosts = new LinkedHashMap<>();
        final Map<Long, Map<String, Object>> spaceSettings = new LinkedHashMap<>();
        final Set<String> dismissedPrompts = new LinkedHashSet<>();
        final Set<Long> reportedBy = new LinkedHashSet<>();
        final Map<Long, Long> lastViewed = new LinkedHashMap<>(); // course (space) id -> post whose progress was last set
        Map<String, Object> membershipStatus;
        Map<String, Object> inviteRequest;

        User(long id, long networkId) {
            this.id = id;
            this.networkId = networkId;
        }

        String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    static final class Post {
        final long id;
        final long networkId;
        long spaceId;
        final long authorId;
        final Map<String, Object> fields = new LinkedHashMap<>(); // type, text, title and the rest as sent
        final List<Map<String, Object>> choices = new ArrayList<>();
        final Map<Long, Long> cheers = new LinkedHashMap<>(); // user id -> cheer id
        final Map<Long, List<Long>> answers = new LinkedHashMap<>(); // user id -> choice ids
        final Map<Long, String> answerValues = new LinkedHashMap<>(); // user id -> slider value sent
        final Map<Long, String> rsvps = new LinkedHashMap<>();
        final Map<Long, String> progress = new LinkedHashMap<>(); // course progress per user
        final Map<Long, Map<String, Object>> videoProgress = new LinkedHashMap<>();
        final Set<Long> checklistDone = new LinkedHashSet<>();
        final String createdAt = now();
        String updatedAt = createdAt;
        String lastEditedAt = "";

        Post(long id, long networkId, long spaceId, long authorId) {
            this.id = id;
            this.networkId = networkId;
            this.spaceId = spaceId;
            this.authorId = authorId;
        }

        String type() {
            Object t = fields.get("type");
            return t == null ? "tip" : t.toString(); // the app's PostType.SIMPLE_POST
        }

        final Set<String> deletedInstances = new LinkedHashSet<>(); // the indexes of an event's occurrences deleted one by one
    }

    static final class Comment {
        final long id;
        final long postId;
        final long authorId;
        final Long replyToId;
        String text;
        Long assetId; // an uploaded image, file or video shown with the comment
        Map<String, Object> link;
        final Map<Long, Long> cheers = new LinkedHashMap<>();
        final String createdAt = now();
        String updatedAt = createdAt;

        Comment(long id, long postId, long authorId, Long replyToId, String text) {
            this.id = id;
            this.postId = postId;
            this.authorId = authorId;
            this.replyToId = replyToId;
            this.text = text;
        }
    }

    static final class Conversation {
        final long id;
        final long networkId;
        String type;
        String title = "";
        final List<Long> userIds = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<Long, Long> lastRead = new LinkedHashMap<>();
        final Set<Long> archivedBy = new LinkedHashSet<>();
        final String createdAt = now();
        String updatedAt = createdAt;

        Conversation(long id, long networkId, String type) {
            this.id = id;
            this.networkId = networkId;
            this.type = type;
        }
    }

    /** A bundle bought by a user. It starts unpaid; only a test's own call marks it paid. */
    static final class Purchase {
        final long id;
        final long userId;
        final long bundleId;
        long planId;
        Long pendingPlanId;
        String status = "unpaid";
        long expiresAtMillis; // 0 = no end
        boolean cancelAtPeriodEnd;
        final String createdAt = now();

        Purchase(long id, long userId, long bundleId, long planId) {
            this.id = id;
            this.userId = userId;
            this.bundleId = bundleId;
            this.planId = planId;
        }

        boolean grantsAccess() {
            return "active".equals(status) && (expiresAtMillis == 0 || expiresAtMillis > System.currentTimeMillis());
        }
    }

    /** Uploaded bytes, served back as they came. */
    static final class Blob {
        final byte[] bytes;
        final String contentType;
        String name = ""; // the file name it was uploaded under

        Blob(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    // ---------------------------------------------------------------- queries

    List<User> networkUsers(long networkId) {
        return users.values().stream().filter(u -> u.networkId == networkId).collect(Collectors.toList());
    }

    User userByEmail(long networkId, String email) {
        for (User u : users.values()) {
            if (u.networkId == networkId && u.email != null && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    List<Space> networkSpaces(long networkId) {
        return spaces.values().stream().filter(s -> s.networkId == networkId && s.id != networkId).collect(Collectors.toList());
    }

    List<Purchase> purchasesOf(User u) {
        return purchases.values().stream().filter(p -> p.userId == u.id).collect(Collectors.toList());
    }

    Purchase purchase(User u, long bundleId) {
        for (Purchase p : purchases.values()) if (p.userId == u.id && p.bundleId == bundleId) return p;
        return null;
    }

    @SuppressWarnings("unchecked")
    List<Long> bundleSpaceIds(long bundleId) {
        Map<String, Object> b = bundles.get(bundleId);
        return b == null ? new ArrayList<>() : (List<Long>) b.get("space_ids");
    }

    /** Whether a space needs a bundle that the user hasn't a paid, current purchase of. */
    boolean isLockedFor(User u, long spaceId) {
        boolean gated = false;
        for (Map<String, Object> b : bundles.values()) {
            long bundleId = ((Number) b.get("id")).longValue();
            if (!bundleSpaceIds(bundleId).contains(spaceId)) continue;
            gated = true;
            Purchase p = u == null ? null : purchase(u, bundleId);
            if (p != null && p.grantsAccess()) return false;
        }
        return gated;
    }

    boolean canSee(User u, Post p) {
        Space s = spaces.get(p.spaceId);
        if (s == null || isLockedFor(u, s.id)) return false;
        // A muted post stays in view, only its notifications stop; the other blacklist types hide it.
        if (u != null && u.blacklistedPosts.containsKey(p.id) && !"mute".equals(u.blacklistedPosts.get(p.id))) return false;
        return !"secret".equals(s.privacy) || (u != null && u.joined.contains(s.id));
    }

    /** Whether the user gets a joined space's notifications: yes until turned off (receive_notifications false). */
    boolean receivesNotifications(User u, long spaceId) {
        return !Boolean.FALSE.equals(u.spaceSettings.getOrDefault(spaceId, Map.of()).get("receive_notifications"));
    }

    long unreadNotifications(User u) {
        return notifications.values().stream().filter(n -> n.get("user_id").equals(u.id) && !Boolean.TRUE.equals(n.get("is_read"))).count();
    }

    long unreadMessages(User u, Conversation c) {
        long lastRead = c.lastRead.getOrDefault(u.id, 0L);
        return c.messages.stream().filter(m -> ((Long) m.get("id")) > lastRead && !m.get("user_id").equals(u.id)).count();
    }

    void notify(long userId, User actor, String text, String targetType, long targetId) {
        if (actor != null && actor.id == userId) return;
        User to = users.get(userId);
        if ("post".equals(targetType) && to != null && "mute".equals(to.blacklistedPosts.get(targetId))) return; // a muted post is silent
        String action = actor != null && text.startsWith(actor.fullName()) ? text.substring(actor.fullName().length()) : null;
        for (Map<String, Object> same : notifications.values()) { // another member doing the same to the same target joins its unread notification
            if (action == null || !same.get("user_id").equals(userId) || Boolean.TRUE.equals(same.get("is_read")) || !action.equals(same.get("action"))
                    || !targetType.equals(same.get("target_type")) || !same.get("target_id").equals(targetId)) continue;
            @SuppressWarnings("unchecked") List<Map<String, Object>> actors = (List<Map<String, Object>>) same.get("actors");
            if (actors.stream().anyMatch(m -> m.get("id").equals(actor.id))) return;
            actors.add(0, member(actor, null));
            same.put("text", actors.get(0).get("full_name") + (actors.size() == 2 ? " and " + actors.get(1).get("full_name") : " and " + (actors.size() - 1) + " others") + action);
            same.put("link", "syrino://spaces/" + to.networkId + "/notifications/" + same.get("id") + "/members"); // who's in it (DeepLinkRouter)
            same.put("last_activity_at", now());
            pushUserUpdated(userId);
            return;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        long id = nextId();
        n.put("id", id);
        n.put("user_id", userId);
        n.put("text", text);
        n.put("avatar_url", actor == null ? "" : avatarUrl(actor));
        n.put("actor", actor == null ? null : member(actor, null));
        n.put("actors", actor == null ? new ArrayList<>() : new ArrayList<>(List.of(member(actor, null))));
        n.put("action", action);
        n.put("target_type", targetType);
        n.put("target_id", targetId);
        n.put("link", "syrino://spaces/" + users.get(userId).networkId + "/" + targetType + "s/" + targetId); // the app's route (DeepLinkRouter)
        n.put("is_read", false);
        n.put("created_at", now());
        n.put("last_activity_at", now());
        notifications.put(id, n);
        pushUserUpdated(userId);
    }

    // ---------------------------------------------------------------- JSON shapes

    static String avatarUrl(User u) {
        Object url = u.profile.get("avatar_url");
        return url == null ? "" : url.toString();
    }

    Map<String, Object> network(Network n, User viewer) {
        Map<String, Object> m = space(n, viewer);
        m.put("network_id", n.id);
        m.put("space_id", n.id);
        m.put("creator_id", null);
        m.put("host_count", users.values().stream().filter(u -> u.hostOf.contains(n.id)).count());
        m.put("has_bundles", bundles.values().stream().anyMatch(b -> b.get("network_id").equals(n.id)));
        m.put("bundle_count", bundles.values().stream().filter(b -> b.get("network_id").equals(n.id)).count());
        m.put("sso_enabled", false);
        m.put("presence_channel_name", "presence-network-" + n.id);
        m.put("custom_links", n.customLinks);
        m.put("attribution_display_name", "Hosts"); // what the network calls its hosts: the About pages' hosts card title
        // the network's web pages, where articles, events and settings are made and edited
        String web = baseUrl + "web/networks/" + n.id + "/";
        m.put("settings_link", web + "settings");
        m.put("settings_members_link", web + "settings/members");
        m.put("invite_link", web + "invite");
        m.put("article_creation_link", web + "articles/new");
        m.put("event_creation_link", web + "events/new");
        m.put("article_edit_link", web + "articles/{id}/edit");
        m.put("event_edit_link", web + "events/{id}/edit");
        m.put("event_instance_edit_link", web + "events/{id}/instances/{instance_index}/edit");
        m.put("event_settings_link", web + "events/{id}/settings");
        m.put("course_work_edit_link", web + "course_works/{id}/edit");
        m.put("billing_upgrade_link", web + "billing/upgrade"); // the plan's upgrade page: a billing service, not rebuilt here
        m.putAll(n.settings);
        return m;
    }

    /** The feed filter that shows posts of this type: its plural, "posts" for simple posts (the app's getFilterIdFromContentType). */
    static String feedFilterId(String postType) {
        return "tip".equals(postType) ? "posts" : postType.endsWith("s") ? postType : postType + "s";
    }

    Map<String, Object> space(Space s, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("network_id", s.networkId);
        m.put("collection_id", s.collectionId);
        m.put("position", networkSpaces(s.networkId).indexOf(s));
        m.put("name", s.name);
        m.put("header_video", s.headerVideo);
        m.put("avatar_url", "");
        m.put("description", s.description);
        m.put("subtitle", "");
        m.put("privacy", s.privacy);
        m.put("member_count", users.values().stream().filter(u -> u.joined.contains(s.id)).count());
        m.put("channel_name", "private-space-" + s.id);
        m.put("created_at", s.createdAt);
        m.put("updated_at", s.createdAt);
        Map<String, Boolean> enabled = new LinkedHashMap<>();
        s.features.forEach(f -> enabled.put(f, true));
        s.flags.forEach(f -> enabled.put(f, true));
        m.put("enabled_features", enabled);
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (int i = 0; i < s.features.size(); i++) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("id", s.tabId(s.features.get(i)));
            tab.put("feature", s.features.get(i));
            tab.put("position", i);
            tabs.add(tab);
        }
        m.put("navigation_tabs", tabs);
        // what a course calls its parts (its host's names on the web; these are the defaults a course starts with)
        for (String[] silo : new String[][] {{"course_content", "course content", "course content"}, {"lesson", "lesson", "lessons"}, {"section", "section", "sections"}, {"quiz", "quiz", "quizzes"}}) {
            m.put(silo[0] + "_silo", Map.of("singular", silo[1], "plural", silo[2]));
        }
        // SolmeBexData.space_page and event_page: the space's page post of that type, written by its host (id -1 and
        // hidden, so the app leaves its tab out, while there is none)
        for (String page : new String[] {"space_page", "event_page"}) {
            long pageId = posts.values().stream().filter(p -> p.spaceId == s.id && page.equals(p.type())).map(p -> p.id).findFirst().orElse(-1L);
            m.put(page, Map.of("id", pageId, "status", pageId < 0 ? "hidden" : "published"));
        }
        // The feed's sorts and one filter a post type members may post (FeedQueryEntryData; a filter's id is the plural type)
        m.put("feed_sorts", List.of(Map.of("id", "recent", "name", "Newest first", "pagination", "page"),
                Map.of("id", "oldest", "name", "Oldest first", "pagination", "page")));
        m.put("default_feed_sort", "recent");
        List<Map<String, Object>> filters = new ArrayList<>();
        for (String[] f : new String[][] {{"posts", "tip", "Posts"}, {"articles", "article", "Articles"}, {"polls", "poll", "Polls"}, {"events", "event", "Events"}}) {
            if (s.flags.contains(f[0]) || s.features.contains(f[0])) filters.add(Map.of("id", feedFilterId(f[1]), "name", f[2]));
        }
        m.put("feed_filters", filters);
        m.put("is_member", viewer != null && viewer.joined.contains(s.id));
        m.put("is_host", viewer != null && viewer.hostOf.contains(s.id));
        m.put("is_locked", isLockedFor(viewer, s.id));
        // SolmeBexData.suggested_plan: the first plan of the bundles that gate the space; with several, the app shows them all
        List<Map<String, Object>> gating = bundles.values().stream().filter(b -> bundleSpaceIds((Long) b.get("id")).contains(s.id)).collect(Collectors.toList());
        if (!gating.isEmpty()) {
            m.put("suggested_plan", ((List<?>) gating.get(0).get("plans")).get(0));
            m.put("suggested_plan_bundle_type", gating.size() > 1 ? "internal_multiple" : "internal_single");
        }
        if (s.features.contains("course_content")) {
            m.put("overview_id", posts.values().stream().filter(p -> p.spaceId == s.id && "course_overview".equals(p.fields.get("prompt_type")))
                    .map(p -> p.id).findFirst().orElse(-1L));
        }
        m.put("receive_notification", viewer != null && viewer.joined.contains(s.id) && receivesNotifications(viewer, s.id));
        m.put("has_pending_invite", viewer != null && !viewer.joined.contains(s.id) && AccountRoutes.invited(this, viewer, s.id));
        // the space's web pages (its settings, members' settings and invite page), served as the network's are
        String web = baseUrl + "web/networks/" + s.networkId + "/spaces/" + s.id + "/";
        m.put("settings_link", web + "settings");
        m.put("settings_members_link", web + "settings/members");
        m.put("invite_link", web + "invite");
        Object request = viewer == null ? null : viewer.profile.get("space_invite_request_" + s.id);
        m.put("has_pending_invite_request", request instanceof Map && "pending".equals(((Map<?, ?>) request).get("status")) && !viewer.joined.contains(s.id));
        m.put("last_activity_at", posts.values().stream().filter(p -> p.spaceId == s.id).map(p -> p.createdAt).reduce((a, b) -> b).orElse(s.createdAt));
        return m;
    }

    /**
     * SearchResultData: one space, post, comment or member under its key, with the type code the
     * search and discovery lists tell results apart by (20 network, 21 space, 30 post, 31 poll or
     * quiz, 32 article, 33 event, 35 space page, 36 event page). Members and comments, which those
     * lists tell by their object, get 10 and 40.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> result(String key, Object item, long id) {
        int type;
        switch (key) {
            case "network": type = 20; break;
            case "solme_bex": type = 21; break;
            case "user": type = 10; break;
            case "comment": type = 40; break;
            default:
                String postType = String.valueOf(((Map<String, Object>) item).get("type"));
                type = postType.equals("poll") || postType.equals("quiz") ? 31 : postType.equals("article") ? 32
                        : postType.equals("event") ? 33 : postType.equals("space_page") ? 35 : postType.equals("event_page") ? 36 : 30;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(id));
        m.put("type", type);
        m.put(key, item);
        return m;
    }

    Map<String, Object> member(User u, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("first_name", u.firstName);
        m.put("last_name", u.lastName);
        m.put("full_name", u.fullName());
        m.put("avatar_url", avatarUrl(u));
        m.put("short_bio", u.profile.getOrDefault("short_bio", ""));
        m.put("background_image_url", u.profile.getOrDefault("background_image_url", ""));
        m.put("location", u.profile.getOrDefault("location", ""));
        posts.values().stream().filter(p -> p.authorId == u.id && "introduction".equals(p.type())).reduce((a, b) -> b).ifPresent(p -> m.put("introduction",
                Map.of("id", p.id, "text", p.fields.getOrDefault("text", ""), "created_at", p.createdAt))); // IntroductionData: their latest introduction post
        invites.values().stream().filter(i -> ((List<?>) i.get("used_by")).contains(u.id)).findFirst().map(i -> users.get((Long) i.get("inviter_id"))).ifPresent(by ->
                m.put("referred_by_user", Map.of("id", by.id, "first_name", by.firstName, "last_name", by.lastName, "full_name", by.fullName(), "avatar_url", avatarUrl(by), "enabled_features", enabledFeatures(by))));
        Object program = networks.containsKey(u.networkId) ? networks.get(u.networkId).settings.get("ambassador_program") : null; // its levels, as the host set them
        if (program instanceof Map && ((Map<?, ?>) program).get("levels") instanceof List) {
            long referrals = invites.values().stream().filter(i -> i.get("inviter_id").equals(u.id)).mapToLong(i -> ((List<?>) i.get("used_by")).size()).sum();
            for (Object l : (List<?>) ((Map<?, ?>) program).get("levels")) { // the highest level their referrals reach
                if (l instanceof Map && ((Number) ((Map<?, ?>) l).get("minimum_referral")).longValue() <= referrals) m.put("ambassador_level_id", ((Map<?, ?>) l).get("id"));
            }
        }
        m.put("followers_count", users.values().stream().filter(o -> o.followed.contains(u.id)).count());
        m.put("following_count", u.followed.size());
        m.put("created_at", u.createdAt);
        m.put("clients", clients(u));
        m.put("enabled_features", enabledFeatures(u));
        return m;
    }

    /** A member's own switches (EnabledFeatures): private chat on where the network allows it, unless turned off. */
    Map<String, Object> enabledFeatures(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        Network n = networks.get(u.networkId);
        m.put("private_chat", n != null && n.flags.contains("private_chat"));
        m.put("show_muted_conversations", false);
        Object overrides = u.profile.get("enabled_features_overrides"); // what PUT current_user sent
        if (overrides instanceof Map) ((Map<?, ?>) overrides).forEach((k, v) -> {
            if (m.containsKey(String.valueOf(k)) && v instanceof Boolean) m.put(String.valueOf(k), v);
        });
        return m;
    }

    /** The platforms of the installations where the user is signed in now (any means online). */
    @SuppressWarnings("unchecked")
    List<String> clients(User u) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, User> e : userTokens.entrySet()) {
            if (e.getValue() != u) continue;
            Map<String, Object> installation = tokenInstallations.get(e.getKey());
            Object info = installation == null ? null : installation.get("device_info");
            Object platform = info instanceof Map ? ((Map<String, Object>) info).get("platform") : null;
            String client = platform == null || platform.toString().isEmpty() ? "app" : platform.toString();
            if (!out.contains(client)) out.add(client);
        }
        return out;
    }

    Map<String, Object> user(User u) {
        Map<String, Object> m = new LinkedHashMap<>(u.profile);
        m.putAll(member(u, u));
        m.put("email", u.email);
        m.put("updated_at", u.updatedAt);
        m.put("channel_name", "private-user-" + u.id);
        m.put("is_member", u.joined.contains(u.networkId) && !isLockedFor(u, u.networkId)); // a paid network's member is in once their bundle is paid
        m.put("is_blacklisted", false);
        m.put("is_banned", false);
        m.put("is_removed", false);
        m.put("joined_solme_bex_ids", new ArrayList<>(u.joined));
        m.put("host_solme_bex_ids", new ArrayList<>(u.hostOf));
        m.put("moderator_solme_bex_ids", new ArrayList<>());
        m.put("followed_member_ids", new ArrayList<>(u.followed));
        m.put("blacklisted_member_ids", new ArrayList<>(u.blacklistedMembers));
        m.put("blacklisted_posts_map", u.blacklistedPosts);
        m.put("saved_post_ids", new ArrayList<>(u.savedPosts));
        List<Long> cheeredPosts = new ArrayList<>(), commented = new ArrayList<>();
        List<Map<String, Object>> answered = new ArrayList<>();
        List<Long> cheeredComments = new ArrayList<>(), replied = new ArrayList<>();
        Map<Long, String> rsvps = new LinkedHashMap<>();
        for (Post p : posts.values()) {
            if (p.cheers.containsKey(u.id)) cheeredPosts.add(p.id);
            for (Long choiceId : p.answers.getOrDefault(u.id, List.of())) {
                Map<String, Object> a = new LinkedHashMap<>(); // UserPollData
                a.put("post_id", p.id);
                a.put("choice_id", String.valueOf(choiceId));
                a.put("value", p.answerValues.get(u.id));
                answered.add(a);
            }
            if (p.rsvps.containsKey(u.id)) rsvps.put(p.id, p.rsvps.get(u.id));
        }
        for (Comment c : comments.values()) {
            if (c.cheers.containsKey(u.id)) cheeredComments.add(c.id);
            if (c.authorId == u.id && !commented.contains(c.postId)) commented.add(c.postId);
            if (c.authorId == u.id && c.replyToId != null) replied.add(c.replyToId);
        }
        m.put("cheered_post_ids", cheeredPosts);
        m.put("cheered_comment_ids", cheeredComments);
        m.put("commented_post_ids", commented);
        m.put("replied_comment_ids", replied);
        m.put("answered_polls", answered);
        m.put("rsvps_map", rsvps);
        m.put("rsvps_instance_map", new LinkedHashMap<>());
        m.put("unread_notification_count", unreadNotifications(u));
        m.put("unread_chat_count", conversations.values().stream().filter(c -> c.userIds.contains(u.id)).mapToLong(c -> unreadMessages(u, c)).sum());
        List<Long> purchased = new ArrayList<>(), subscribed = new ArrayList<>(), pending = new ArrayList<>(), pastDueSpaces = new ArrayList<>();
        for (Purchase p : purchasesOf(u)) {
            if (p.grantsAccess()) purchased.add(p.bundleId);
            else if ("unpaid".equals(p.status)) pending.add(p.bundleId);
            if (p.grantsAccess() || "past_due".equals(p.status)) subscribed.add(p.bundleId); // a past-due subscription is still the member's, as the summary lists it
            if ("past_due".equals(p.status)) pastDueSpaces.addAll(bundleSpaceIds(p.bundleId));
        }
        m.put("purchased_bundle_ids", purchased);
        m.put("subscribed_bundle_ids", subscribed);
        m.put("pending_bundle_ids", pending);
        m.put("past_due_space_ids", pastDueSpaces);
        m.put("has_past_due_subscription", !pastDueSpaces.isEmpty());
        m.put("needs_to_pay", isLockedFor(u, u.networkId));
        m.put("notification_disabled_space_ids", u.joined.stream().filter(id -> !receivesNotifications(u, id)).collect(Collectors.toList()));
        m.put("default_avatar", avatarUrl(u).isEmpty());
        Network n = networks.get(u.networkId);
        if (n != null) m.put("referral_link", referralInvite(u, n).get("url"));
        Map<String, Object> membership = new LinkedHashMap<>(); // the user's role in the network
        membership.put("role", u.hostOf.contains(u.networkId) ? "host" : "contributor");
        membership.put("badge", "");
        m.put("membership", membership);
        m.put("onboarding_data", u.profile.getOrDefault("onboarding_data", new LinkedHashMap<>()));
        m.put("referral_count", invites.values().stream().filter(i -> i.get("inviter_id").equals(u.id)).mapToLong(i -> ((List<?>) i.get("used_by")).size()).sum());
        return m;
    }

    Map<String, Object> post(Post p, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>(p.fields);
        m.put("id", p.id);
        m.put("type", p.type());
        m.put("network_id", p.networkId);
        m.put("space_id", p.spaceId);
        m.put("owning_space_id", p.spaceId);
        m.put("status", "posted"); // nothing is processed after upload here, so a post is out as soon as it is made
        m.put("simple_text", plainText(String.valueOf(p.fields.getOrDefault("text", ""))));
        if (!p.lastEditedAt.isEmpty()) m.put("last_edited_at", p.lastEditedAt);
        attachments(p, m);
        Space s = spaces.get(p.spaceId);
        if (s != null) {
            List<Object> tags = new ArrayList<>(List.of(tag(s)));
            // the other tags the app sent (a question's tag) stay beside the space's
            if (p.fields.get("tags") instanceof List) for (Object t : (List<?>) p.fields.get("tags")) {
                if (t instanceof Map && !spaces.containsKey(idOf(((Map<?, ?>) t).get("id")))) tags.add(t);
            }
            m.put("tags", tags);
        }
        m.put("creator", member(users.get(p.authorId), viewer));
        if (s != null && s.features.contains("course_content")) attribution(p, m, viewer);
        m.put("created_at", p.createdAt);
        m.put("updated_at", p.updatedAt);
        m.put("cheer_count", p.cheers.size());
        m.put("comment_count", comments.values().stream().filter(c -> c.postId == p.id).count());
        m.put("root_comment_count", comments.values().stream().filter(c -> c.postId == p.id && c.replyToId == null).count());
        // a quiz's questions are the posts that name it as their quiz_id (a quiz with choices of its own asks itself)
        List<Long> questionIds = posts.values().stream().filter(q -> String.valueOf(p.id).equals(String.valueOf(q.fields.get("quiz_id"))))
                .map(q -> q.id).collect(Collectors.toList());
        if (questionIds.isEmpty() && "course_quiz".equals(p.fields.get("prompt_type")) && !p.choices.isEmpty()) questionIds.add(p.id);
        if (!questionIds.isEmpty()) m.put("quiz_question_ids", questionIds);
        Object treatment = p.fields.get("poll_treatment"); // the poll type the app's draft sent as its treatment
        if (treatment != null) m.put("poll_type", "hot_cold".equals(treatment) ? "continuous" : "percentage".equals(treatment) ? "percentage" : "list");
        if ("hot_cold".equals(treatment)) m.putIfAbsent("max_value", 9); // a hot or cold poll's scale is 0..9 unless the post names its own
        if (!p.choices.isEmpty()) {
            List<Map<String, Object>> choices = new ArrayList<>();
            for (Map<String, Object> c : p.choices) {
                Map<String, Object> cm = new LinkedHashMap<>(c); // ChoiceData: id as text, text, value, tally
                cm.put("id", String.valueOf(c.get("id")));
                cm.put("tally", p.answers.values().stream().filter(a -> a.contains((Long) c.get("id"))).count());
                if (Boolean.TRUE.equals(p.fields.get("public_answers"))) cm.put("answerers", p.answers.entrySet().stream() // who picked it, for a poll whose answers are public
                        .filter(e -> e.getValue().contains((Long) c.get("id"))).map(e -> member(users.get(e.getKey()), viewer)).collect(Collectors.toList()));
                choices.add(cm);
            }
            m.put("choices", choices);
        }
        if ("event".equals(p.type())) {
            Map<String, Long> counts = new LinkedHashMap<>();
            for (String r : p.rsvps.values()) counts.merge(r, 1L, Long::sum);
            m.put("rsvp_counts", counts);
            m.put("rsvp_status", viewer == null ? null : p.rsvps.get(viewer.id));
            Map<String, Object> instance = eventInstance(p);
            m.put("instance_index", instance.get("index"));
            m.put("event_instance", instance);
            m.put("upcoming_event_instances", eventInstances(p).stream().filter(i -> !Boolean.TRUE.equals(i.get("effective_locks_rsvps"))).collect(Collectors.toList()));
            m.put("recurring", p.fields.get("recurrence_rule") != null);
        }
        if (viewer != null && p.progress.containsKey(viewer.id)) m.put("progress_state", p.progress.get(viewer.id));
        return m;
    }

    /** The text of a post's HTML, tags dropped and the common entities decoded. */
    static String plainText(String html) {
        return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").trim();
    }

    /** A JSON id as sent (number or text), or -1. */
    static long idOf(Object v) {
        try {
            return v == null ? -1 : Long.parseLong(v.toString().replaceAll("\\.0$", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** What a post's attachment ids point at: its main image, video, file and embedded link. */
    void attachments(Post p, Map<String, Object> m) {
        Map<String, Object> image = assets.get(idOf(p.fields.get("main_image_id")));
        if (image != null) m.put("main_image_url", image.get("url"));
        m.put("has_cropped_image", image != null && p.fields.get("main_image_aspect_ratio") != null);
        m.put("video", p.fields.get("main_video_external_asset_id") != null);
        Map<String, Object> file = assets.get(idOf(p.fields.get("file_id")));
        m.put("files", file == null ? List.of() : List.of(file));
        Map<String, Object> link = links.get(idOf(p.fields.get("embedded_link_id")));
        if (link != null) m.put("norbe_rex", link);
    }

    /** The embedded link record of a URL (one per URL, titled by its host: pages are not fetched), or null for no link. */
    Map<String, Object> link(String url) {
        java.net.URI uri;
        try {
            uri = url == null ? null : java.net.URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null) return null;
        for (Map<String, Object> l : links.values()) if (l.get("url").equals(url.trim())) return l;
        Map<String, Object> l = new LinkedHashMap<>();
        long id = nextId();
        l.put("id", id);
        l.put("url", url.trim());
        l.put("title", uri.getHost());
        l.put("provider_name", uri.getHost().replaceFirst("^www\\.", ""));
        l.put("type", "external"); // pages elsewhere; this server makes no in-app links
        l.put("description", "");
        links.put(id, l);
        return l;
    }

    /** A course's instructors: the hosts of the post's space, else the post's author. */
    List<User> instructors(Post p) {
        List<User> hosts = users.values().stream().filter(u -> u.hostOf.contains(p.spaceId)).collect(Collectors.toList());
        return hosts.isEmpty() ? List.of(users.get(p.authorId)) : hosts;
    }

    /** Course content is attributed to the course's instructors: the one instructor, or their count, avatars and names. */
    void attribution(Post p, Map<String, Object> m, User viewer) {
        List<User> instructors = instructors(p);
        if (instructors.size() == 1) {
            m.put("attributed_user", member(instructors.get(0), viewer));
            m.put("attributed_user_id", instructors.get(0).id);
        }
        m.put("attributed_user_count", instructors.size());
        m.put("attributed_user_avatar_urls", instructors.stream().map(Store::avatarUrl).collect(Collectors.toList()));
        int others = instructors.size() - 1;
        m.put("attribution_display_name_with_counts", instructors.get(0).fullName()
                + (others == 0 ? "" : " and " + others + (others == 1 ? " other" : " others")));
    }

    /** Whether an ISO-8601 time (with Z or an offset) has passed; "" or an unreadable time hasn't. */
    static boolean isPast(String iso) {
        try {
            return java.time.OffsetDateTime.parse(iso).toInstant().isBefore(Instant.now());
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    /** An event's start or end as it was set (starts_at or start_time), or "". */
    static String eventTime(Post p, String key, String alias) {
        Object t = p.fields.containsKey(key) ? p.fields.get(key) : p.fields.get(alias);
        return t == null ? "" : t.toString();
    }

    /** EventInstanceThinData: the event's occurrence number [k] (its start moved by k repeats of its recurrence_rule) with its RSVP counts. */
    Map<String, Object> occurrence(Post p, int k) {
        Map<String, Object> m = new LinkedHashMap<>();
        String starts = repeat(eventTime(p, "starts_at", "start_time"), p, k), ends = repeat(eventTime(p, "ends_at", "end_time"), p, k);
        m.put("id", p.id);
        m.put("index", String.valueOf(epochSeconds(starts))); // its place among the events, which lists page by
        m.put("starts_at", starts);
        m.put("ends_at", ends.isEmpty() ? starts : ends);
        m.put("rsvp_yes_count", p.rsvps.values().stream().filter("yes"::equals).count());
        m.put("rsvp_maybe_count", p.rsvps.values().stream().filter("maybe"::equals).count());
        m.put("rsvp_no_count", p.rsvps.values().stream().filter("no"::equals).count());
        String end = ends.isEmpty() ? starts : ends;
        m.put("effective_locks_rsvps", isPast(end)); // an event that has ended takes no more replies
        return m;
    }

    Map<String, Object> tag(Space s) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", s.id);
        t.put("name", s.name);
        t.put("type", s.id == s.networkId ? "Network" : "SolmeBex");
        return t;
    }

    Map<String, Object> feedItem(Post p, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "post_" + p.id); // the app keys a post's card "post_ID" (FeedData.fromPostData, Feed.hasPostCard)
        m.put("type", "post");
        m.put("position", p.id);
        m.put("post_id", p.id);
        m.put("space_id", p.spaceId);
        m.put("action_at", p.updatedAt);
        m.put("story", users.get(p.authorId).fullName() + " posted $TIME"); // FeedData.story: the app puts the action's relative time for $TIME
        m.put("post", post(p, viewer));
        return m;
    }

    Map<String, Object> comment(Comment c, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("post_id", c.postId);
        m.put("reply_to_id", c.replyToId);
        m.put("text", c.text);
        Map<String, Object> asset = c.assetId == null ? null : assets.get(c.assetId);
        if (asset != null) {
            m.put("asset", asset);
            if (String.valueOf(asset.get("content_type")).startsWith("image/")) m.put("image_url", asset.get("url"));
        }
        if (c.link != null) m.put("norbe_rex", c.link);
        m.put("creator", member(users.get(c.authorId), viewer));
        m.put("created_at", c.createdAt);
        m.put("updated_at", c.updatedAt);
        m.put("cheer_count", c.cheers.size());
        m.put("reply_count", comments.values().stream().filter(o -> Long.valueOf(c.id).equals(o.replyToId)).count());
        return m;
    }

    Map<String, Object> cheer(long cheerId, User u, long postId, Long commentId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", cheerId);
        m.put("post_id", postId);
        m.put("comment_id", commentId);
        m.put("user", member(u, null));
        m.put("created_at", now());
        return m;
    }

    Map<String, Object> conversation(Conversation c, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("type", c.type);
        m.put("title", !c.title.isEmpty() || c.userIds.size() <= 2 ? c.title // a group chat that no one named: its other members' first names
                : c.userIds.stream().filter(id -> viewer == null || id != viewer.id).map(id -> users.get(id).firstName).collect(Collectors.joining(", ")));
        m.put("users", c.userIds.stream().map(id -> member(users.get(id), viewer)).collect(Collectors.toList()));
        m.put("other_user_ids", c.userIds.stream().filter(id -> viewer == null || id != viewer.id).collect(Collectors.toList()));
        m.put("avatar_urls", c.userIds.stream().filter(id -> viewer == null || id != viewer.id).map(id -> avatarUrl(users.get(id))).collect(Collectors.toList()));
        m.put("member_count", c.userIds.size());
        m.put("channel_name", "private-conversation-" + c.id);
        m.put("unread_message_count", viewer == null ? 0 : unreadMessages(viewer, c));
        Map<String, Object> last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        m.put("last_message", last == null ? null : message(c, last));
        m.put("last_message_at", last == null ? null : last.get("created_at"));
        if (last != null) m.put("last_message_age_in_seconds", System.currentTimeMillis() / 1000 - (Long) last.get("created_at_epoch"));
        m.put("is_muted", viewer != null && viewer.spaceSettings.getOrDefault(c.id, Map.of()).get("receive_participant_notifications") == Boolean.FALSE);
        m.put("created_at", c.createdAt);
        m.put("updated_at", c.updatedAt);
        return m;
    }

    Map<String, Object> message(Conversation c, Map<String, Object> msg) {
        Map<String, Object> m = new LinkedHashMap<>(msg);
        m.put("user", member(users.get((Long) msg.get("user_id")), null));
        m.put("root_conversation_id", c.id);
        List<Map<String, Object>> replies = c.messages.stream().filter(r -> msg.get("id").equals(r.get("reply_to_id"))).collect(Collectors.toList());
        m.put("reply_count", replies.size());
        m.put("has_replies", !replies.isEmpty());
        m.put("last_reply_at", replies.isEmpty() ? null : replies.get(replies.size() - 1).get("created_at"));
        m.put("conversation_thread_id", msg.get("reply_to_id") != null ? msg.get("reply_to_id") : replies.isEmpty() ? null : msg.get("id")); // a thread is made by its first reply
        return m;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Finds a key anywhere in a JSON body (depth first), so bodies nested under "user" etc. read alike. */
    static JsonElement find(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        if (o.has(key) && !o.get(key).isJsonNull()) return o.get(key);
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            JsonElement found = find(entry.getValue(), key);
            if (found != null) return found;
        }
        return null;
    }

    static String str(JsonElement body, String key) {
        JsonElement e = find(body, key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Long num(JsonElement body, String key) {
        JsonElement e = find(body, key);
        try {
            return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsLong();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** A JSON value as plain Java (maps, lists, strings, numbers as long or double, booleans). */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) m.put(entry.getKey(), plain(entry.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : d;
        }
        return p.getAsString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(JsonElement e) {
        Object o = plain(e);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    /** ListData: one page of items with the totals the app pages by. */
    static Map<String, Object> page(List<?> all, long page, long perPage) {
        if (perPage <= 0) perPage = 20;
        if (page <= 0) page = 1;
        int from = (int) Math.min(all.size(), (page - 1) * perPage);
        int to = (int) Math.min(all.size(), from + perPage);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", new ArrayList<>(all.subList(from, to)));
        m.put("total_count", all.size());
        m.put("total_count_before", from);
        m.put("total_count_after", all.size() - to);
        return m;
    }

    static Map<String, Object> list(List<?> all) {
        return page(all, 1, Math.max(1, all.size()));
    }

    final Map<Long, Map<String, Object>> announcements = new LinkedHashMap<>(); // AnnouncementData, by id
    final Map<Long, Map<String, Object>> aiInteractions = new LinkedHashMap<>(); // the About me assistant's texts and their ratings, by id

    /** An ISO time as seconds since 1970, or 0 where it isn't one. */
    static long epochSeconds(String iso) {
        try {
            return java.time.OffsetDateTime.parse(iso).toEpochSecond();
        } catch (java.time.format.DateTimeParseException e) {
            return 0;
        }
    }

    /** The event's occurrences still on, by start: one, or COUNT of its recurrence_rule as sent (FREQ=DAILY, WEEKLY or MONTHLY; INTERVAL; COUNT), less those deleted. */
    List<Map<String, Object>> eventInstances(Post p) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int k = 0; k < Integer.parseInt(rule(p).getOrDefault("COUNT", "1")); k++) all.add(occurrence(p, k));
        all.removeIf(i -> p.deletedInstances.contains(i.get("index")));
        for (int k = 0; k < all.size(); k++) {
            all.get(k).put("has_previous", k > 0);
            all.get(k).put("has_next", k < all.size() - 1);
        }
        return all;
    }

    /** The occurrence of this index, or with none named the first still to end (the last when all have ended). */
    Map<String, Object> eventInstance(Post p, String index) {
        List<Map<String, Object>> all = eventInstances(p);
        return all.stream().filter(i -> index == null ? !Boolean.TRUE.equals(i.get("effective_locks_rsvps")) : i.get("index").equals(index))
                .findFirst().orElse(index == null && !all.isEmpty() ? all.get(all.size() - 1) : null);
    }

    Map<String, Object> eventInstance(Post p) {
        return eventInstance(p, null);
    }

    private static Map<String, String> rule(Post p) {
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : String.valueOf(p.fields.getOrDefault("recurrence_rule", "")).split(";")) {
            if (part.contains("=")) parts.put(part.substring(0, part.indexOf('=')).trim().toUpperCase(), part.substring(part.indexOf('=') + 1).trim().toUpperCase());
        }
        return parts;
    }

    /** An ISO time moved on by k repeats of the event's rule ("" stays ""). */
    private static String repeat(String iso, Post p, int k) {
        if (k == 0 || iso.isEmpty()) return iso;
        Map<String, String> r = rule(p);
        long n = (long) k * Integer.parseInt(r.getOrDefault("INTERVAL", "1"));
        java.time.temporal.ChronoUnit unit = "DAILY".equals(r.get("FREQ")) ? java.time.temporal.ChronoUnit.DAYS
                : "MONTHLY".equals(r.get("FREQ")) ? java.time.temporal.ChronoUnit.MONTHS : java.time.temporal.ChronoUnit.WEEKS;
        return java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(java.time.OffsetDateTime.parse(iso).plus(n, unit));
    }

    PusherServer pusher; // set by StubServer once it listens

    /** Tells the user's open app that its user changed beyond what user_updated carries (its unread notification count): the app fetches the user again. */
    void pushUserUpdated(long userId) {
        if (pusher != null) pusher.trigger("private-user-" + userId, "user_updated", Map.of("has_overflow", true));
    }

    /** Tells the user's open app, after a comment of theirs, the posts they have commented on (user_updated's commented_post_ids, from the comments). */
    void pushCommented(long userId) {
        if (pusher != null) pusher.trigger("private-user-" + userId, "user_updated", Map.of("commented_post_ids",
                comments.values().stream().filter(c -> c.authorId == userId).map(c -> c.postId).distinct().collect(Collectors.toList())));
    }

    /** Tells a member that someone they referred joined: a notification whose link is the app's invite-accepted route of the space (or network). */
    void inviteAccepted(long inviterId, User joined, Space sp) {
        notify(inviterId, joined, joined.fullName() + " joined from your invite", "space", sp.id);
        notifications.values().stream().filter(n -> n.get("user_id").equals(inviterId) && "space".equals(n.get("target_type")) && n.get("target_id").equals(sp.id))
                .forEach(n -> n.put("link", "syrino://spaces/" + sp.networkId + (sp.id == sp.networkId ? "" : "/spaces/" + sp.id) + "/invite-accepted"));
    }

    final Map<Long, Map<String, Object>> customFields = new LinkedHashMap<>(); // CustomFieldData of the networks' profiles, by id (a badge field's segments are its badges)
    final Map<Long, Map<String, Object>> segments = new LinkedHashMap<>(); // SegmentData, by id
    final Map<Long, Set<Long>> segmentMembers = new LinkedHashMap<>(); // segment id -> the members who hold it

    /** A segment as the app reads it, with the count of the members who hold it. */
    Map<String, Object> segment(long id) {
        Map<String, Object> m = new LinkedHashMap<>(segments.get(id));
        m.put("member_count", segmentMembers.getOrDefault(id, Set.of()).size());
        return m;
    }

    /** The segments of a custom field that the member holds, in the order they were made. */
    List<Object> memberSegments(long fieldId, long userId) {
        return segments.keySet().stream().filter(id -> segments.get(id).get("custom_field_id").equals(fieldId)
                && segmentMembers.getOrDefault(id, Set.of()).contains(userId)).map(this::segment).collect(Collectors.toList());
    }
}
