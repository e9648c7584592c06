// Stand-in for the app's REST server (the real one can't be had here): Pusher channel authorization, asset uploads, links, live space bookkeeping.
package com.syrino.stubserver;

import com.syrino.stubserver.Store.Blob;
import com.syrino.stubserver.Store.Space;
import com.syrino.stubserver.Store.User;
import com.syrino.stubserver.StubServer.HttpError;
import com.syrino.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class MediaRoutes {
    /** The asset's bytes as a file on this machine (in a folder assets/), by its file: url: the app loads images over https, which this server doesn't speak. */
    static String localCopy(Store st, long assetId) throws HttpError {
        try {
            java.nio.file.Path dir = java.nio.file.Files.createDirectories(java.nio.file.Path.of(System.getProperty("java.io.tmpdir"), "stub-server", "assets"));
            java.nio.file.Path file = java.nio.file.Files.write(java.nio.file.Files.createTempFile(dir, "asset-", ""), st.files.get(assetId).bytes);
            file.toFile().deleteOnExit();
            return file.toUri().toString();
        } catch (java.io.IOException e) {
            throw new HttpError(500, e.getMessage());
        }
    }

    /** The network plan's live limits: hours of live spaces a month, and attendees a live space. */
    static final int LIVE_PLAN_HOURS = 10, LIVE_PLAN_ATTENDEES = 100;

    private MediaRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- Pusher private/presence channel authorization (one channel, or a batch under channel_name[])
        s.route("POST", "pusher/auth", r -> {
            String socketId = r.q("socket_id");
            if (socketId == null || socketId.isEmpty()) throw new HttpError(422, "socket_id is required");
            User u = st.userTokens.get(r.bearer());
            if (u == null && !st.appTokens.containsKey(r.bearer())) throw new HttpError(401, "Invalid token");
            if (r.q("channel_name") != null) {
                Map<String, Object> auth = authorize(s, st, u, socketId, r.q("channel_name"));
                if (auth == null) throw new HttpError(403, "Not allowed on this channel");
                return auth;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (String channel : r.qs("channel_name[]")) {
                Map<String, Object> auth = authorize(s, st, u, socketId, channel);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("status", auth == null ? 403 : 200);
                entry.put("data", auth);
                out.put(channel, entry);
            }
            return out;
        });

        // ---- assets: uploaded bytes are kept and served back at the asset's url
        s.route("POST", "assets", r -> {
            User u = uploader(st, r);
            byte[] bytes;
            String type;
            String source = null, name = Store.str(r.body, "name");
            if (r.contentType.startsWith("multipart/")) {
                Blob part = firstFilePart(r.raw, r.contentType);
                if (part == null) throw new HttpError(422, "No file part");
                bytes = part.bytes;
                type = part.contentType;
                name = part.name;
            } else {
                String data = null;
                for (String key : List.of("data", "image", "bitmap", "file", "bmp")) if (data == null) data = Store.str(r.body, key);
                source = Store.str(r.body, "source_url");
                if (data == null && (source == null || source.isEmpty())) throw new HttpError(422, "No image data");
                try {
                    bytes = data == null ? new byte[0] : Base64.getDecoder().decode(data.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", ""));
                } catch (IllegalArgumentException e) {
                    throw new HttpError(422, "Image data is not Base64");
                }
                type = "image/jpeg";
            }
            long id = st.nextId();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("user_id", u == null ? null : u.id);
            a.put("url", source != null && bytes.length == 0 ? source : s.getUrl() + "assets/" + id + "/file");
            a.put("name", name == null || name.isEmpty() ? "file-" + id : name);
            a.put("status", "ready");
            a.put("content_type", type);
            a.put("size", bytes.length);
            a.put("asset_style", r.q("asset_style") != null ? r.q("asset_style") : Store.str(r.body, "asset_style"));
            a.put("is_main_image", r.qBool("is_main_image") || Boolean.TRUE.equals(Store.plain(Store.find(r.body, "is_main_image"))));
            a.put("external_asset_id", r.q("external_asset_id"));
            a.put("created_at", Store.now());
            st.assets.put(id, a);
            st.files.put(id, new Blob(bytes, type));
            return a;
        });
        s.route("GET", "assets/{asset_id}/file", r -> {
            Blob b = st.files.get(r.id("asset_id"));
            if (b == null) throw new HttpError(404, "Asset not found");
            return b;
        });
        s.route("GET", "networks/{network_id}/videos/{video_id}", r -> {
            r.user();
            Map<String, Object> a = st.assets.get(r.id("video_id"));
            if (a == null || !String.valueOf(a.get("content_type")).startsWith("video/")) throw new HttpError(404, "Video not found");
            Map<String, Object> v = new LinkedHashMap<>(a); // RestrictedAccessVideoData: where the uploaded video streams from
            v.put("streaming_url", a.get("url"));
            v.put("streaming_mime_type", a.get("content_type"));
            return v;
        });

        // ---- embedded links: one record per URL, titled by its host (pages are not fetched)
        s.route("POST", "embedded_links", r -> {
            uploader(st, r);
            Map<String, Object> l = st.link(Store.str(r.body, "url"));
            if (l == null) throw new HttpError(422, "Not a link");
            return l;
        });

        // ---- live spaces: who is live where; the video meeting itself is not rebuilt
        s.route("POST", "networks/{network_id}/spaces/{space_id}/live_spaces", r -> {
            User u = r.user();
            Space sp = ContentRoutes.space(st, r);
            if (!u.joined.contains(sp.id)) throw new HttpError(403, "Join the space to go live");
            Map<String, Object> live = new LinkedHashMap<>(Store.map(r.body));
            long id = st.nextId();
            live.put("id", id);
            live.put("space_id", sp.id);
            live.put("network_id", sp.networkId);
            live.put("host", st.member(u, u));
            live.put("creator_id", u.id);
            live.put("creator", st.member(u, u));
            live.put("parent_space", st.tag(sp));
            live.put("status", "online");
            live.put("is_transmitting", true);
            live.put("is_recording", Boolean.TRUE.equals(live.get("should_record")));
            live.put("channel_name", "private-live_space-" + id);
            live.put("started_at", Store.now());
            live.put("created_at", live.get("started_at"));
            Map<Long, String> attendees = new LinkedHashMap<>();
            attendees.put(u.id, "host");
            live.put("attendee_roles", attendees);
            st.liveSpaces.put(id, live);
            return counted(live); // CreateLiveSpaceData: the live space; the host then joins it (attendees) for the meeting
        });
        s.route("GET", "networks/{network_id}/live_spaces/online", r -> {
            User u = r.user();
            return Store.list(st.liveSpaces.values().stream().filter(l -> l.get("network_id").equals(u.networkId) && "online".equals(l.get("status"))
                    && u.joined.contains((Long) l.get("space_id"))).map(MediaRoutes::counted).collect(Collectors.toList()));
        });
        s.route("GET", "networks/{network_id}/live_spaces/{live_space_id}", r -> counted(live(st, r, r.user())));
        s.route("DELETE", "networks/{network_id}/live_spaces/{live_space_id}", r -> {
            User u = r.user();
            Map<String, Object> live = live(st, r, u);
            if (!"host".equals(roles(live).get(u.id))) throw new HttpError(403, "Only the host can end it");
            live.put("status", "ended");
            live.put("is_transmitting", false);
            live.put("ended_at", Store.now());
            return null;
        });
        s.route("POST", "networks/{network_id}/live_spaces/{live_space_id}/attendees", r -> {
            User u = r.user();
            Map<String, Object> live = online(st, r, u);
            String joinAs = Store.str(r.body, "join_as"), was = roles(live).get(u.id);
            // an invited speaker who accepts joins as a speaker; anyone but the host may join as a viewer
            if ("speaker".equals(joinAs) && "invited_speaker".equals(was) || "viewer".equals(joinAs) && was != null && !"host".equals(was)) roles(live).put(u.id, joinAs);
            roles(live).putIfAbsent(u.id, "viewer");
            if (was == null) s.trigger(String.valueOf(live.get("channel_name")), "attendee_joined", attendeeUpdate(st, live, u.id)); // the attendees' apps count them
            return meeting(live, u);
        });
        s.route("DELETE", "networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}", r -> {
            User u = r.user();
            Map<String, Object> live = live(st, r, u);
            long who = r.id("attendee_id");
            if (who != u.id && !"host".equals(roles(live).get(u.id))) throw new HttpError(403, "Not allowed");
            if (roles(live).remove(who) == null) throw new HttpError(404, "Not attending");
            s.trigger(String.valueOf(live.get("channel_name")), "attendee_left", attendeeUpdate(st, live, who));
            return null;
        });
        s.route("PUT", "networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}", r -> {
            User u = r.user();
            Map<String, Object> live = online(st, r, u);
            long who = r.id("attendee_id");
            String role = Store.str(r.body, "role");
            // the host changes roles; a member may only step down (decline an invite, stop speaking)
            if (!"host".equals(roles(live).get(u.id)) && !(who == u.id && (role == null || "viewer".equals(role)))) throw new HttpError(403, "Only the host can change roles");
            if (!roles(live).containsKey(who)) throw new HttpError(404, "Not attending");
            roles(live).put(who, role == null ? "viewer" : role);
            return null;
        });
        s.route("POST", "networks/{network_id}/live_spaces/{live_space_id}/attendees/bulk_promotions", r -> {
            User u = r.user();
            Map<String, Object> live = online(st, r, u);
            if (!"host".equals(roles(live).get(u.id))) throw new HttpError(403, "Only the host can invite speakers");
            Object ids = Store.plain(Store.find(r.body, "attendee_ids"));
            if (ids == null) ids = Store.plain(Store.find(r.body, "user_ids"));
            if (ids instanceof List) for (Object id : (List<?>) ids) {
                long who = Long.parseLong(String.valueOf(id).replaceAll("\\.0$", ""));
                if (!roles(live).containsKey(who)) continue;
                roles(live).put(who, "invited_speaker");
                Map<String, Object> update = attendeeUpdate(st, live, who); // the invite reaches the attendee's app
                update.put("user_first_name", u.firstName);
                s.trigger(String.valueOf(live.get("channel_name")), "attendee_promoted", update);
            }
            return null;
        });
        s.route("GET", "networks/{network_id}/live_spaces/{live_space_id}/attendees", r -> {
            User u = r.user();
            Map<String, Object> live = live(st, r, u);
            List<String> wanted = r.qs("roles").stream().map(String::toLowerCase).collect(Collectors.toList());
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<Object> items = new ArrayList<>();
            for (Map.Entry<Long, String> e : roles(live).entrySet()) {
                User a = st.users.get(e.getKey());
                if (a == null || !a.fullName().toLowerCase().contains(term) || !wanted.isEmpty() && !wanted.contains(appRole(e.getValue()))) continue;
                Map<String, Object> m = new LinkedHashMap<>(); // LiveAttendeeData
                m.put("id", a.id);
                m.put("live_space_id", live.get("id"));
                m.put("role", appRole(e.getValue()));
                m.put("user", st.member(a, u));
                items.add(m);
            }
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/live_spaces_usage", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("live_space_count", st.liveSpaces.values().stream().filter(l -> l.get("network_id").equals(u.networkId)).count());
            m.put("online_count", st.liveSpaces.values().stream().filter(l -> l.get("network_id").equals(u.networkId) && "online".equals(l.get("status"))).count());
            // LiveSpaceUsageData: the plan's live hours a month less the network's live spaces' time this month, and the
            // plan's attendees a live space
            java.time.Instant now = java.time.Instant.now(), month = java.time.YearMonth.now(java.time.ZoneOffset.UTC).atDay(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant();
            double usedSeconds = st.liveSpaces.values().stream().filter(l -> l.get("network_id").equals(u.networkId)).mapToLong(l -> {
                java.time.Instant start = java.time.Instant.parse(String.valueOf(l.get("started_at"))), end = l.get("ended_at") == null ? now : java.time.Instant.parse(String.valueOf(l.get("ended_at")));
                return java.time.Duration.between(start.isBefore(month) ? month : start, end).getSeconds();
            }).filter(t -> t > 0).sum();
            m.put("remaining_hours", Math.max(0, LIVE_PLAN_HOURS - usedSeconds / 3600));
            m.put("max_attendees", LIVE_PLAN_ATTENDEES);
            return m;
        });
        s.route("POST", "networks/{network_id}/live_spaces/{live_space_id}/log", r -> {
            live(st, r, r.user());
            return null;
        });

        // ---- GIF search: a stand-in for the GIF provider, serving the GIFs this server holds (StubServer.addGif) whose name
        // holds the term, a page at a time from the offset in next_page
        s.route("GET", "gifs/tenor/search", r -> {
            r.user();
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<Map<String, Object>> gifs = st.assets.values().stream().filter(a -> "image/gif".equals(a.get("content_type"))
                    && String.valueOf(a.get("name")).toLowerCase().contains(term)).collect(Collectors.toList());
            int from = r.q("next_page") == null || r.q("next_page").isEmpty() ? 0 : Integer.parseInt(r.q("next_page"));
            int to = Math.min(gifs.size(), from + (int) r.qLong("per_page", 20));
            List<Object> results = new ArrayList<>();
            for (Map<String, Object> a : gifs.subList(Math.min(from, to), to)) { // GifData
                // the preview is a file on this machine: the app loads previews over https, which this server doesn't speak
                java.nio.file.Path preview;
                try {
                    preview = java.nio.file.Files.write(java.nio.file.Files.createTempFile("gif-", ".gif"), st.files.get((Long) a.get("id")).bytes);
                } catch (java.io.IOException e) {
                    throw new HttpError(500, e.getMessage());
                }
                preview.toFile().deleteOnExit();
                results.add(new LinkedHashMap<>(Map.of("id", String.valueOf(a.get("id")), "original_url", a.get("url"), "preview_url", preview.toUri().toString(), "width", 1, "height", 1)));
            }
            Map<String, Object> m = new LinkedHashMap<>(); // TenorGifData
            m.put("results", results);
            m.put("next", String.valueOf(to)); // the offset of the next page: past the end, that page is empty
            return m;
        });

        // ---- text enhancement: a stand-in for the AI writing service, which can't be rebuilt here. It tidies the
        // text by rules: "make_it_better" trims and joins spaces, starts each sentence with a capital and ends the
        // text with a full stop; "shorten" keeps the first sentence of that.
        s.route("GET", "text_enhancements/types", r -> {
            r.user();
            List<Object> types = new ArrayList<>();
            for (String[] t : new String[][] {{"make_it_better", "Make it better", "Tidies spacing, capitals and the full stop"}, {"shorten", "Make it shorter", "Keeps the first sentence"}}) {
                types.add(new LinkedHashMap<>(Map.of("type", t[0], "name", t[1], "description", t[2])));
            }
            return Store.list(types);
        });
        s.route("POST", "text_enhancements", r -> {
            r.user();
            String type = Store.str(r.body, "enhancement_type");
            String text = java.util.Objects.toString(Store.str(r.body, "text"), "").trim().replaceAll("\\s+", " ");
            if (text.isEmpty()) throw new HttpError(422, "There is no text to enhance");
            if (!"make_it_better".equals(type) && !"shorten".equals(type)) throw new HttpError(422, "Unknown enhancement type");
            StringBuilder out = new StringBuilder();
            for (String sentence : text.split("(?<=[.!?])\\s+")) {
                if (out.length() > 0 && "shorten".equals(type)) break;
                if (out.length() > 0) out.append(' ');
                out.append(Character.toUpperCase(sentence.charAt(0))).append(sentence.substring(1));
            }
            if (".!?".indexOf(out.charAt(out.length() - 1)) < 0) out.append('.');
            Map<String, Object> m = new LinkedHashMap<>(); // ObbeRiaResponseData
            m.put("interaction_id", st.nextId());
            m.put("text", out.toString());
            return m;
        });

        // ---- video uploads: a stand-in for the video host. The grant hands out this server's own upload URL
        // (kaltura/upload/), authorized by the grant's session (ks), taking the whole file as its one chunk; the stored
        // upload becomes a video asset of its uploader.
        Map<String, Map<String, Object>> videoUploads = new LinkedHashMap<>(); // by session
        s.route("POST", "assets/kaltura_upload_grant", r -> {
            User u = r.user();
            String session = java.util.UUID.randomUUID().toString();
            videoUploads.put(session, new LinkedHashMap<>(Map.of("user_id", u.id)));
            Map<String, Object> grant = new LinkedHashMap<>(); // KalturaGrantData
            grant.put("upload_id", "");
            grant.put("upload_url", s.getUrl() + "kaltura/upload/?ks=" + session);
            grant.put("kaltura_session", session);
            Long size = Store.num(r.body, "file_size");
            grant.put("chunks", List.of(Map.of("index", 0, "size", size == null ? 0 : size)));
            return grant;
        });
        s.route("POST", "kaltura/upload/", r -> {
            Map<String, Object> upload = videoUploads.get(r.q("ks"));
            if (upload == null) throw new HttpError(401, "Invalid session");
            Blob part = firstFilePart(r.raw, r.contentType);
            if (part == null) throw new HttpError(422, "No file part");
            upload.put("file", part);
            upload.put("id", r.q("ks"));
            Map<String, Object> m = new LinkedHashMap<>(); // KalturaUploadData
            m.put("id", upload.get("id"));
            m.put("uploaded_file_size", part.bytes.length);
            return m;
        });
        s.route("POST", "assets/kaltura_store_upload", r -> {
            User u = r.user();
            Map<String, Object> upload = videoUploads.get(Store.str(r.body, "kaltura_session"));
            if (upload == null || !upload.get("user_id").equals(u.id) || !String.valueOf(upload.get("id")).equals(Store.str(r.body, "upload_id")) || upload.get("file") == null) {
                throw new HttpError(422, "No such upload");
            }
            Blob file = (Blob) upload.get("file");
            long id = st.nextId();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("user_id", u.id);
            a.put("url", s.getUrl() + "assets/" + id + "/file");
            a.put("name", file.name == null || file.name.isEmpty() ? "video-" + id : file.name);
            a.put("status", "ready");
            a.put("content_type", file.contentType);
            a.put("size", file.bytes.length);
            a.put("asset_style", Store.str(r.body, "asset_style"));
            a.put("created_at", Store.now());
            st.assets.put(id, a);
            st.files.put(id, file);
            videoUploads.remove(Store.str(r.body, "kaltura_session"));
            Map<String, Object> m = new LinkedHashMap<>(); // KalturaStoreUploadData
            m.put("asset_id", id);
            m.put("status", "ready");
            return m;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static User uploader(Store st, Req r) throws HttpError {
        User u = st.userTokens.get(r.bearer());
        if (u == null && !st.appTokens.containsKey(r.bearer())) throw new HttpError(401, "Invalid token");
        return u;
    }

    /** Signs a channel the caller may join, as Pusher's auth endpoint does; null when not allowed. */
    private static Map<String, Object> authorize(StubServer s, Store st, User u, String socketId, String channel) {
        String[] parts = channel.split("-");
        long id;
        try {
            id = Long.parseLong(parts[parts.length - 1]);
        } catch (NumberFormatException e) {
            return null;
        }
        boolean allowed;
        if (channel.startsWith("private-user-")) allowed = u != null && u.id == id;
        else if (channel.startsWith("private-conversation-")) allowed = u != null && st.conversations.containsKey(id) && st.conversations.get(id).userIds.contains(u.id);
        else if (channel.startsWith("private-space-")) {
            Space sp = st.spaces.get(id);
            allowed = sp != null && (u == null ? "public".equals(sp.privacy) && sp.id == sp.networkId : u.joined.contains(sp.id));
        } else if (channel.startsWith("private-live_space-")) {
            Map<String, Object> live = st.liveSpaces.get(id);
            allowed = u != null && live != null && u.joined.contains((Long) live.get("space_id"));
        } else if (channel.startsWith("presence-network-")) allowed = u != null && u.networkId == id;
        else if (channel.startsWith("private-installation-")) allowed = st.appTokens.values().stream().anyMatch(i -> Long.valueOf(id).equals(i.get("id")));
        else allowed = false;
        if (!allowed) return null;
        Map<String, Object> auth = new LinkedHashMap<>();
        String toSign = socketId + ":" + channel;
        if (channel.startsWith("presence-")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", String.valueOf(u.id));
            info.put("user_info", st.member(u, null));
            String data = StubServer.GSON.toJson(info);
            auth.put("channel_data", data);
            toSign += ":" + data;
        }
        auth.put("auth", s.pusherKey + ":" + hmac(s.pusherSecret, toSign));
        return auth;
    }

    static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first part of a multipart body that carries a file. */
    static Blob firstFilePart(byte[] raw, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                Blob part = new Blob(Arrays.copyOfRange(raw, headersEnd + 4, next - 2), type);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) part.name = name.group(1);
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The live space as the app reads it: its member count and the speaker invites left (9 speakers at most) follow its attendees. */
    private static Map<String, Object> counted(Map<String, Object> live) {
        live.put("member_count", roles(live).size());
        live.put("remaining_invites_count", 9 - roles(live).values().stream().filter(x -> !"viewer".equals(x)).count());
        return live;
    }

    /** LiveVideoAttendeeUpdateData: one attendee's role now, with the live space's counts. */
    private static Map<String, Object> attendeeUpdate(Store st, Map<String, Object> live, long who) {
        counted(live);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("attendee_id", who);
        m.put("live_space_id", live.get("id"));
        m.put("role", appRole(roles(live).get(who)));
        m.put("user", st.member(st.users.get(who), null));
        m.put("realtime_message_uuid", java.util.UUID.randomUUID().toString());
        m.put("attendee_count", live.get("member_count"));
        m.put("remaining_invites_count", live.get("remaining_invites_count"));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, String> roles(Map<String, Object> live) {
        return (Map<Long, String>) live.get("attendee_roles");
    }

    private static Map<String, Object> live(Store st, Req r, User u) throws HttpError {
        Map<String, Object> live = st.liveSpaces.get(r.id("live_space_id"));
        if (live == null || !live.get("network_id").equals(u.networkId) || !u.joined.contains((Long) live.get("space_id"))) throw new HttpError(404, "Live space not found");
        return live;
    }

    private static Map<String, Object> online(Store st, Req r, User u) throws HttpError {
        Map<String, Object> live = live(st, r, u);
        if (!"online".equals(live.get("status"))) throw new HttpError(410, "The live space has ended");
        return live;
    }

    /** ChimeMeetingData: the meeting and this attendee in the shapes the video SDK stand-in reads, the server's attendee id (the user's) and role. */
    private static Map<String, Object> meeting(Map<String, Object> live, User u) {
        Map<String, Object> placement = new LinkedHashMap<>();
        placement.put("audioHostUrl", "");
        placement.put("signalingUrl", "");
        placement.put("turnControlUrl", "");
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("externalMeetingId", String.valueOf(live.get("id")));
        meeting.put("mediaPlacement", placement);
        meeting.put("mediaRegion", "local");
        meeting.put("meetingId", "live-" + live.get("id"));
        Map<String, Object> attendee = new LinkedHashMap<>();
        attendee.put("attendeeId", "attendee-" + u.id);
        attendee.put("externalUserId", String.valueOf(u.id));
        attendee.put("joinToken", Store.newToken());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("attendee_id", u.id);
        m.put("external_id", String.valueOf(u.id));
        m.put("meeting", Map.of("meeting", meeting));
        m.put("attendee", Map.of("attendee", attendee));
        m.put("role", appRole(roles(live).get(u.id)));
        return m;
    }

    /** The role as LiveBroadcastRole names it: the host speaks, an invited speaker is an invitee. */
    private static String appRole(String role) {
        return "host".equals(role) ? "speaker" : "invited_speaker".equals(role) ? "invitee" : role;
    }
}
