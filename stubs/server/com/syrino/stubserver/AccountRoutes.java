// Stand-in for the app's REST server (the real one can't be had here): app token, installation, networks, accounts, memberships, payments, wallets.
package com.syrino.stubserver;

import com.google.gson.JsonElement;
import com.syrino.stubserver.Store.Network;
import com.syrino.stubserver.Store.Purchase;
import com.syrino.stubserver.Store.Space;
import com.syrino.stubserver.Store.User;
import com.syrino.stubserver.StubServer.HttpError;
import com.syrino.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- app token, installation and configuration
        s.route("POST", "app_access_tokens", r -> {
            if (!s.basicKeyMatches(r.auth)) throw new HttpError(401, "Invalid client key");
            String token = Store.newToken();
            Map<String, Object> installation = new LinkedHashMap<>();
            long installationId = st.nextId();
            installation.put("id", installationId);
            installation.put("channel_name", "private-installation-" + installationId);
            installation.put("device_info", Store.plain(r.body));
            installation.put("network_ids", new ArrayList<Long>());
            st.appTokens.put(token, installation);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", token);
            return m;
        });
        s.route("GET", "installation/configuration", r -> config(s, st.appTokens.get(r.appToken())));
        // the pages the configuration links to (AppConfigData counts a configuration without them as empty)
        s.route("GET", "maintenance", r -> Map.of("message", s.outageStatus == 503 ? s.outageMessage : "", "is_down", s.outageStatus == 503));
        s.route("GET", "terms", r -> page("Terms of use", "The terms of use of this community."));
        s.route("GET", "privacy", r -> page("Privacy policy", "This local server keeps its data in memory only."));
        // the network's and its spaces' web pages (their links in Store.network and Store.space), which the app opens in its web screen: the web app's forms
        // (and billing's upgrade) aren't rebuilt, but each page answers the app as the web app's pages do (webScript)
        for (String path : List.of("settings", "articles/new", "events/new", "articles/{id}/edit", "events/{id}/edit",
                "events/{id}/instances/{instance_index}/edit", "events/{id}/settings", "course_works/{id}/edit", "billing/upgrade",
                "settings/spaces", "settings/spaces/new", "settings/collections/new", "settings/collections/{id}", "settings/custom_links",
                "settings/features/{feature_id}", "settings/pinned/{type}",
                "settings/members", "settings/checklist", "invite", "spaces/{space_id}/settings", "spaces/{space_id}/settings/members",
                "spaces/{space_id}/settings/features/{feature_id}", "spaces/{space_id}/settings/pinned/{type}", "spaces/{space_id}/invite"))
            s.route("GET", "web/networks/{network_id}/" + path, r -> page(r.network().name, "This page of the web app isn't rebuilt here.", webScript()));
        s.route("PUT", "installation", r -> {
            Map<String, Object> installation = st.appTokens.get(r.appToken());
            installation.putAll(Store.map(r.body));
            return installation;
        });
        s.route("POST", "installation/send_my_networks_reminder", r -> {
            r.appToken();
            String email = Store.str(r.body, "email");
            if (email == null || email.isBlank()) throw new HttpError(422, "Email is required");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("network_ids", st.users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).map(u -> u.networkId).collect(Collectors.toList()));
            return m;
        });

        // ---- networks
        s.route("GET", "networks", r -> {
            r.viewer();
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<Object> found = st.networks.values().stream().filter(n -> n.name.toLowerCase().contains(term))
                    .map(n -> st.network(n, null)).collect(Collectors.toList());
            return Store.page(found, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}", r -> {
            User u = r.viewer();
            return st.network(r.network(), u);
        });
        s.route("GET", "networks/onboarding", r -> {
            r.viewer();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("purposes", List.of());
            m.put("network_count", st.networks.size());
            // OnboardingData: what a creator picks the new network's kind from; "custom" is typed in by the user
            List<Object> categories = new ArrayList<>();
            String[][] offered = {{"education", "Education"}, {"health", "Health & fitness"}, {"business", "Business"}, {"creative", "Arts & creativity"}, {"custom", "Something else"}};
            for (String[] c : offered) categories.add(Map.of("id", c[0], "text", c[1], "icon_url", ""));
            m.put("creator_categories", categories);
            return m;
        });
        s.route("GET", "generate/network_name", r -> {
            r.viewer();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", "Community " + (st.networks.size() + 1));
            return m;
        });
        s.route("POST", "networks", r -> {
            Map<String, Object> installation = st.appTokens.get(r.appToken());
            String name = Store.str(r.body, "community_name");
            if (name == null || name.isBlank()) throw new HttpError(422, "Name is required");
            Network n = new Network(st.nextId(), name);
            st.networks.put(n.id, n);
            st.spaces.put(n.id, n);
            User u = signUp(st, n, r.body, installation);
            u.hostOf.add(n.id);
            Map<String, Object> m = new LinkedHashMap<>(); // CommunityCreationData
            m.put("community", st.network(n, u));
            Object token = accessToken(st, u, installation).get("token");
            Map<String, Object> user = st.user(u);
            user.put("new_user_token", token); // UserData.newUserToken: the session the app goes on in
            m.put("user", user);
            m.put("user_token", token);
            return m;
        });

        // ---- sign-up, sign-in, current user
        s.route("POST", "networks/{network_id}/current_user", r -> {
            Map<String, Object> installation = st.appTokens.get(r.appToken());
            User u = signUp(st, r.network(), r.body, installation);
            Map<String, Object> m = st.user(u);
            m.put("access_token", accessToken(st, u, installation));
            return m;
        });
        s.route("POST", "networks/{network_id}/user_access_tokens", r -> {
            Map<String, Object> installation = st.appTokens.get(r.appToken());
            Network n = r.network();
            User u;
            String muat = Store.str(r.body, "mobile_user_access_token");
            if (muat != null) {
                u = st.users.values().stream().filter(x -> muat.equals(x.profile.get("mobile_user_access_token")) && x.networkId == n.id).findFirst().orElse(null);
                if (u == null) throw new HttpError(401, "Invalid mobile access token");
                u.profile.remove("mobile_user_access_token");
            } else {
                String email = Store.str(r.body, "email"), password = Store.str(r.body, "password");
                // a sign-in link opened (StubServer.openSignInLink) signs its email in once without the password
                boolean linked = email != null && email.equals(installation.remove("confirmed_email"));
                if (email == null || password == null && !linked) throw new HttpError(422, "External sign-in is not available");
                u = st.userByEmail(n.id, email);
                // UserAccessTokenBody.sign_up: an external sign-up makes the account on first use
                if (u == null && Boolean.TRUE.equals(Store.plain(Store.find(r.body, "sign_up")))) u = signUp(st, n, r.body, installation);
                if (u == null || !linked && !password.equals(u.password)) throw new HttpError(401, "Invalid email or password");
            }
            saveNetwork(installation, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", accessToken(st, u, installation)); // UserTokenData
            return m;
        });
        s.route("DELETE", "networks/{network_id}/user_access_tokens", r -> {
            if (st.userTokens.containsKey(r.bearer())) r.user(); // a deleted account's tokens are revoked already
            st.userTokens.remove(r.bearer());
            st.tokenInstallations.remove(r.bearer());
            return null;
        });
        s.route("POST", "networks/{network_id}/user_access_tokens/send_confirmation_email", r -> {
            r.appToken();
            String email = Store.str(r.body, "email");
            if (email == null || email.isBlank()) throw new HttpError(422, "Email is required");
            User u = st.userByEmail(r.network().id, email);
            if (u != null) u.profile.put("mobile_user_access_token", Store.newToken()); // the link the email would carry
            st.appTokens.get(r.appToken()).put("sign_in_link_email", email); // opened, it signs this installation in
            return null;
        });
        s.route("GET", "networks/{network_id}/current_user", r -> st.user(r.user()));
        s.route("PUT", "networks/{network_id}/current_user", r -> {
            User u = r.user();
            Map<String, Object> fields = Store.map(r.body);
            if (fields.size() == 1 && fields.get("user") instanceof Map) fields = Store.map(r.body.getAsJsonObject().get("user"));
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                String k = e.getKey();
                Object v = e.getValue();
                if (k.equals("first_name")) u.firstName = String.valueOf(v);
                else if (k.equals("last_name")) u.lastName = String.valueOf(v);
                else if (k.equals("email")) {
                    User other = st.userByEmail(u.networkId, String.valueOf(v));
                    if (other != null && other != u) throw new HttpError(422, "Email has already been taken");
                    u.email = String.valueOf(v);
                } else if (k.equals("password")) u.password = String.valueOf(v);
                else if (k.equals("notification_delivery") && v instanceof List) { // the changed {id, value} entries; read back as notification_delivery_settings
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> stored = (List<Map<String, Object>>) u.profile.computeIfAbsent("notification_delivery_settings", x -> new ArrayList<>());
                    for (Object o : (List<?>) v) if (o instanceof Map) {
                        Map<?, ?> change = (Map<?, ?>) o;
                        stored.removeIf(x -> String.valueOf(change.get("id")).equals(x.get("id")));
                        stored.add(Map.of("id", String.valueOf(change.get("id")), "value", Boolean.TRUE.equals(change.get("value"))));
                    }
                } else if ((k.equals("avatar_id") || k.equals("background_image_id")) && st.assets.containsKey(Store.idOf(v))) { // an uploaded image becomes the photo or cover
                    u.profile.put(k.equals("avatar_id") ? "avatar_url" : "background_image_url", k.equals("avatar_id") ? MediaRoutes.localCopy(st, Store.idOf(v)) : st.assets.get(Store.idOf(v)).get("url"));
                    if (k.equals("background_image_id")) u.profile.remove("canned_background_image_id");
                } else if (k.equals("personal_embedded_link_ids") && v instanceof List) { // the links' records, in order
                    List<Object> links = new ArrayList<>();
                    for (Object id : (List<?>) v) if (st.links.get(Store.idOf(id)) != null) links.add(st.links.get(Store.idOf(id)));
                    u.profile.put("personal_links", links);
                } else if (!k.equals("id")) u.profile.put(k, v);
            }
            u.updatedAt = Store.now();
            return st.user(u);
        });
        s.route("DELETE", "networks/{network_id}/current_user", r -> {
            User u = r.user();
            st.users.remove(u.id);
            st.userTokens.values().removeIf(x -> x == u);
            return null;
        });
        s.route("POST", "networks/{network_id}/current_user/sync", r -> st.user(r.user()));
        s.route("GET", "networks/{network_id}/current_user/mobile_user_access_token", r -> {
            User u = r.user();
            String token = Store.newToken();
            u.profile.put("mobile_user_access_token", token);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", token);
            return m;
        });

        // ---- space membership and settings
        s.route("POST", "networks/{network_id}/current_user/spaces", r -> {
            User u = r.user();
            Long spaceId = Store.num(r.body, "id");
            Space space = spaceId == null ? null : st.spaces.get(spaceId);
            if (space == null || space.networkId != u.networkId) throw new HttpError(404, "Space not found");
            if (st.isLockedFor(u, space.id)) throw new HttpError(402, "A paid bundle is required to join this space", space.id);
            if (!"public".equals(space.privacy) && !u.joined.contains(space.id) && !invited(st, u, space.id)) {
                throw new HttpError(403, "This space needs an invite");
            }
            u.joined.add(space.id);
            // the network's channel hears it, so the member's apps open elsewhere take the membership (UserJoinedSpaceEventData)
            r.afterResponse.add(() -> s.trigger("private-space-" + u.networkId, "user_join", Map.of("user_id", u.id, "space_id", space.id,
                    "space_type", "SolmeBex", "membership", Map.of("role", u.hostOf.contains(space.id) ? "host" : "contributor"))));
            return st.user(u);
        });
        s.route("PUT", "networks/{network_id}/current_user/spaces/{space_id}", r -> {
            User u = r.user();
            long spaceId = r.id("space_id");
            Store.Conversation chat = st.conversations.get(spaceId); // a chat's mute setting is written here too
            if (!u.joined.contains(spaceId) && (chat == null || !chat.userIds.contains(u.id))) throw new HttpError(404, "Not a member of this space");
            Map<String, Object> settings = u.spaceSettings.computeIfAbsent(spaceId, k -> new LinkedHashMap<>());
            settings.putAll(Store.map(r.body));
            for (String k : r.query.keySet()) settings.put(k, "true".equals(r.q(k)) ? Boolean.TRUE : "false".equals(r.q(k)) ? Boolean.FALSE : r.q(k));
            return settings;
        });
        s.route("DELETE", "networks/{network_id}/current_user/spaces/{space_id}", r -> {
            User u = r.user();
            long spaceId = r.id("space_id");
            if (!u.joined.remove(spaceId)) throw new HttpError(404, "Not a member of this space");
            u.hostOf.remove(spaceId);
            // as the join: every app of the member on the network's channel hears it, the one that left too (UserLeftSpaceEventData)
            r.afterResponse.add(() -> s.trigger("private-space-" + u.networkId, "user_leave", Map.of("user_id", u.id, "space_id", spaceId,
                    "space_type", "SolmeBex")));
            return null;
        });
        s.route("GET", "networks/{network_id}/current_user/space_notifications", r -> {
            User u = r.user();
            List<Object> items = new ArrayList<>();
            for (long id : u.joined) {
                Space sp = st.spaces.get(id);
                if (sp == null || id == u.networkId) continue; // the network's membership is no space's
                Map<String, Object> m = new LinkedHashMap<>(); // NotificationSettingsData: one switch a space
                m.put("id", String.valueOf(id));
                m.put("label", sp.name);
                m.put("description", sp.description);
                m.put("value", st.receivesNotifications(u, id));
                items.add(m);
            }
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });

        // ---- membership status and access requests
        s.route("GET", "networks/{network_id}/current_user/membership_status", r -> membership(st, r.user(), true));
        s.route("POST", "networks/{network_id}/current_user/membership_status", r -> {
            User u = r.user();
            Long bundleId = Store.num(r.body, "bundle_id");
            if (bundleId != null && bundleId > 0) return internalStatus(st, u, bundleId); // a paid sign-up with no plan chosen yet sends bundle -1
            u.membershipStatus = Store.map(r.body);
            return membership(st, u, false);
        });
        s.route("GET", "networks/{network_id}/current_user/payments/bundles/{bundle_id}/membership_status",
                r -> internalStatus(st, r.user(), r.id("bundle_id")));
        s.route("DELETE", "networks/{network_id}/current_user/payments/bundles/{bundle_id}/membership_status", r -> {
            User u = r.user();
            Purchase p = st.purchase(u, r.id("bundle_id"));
            if (p == null) return null; // a new session clears whatever progress there is, maybe none
            if (p.grantsAccess()) throw new HttpError(422, "An active membership is cancelled, not deleted");
            st.purchases.remove(p.id);
            return null;
        });
        s.route("GET", "networks/{network_id}/current_user/invite_request", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", u.inviteRequest == null ? "none" : u.inviteRequest.get("status"));
            m.put("questions", st.networks.get(u.networkId).profileQuestions);
            m.put("answers", u.inviteRequest == null ? List.of() : u.inviteRequest.get("answers"));
            return m;
        });
        s.route("POST", "networks/{network_id}/current_user/invite_request", r -> {
            User u = r.user();
            u.inviteRequest = Store.map(r.body);
            u.inviteRequest.put("status", "pending");
            return u.inviteRequest;
        });
        s.route("GET", "networks/{network_id}/profile_questions", r -> {
            r.viewer();
            return Store.list(new ArrayList<>(r.network().profileQuestions));
        });
        s.route("GET", "networks/{network_id}/current_user/payments/bundles/{bundle_id}/profile_question_answers", r -> {
            User u = r.user();
            Object answers = u.profile.get("bundle_answers_" + r.id("bundle_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("answers", answers == null ? List.of() : answers);
            return m;
        });
        s.route("POST", "networks/{network_id}/current_user/payments/bundles/{bundle_id}/profile_question_answers", r -> {
            User u = r.user();
            if (!st.bundles.containsKey(r.id("bundle_id"))) throw new HttpError(404, "Bundle not found");
            Object answers = Store.plain(Store.find(r.body, "answers"));
            u.profile.put("bundle_answers_" + r.id("bundle_id"), answers == null ? List.of() : answers);
            return Store.list(new ArrayList<>());
        });

        // ---- bundles and purchases: a purchase stays unpaid until a test marks it paid
        s.route("GET", "networks/{network_id}/payments/bundles", r -> {
            User u = r.viewer();
            List<String> spaceIds = r.qs("space_ids[]"), excluded = r.qs("exclude_bundle_ids[]");
            List<Object> items = st.bundles.values().stream()
                    .filter(b -> b.get("network_id").equals(r.params.get("network_id") == null ? null : Long.valueOf(r.params.get("network_id"))))
                    .filter(b -> !excluded.contains(String.valueOf(b.get("id"))))
                    .filter(b -> spaceIds.isEmpty() || st.bundleSpaceIds((Long) b.get("id")).stream().anyMatch(id -> spaceIds.contains(String.valueOf(id))))
                    .map(b -> bundle(st, b, u)).collect(Collectors.toList());
            return Store.list(items);
        });
        s.route("GET", "networks/{network_id}/payments/bundles/{bundle_id}", r -> bundle(st, bundleOf(st, r), r.viewer()));
        s.route("GET", "networks/{network_id}/payments/bundles/{bundle_id}/members", r -> {
            User viewer = r.viewer();
            long bundleId = bundleId(bundleOf(st, r));
            List<Object> members = st.purchases.values().stream().filter(p -> p.bundleId == bundleId && p.grantsAccess())
                    .map(p -> st.member(st.users.get(p.userId), viewer)).collect(Collectors.toList());
            return Store.page(members, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/payments/bundles/{bundle_id}/products", r -> {
            User viewer = r.viewer();
            List<Object> items = st.bundleSpaceIds(bundleId(bundleOf(st, r))).stream().map(st.spaces::get)
                    .map(sp -> st.result("solme_bex", st.space(sp, viewer), sp.id)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("POST", "networks/{network_id}/payments/bundles/{bundle_id}/tax", r -> {
            r.user();
            Map<String, Object> plan = plan(bundleOf(st, r), r.qLong("plan_id", -1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("plan_id", plan.get("id"));
            m.put("subtotal_cents", plan.get("amount"));
            m.put("tax_cents", 0);
            m.put("total_cents", plan.get("amount"));
            m.put("country", Store.str(r.body, "country"));
            return m;
        });
        s.route("POST", "networks/{network_id}/payments/bundles/{bundle_id}/buy", r -> {
            User u = r.user();
            Map<String, Object> b = bundleOf(st, r);
            Map<String, Object> plan = plan(b, r.qLong("plan_id", -1));
            long planId = (Long) plan.get("id");
            // A token-gated plan is bought with one of the member's linked wallets; whether it holds the token is the chain's word, so the purchase stays unpaid here
            if (Boolean.TRUE.equals(plan.get("token_gated")) && st.wallets.values().stream().noneMatch(w -> w.get("user_id").equals(u.id) && w.get("address").equals(r.q("wallet_address"))))
                throw new HttpError(422, "Connect a wallet that holds " + ((Map<?, ?>) plan.get("token_gate")).get("token_name"));
            Purchase p = st.purchase(u, bundleId(b));
            if (p == null) {
                p = new Purchase(st.nextId(), u.id, bundleId(b), planId);
                st.purchases.put(p.id, p);
            } else if (!p.grantsAccess()) {
                p.planId = planId;
            } else {
                p.cancelAtPeriodEnd = false; // buying a running subscription again resubscribes it
            }
            return purchase(st, p);
        });
        s.route("GET", "networks/{network_id}/payments/customers", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("email", u.email);
            m.put("has_payment_method", false);
            return m;
        });
        s.route("GET", "networks/{network_id}/current_user/payments/summary", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> subscriptions = purchases(st, u, "active");
            subscriptions.addAll(purchases(st, u, "past_due"));
            // each section previews its first five; the rest are its own list's (the app's view more)
            m.put("upcoming_charges", Store.page(upcomingCharges(st, u), 1, 5));
            m.put("subscriptions", Store.page(subscriptions, 1, 5));
            m.put("pending", Store.page(purchases(st, u, "unpaid"), 1, 5));
            m.put("past_subscriptions", Store.page(purchases(st, u, "ended"), 1, 5));
            return m;
        });
        s.route("GET", "networks/{network_id}/current_user/payments/bundles/{bundle_id}", r -> {
            Purchase p = st.purchase(r.user(), r.id("bundle_id"));
            if (p == null) throw new HttpError(404, "Bundle not purchased");
            Map<String, Object> m = bundle(st, bundleOf(st, r), r.user()); // PurchasedBundleData: the bundle with the member's purchase
            Map<String, Object> purchase = new LinkedHashMap<>(Map.of("id", p.id, "created_at", p.createdAt, "plan", plan(st.bundles.get(p.bundleId), p.planId)));
            m.put("purchase", purchase);
            m.put("can_resubscribe", p.grantsAccess() || "past_due".equals(p.status));
            m.put("has_card", p.grantsAccess() || "past_due".equals(p.status)); // the card a paid subscription was charged on (billing's card details are not rebuilt here)
            // a gated bundle's purchase: its gates passed, access waits on the payment (a bundle without gates has no gates status)
            if ("unpaid".equals(p.status) && !"gateless".equals(st.bundles.get(p.bundleId).getOrDefault("gate_type", "gateless"))) m.put("gates_status", "pending_access");
            return m;
        });
        s.route("PUT", "networks/{network_id}/current_user/payments/bundles/{bundle_id}", r -> {
            Purchase p = st.purchase(r.user(), r.id("bundle_id"));
            if (p == null) throw new HttpError(404, "Bundle not purchased");
            if (r.qBool("cancel_at_period_end")) p.cancelAtPeriodEnd = true;
            if (r.q("pending_plan_id") != null) p.pendingPlanId = (Long) plan(st.bundles.get(p.bundleId), r.qLong("pending_plan_id", -1)).get("id");
            return purchase(st, p);
        });
        s.route("GET", "networks/{network_id}/current_user/payments/subscriptions", r -> { // the subscriptions section's full list: active, then past due (as the summary previews)
            List<Object> subscriptions = purchases(st, r.user(), "active");
            subscriptions.addAll(purchases(st, r.user(), "past_due"));
            return Store.list(subscriptions);
        });
        s.route("GET", "networks/{network_id}/current_user/payments/purchases", r -> Store.list(purchases(st, r.user(), "active")));
        s.route("GET", "networks/{network_id}/current_user/payments/pending", r -> Store.list(purchases(st, r.user(), "unpaid")));
        s.route("GET", "networks/{network_id}/current_user/payments/past_subscriptions", r -> Store.list(purchases(st, r.user(), "ended")));
        s.route("GET", "networks/{network_id}/current_user/payments/free", r -> Store.list(purchases(st, r.user(), "free")));
        s.route("GET", "networks/{network_id}/current_user/payments/other", r -> Store.list(purchases(st, r.user(), "other")));
        s.route("GET", "networks/{network_id}/current_user/payments/token_gated_purchases", r -> Store.list(purchases(st, r.user(), "token_gated")));
        s.route("GET", "networks/{network_id}/current_user/payments/upcoming_charges", r -> Store.list(upcomingCharges(st, r.user())));

        // ---- wallets
        s.route("GET", "networks/{network_id}/current_user/wallets", r -> {
            User u = r.user();
            return Store.list(st.wallets.values().stream().filter(w -> w.get("user_id").equals(u.id)).collect(Collectors.toList()));
        });
        s.route("POST", "networks/{network_id}/current_user/wallets", r -> {
            User u = r.user();
            Map<String, Object> w = Store.map(r.body);
            // CreateWalletBody: the signed SIWE message (its JSON) names the address
            if (w.get("message") != null) w.put("address", com.google.gson.JsonParser.parseString(w.get("message").toString()).getAsJsonObject().get("address").getAsString());
            if (w.get("address") == null || w.get("address").toString().isBlank()) throw new HttpError(422, "Address is required");
            for (Map<String, Object> other : st.wallets.values()) {
                if (other.get("user_id").equals(u.id) && other.get("address").equals(w.get("address"))) throw new HttpError(422, "Wallet already linked");
            }
            w.put("id", st.nextId());
            w.put("user_id", u.id);
            w.put("created_at", Store.now());
            st.wallets.put((Long) w.get("id"), w);
            return w;
        });
        s.route("DELETE", "networks/{network_id}/current_user/wallets/{wallet_id}", r -> {
            User u = r.user();
            Map<String, Object> w = st.wallets.get(r.id("wallet_id"));
            if (w == null || !w.get("user_id").equals(u.id)) throw new HttpError(404, "Wallet not found");
            st.wallets.remove(r.id("wallet_id"));
            return null;
        });

        // ---- invites and referral links
        s.route("GET", "networks/{network_id}/spaces/{space_id}/referral_link", r -> {
            User u = r.user();
            Space sp = st.spaces.get(r.id("space_id"));
            if (sp == null || sp.networkId != u.networkId) throw new HttpError(404, "Space not found");
            Map<String, Object> m = new LinkedHashMap<>(); // ReferralLinkData
            m.put("url", st.referralInvite(u, sp).get("url"));
            return m;
        });
        s.route("GET", "networks/{network_id}/invites/{token}", r -> {
            r.viewer();
            Map<String, Object> invite = st.invites.get(r.str("token"));
            if (invite == null || !invite.get("network_id").equals(r.network().id)) throw new HttpError(404, "Invite not found");
            Map<String, Object> m = new LinkedHashMap<>(invite);
            m.put("inviter", st.member(st.users.get((Long) invite.get("inviter_id")), null));
            m.put("space", st.space(st.spaces.get((Long) invite.get("space_id")), null));
            return m;
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members/{member_id}/referred_members", r -> {
            User viewer = r.user();
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> i : st.invites.values()) {
                if (!i.get("inviter_id").equals(r.id("member_id")) || !i.get("space_id").equals(r.id("space_id"))) continue;
                for (Object id : (List<?>) i.get("used_by")) members.add(st.member(st.users.get((Long) id), viewer));
            }
            return Store.page(members, r.qLong("page", 1), r.qLong("per_page", 20));
        });

        // ---- the About me assistant: its questions, and a text written from the answers (no language model here)
        s.route("GET", "networks/{network_id}/current_user/introduction/prompt", r -> {
            r.user();
            List<Object> questions = new ArrayList<>(); // AboutMeQuestionsData
            questions.add(Map.of("key", "work", "text", "What do you do?"));
            questions.add(Map.of("key", "interests", "text", "What brings you to " + r.network().name + "?"));
            return Map.of("questions", questions);
        });
        s.route("POST", "networks/{network_id}/current_user/introduction/suggestion", r -> {
            User u = r.user();
            Object answers = Store.map(r.body).get("answers");
            StringBuilder text = new StringBuilder("Hi, I'm " + u.firstName + ".");
            if (answers instanceof Map) for (Object a : ((Map<?, ?>) answers).values()) {
                String answer = String.valueOf(a).trim();
                if (!answer.isEmpty()) text.append(' ').append(answer).append(answer.matches(".*[.!?]$") ? "" : ".");
            }
            Map<String, Object> interaction = new LinkedHashMap<>(); // AboutMeData
            interaction.put("text", text.toString());
            interaction.put("interaction_id", st.nextId());
            st.aiInteractions.put((Long) interaction.get("interaction_id"), new LinkedHashMap<>(interaction));
            return interaction;
        });
        s.route("PATCH", "networks/{network_id}/ai_interactions/{interaction_id}", r -> {
            r.user();
            Map<String, Object> interaction = st.aiInteractions.get(r.id("interaction_id"));
            if (interaction == null) throw new HttpError(404, "Interaction not found");
            interaction.putAll(Store.map(r.body)); // the member's rating
            return interaction;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static User signUp(Store st, Network n, JsonElement body, Map<String, Object> installation) throws HttpError {
        String email = Store.str(body, "email"), password = Store.str(body, "password");
        if (email == null || !email.contains("@")) throw new HttpError(422, "Email is invalid");
        if (password == null || password.length() < 8) throw new HttpError(422, "Password is too short");
        if (st.userByEmail(n.id, email) != null) throw new HttpError(422, "Email has already been taken");
        User u = new User(st.nextId(), n.id);
        u.email = email;
        u.password = password;
        String first = Store.str(body, "first_name"), last = Store.str(body, "last_name");
        u.firstName = first == null ? "" : first;
        u.lastName = last == null ? "" : last;
        // a private network's hosts let new members in (invite request); a paid one's bundles lock it until bought
        if (!"private".equals(n.privacy) && !"secret".equals(n.privacy)) {
            u.joined.add(n.id);
            st.networkSpaces(n.id).stream().filter(sp -> sp.flags.contains("autojoin_space")).forEach(sp -> u.joined.add(sp.id)); // FeatureFlag.AUTOJOIN_SPACE
        }
        st.users.put(u.id, u);
        saveNetwork(installation, u);
        return u;
    }

    static boolean invited(Store st, User u, long spaceId) {
        return u != null && st.invites.values().stream().anyMatch(i -> i.get("space_id").equals(spaceId) && ((List<?>) i.get("used_by")).contains(u.id));
    }

    @SuppressWarnings("unchecked")
    private static void saveNetwork(Map<String, Object> installation, User u) {
        List<Long> ids = (List<Long>) installation.get("network_ids");
        if (!ids.contains(u.networkId)) ids.add(u.networkId);
        List<Long> users = (List<Long>) installation.computeIfAbsent("user_ids", k -> new ArrayList<Long>());
        if (!users.contains(u.id)) users.add(u.id);
    }

    private static Map<String, Object> accessToken(Store st, User u, Map<String, Object> installation) {
        String token = Store.newToken();
        st.userTokens.put(token, u);
        st.tokenInstallations.put(token, installation);
        Map<String, Object> m = new LinkedHashMap<>(); // MobileAccessToken
        m.put("token", token);
        m.put("network_id", u.networkId);
        m.put("user_id", u.id);
        return m;
    }

    private static Store.Blob page(String title, String text) {
        return page(title, text, "");
    }

    /**
     * The script by which a web page shown in the app's web screen answers it (M.MobileApps): Back goes on to close (the
     * page has nothing of its own to go back to), and its close, asked by canClose, returns to the app through the app's
     * bridge (MBAndroid), handing back no data.
     */
    private static String webScript() {
        return "<script>var M = {MobileApps: {handleBackButton: function() { return true; },"
                + " canClose: function() { MBAndroid.returnToApp('{}'); return true; }}};</script>";
    }

    private static Store.Blob page(String title, String text, String script) {
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title>" + script + "</head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Store.Blob(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /**
     * The app is built for one network (single-tenant): the configuration names the network the
     * app's client key belongs to, the seeded one, first, then the others this installation has
     * signed in to.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> config(StubServer s, Map<String, Object> installation) {
        Store st = s.store;
        List<Long> ids = new ArrayList<>(List.of(s.networkId()));
        for (Long id : (List<Long>) installation.get("network_ids")) if (!ids.contains(id)) ids.add(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("installation", installation);
        m.put("network_data_list", ids.stream().map(st.networks::get)
                .filter(n -> n != null).map(n -> st.network(n, null)).collect(Collectors.toList()));
        m.put("terms_of_use_link", s.getUrl() + "terms");
        m.put("privacy_policy_link", s.getUrl() + "privacy");
        // the networks where a user of this installation waits for an answer to an invite request
        List<?> users = (List<?>) installation.getOrDefault("user_ids", List.of());
        m.put("pending_invite_request_network_ids", st.users.values().stream()
                .filter(u -> users.contains(u.id) && u.inviteRequest != null && "pending".equals(u.inviteRequest.get("status")))
                .map(u -> u.networkId).distinct().collect(Collectors.toList()));
        m.put("maintenance_message_url", s.getUrl() + "maintenance");
        m.put("force_upgrade", s.forceUpgrade);
        m.put("chat_page_size", 30);
        m.put("comment_page_size", 20);
        m.put("reply_page_size", 10);
        m.put("search_page_size", 20);
        m.put("conversation_page_size", 20);
        m.put("max_group_conversation_members", 50);
        m.put("max_message_length", 5000);
        m.put("data_refresh_minutes", 15);
        m.put("feed_stale_interval_minutes", 15);
        m.put("last_seen_feed_ids_cap", 100);
        m.put("video_progress_frequency", 10);
        m.put("video_completion_trigger_percentage", 90);
        m.put("report_problem_link", s.getUrl() + "web/report_problem");
        m.putAll(s.configSettings);
        return m;
    }

    private static Map<String, Object> membership(Store st, User u, boolean read) throws HttpError {
        Map<String, Object> m = new LinkedHashMap<>(u.membershipStatus == null ? Map.of() : u.membershipStatus);
        // read back, it has the bundle, plan and gates of the member's latest purchase of a bundle that opens the network (a nonpaid plan's buy posts no status)
        Purchase p = st.purchasesOf(u).stream().filter(x -> st.bundleSpaceIds(x.bundleId).contains(u.networkId)).reduce((a, b) -> b).orElse(null);
        if (read && p != null) m.putAll(internalStatus(st, u, p.bundleId));
        m.put("network_id", u.networkId);
        m.put("status", st.isLockedFor(u, u.networkId) ? "needs_payment" : u.joined.contains(u.networkId) ? "active" : "none");
        return m;
    }

    private static Map<String, Object> internalStatus(Store st, User u, long bundleId) throws HttpError {
        if (!st.bundles.containsKey(bundleId)) throw new HttpError(404, "Bundle not found");
        Purchase p = st.purchase(u, bundleId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bundle_id", bundleId);
        m.put("status", p == null ? "none" : p.grantsAccess() ? "active" : p.expiresAtMillis != 0 && "active".equals(p.status) ? "expired" : p.status);
        m.put("is_past_due", p != null && "past_due".equals(p.status));
        m.put("has_access", p != null && p.grantsAccess());
        // InternalMembershipStatusData: the bundle, the plan chosen and how far the member got through its gates (gate_type, as the host set it)
        String gates = String.valueOf(st.bundles.get(bundleId).getOrDefault("gate_type", "gateless"));
        m.put("bundle", bundle(st, st.bundles.get(bundleId), u));
        m.put("plan_id", p == null ? -1 : p.planId);
        m.put("approval_gate_required", gates.contains("approval"));
        m.put("profile_questions_gate_required", gates.contains("questions"));
        m.put("profile_questions_answered", u.profile.get("bundle_answers_" + bundleId) != null);
        m.put("invite_request", Map.of("status", String.valueOf(u.profile.getOrDefault("bundle_invite_request_" + bundleId, "")), "rejection_reason", ""));
        return m;
    }

    private static Map<String, Object> bundleOf(Store st, Req r) throws HttpError {
        Map<String, Object> b = st.bundles.get(r.id("bundle_id"));
        if (b == null || !b.get("network_id").equals(r.id("network_id"))) throw new HttpError(404, "Bundle not found");
        return b;
    }

    private static long bundleId(Map<String, Object> b) {
        return (Long) b.get("id");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> plan(Map<String, Object> bundle, long planId) throws HttpError {
        for (Map<String, Object> p : (List<Map<String, Object>>) bundle.get("plans")) {
            if (planId < 0 || p.get("id").equals(planId)) return p;
        }
        throw new HttpError(404, "Plan not found");
    }

    private static Map<String, Object> bundle(Store st, Map<String, Object> b, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>(b);
        Purchase p = viewer == null ? null : st.purchase(viewer, bundleId(b));
        m.put("is_purchased", p != null && p.grantsAccess());
        m.put("purchase_status", p == null ? null : p.status);
        m.put("subscription", p == null ? null : subscription(st, p));
        List<Object> products = new ArrayList<>(); // BundleData.products: the spaces, as space JSON
        for (long id : st.bundleSpaceIds(bundleId(b))) if (st.spaces.containsKey(id)) products.add(st.space(st.spaces.get(id), viewer));
        m.put("products", products);
        m.put("product_count", products.size());
        m.put("total_product_count", products.size());
        m.put("suggested_plan", ((List<?>) b.get("plans")).get(0));
        if (st.bundleSpaceIds(bundleId(b)).contains(b.get("network_id"))) m.put("bundle_type", "external"); // BundleThinData.isExternalBundle: a membership of the network
        return m;
    }

    private static Map<String, Object> purchase(Store st, Purchase p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("bundle_id", p.bundleId);
        m.put("bundle", st.bundles.get(p.bundleId));
        m.put("name", st.bundles.get(p.bundleId).get("name"));
        m.put("past_due", "past_due".equals(p.status));
        m.put("plan_id", p.planId);
        m.put("pending_plan_id", p.pendingPlanId);
        m.put("status", p.status);
        m.put("is_paid", p.grantsAccess());
        m.put("cancel_at_period_end", p.cancelAtPeriodEnd);
        m.put("expires_at", p.expiresAtMillis == 0 ? null : java.time.Instant.ofEpochMilli(p.expiresAtMillis).toString());
        m.put("created_at", p.createdAt);
        return m;
    }

    /** SubscriptionData: a purchase with its plan and period. */
    private static Map<String, Object> subscription(Store st, Purchase p) {
        Map<String, Object> bundle = st.bundles.get(p.bundleId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("bundle_id", p.bundleId);
        // SubscriptionStatus: an unpaid subscription is incomplete, its first payment still to authorize; its first period runs from its start
        boolean unpaid = "unpaid".equals(p.status);
        m.put("status", unpaid ? "past_due_incomplete" : p.status);
        m.put("created_at", p.createdAt);
        m.put("started_at", p.createdAt);
        m.put("cancel_at_period_end", p.cancelAtPeriodEnd);
        try {
            java.time.ZonedDateTime start = java.time.Instant.parse(p.createdAt).atZone(java.time.ZoneOffset.UTC);
            String firstPeriodEnd = ("year".equals(plan(bundle, p.planId).get("interval")) ? start.plusYears(1) : start.plusMonths(1)).toInstant().toString();
            m.put("current_period_end", p.expiresAtMillis != 0 ? java.time.Instant.ofEpochMilli(p.expiresAtMillis).toString() : unpaid ? firstPeriodEnd : "");
            m.put("plan", plan(bundle, p.planId));
            m.put("pending_plan", p.pendingPlanId == null ? null : plan(bundle, p.pendingPlanId));
        } catch (HttpError e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    /** The paid subscriptions that renew: current, not set to cancel, with a period end. */
    private static List<Object> upcomingCharges(Store st, User u) {
        List<Object> charges = new ArrayList<>();
        for (Purchase p : st.purchasesOf(u)) {
            if (p.grantsAccess() && !p.cancelAtPeriodEnd && p.expiresAtMillis != 0) charges.add(subscription(st, p));
        }
        return charges;
    }

    /** The user's purchases in one group: active, unpaid, past_due, ended (expired or cancelled), or none for free/other/token_gated. */
    private static List<Object> purchases(Store st, User u, String group) {
        List<Object> out = new ArrayList<>();
        for (Purchase p : st.purchasesOf(u)) {
            boolean ended = "canceled".equals(p.status) || ("active".equals(p.status) && !p.grantsAccess());
            boolean match = group.equals("active") ? p.grantsAccess() : group.equals("ended") ? ended : group.equals(p.status);
            if (match) out.add(purchase(st, p));
        }
        return out;
    }
}
