// Stand-in for the app's REST server (the real one can't be had here): chat, notifications, indicators, logs and small lookups.
package com.syrino.stubserver;

import com.syrino.stubserver.Store.Conversation;
import com.syrino.stubserver.Store.Post;
import com.syrino.stubserver.Store.Space;
import com.syrino.stubserver.Store.User;
import com.syrino.stubserver.StubServer.HttpError;
import com.syrino.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- conversations and messages
        s.route("GET", "networks/{network_id}/conversations", r -> {
            User u = r.user();
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<String> types = r.qs("filters[]"), others = r.qs("other_user_ids[]");
            List<Object> items = st.conversations.values().stream()
                    .filter(c -> c.networkId == u.networkId && c.userIds.contains(u.id) && !c.archivedBy.contains(u.id))
                    .filter(c -> types.isEmpty() || types.contains(c.type))
                    .filter(c -> others.isEmpty() || otherIds(c, u).equals(others.stream().map(Long::valueOf).filter(id -> id != u.id).collect(Collectors.toSet())))
                    .filter(c -> term.isEmpty() || c.title.toLowerCase().contains(term)
                            || c.userIds.stream().anyMatch(id -> id != u.id && st.users.get(id).fullName().toLowerCase().contains(term)))
                    .sorted(Comparator.comparing((Conversation c) -> c.updatedAt).reversed())
                    .map(c -> st.conversation(c, u)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/conversations/{conversation_id}", r -> {
            User u = r.user();
            Conversation root = threadRoot(st, r.id("conversation_id"), u);
            if (root != null) return thread(st, root, r.id("conversation_id"), u);
            return st.conversation(conversation(st, r, u), u);
        });
        s.route("DELETE", "networks/{network_id}/conversations/{conversation_id}", r -> {
            User u = r.user();
            Store.Conversation c = conversation(st, r, u);
            c.archivedBy.add(u.id);
            return null; // nothing: the app reads it as no conversation (id -1), so the archived chat isn't listed again
        });
        s.route("POST", "networks/{network_id}/conversations", r -> {
            User u = r.user();
            Long rootId = Store.num(r.body, "reply_to_id"); // a thread's first reply: the thread of that message
            if (rootId != null) {
                Conversation root = threadRoot(st, rootId, u);
                if (root == null) throw new HttpError(404, "Message not found");
                addMessage(st, root, u, r, rootId);
                return thread(st, root, rootId, u);
            }
            List<Long> others = ids(Store.plain(Store.find(r.body, "user_ids")));
            if (others.isEmpty()) throw new HttpError(422, "A conversation needs a recipient");
            for (long id : others) {
                User o = st.users.get(id);
                if (o == null || o.networkId != u.networkId) throw new HttpError(404, "Member not found");
                if (o.blacklistedMembers.contains(u.id)) throw new HttpError(403, "This member doesn't accept your messages");
                if (others.size() == 1 && !Boolean.TRUE.equals(st.enabledFeatures(o).get("private_chat"))) throw new HttpError(403, "This member has private chat turned off");
            }
            List<Long> everyone = new ArrayList<>(others);
            if (!everyone.contains(u.id)) everyone.add(0, u.id);
            Conversation c = st.conversations.values().stream()
                    .filter(x -> x.networkId == u.networkId && x.userIds.size() == everyone.size() && x.userIds.containsAll(everyone))
                    .findFirst().orElse(null);
            if (c == null) {
                c = new Conversation(st.nextId(), u.networkId, "private"); // the app tells one-to-one from group chats by member_count
                c.userIds.addAll(everyone);
                st.conversations.put(c.id, c);
            }
            c.archivedBy.clear();
            toInboxes(s, c, Map.of("is_new_message", true, "message", st.message(c, addMessage(st, c, u, r, null)))); // a new chat too
            if (s.newChatEventsFirst) s.awaitEventsRead();
            return st.conversation(c, u);
        });
        s.route("GET", "networks/{network_id}/conversations/starter_message", r -> {
            User u = r.user();
            User o = st.users.get(r.qLong("recipient_id", -1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("text", "Hi" + (o == null || o.firstName.isEmpty() ? "" : " " + o.firstName) + ", I'm " + u.firstName + ".");
            return m;
        });
        s.route("GET", "networks/{network_id}/conversations/{conversation_id}/messages", r -> {
            User u = r.user();
            Conversation root = threadRoot(st, r.id("conversation_id"), u); // a thread's messages are its root message's replies
            Conversation c = root != null ? root : conversation(st, r, u);
            long max = r.qLong("max_message_id", Long.MAX_VALUE), min = r.qLong("min_message_id", Long.MIN_VALUE);
            Long replyTo = root != null ? Long.valueOf(r.id("conversation_id")) : r.q("reply_to_id") == null ? null : r.qLong("reply_to_id", -1);
            long around = r.qLong("message_id", -1);
            List<Map<String, Object>> matching = c.messages.stream()
                    .filter(m -> replyTo == null ? m.get("reply_to_id") == null || !r.qBool("threads") : replyTo.equals(m.get("reply_to_id")))
                    .filter(m -> (Long) m.get("id") < max && (Long) m.get("id") > min)
                    .collect(Collectors.toList());
            int perPage = (int) Math.max(1, r.qLong("per_page", 30));
            int end = matching.size();
            if (around >= 0) {
                for (int i = 0; i < matching.size(); i++) if (matching.get(i).get("id").equals(around)) end = Math.min(matching.size(), i + 1 + perPage / 2);
            }
            int from = r.q("min_message_id") != null && r.q("max_message_id") == null ? 0 : Math.max(0, end - perPage);
            end = Math.min(end, from + perPage);
            Map<String, Object> page = Store.list(matching.subList(from, end).stream().map(m -> st.message(c, m)).collect(Collectors.toList()));
            page.put("total_count", matching.size());
            page.put("total_count_before", from);
            page.put("total_count_after", matching.size() - end);
            return page;
        });
        s.route("GET", "networks/{network_id}/conversations/{conversation_id}/messages/{message_id}", r -> {
            User u = r.user();
            Conversation c = conversation(st, r, u);
            long id = r.id("message_id");
            return st.message(c, c.messages.stream().filter(m -> m.get("id").equals(id)).findFirst()
                    .orElseThrow(() -> new HttpError(404, "Message not found")));
        });
        s.route("POST", "networks/{network_id}/conversations/{conversation_id}/messages", r -> {
            User u = r.user();
            Conversation root = threadRoot(st, r.id("conversation_id"), u); // into a thread: a reply to its root message
            Conversation c = root != null ? root : conversation(st, r, u);
            Long replyTo = root != null ? Long.valueOf(r.id("conversation_id")) : r.q("reply_to_id") == null ? null : r.qLong("reply_to_id", -1);
            if (replyTo != null && c.messages.stream().noneMatch(m -> m.get("id").equals(replyTo))) throw new HttpError(404, "Message not found");
            Map<String, Object> m = st.message(c, addMessage(st, c, u, r, replyTo));
            c.archivedBy.clear();
            Map<String, Object> event = new LinkedHashMap<>(); // ChatMessagePayload, to the chat's channel
            event.put("is_new_message", true);
            event.put("message", m);
            s.trigger("private-conversation-" + (replyTo == null ? c.id : replyTo), "new_message", event);
            if (replyTo == null) toInboxes(s, c, event);
            return m;
        });
        s.route("POST", "networks/{network_id}/conversations/{conversation_id}/read", r -> {
            User u = r.user();
            Conversation c = conversation(st, r, u);
            if (!c.messages.isEmpty()) c.lastRead.put(u.id, (Long) c.messages.get(c.messages.size() - 1).get("id"));
            unreadCount(s, c, u.id); // the reader's inboxes (each app of theirs) take the count now read
            return null;
        });

        // ---- notifications and indicators
        s.route("GET", "networks/{network_id}/notifications", r -> {
            User u = r.user();
            List<Object> items = st.notifications.values().stream().filter(n -> n.get("user_id").equals(u.id)).collect(Collectors.toList());
            java.util.Collections.reverse(items);
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/notifications/{notification_id}/members", r -> {
            User u = r.user();
            return Store.list((List<?>) notification(st, r, u).get("actors"));
        });
        s.route("POST", "networks/{network_id}/notifications/{notification_id}/read", r -> {
            User u = r.user();
            notification(st, r, u).put("is_read", true);
            return null;
        });
        s.route("POST", "networks/{network_id}/notifications/read_all", r -> {
            User u = r.user();
            st.notifications.values().stream().filter(n -> n.get("user_id").equals(u.id)).forEach(n -> n.put("is_read", true));
            return null;
        });
        s.route("GET", "networks/{network_id}/current_user/indicators", r -> {
            User u = r.user();
            List<Object> items = new ArrayList<>();
            for (long spaceId : u.joined) {
                Space sp = st.spaces.get(spaceId);
                if (sp == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", spaceId);
                m.put("space_id", spaceId);
                List<Post> posts = st.posts.values().stream().filter(p -> p.spaceId == spaceId && p.authorId != u.id).collect(Collectors.toList());
                m.put("last_seen_feed_ids", new ArrayList<>(u.spaceSettings.getOrDefault(spaceId, Map.of()).keySet().contains("last_seen_feed_ids")
                        ? (List<?>) u.spaceSettings.get(spaceId).get("last_seen_feed_ids") : List.of()));
                Object seenEvents = u.spaceSettings.getOrDefault(spaceId, Map.of()).get("events_seen_at");
                m.put("has_new_events", posts.stream().anyMatch(p -> "event".equals(p.type()) && (seenEvents == null || p.createdAt.compareTo(seenEvents.toString()) > 0)));
                m.put("has_new_coursework", posts.stream().anyMatch(p -> !p.progress.containsKey(u.id) && sp.features.contains("course_content")));
                m.put("unread_message_count", spaceId == u.networkId ? st.conversations.values().stream()
                        .filter(c -> c.userIds.contains(u.id)).mapToLong(c -> st.unreadMessages(u, c)).sum() : 0);
                m.put("unread_notification_count", spaceId == u.networkId ? st.unreadNotifications(u) : 0);
                items.add(m);
            }
            return Store.list(items);
        });

        // ---- logs, analytics and small lookups
        s.route("POST", "logger/logs", r -> {
            if (!st.appTokens.containsKey(r.bearer()) && !st.userTokens.containsKey(r.bearer())) throw new HttpError(401, "Invalid token");
            return null;
        });
        s.route("POST", "analytics/events", r -> {
            if (!st.appTokens.containsKey(r.bearer()) && !st.userTokens.containsKey(r.bearer())) throw new HttpError(401, "Invalid token");
            return null;
        });
        s.route("POST", "networks/rate_password", r -> {
            if (!st.appTokens.containsKey(r.bearer()) && !st.userTokens.containsKey(r.bearer())) throw new HttpError(401, "Invalid token");
            String password = Store.str(r.body, "password");
            if (password == null) password = Store.str(r.body, "text");
            if (password == null) password = "";
            int score = 0;
            if (password.length() >= 8) score++;
            if (password.length() >= 12) score++;
            if (password.matches(".*\\d.*")) score++;
            if (password.matches(".*[^A-Za-z0-9].*")) score++;
            if (!password.equals(password.toLowerCase()) && !password.equals(password.toUpperCase())) score++;
            score = Math.min(4, score);
            boolean acceptable = password.length() >= 8 && score >= 2;
            String status = !acceptable ? "weak" : score < 4 ? "medium" : "strong";
            Map<String, Object> m = new LinkedHashMap<>(); // PasswordStrengthData
            m.put("strength", !acceptable ? "Weak" : score < 4 ? "Medium" : "Strong");
            m.put("status", status);
            m.put("score", score);
            m.put("is_acceptable", acceptable);
            m.put("reject", !acceptable);
            return m;
        });
        s.route("GET", "deep_link", r -> {
            if (!st.appTokens.containsKey(r.bearer()) && !st.userTokens.containsKey(r.bearer())) throw new HttpError(401, "Invalid token");
            String url = r.q("url") == null ? "" : r.q("url");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("networks/(\\d+)(?:/(posts|spaces|members|conversations|bundles)/(\\d+))?").matcher(url);
            if (!m.find() || !st.networks.containsKey(Long.valueOf(m.group(1)))) throw new HttpError(404, "Link not recognised");
            Map<String, Object> link = new LinkedHashMap<>();
            // The web link translated into the app link of its target ("/1278/spaces/{network_id}/posts/{post_id}", on the same host)
            link.put("url", url.substring(0, m.start()).replaceFirst("^(\\w+://[^/]+).*", "$1") + "/1278/spaces/" + m.group(1)
                    + (m.group(2) == null ? "" : "/" + m.group(2) + "/" + m.group(3)));
            link.put("network_id", Long.valueOf(m.group(1)));
            link.put("target_type", m.group(2) == null ? "network" : m.group(2).substring(0, m.group(2).length() - 1));
            link.put("target_id", m.group(3) == null ? Long.valueOf(m.group(1)) : Long.valueOf(m.group(3)));
            return link;
        });
        s.route("GET", "networks/{network_id}/segments", r -> {
            User u = r.viewer();
            if (!"true".equals(r.q("include_generated_segments"))) { // the segments a host made for the network's profiles (StubServer.addSegment) whose title holds the term
                String t = r.q("term") == null ? "" : r.q("term").toLowerCase();
                Long network = r.id("network_id");
                return Store.page(st.segments.values().stream().filter(x -> st.customFields.get((Long) x.get("custom_field_id")).get("network_id").equals(network)
                        && !Boolean.TRUE.equals(st.customFields.get((Long) x.get("custom_field_id")).get("is_badge")) && x.get("title").toString().toLowerCase().contains(t))
                        .map(x -> (Object) st.segment((Long) x.get("id"))).collect(Collectors.toList()), r.qLong("page", 1), r.qLong("per_page", 20));
            }
            // The people explorer's groups (GeneratedSegmentData), made up of the other members who give the same
            // location: at least min_members each, per_group of them shown, those whose title holds the term.
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            long min = r.qLong("min_members", 1), perGroup = r.qLong("per_group", 25);
            Map<String, List<User>> groups = st.networkUsers(r.id("network_id")).stream().filter(o -> o != u && o.profile.get("location") != null)
                    .collect(Collectors.groupingBy(o -> o.profile.get("location").toString(), LinkedHashMap::new, Collectors.toList()));
            List<Object> items = groups.entrySet().stream().filter(e -> e.getValue().size() >= min && e.getKey().toLowerCase().contains(term)).map(e -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", (long) e.getKey().hashCode() & 0xffffffL);
                g.put("title", e.getKey());
                g.put("members", e.getValue().stream().limit(perGroup).map(o -> st.member(o, u)).collect(Collectors.toList()));
                g.put("member_ids", e.getValue().stream().map(o -> o.id).collect(Collectors.toList()));
                g.put("is_generated", true);
                return g;
            }).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/location/search", r -> {
            User u = r.user();
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<Object> items = st.networkUsers(u.networkId).stream().map(o -> o.profile.get("location")).filter(l -> l != null && l.toString().toLowerCase().contains(term))
                    .distinct().map(l -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("location", l.toString()); // LocationData
                        return m;
                    }).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static Conversation conversation(Store st, Req r, User u) throws HttpError {
        Conversation c = st.conversations.get(r.id("conversation_id"));
        Space sp = st.spaces.get(r.id("conversation_id"));
        if (sp != null && sp.networkId == u.networkId && u.joined.contains(sp.id) && sp.features.contains("chat")) { // a space's chat tab: the chat of its members, under its id
            if (c == null) st.conversations.put(sp.id, c = new Conversation(sp.id, u.networkId, "flex_space"));
            c.title = sp.name;
            if (!c.userIds.contains(u.id)) c.userIds.add(u.id);
        }
        if (c == null || c.networkId != u.networkId || !c.userIds.contains(u.id)) throw new HttpError(404, "Conversation not found");
        return c;
    }

    /** A thread is addressed by its root message's id: the conversation of the viewer that holds that message, or null. */
    private static Conversation threadRoot(Store st, long rootId, User u) {
        return st.conversations.values().stream().filter(c -> c.userIds.contains(u.id)
                && c.messages.stream().anyMatch(m -> m.get("id").equals(rootId) && m.get("reply_to_id") == null)).findFirst().orElse(null);
    }

    /** A thread as the app reads a conversation: its root conversation's members, its channel, and its last reply. */
    private static Map<String, Object> thread(Store st, Conversation root, long rootId, User u) {
        Map<String, Object> t = st.conversation(root, u);
        List<Map<String, Object>> replies = root.messages.stream().filter(m -> Long.valueOf(rootId).equals(m.get("reply_to_id"))).collect(Collectors.toList());
        Map<String, Object> last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
        t.put("id", rootId);
        t.put("type", "conversation_thread");
        t.put("channel_name", "private-conversation-" + rootId);
        t.put("root_conversation", st.conversation(root, u));
        t.put("last_message", last == null ? null : st.message(root, last));
        t.put("last_message_at", last == null ? null : last.get("created_at"));
        return t;
    }

    private static Map<String, Object> notification(Store st, Req r, User u) throws HttpError {
        Map<String, Object> n = st.notifications.get(r.id("notification_id"));
        if (n == null || !n.get("user_id").equals(u.id)) throw new HttpError(404, "Notification not found");
        return n;
    }

    /** Each member's inbox, on private-user-{id}: the message (ChatMessagePayload) and their unread count (ChatUnreadCountData). */
    private static void toInboxes(StubServer s, Conversation c, Map<String, Object> event) {
        for (long member : c.userIds) {
            s.trigger("private-user-" + member, "new_message", event);
            unreadCount(s, c, member);
        }
    }

    /** A member's unread count of the chat (ChatUnreadCountData), on private-user-{id}. */
    private static void unreadCount(StubServer s, Conversation c, long member) {
        s.trigger("private-user-" + member, "unread_count_updated", Map.of("conversation_id", c.id,
                "unread_conversation_message_count", s.store.unreadMessages(s.store.users.get(member), c), "space_type", "flex_space".equals(c.type) ? "SolmeBex" : ""));
    }

    /**
     * Adds one message as ChatMessageBody sends it: text (all emoji makes an "emoji" message), an
     * uploaded asset (an "image", else a "file"), a video asset, or a link.
     */
    private static Map<String, Object> addMessage(Store st, Conversation c, User u, Req r, Long replyTo) throws HttpError {
        String text = Store.str(r.body, "text");
        if (text == null) text = "";
        String link = Store.str(r.body, "link");
        Long assetId = Store.num(r.body, "asset_id"), videoId = Store.num(r.body, "video_asset_id");
        Map<String, Object> asset = assetId == null ? null : st.assets.get(assetId), video = videoId == null ? null : st.assets.get(videoId);
        if ((assetId != null && asset == null) || (videoId != null && video == null)) throw new HttpError(404, "Asset not found");
        if (text.isBlank() && asset == null && video == null && (link == null || link.isBlank())) throw new HttpError(422, "A message needs text");
        Map<String, Object> m = new LinkedHashMap<>();
        long id = st.nextId();
        m.put("id", id);
        m.put("conversation_id", c.id);
        m.put("reply_to_id", replyTo);
        m.put("user_id", u.id);
        if (video != null) {
            m.put("type", "video"); // no frame is grabbed from it, so it has no thumbnail
            m.put("link", video.get("url"));
        } else if (asset != null) {
            boolean image = String.valueOf(asset.get("content_type")).startsWith("image/");
            m.put("type", image ? "image" : "file");
            m.put(image ? "image_url" : "link", asset.get("url"));
            if (image) m.put("thumbnail_url", asset.get("url"));
            m.put("file_name", asset.get("name"));
        } else if (text.isBlank()) {
            m.put("type", "link");
            m.put("link", link.trim());
        } else {
            m.put("type", isEmoji(text) ? "emoji" : "text");
            if (isEmoji(text)) m.put("emoji", text.trim());
        }
        m.put("text", text);
        m.put("html_text", r.qBool("escaped") ? text : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        m.put("created_at", Store.now());
        m.put("created_at_epoch", System.currentTimeMillis() / 1000);
        c.messages.add(m);
        c.lastRead.put(u.id, id);
        c.updatedAt = Store.now();
        return m;
    }

    /** Text made only of emoji (pictographs, symbols, their joiners, selectors and skin tones). */
    private static boolean isEmoji(String text) {
        String t = text.trim();
        return !t.isEmpty() && t.codePoints().allMatch(cp -> Character.getType(cp) == Character.OTHER_SYMBOL
                || cp == 0x200D || cp == 0xFE0F || cp >= 0x1F1E6 && cp <= 0x1F1FF || cp >= 0x1F3FB && cp <= 0x1F3FF || Character.isWhitespace(cp));
    }

    /** The members of a conversation but the viewer: the app looks up a pair or group chat by exactly these. */
    private static java.util.Set<Long> otherIds(Conversation c, User u) {
        return c.userIds.stream().filter(id -> id != u.id).collect(Collectors.toSet());
    }

    private static List<Long> ids(Object list) {
        List<Long> ids = new ArrayList<>();
        if (list instanceof List) for (Object o : (List<?>) list) ids.add(Long.valueOf(String.valueOf(o).replaceAll("\\.0$", "")));
        return ids;
    }
}
