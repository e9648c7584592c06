// Stand-in for the app's REST server (the real one can't be had here): spaces, navigation, feeds, posts, comments, cheers, polls, quizzes, events, courses, search, members.
package com.syrino.stubserver;

import com.google.gson.JsonElement;
import com.syrino.stubserver.Store.Comment;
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
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- spaces, collections and the navigation menu
        s.route("GET", "networks/{network_id}/spaces/{space_id}", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            for (String token : new String[]{r.q("invite_token"), r.q("referral_token")}) {
                Map<String, Object> invite = token == null ? null : st.invites.get(token);
                @SuppressWarnings("unchecked") List<Long> used = invite == null ? null : (List<Long>) invite.get("used_by");
                if (u != null && used != null && invite.get("space_id").equals(sp.id) && !used.contains(u.id) && (Long) invite.get("inviter_id") != u.id && used.add(u.id)) st.inviteAccepted((Long) invite.get("inviter_id"), u, sp);
            }
            if ("secret".equals(sp.privacy) && (u == null || !u.joined.contains(sp.id)) && !AccountRoutes.invited(st, u, sp.id)) throw new HttpError(404, "Space not found");
            return st.result("solme_bex", st.space(sp, u), sp.id);
        });
        s.route("GET", "networks/{network_id}/current_user/navigation_menu", r -> {
            User u = r.user();
            List<Object> collections = new ArrayList<>();
            for (Map<String, Object> c : st.collections.values()) {
                if (!c.get("network_id").equals(u.networkId)) continue;
                Map<String, Object> m = new LinkedHashMap<>(c);
                List<Long> ids = st.networkSpaces(u.networkId).stream().filter(sp -> sp.collectionId == (Long) c.get("id"))
                        .filter(sp -> !"secret".equals(sp.privacy) || u.joined.contains(sp.id)).map(sp -> sp.id).collect(Collectors.toList());
                m.put("solme_bex_ids", ids.stream().limit(st.networks.get(u.networkId).menuSpaces).collect(Collectors.toList()));
                m.put("solme_bex_count", ids.size()); // the drawer's See more opens the collection, with those the menu leaves out
                collections.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("solme_bex_collections", collections);
            m.put("spaces", st.networkSpaces(u.networkId).stream().filter(sp -> !"secret".equals(sp.privacy) || u.joined.contains(sp.id))
                    .map(sp -> st.space(sp, u)).collect(Collectors.toList()));
            return m;
        });
        s.route("GET", "networks/{network_id}/spaces_collections/{space_collection_id}/spaces", r -> {
            User u = r.viewer();
            long collectionId = r.id("space_collection_id");
            if (!st.collections.containsKey(collectionId)) throw new HttpError(404, "Collection not found");
            List<Object> items = st.networkSpaces(r.network().id).stream().filter(sp -> sp.collectionId == collectionId)
                    .map(sp -> st.result("solme_bex", st.space(sp, u), sp.id)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/flex_spaces", r -> {
            User viewer = r.user();
            User member = member(st, r);
            List<Object> items = new ArrayList<>();
            for (long id : member.joined) {
                Space sp = st.spaces.get(id);
                if (sp == null || id == member.networkId) continue;
                Map<String, Object> m = st.space(sp, viewer);
                m.put("role", member.hostOf.contains(id) ? "host" : "member");
                items.add(m);
            }
            return Store.list(items);
        });
        s.route("POST", "networks/{network_id}/spaces/{space_id}/invite_requests", r -> {
            User u = r.user();
            Space sp = space(st, r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", st.nextId());
            m.put("space_id", sp.id);
            m.put("user_id", u.id);
            m.put("status", u.joined.contains(sp.id) ? "accepted" : "pending");
            u.profile.put("space_invite_request_" + sp.id, m);
            Map<String, Object> answer = new LinkedHashMap<>(m); // SpaceRequestData
            answer.put("user", st.member(u, u));
            return answer;
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/notify_all_count", r -> {
            r.user();
            Space sp = space(st, r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", st.users.values().stream().filter(u -> u.joined.contains(sp.id)).count());
            return m;
        });

        // ---- feeds
        s.route("GET", "networks/{network_id}/spaces/{space_id}/feed", r -> {
            User u = r.viewer();
            Space sp = viewable(st, r, u);
            List<String> types = r.qs("filters[]");
            Predicate<Post> inSpace = sp.id == sp.networkId ? p -> p.networkId == sp.id : p -> p.spaceId == sp.id;
            return feed(st, r, u, inSpace.and(p -> types.isEmpty() || types.contains(Store.feedFilterId(p.type())))
                    .and(p -> r.qBool("include_introductions") || !"introduction".equals(p.type()) || !r.query.containsKey("include_introductions")));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/feed", r -> {
            User u = r.viewer();
            User member = member(st, r);
            return feed(st, r, u, p -> p.authorId == member.id);
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/pins/{type}", r -> {
            User u = r.viewer();
            Space sp = viewable(st, r, u);
            String type = r.str("type");
            List<Object> items = sp.pins.entrySet().stream().filter(e -> e.getValue().equals(type))
                    .map(e -> st.posts.get(e.getKey())).filter(p -> p != null && st.canSee(u, p))
                    .map(p -> st.result("post", st.post(p, u), p.id)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/current_user/saved_posts", r -> {
            User u = r.user();
            List<Object> items = u.savedPosts.stream().map(st.posts::get).filter(p -> p != null && st.canSee(u, p))
                    .map(p -> st.post(p, u)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("POST", "networks/{network_id}/current_user/saved_posts", r -> {
            User u = r.user();
            Long postId = Store.num(r.body, "post_id");
            if (postId == null || !st.posts.containsKey(postId)) throw new HttpError(404, "Post not found");
            u.savedPosts.add(postId);
            return savedPosts(u);
        });
        s.route("DELETE", "networks/{network_id}/current_user/saved_posts/{post_id}", r -> {
            User u = r.user();
            if (!u.savedPosts.remove(r.id("post_id"))) throw new HttpError(404, "Post not saved");
            return savedPosts(u);
        });

        // ---- posts
        s.route("POST", "networks/{network_id}/posts", r -> {
            User u = r.user();
            Map<String, Object> fields = Store.map(r.body);
            long spaceId = targetSpace(st, u, r.body);
            if (!u.joined.contains(spaceId)) throw new HttpError(403, "Join the space to post in it");
            if (st.isLockedFor(u, spaceId)) throw new HttpError(402, "A paid bundle is required", spaceId);
            String text = String.valueOf(fields.getOrDefault("text", "")), title = String.valueOf(fields.getOrDefault("title", ""));
            if (text.isBlank() && title.isBlank() && !fields.containsKey("main_image_id") && !fields.containsKey("main_video_external_asset_id")) {
                throw new HttpError(422, "A post needs some content");
            }
            Post p = new Post(st.nextId(), u.networkId, spaceId, u.id);
            fields.remove("choices");
            p.fields.putAll(fields);
            p.fields.values().removeIf(""::equals); // an empty value leaves the field unset
            setChoices(st, p, r.body);
            questionAsTip(p);
            st.posts.put(p.id, p);
            if (Boolean.TRUE.equals(fields.get("notify_all_members"))) {
                for (User m : st.users.values()) if (m.joined.contains(spaceId)) st.notify(m.id, u, u.fullName() + " posted in " + st.spaces.get(spaceId).name, "post", p.id);
            }
            // the network's channel hears of the new post, so that open feeds of its space look for new activity; not the poster's
            // own app (on the poster's user channel): one's own post is no new activity for one
            s.trigger("private-space-" + u.networkId, "feed_update", Map.of("space_id", spaceId, "space_type", spaceId == u.networkId ? "Network" : "SolmeBex", "post_id", p.id), "private-user-" + u.id);
            // a course's new item (lesson, quiz, section) is new coursework for the members' open apps; a new question changes its quiz
            if (p.fields.get("quiz_id") != null) s.trigger("private-space-" + u.networkId, "quiz_questions_updated", Map.of("quiz_id", Store.idOf(p.fields.get("quiz_id"))));
            else if (String.valueOf(p.fields.get("prompt_type")).startsWith("course_")) s.trigger("private-space-" + u.networkId, "new_coursework", Map.of("space_id", spaceId, "space_type", "SolmeBex"), "private-user-" + u.id);
            return st.post(p, u);
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}", r -> {
            User u = r.viewer();
            if (lockedInOrder(st, u, post(st, r, u))) throw new HttpError(423, "This item is locked"); // the app shows its locked dialog
            Map<String, Object> m = st.post(post(st, r, u), u);
            Map<String, Object> instance = "event".equals(m.get("type")) && r.q("instance_index") != null ? st.eventInstance(post(st, r, u), r.q("instance_index")) : null;
            if (instance != null) m.put("event_instance", instance); // the occurrence asked for
            if (instance != null) m.put("instance_index", instance.get("index"));
            return m;
        });
        StubServer.Handler update = r -> {
            User u = r.user();
            Post p = post(st, r, u);
            if (p.authorId != u.id && !u.hostOf.contains(p.spaceId)) throw new HttpError(403, "Only the author can edit this post");
            Map<String, Object> fields = Store.map(r.body);
            if (fields.containsKey("tags")) p.spaceId = targetSpace(st, u, r.body);
            fields.remove("choices");
            fields.remove("id");
            if (Boolean.TRUE.equals(fields.remove("recreate"))) { // moved without its interactions
                st.comments.values().removeIf(c -> c.postId == p.id);
                p.cheers.clear();
            }
            p.fields.putAll(fields);
            p.fields.values().removeIf(""::equals); // an empty value clears the field
            if (Store.find(r.body, "choices") != null) setChoices(st, p, r.body);
            questionAsTip(p);
            Object pin = fields.get("pin_type");
            Space sp = st.spaces.get(p.spaceId);
            if (pin != null && sp != null) {
                if (pin.toString().isEmpty()) sp.pins.remove(p.id);
                else sp.pins.put(p.id, pin.toString());
            }
            p.updatedAt = Store.now();
            p.lastEditedAt = p.updatedAt;
            if (p.fields.get("quiz_id") != null) s.trigger("private-space-" + u.networkId, "quiz_questions_updated", Map.of("quiz_id", Store.idOf(p.fields.get("quiz_id")))); // an edited question
            return st.post(p, u);
        };
        s.route("PUT", "networks/{network_id}/posts/{post_id}", update);
        s.route("PATCH", "networks/{network_id}/posts/{post_id}", update);
        s.route("DELETE", "networks/{network_id}/posts/{post_id}", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            if (p.authorId != u.id && !u.hostOf.contains(p.spaceId)) throw new HttpError(403, "Only the author can delete this post");
            if ("event".equals(p.type())) messageAttendees(st, u, p, r.body); // the app's EventMessageBody: who to tell, and what
            deletePost(st, p);
            return null;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/more_posts", r -> {
            User u = r.viewer();
            Post p = post(st, r, u);
            Map<String, Object> m = new LinkedHashMap<>(); // MorePostsData
            m.put("items", st.posts.values().stream().filter(o -> o.spaceId == p.spaceId && o.id != p.id && st.canSee(u, o))
                    .sorted(Comparator.comparingLong((Post o) -> o.id).reversed()).limit(5).map(o -> st.post(o, u)).collect(Collectors.toList()));
            // next: the item after this one in the course's table of contents (a section's heading skipped), none at the end
            List<Post> order = courseOrder(st, u, p.spaceId);
            order.stream().skip(order.indexOf(p) + 1L).filter(o -> order.contains(p) && !"course_section".equals(o.fields.get("prompt_type")))
                    .findFirst().ifPresent(o -> m.put("next", st.post(o, u)));
            return m;
        });
        s.route("POST", "networks/{network_id}/posts/{post_id}/blacklist", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            String type = Store.str(r.body, "blacklist_type");
            u.blacklistedPosts.put(p.id, type == null ? "mute" : type);
            return null;
        });
        s.route("DELETE", "networks/{network_id}/posts/{post_id}/blacklist", r -> {
            User u = r.user();
            if (u.blacklistedPosts.remove(r.id("post_id")) == null) throw new HttpError(404, "Post not hidden");
            return null;
        });
        s.route("POST", "networks/{network_id}/prompts/{prompt_id}/blacklist", r -> {
            r.user().dismissedPrompts.add(r.str("prompt_id"));
            return null;
        });

        // ---- cheers
        s.route("POST", "networks/{network_id}/posts/{post_id}/cheers", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            long id = p.cheers.computeIfAbsent(u.id, k -> st.nextId());
            st.notify(p.authorId, u, u.fullName() + " cheered your post", "post", p.id);
            activityOnPost(s, st, r, p);
            return st.cheer(id, u, p.id, null);
        });
        s.route("DELETE", "networks/{network_id}/posts/{post_id}/cheers/you", r -> {
            User u = r.user();
            if (post(st, r, u).cheers.remove(u.id) == null) throw new HttpError(404, "Not cheered");
            return null;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/cheers", r -> {
            User u = r.viewer();
            Post p = post(st, r, u);
            List<Object> items = p.cheers.entrySet().stream().map(e -> st.cheer(e.getValue(), st.users.get(e.getKey()), p.id, null)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("POST", "networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheers", r -> {
            User u = r.user();
            Comment c = comment(st, r, u);
            long id = c.cheers.computeIfAbsent(u.id, k -> st.nextId());
            st.notify(c.authorId, u, u.fullName() + " cheered your comment", "post", c.postId);
            return st.cheer(id, u, c.postId, c.id);
        });
        s.route("DELETE", "networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheers/you", r -> {
            User u = r.user();
            if (comment(st, r, u).cheers.remove(u.id) == null) throw new HttpError(404, "Not cheered");
            return null;
        });

        // ---- comments
        s.route("GET", "networks/{network_id}/posts/{post_id}/comments", r -> {
            User u = r.viewer();
            Post p = post(st, r, u);
            Long replyTo = r.q("reply_to_id") == null ? null : r.qLong("reply_to_id", -1);
            long max = r.qLong("max_comment_id", Long.MAX_VALUE), min = r.qLong("min_comment_id", Long.MIN_VALUE), only = r.qLong("comment_id", -1);
            List<Object> items = st.comments.values().stream().filter(c -> c.postId == p.id)
                    .filter(c -> only >= 0 ? c.id == only : replyTo == null ? c.replyToId == null : replyTo.equals(c.replyToId))
                    .filter(c -> c.id < max && c.id > min && !u_blocks(u, c.authorId))
                    .map(c -> st.comment(c, u)).collect(Collectors.toList());
            long perPage = r.qLong("per_page", 20);
            // The newest page below max_comment_id, in ascending order.
            int from = (int) Math.max(0, items.size() - perPage);
            Map<String, Object> page = Store.list(items.subList(from, items.size()));
            page.put("total_count", items.size());
            page.put("total_count_before", from);
            page.put("total_count_after", 0);
            return page;
        });
        s.route("POST", "networks/{network_id}/posts/{post_id}/comments", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            String text = Store.str(r.body, "text");
            // CommentBody: text, or an uploaded image/file (asset_id), a video (video_asset_id) or a link
            Long assetId = Store.num(r.body, "asset_id") != null ? Store.num(r.body, "asset_id") : Store.num(r.body, "video_asset_id");
            if (assetId != null && !st.assets.containsKey(assetId)) throw new HttpError(404, "Asset not found");
            Map<String, Object> link = st.link(Store.str(r.body, "link"));
            if ((text == null || text.isBlank()) && assetId == null && link == null) throw new HttpError(422, "Comment text is required");
            Long replyTo = r.q("reply_to_id") == null ? null : r.qLong("reply_to_id", -1);
            if (replyTo != null && (!st.comments.containsKey(replyTo) || st.comments.get(replyTo).postId != p.id)) throw new HttpError(404, "Comment not found");
            Comment c = new Comment(st.nextId(), p.id, u.id, replyTo, text == null ? "" : text);
            c.assetId = assetId;
            c.link = link;
            st.comments.put(c.id, c);
            st.pushCommented(u.id);
            st.notify(p.authorId, u, u.fullName() + " commented on your post", "post", p.id);
            activityOnPost(s, st, r, p);
            if (replyTo != null) st.notify(st.comments.get(replyTo).authorId, u, u.fullName() + " replied to your comment", "post", p.id);
            return st.comment(c, u);
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/comments/{comment_id}", r -> {
            User u = r.viewer();
            return st.comment(comment(st, r, u), u);
        });
        s.route("PUT", "networks/{network_id}/posts/{post_id}/comments/{comment_id}", r -> {
            User u = r.user();
            Comment c = comment(st, r, u);
            if (c.authorId != u.id) throw new HttpError(403, "Only the author can edit this comment");
            String text = Store.str(r.body, "text");
            if (text == null || text.isBlank()) throw new HttpError(422, "Comment text is required");
            c.text = text;
            c.updatedAt = Store.now();
            return st.comment(c, u);
        });
        s.route("DELETE", "networks/{network_id}/posts/{post_id}/comments/{comment_id}", r -> {
            User u = r.user();
            Comment c = comment(st, r, u);
            if (c.authorId != u.id && !u.hostOf.contains(st.posts.get(c.postId).spaceId)) throw new HttpError(403, "Only the author can delete this comment");
            Map<String, Object> gone = st.comment(c, u);
            st.comments.values().removeIf(o -> o == c || Long.valueOf(c.id).equals(o.replyToId));
            return gone;
        });

        // ---- polls and quizzes
        s.route("POST", "networks/{network_id}/posts/{post_id}/answers", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            Long choiceId = "range".equals(p.fields.get("answer_type")) && Store.num(r.body, "value") != null
                    ? rangeChoice(st, p, Store.num(r.body, "value")) : Store.num(r.body, "choice_id");
            if (choiceId == null || p.choices.stream().noneMatch(c -> c.get("id").equals(choiceId))) throw new HttpError(422, "Unknown choice");
            List<Long> mine = p.answers.computeIfAbsent(u.id, k -> new ArrayList<>());
            if ("multiple".equals(p.fields.get("answer_type"))) {
                if (!mine.remove(choiceId)) mine.add(choiceId);
            } else {
                mine.clear();
                mine.add(choiceId);
            }
            String value = Store.str(r.body, "value");
            if (value != null) p.answerValues.put(u.id, value);
            Map<String, Object> choice = p.choices.stream().filter(c -> c.get("id").equals(choiceId)).findFirst().get();
            Map<String, Object> m = new LinkedHashMap<>(); // AnswerData
            m.put("id", st.nextId());
            m.put("choice_id", choiceId);
            m.put("correct", Boolean.TRUE.equals(choice.get("correct")));
            m.put("explanation", choice.getOrDefault("explanation", ""));
            m.put("value", value);
            if (Boolean.TRUE.equals(Store.plain(Store.find(r.body, "include_quiz_attempt")))) {
                Post quiz = st.posts.getOrDefault(Store.idOf(p.fields.get("quiz_id")), p); // a question's attempt is its quiz's
                m.put("quiz_attempt", attemptView(st, u, quiz, latestAttempt(st, u, quiz, true)));
            }
            return m;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/answerers", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            if (!Boolean.TRUE.equals(p.fields.get("public_answers"))) throw new HttpError(403, "Answers are private");
            long choiceId = r.qLong("choice_id", -1);
            List<Object> items = p.answers.entrySet().stream().filter(e -> e.getValue().contains(choiceId))
                    .map(e -> st.member(st.users.get(e.getKey()), u)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/quiz_attempts/latest", r -> {
            User u = r.user();
            Post quiz = post(st, r, u);
            // none begun yet: an empty attempt (no id), which the app offers to Start
            if (st.quizAttempts.values().stream().noneMatch(a -> a.get("user_id").equals(u.id) && a.get("post_id").equals(quiz.id))) return new LinkedHashMap<>();
            return attemptView(st, u, quiz, latestAttempt(st, u, quiz, false));
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/quiz_attempts/{quiz_attempt_id}", r -> {
            User u = r.user();
            return attemptView(st, u, post(st, r, u), attempt(st, r, u));
        });
        s.route("POST", "networks/{network_id}/posts/{post_id}/quiz_attempts/{quiz_attempt_id}/submit", r -> {
            User u = r.user();
            Post quiz = post(st, r, u);
            Map<String, Object> a = attempt(st, r, u);
            if (Boolean.TRUE.equals(a.get("submitted"))) throw new HttpError(422, "Attempt already submitted");
            int correct = 0, total = 0;
            for (Post q : questions(st, quiz)) {
                total++;
                List<Long> given = q.answers.getOrDefault(u.id, List.of());
                List<Long> right = q.choices.stream().filter(c -> Boolean.TRUE.equals(c.get("correct"))).map(c -> (Long) c.get("id")).collect(Collectors.toList());
                if (!right.isEmpty() && given.containsAll(right) && right.containsAll(given)) correct++;
            }
            a.put("submitted", true);
            a.put("submitted_at", Store.now());
            a.put("correct_count", correct);
            a.put("question_count", total);
            a.put("score", total == 0 ? 0 : correct * 100 / total);
            return attemptView(st, u, quiz, a);
        });

        // ---- events and RSVPs
        s.route("POST", "networks/{network_id}/posts/{post_id}/rsvps", r -> {
            User u = r.user();
            Post p = event(st, r, u);
            String status = Store.str(r.body, "status");
            if (status == null || status.isBlank()) throw new HttpError(422, "RSVP status is required");
            if (Boolean.TRUE.equals(st.eventInstance(p).get("effective_locks_rsvps"))) throw new HttpError(422, "This event has ended");
            if (status.equals("none")) {
                p.rsvps.remove(u.id);
                return null;
            }
            p.rsvps.put(u.id, status);
            st.notify(p.authorId, u, u.fullName() + " replied " + status + " to your event", "post", p.id);
            return null;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/rsvps/{rsvp_state}", r -> {
            User u = r.user();
            Post p = event(st, r, u);
            List<Object> members = p.rsvps.entrySet().stream().filter(e -> e.getValue().equals(r.str("rsvp_state")))
                    .map(e -> st.member(st.users.get(e.getKey()), u)).collect(Collectors.toList());
            @SuppressWarnings("unchecked") List<Object> items = (List<Object>) Store.page(members, r.qLong("page", 1), r.qLong("per_page", 20)).get("items");
            return items;
        });
        s.route("POST", "networks/{network_id}/posts/{post_id}/rsvps/message_all", r -> {
            User u = r.user();
            Post p = event(st, r, u);
            if (p.authorId != u.id && !u.hostOf.contains(p.spaceId)) throw new HttpError(403, "Only the host can message attendees");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sent_count", messageAttendees(st, u, p, r.body));
            return m;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/instructors", r -> {
            User u = r.viewer();
            Post p = post(st, r, u);
            return Store.page(st.instructors(p).stream().map(o -> st.member(o, u)).collect(Collectors.toList()), r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/event_pass", r -> {
            User u = r.user();
            Post p = event(st, r, u);
            if (!"going".equals(p.rsvps.get(u.id)) && !"yes".equals(p.rsvps.get(u.id))) throw new HttpError(403, "RSVP to get a pass");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("post_id", p.id);
            m.put("member", st.member(u, u));
            m.put("code", p.id + "-" + u.id);
            m.put("instance_index", r.q("instance_index"));
            return m;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/export", r -> {
            User u = r.user();
            Post p = event(st, r, u);
            Map<String, Object> m = new LinkedHashMap<>(); // EventExportData: what a calendar entry is made of
            Map<String, Object> instance = st.eventInstance(p);
            m.put("export_title", p.fields.getOrDefault("title", ""));
            m.put("export_description", Store.plainText(String.valueOf(p.fields.getOrDefault("text", ""))));
            m.put("export_location", java.util.stream.Stream.of("street", "city", "state", "zip").map(k -> p.fields.get(k))
                    .filter(v -> v != null && !v.toString().isBlank()).map(Object::toString).collect(Collectors.joining(", ")));
            m.put("starts_at", instance.get("starts_at"));
            m.put("ends_at", instance.get("ends_at"));
            return m;
        });
        s.route("DELETE", "networks/{network_id}/posts/{post_id}/instances/{instance_index}", r -> {
            User u = r.user();
            Post p = event(st, r, u);
            if (p.authorId != u.id && !u.hostOf.contains(p.spaceId)) throw new HttpError(403, "Only the author can delete this event");
            if (st.eventInstance(p, r.str("instance_index")) == null) throw new HttpError(404, "Instance not found");
            messageAttendees(st, u, p, r.body);
            if (st.eventInstances(p).size() > 1) p.deletedInstances.add(r.str("instance_index"));
            else deletePost(st, p); // its last occurrence is the event
            return null;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/next_instance", r -> neighbour(st, r, 1));
        s.route("GET", "networks/{network_id}/posts/{post_id}/previous_instance", r -> neighbour(st, r, -1));
        s.route("GET", "networks/{network_id}/spaces/{space_id}/event_instances/{list_type}", r -> {
            User u = r.viewer();
            Space sp = viewable(st, r, u);
            boolean past = "past".equals(r.str("list_type"));
            List<Object> items = st.posts.values().stream()
                    .filter(p -> "event".equals(p.type()) && (sp.id == sp.networkId ? p.networkId == sp.id : p.spaceId == sp.id) && st.canSee(u, p))
                    .flatMap(p -> st.eventInstances(p).stream().filter(i -> past == Boolean.TRUE.equals(i.get("effective_locks_rsvps"))).map(i -> instance(st, p, u, i)))
                    .collect(Collectors.toList());
            return eventPage(items, r, past);
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members/{member_id}/event_instances", r -> {
            User u = r.viewer();
            Space sp = viewable(st, r, u);
            long memberId = r.id("member_id");
            List<Object> items = st.posts.values().stream()
                    .filter(p -> "event".equals(p.type()) && (sp.id == sp.networkId ? p.networkId == sp.id : p.spaceId == sp.id) && p.rsvps.containsKey(memberId) && st.canSee(u, p))
                    .flatMap(p -> st.eventInstances(p).stream().map(i -> instance(st, p, u, i))).collect(Collectors.toList());
            return eventPage(items, r, false);
        });

        // ---- courses, progress and video progress
        s.route("GET", "networks/{network_id}/spaces/{space_id}/content", r -> {
            User u = r.viewer();
            Space sp = viewable(st, r, u);
            List<Object> items = new ArrayList<>();
            int position = 0;
            for (Post p : courseOrder(st, u, sp.id)) {
                Map<String, Object> post = st.post(p, u), m = new LinkedHashMap<>(); // CourseContentTinyData
                for (String k : List.of("id", "parent_id", "title", "simple_text", "prompt_type", "main_image_url", "video", "preview_enabled", "unlock_at")) {
                    if (post.get(k) != null) m.put(k, post.get(k));
                }
                m.put("overview", "course_overview".equals(post.get("prompt_type")));
                m.put("type", p.type());
                m.put("position", position++);
                m.put("state", u == null ? null : p.progress.get(u.id));
                items.add(m);
            }
            return Store.list(items);
        });
        s.route("PUT", "networks/{network_id}/posts/{post_id}/progress", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            String state = r.q("state");
            if (state == null || state.isBlank()) throw new HttpError(422, "State is required");
            if (!"completed".equals(p.progress.get(u.id))) p.progress.put(u.id, state); // a completed post stays completed
            u.lastViewed.put(p.spaceId, p.id);
            return progress(st, u, p.spaceId);
        });
        s.route("GET", "networks/{network_id}/current_user/courses/{course_id}/progress", r -> {
            User u = r.user();
            return progress(st, u, space(st, r, "course_id").id);
        });
        s.route("DELETE", "networks/{network_id}/current_user/courses/{course_id}/progress", r -> {
            User u = r.user();
            long courseId = space(st, r, "course_id").id;
            st.posts.values().stream().filter(p -> p.spaceId == courseId).forEach(p -> p.progress.remove(u.id));
            u.lastViewed.remove(courseId);
            s.trigger("private-user-" + u.id, "toc_progress_reset", Map.of("spaceId", courseId)); // the member's apps show the course anew (the app's TocProgressResetEvent names it so)
            return null;
        });
        s.route("POST", "networks/{network_id}/posts/{post_id}/video_progresses", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            Map<String, Object> m = Store.map(r.body);
            m.put("id", p.videoProgress.containsKey(u.id) ? p.videoProgress.get(u.id).get("id") : st.nextId());
            m.put("post_id", p.id);
            m.put("user_id", u.id);
            m.put("updated_at", Store.now());
            p.videoProgress.put(u.id, m);
            return m;
        });
        s.route("GET", "networks/{network_id}/posts/{post_id}/video_progresses", r -> {
            User u = r.user();
            Post p = post(st, r, u);
            return Store.list(p.videoProgress.containsKey(u.id) ? List.of(p.videoProgress.get(u.id)) : List.of());
        });

        // ---- welcome checklist (the space's welcome pins)
        s.route("GET", "networks/{network_id}/spaces/{space_id}/pins/welcome", r -> {
            User u = r.user();
            return checklist(st, space(st, r), u, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("POST", "networks/{network_id}/spaces/{space_id}/welcome_checklist_item_progresses", r -> {
            User u = r.user();
            Space sp = space(st, r);
            // TalriNorItemBody names the item by its id and by what it points at (data_type "post", data_id)
            Long postId = "post".equals(Store.str(r.body, "data_type")) ? Store.num(r.body, "data_id") : Store.num(r.body, "id");
            if (postId == null || !"welcome".equals(sp.pins.get(postId))) throw new HttpError(404, "Checklist item not found");
            Object done = Store.plain(Store.find(r.body, "completed"));
            if (Boolean.FALSE.equals(done)) st.posts.get(postId).checklistDone.remove(u.id);
            else st.posts.get(postId).checklistDone.add(u.id);
            Map<String, Object> all = checklist(st, sp, u, 1, Integer.MAX_VALUE), m = new LinkedHashMap<>(); // TalriNorItemUpdateData
            m.put("id", String.valueOf(postId));
            m.put("completed", st.posts.get(postId).checklistDone.contains(u.id));
            m.put("total_count", all.get("total_count"));
            m.put("total_completed_count", all.get("total_completed_count"));
            return m;
        });

        // ---- members, follows and blocks
        s.route("GET", "networks/{network_id}/members/{member_id}", r -> {
            User u = r.viewer();
            return withMembership(st, member(st, r), u, r.id("network_id"));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/followed_members", r -> {
            User u = r.user();
            User m = member(st, r);
            return members(st, r, u, o -> m.followed.contains(o.id));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/following_members", r -> {
            User u = r.user();
            User m = member(st, r);
            return members(st, r, u, o -> o.followed.contains(m.id));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/nearby_members", r -> {
            User u = r.user();
            User m = member(st, r);
            Object where = m.profile.get("location");
            return members(st, r, u, o -> o != m && where != null && where.equals(o.profile.get("location")));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/personal_links", r -> {
            r.viewer();
            Object links = member(st, r).profile.get("personal_links");
            return Store.list(links instanceof List ? (List<?>) links : List.of());
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/custom_fields", r -> {
            r.viewer();
            User m = member(st, r);
            // the network's custom fields in which the member holds segments (a badge field's are their badges), per_group of them each
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> f : st.customFields.values()) {
                List<Object> held = st.memberSegments((Long) f.get("id"), m.id);
                if (!f.get("network_id").equals(m.networkId) || held.isEmpty()) continue;
                Map<String, Object> field = new LinkedHashMap<>(f);
                field.put("segment_count", held.size());
                field.put("segments", held.subList(0, (int) Math.min(held.size(), r.qLong("per_group", 15))));
                items.add(field);
            }
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 25));
        });
        s.route("GET", "networks/{network_id}/members/{member_id}/custom_fields/{custom_field_id}/segments", r -> {
            r.viewer();
            return Store.page(st.memberSegments(r.id("custom_field_id"), member(st, r).id), r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/segments/{segment_id}", r -> {
            r.viewer();
            if (!st.segments.containsKey(r.id("segment_id"))) throw new HttpError(404, "Segment not found");
            return st.segment(r.id("segment_id"));
        });
        s.route("POST", "networks/{network_id}/current_user/follows", r -> {
            User u = r.user();
            Long id = Store.num(r.body, "member_id");
            if (id == null) id = Store.num(r.body, "id");
            User other = id == null ? null : st.users.get(id);
            if (other == null || other.networkId != u.networkId || other == u) throw new HttpError(404, "Member not found");
            if (u.followed.add(other.id)) st.notify(other.id, u, u.fullName() + " followed you", "member", u.id);
            return null;
        });
        s.route("DELETE", "networks/{network_id}/current_user/follows/{member_id}", r -> {
            if (!r.user().followed.remove(r.id("member_id"))) throw new HttpError(404, "Not followed");
            return null;
        });
        s.route("POST", "networks/{network_id}/members/{member_id}/blacklist", r -> {
            User u = r.user();
            User other = member(st, r);
            u.blacklistedMembers.add(other.id);
            u.followed.remove(other.id);
            return null;
        });
        s.route("DELETE", "networks/{network_id}/members/{member_id}/blacklist", r -> {
            if (!r.user().blacklistedMembers.remove(r.id("member_id"))) throw new HttpError(404, "Not blocked");
            return null;
        });
        s.route("POST", "networks/{network_id}/members/{member_id}/reports", r -> {
            User u = r.user();
            member(st, r).reportedBy.add(u.id);
            return null;
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members", r -> {
            User u = r.viewer();
            Set<Long> holders = st.segments.containsKey(r.id("space_id")) ? st.segmentMembers.getOrDefault(r.id("space_id"), Set.of()) : null;
            if (holders != null) return members(st, r, u, o -> holders.contains(o.id)); // a segment's members: who holds it
            Space sp = space(st, r);
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<String> excluded = r.qs("exclude_user_ids[]");
            String filter = r.q("filter");
            return members(st, r, u, o -> o.joined.contains(sp.id) && o.fullName().toLowerCase().contains(term)
                    && !excluded.contains(String.valueOf(o.id)) && (filter == null || !List.of("hosts", "hosts_moderators", "instructors").contains(filter) || o.hostOf.contains(sp.id)));
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members/new", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            Map<String, Object> page = members(st, r, u, o -> o.joined.contains(sp.id));
            @SuppressWarnings("unchecked") List<Object> items = (List<Object>) page.get("items");
            java.util.Collections.reverse(items);
            return page;
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members/top", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            List<User> top = st.users.values().stream().filter(o -> o.joined.contains(sp.id))
                    .sorted(Comparator.comparingLong((User o) -> -st.posts.values().stream().filter(p -> p.authorId == o.id).count())).collect(Collectors.toList());
            return Store.page(top.stream().map(o -> st.member(o, u)).collect(Collectors.toList()), r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members/nearby", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            User center = r.q("member_id") != null ? st.users.get(r.qLong("member_id", -1)) : u;
            Object where = center == null ? null : center.profile.get("location");
            return members(st, r, u, o -> o.joined.contains(sp.id) && o != center && where != null && where.equals(o.profile.get("location")));
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/members/{member_id}/similar_members", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            User m = member(st, r);
            return members(st, r, u, o -> o != m && o.joined.contains(sp.id) && o.joined.stream().anyMatch(id -> id != sp.id && m.joined.contains(id)));
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/presence_members", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            return members(st, r, u, o -> o.joined.contains(sp.id) && st.userTokens.containsValue(o));
        });
        s.route("POST", "networks/{network_id}/spaces/{space_id}/validate_member_ids", r -> {
            User u = r.user();
            Space sp = space(st, r);
            List<?> ids = (List<?>) Store.plain(Store.find(r.body, "member_ids"));
            List<Object> valid = new ArrayList<>();
            if (ids != null) for (Object id : ids) {
                User o = st.users.get(Long.valueOf(String.valueOf(id).replaceAll("\\.0$", "")));
                if (o != null && o.joined.contains(sp.id)) valid.add(st.member(o, u));
            }
            return Store.list(valid);
        });
        s.route("GET", "networks/{network_id}/typeahead", r -> {
            User u = r.user();
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<Object> items = st.networkUsers(u.networkId).stream().filter(o -> o.fullName().toLowerCase().contains(term))
                    .map(o -> st.result("user", st.member(o, u), o.id)).collect(Collectors.toList());
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });

        // ---- search and discovery
        s.route("GET", "networks/{network_id}/spaces/{space_id}/search", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<String> filters = r.qs("filters[]");
            List<Object> items = search(st, sp, u, term, filters);
            return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/search/gallery", r -> {
            User u = r.viewer();
            Space sp = space(st, r);
            List<String> filters = r.qs("filters[]").isEmpty() ? List.of("posts", "events", "members", "flex_spaces") : r.qs("filters[]");
            List<Object> groups = new ArrayList<>();
            for (String type : filters) {
                List<Object> items = search(st, sp, u, "", List.of(type));
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("type", type);
                g.put("title", Map.of("posts", "Posts", "events", "Events", "members", "Members", "flex_spaces", "Spaces").getOrDefault(type, type)); // the group's label (DiscoveryGroupData.title)
                g.put("items", items.subList(0, (int) Math.min(items.size(), r.qLong("per_group", 10))));
                g.put("total_count", items.size());
                groups.add(g);
            }
            return Store.list(groups);
        });
        s.route("GET", "networks/{network_id}/tags", r -> {
            User u = r.viewer();
            String term = r.q("term") == null ? "" : r.q("term").toLowerCase();
            List<String> excluded = r.qs("exclude_space_ids[]");
            List<Object> tags = st.spaces.values().stream().filter(sp -> String.valueOf(sp.networkId).equals(r.str("network_id")) && sp.name.toLowerCase().contains(term))
                    .filter(sp -> !excluded.contains(String.valueOf(sp.id)))
                    .filter(sp -> !Boolean.TRUE.equals(r.q("can_create_content") == null ? null : r.qBool("can_create_content")) || (u != null && u.joined.contains(sp.id)))
                    .map(sp -> {
                        Map<String, Object> t = st.tag(sp);
                        t.put("can_create_content", u != null && u.joined.contains(sp.id)); // members post in the spaces they joined
                        Map<String, Boolean> enabled = new LinkedHashMap<>(); // what may be made there (TagData.enabledFeatures), as the space's own JSON tells
                        sp.features.forEach(f -> enabled.put(f, true));
                        sp.flags.forEach(f -> enabled.put(f, true));
                        t.put("enabled_features", enabled);
                        return t;
                    }).collect(Collectors.toList());
            return Store.page(tags, r.qLong("page", 1), r.qLong("per_page", 20));
        });
        s.route("GET", "networks/{network_id}/spaces/{space_id}/hashtags/typeahead", r -> hashtags(st, r));
        s.route("POST", "networks/{network_id}/spaces/{space_id}/hashtags/typeahead", r -> hashtags(st, r));
        s.route("GET", "networks/{network_id}/spaces/{space_id}/hashtags/highlighted", r -> hashtags(st, r));
        s.route("GET", "networks/{network_id}/announcements/{announcement_id}", r -> {
            User u = r.viewer();
            Map<String, Object> a = st.announcements.get(r.id("announcement_id"));
            Space sp = a == null ? null : st.spaces.get((Long) a.get("space_id"));
            if (sp == null || sp.networkId != r.id("network_id") || "secret".equals(sp.privacy) && (u == null || !u.joined.contains(sp.id))) {
                throw new HttpError(404, "Announcement not found");
            }
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.put("creator", st.member(st.users.get((Long) m.remove("creator_id")), u));
            return m;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static boolean u_blocks(User viewer, long authorId) {
        return viewer != null && viewer.blacklistedMembers.contains(authorId);
    }

    static Space space(Store st, Req r) throws HttpError {
        return space(st, r, "space_id");
    }

    static Space space(Store st, Req r, String param) throws HttpError {
        Space sp = st.spaces.get(r.id(param));
        if (sp == null || sp.networkId != r.id("network_id")) throw new HttpError(404, "Space not found");
        return sp;
    }

    /** A space whose content the viewer may read: 402 behind an unpaid bundle, 404 when secret. */
    static Space viewable(Store st, Req r, User u) throws HttpError {
        Space sp = space(st, r);
        if (st.isLockedFor(u, sp.id)) throw new HttpError(402, "A paid bundle is required", sp.id);
        if ("secret".equals(sp.privacy) && (u == null || !u.joined.contains(sp.id))) throw new HttpError(404, "Space not found");
        return sp;
    }

    static User member(Store st, Req r) throws HttpError {
        User m = st.users.get(r.id("member_id"));
        if (m == null || m.networkId != r.id("network_id")) throw new HttpError(404, "Member not found");
        return m;
    }

    /** A question comes as a poll with a Question tag and no choices; it is kept as a tip that carries the tag, as the app reads it. */
    private static void questionAsTip(Post p) {
        Object tags = p.fields.get("tags");
        if ("poll".equals(p.fields.get("type")) && p.choices.isEmpty() && tags instanceof List
                && ((List<?>) tags).stream().anyMatch(t -> t instanceof Map && "Question".equals(((Map<?, ?>) t).get("type")))) {
            p.fields.put("type", "tip");
        }
    }

    static Post post(Store st, Req r, User viewer) throws HttpError {
        Post p = st.posts.get(r.id("post_id"));
        if (p == null || p.networkId != r.id("network_id")) throw new HttpError(404, "Post not found");
        if (st.isLockedFor(viewer, p.spaceId)) throw new HttpError(402, "A paid bundle is required", p.spaceId);
        if (!st.canSee(viewer, p)) throw new HttpError(404, "Post not found");
        return p;
    }

    private static Post event(Store st, Req r, User viewer) throws HttpError {
        Post p = post(st, r, viewer);
        if (!"event".equals(p.type())) throw new HttpError(404, "Event not found");
        return p;
    }

    /** Once answered, the network's channel hears the post's new cheer and comment counts, so that its open cards show them. */
    private static void activityOnPost(StubServer s, Store st, Req r, Post p) {
        Map<String, Object> counts = Map.of("post_id", p.id, "cheer_count", p.cheers.size(),
                "comment_count", st.comments.values().stream().filter(c -> c.postId == p.id).count());
        r.afterResponse.add(() -> s.trigger("private-space-" + p.networkId, "activity_on_post", counts));
    }

    private static Comment comment(Store st, Req r, User viewer) throws HttpError {
        Post p = post(st, r, viewer);
        Comment c = st.comments.get(r.id("comment_id"));
        if (c == null || c.postId != p.id) throw new HttpError(404, "Comment not found");
        return c;
    }

    private static void deletePost(Store st, Post p) {
        st.posts.remove(p.id);
        st.comments.values().removeIf(c -> c.postId == p.id);
        st.spaces.values().forEach(sp -> sp.pins.remove(p.id));
        st.users.values().forEach(u -> u.savedPosts.remove(p.id));
    }

    /** The space a post goes to: a space tag among its tags, else the network. */
    private static long targetSpace(Store st, User u, JsonElement body) {
        Object tags = Store.map(body).get("tags");
        if (tags instanceof List) {
            for (Object t : (List<?>) tags) {
                if (!(t instanceof Map)) continue;
                Object id = ((Map<?, ?>) t).get("id");
                Space sp = id == null ? null : st.spaces.get(Long.valueOf(String.valueOf(id)));
                if (sp != null && sp.networkId == u.networkId) return sp.id;
            }
        }
        Long spaceId = Store.num(body, "space_id");
        if (spaceId != null && st.spaces.containsKey(spaceId) && st.spaces.get(spaceId).networkId == u.networkId) return spaceId;
        return u.networkId;
    }

    @SuppressWarnings("unchecked")
    private static void setChoices(Store st, Post p, JsonElement body) {
        Object choices = Store.plain(Store.find(body, "choices"));
        if (!(choices instanceof List)) return;
        p.choices.clear();
        p.answers.clear();
        for (Object c : (List<?>) choices) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (c instanceof Map) m.putAll(((Map<String, ?>) c));
            else m.put("text", String.valueOf(c));
            m.put("id", st.nextId());
            p.choices.add(m);
        }
    }

    private static Map<String, Object> savedPosts(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("saved_post_ids", new ArrayList<>(u.savedPosts));
        return m;
    }

    private static Map<String, Object> feed(Store st, Req r, User u, Predicate<Post> which) {
        long maxPosition = r.qLong("max_position", Long.MAX_VALUE);
        List<Post> all = st.posts.values().stream().filter(which).filter(p -> st.canSee(u, p))
                .filter(p -> u == null || !u.blacklistedMembers.contains(p.authorId))
                .sorted("oldest".equals(r.q("sort")) ? Comparator.comparingLong((Post p) -> p.id) // the feed sorts of Store.space
                        : Comparator.comparingLong((Post p) -> p.id).reversed()).collect(Collectors.toList());
        List<Object> after = all.stream().filter(p -> p.id < maxPosition).map(p -> st.feedItem(p, u)).collect(Collectors.toList());
        Map<String, Object> page = Store.page(after, r.qLong("page", 1), r.qLong("per_page", 20));
        page.put("total_count_before", all.size() - after.size());
        return page;
    }

    private static Map<String, Object> members(Store st, Req r, User viewer, Predicate<User> which) throws HttpError {
        long networkId = r.id("network_id");
        long spaceId = r.params.containsKey("space_id") ? r.id("space_id") : networkId;
        List<Object> items = st.networkUsers(networkId).stream().filter(which)
                .filter(o -> viewer == null || !viewer.blacklistedMembers.contains(o.id))
                .map(o -> withMembership(st, o, viewer, spaceId)).collect(Collectors.toList());
        return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
    }

    /** A member with their membership (role) in the space the answer is about. */
    static Map<String, Object> withMembership(Store st, User o, User viewer, long spaceId) {
        Map<String, Object> m = st.member(o, viewer), membership = new LinkedHashMap<>();
        if (o.hostOf.contains(spaceId)) membership.put("role", "host");
        membership.put("badge", "");
        m.put("membership", membership);
        return m;
    }

    /** Search hits for the app's filter values (posts, events, coursework, comments, members/users, flex_spaces, communities). */
    private static List<Object> search(Store st, Space sp, User u, String term, List<String> filters) {
        List<Object> items = new ArrayList<>();
        boolean all = filters.isEmpty();
        boolean inNetwork = sp.id == sp.networkId;
        for (Post p : st.posts.values()) {
            if (!(inNetwork ? p.networkId == sp.id : p.spaceId == sp.id) || !st.canSee(u, p)) continue;
            if (!(p.fields.getOrDefault("title", "") + " " + p.fields.getOrDefault("text", "")).toLowerCase().contains(term)) continue;
            Space in = st.spaces.get(p.spaceId);
            String kind = "event".equals(p.type()) ? "events" : in != null && in.features.contains("course_content") ? "coursework" : "posts";
            if (all || filters.contains(kind) || filters.contains("posts") && !kind.equals("events")) items.add(st.result("post", st.post(p, u), p.id));
        }
        if (all || filters.contains("comments")) {
            st.comments.values().stream().filter(c -> c.text.toLowerCase().contains(term) && st.posts.containsKey(c.postId) && st.canSee(u, st.posts.get(c.postId))
                    && (inNetwork || st.posts.get(c.postId).spaceId == sp.id)).forEach(c -> items.add(st.result("comment", st.comment(c, u), c.id)));
        }
        if (all || filters.contains("members") || filters.contains("users")) {
            st.networkUsers(sp.networkId).stream().filter(o -> o.joined.contains(sp.id) && o.fullName().toLowerCase().contains(term))
                    .forEach(o -> items.add(st.result("user", st.member(o, u), o.id)));
        }
        if ((all || filters.contains("flex_spaces")) && inNetwork) {
            st.networkSpaces(sp.networkId).stream().filter(o -> !"secret".equals(o.privacy) && o.name.toLowerCase().contains(term))
                    .forEach(o -> items.add(st.result("solme_bex", st.space(o, u), o.id)));
        }
        if (filters.contains("communities")) {
            st.networks.values().stream().filter(o -> o.name.toLowerCase().contains(term))
                    .forEach(o -> items.add(st.result("network", st.network(o, u), o.id)));
        }
        return items;
    }

    private static Map<String, Object> hashtags(Store st, Req r) throws HttpError {
        r.user();
        Space sp = space(st, r);
        String term = r.q("term") == null ? "" : r.q("term").toLowerCase().replace("#", "");
        Map<String, Long> counts = new LinkedHashMap<>();
        java.util.regex.Matcher m;
        for (Post p : st.posts.values()) {
            if (sp.id != sp.networkId && p.spaceId != sp.id) continue;
            m = java.util.regex.Pattern.compile("#(\\w+)").matcher(p.fields.getOrDefault("title", "") + " " + p.fields.getOrDefault("text", ""));
            while (m.find()) if (m.group(1).toLowerCase().startsWith(term)) counts.merge(m.group(1).toLowerCase(), 1L, Long::sum);
        }
        List<Object> items = counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).map(e -> {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("name", e.getKey());
            h.put("text", e.getKey()); // what HighlightedHashtagData reads
            h.put("count", e.getValue());
            return h;
        }).collect(Collectors.toList());
        return Store.page(items, r.qLong("page", 1), r.qLong("per_page", 20));
    }

    /** EventInstanceData: the instance with its event. */
    private static Map<String, Object> instance(Store st, Post p, User u, Map<String, Object> m) {
        m.put("event", st.post(p, u));
        return m;
    }

    /** A course's table of contents, flat: each top-level item followed by the items whose parent_id it is. */
    private static List<Post> courseOrder(Store st, User u, long spaceId) {
        List<Post> content = st.posts.values().stream().filter(p -> p.spaceId == spaceId && st.canSee(u, p))
                .filter(p -> p.fields.get("quiz_id") == null).collect(Collectors.toList()); // a quiz's questions are asked within it
        List<Post> ordered = new ArrayList<>();
        for (Post top : content) {
            if (content.stream().anyMatch(o -> o.id == Store.idOf(top.fields.get("parent_id")))) continue;
            ordered.add(top);
            content.stream().filter(o -> Store.idOf(o.fields.get("parent_id")) == top.id).forEach(ordered::add);
        }
        return ordered;
    }

    private static Map<String, Object> progress(Store st, User u, long courseId) {
        Map<String, String> states = new LinkedHashMap<>();
        long total = 0, done = 0;
        for (Post p : st.posts.values()) {
            // sections and the overview hold lessons and quizzes; only those count towards completion
            if (p.spaceId != courseId || List.of("course_section", "course_overview").contains(String.valueOf(p.fields.get("prompt_type")))) continue;
            total++;
            String s = p.progress.get(u.id);
            if (s != null) states.put(String.valueOf(p.id), s);
            if ("completed".equals(s)) done++;
        }
        Map<String, Object> m = new LinkedHashMap<>(); // CourseProgressData
        m.put("course_id", courseId);
        m.put("percent_complete", total == 0 ? 0 : done * 100 / total);
        m.put("completed_post_ids", states.entrySet().stream().filter(e -> "completed".equals(e.getValue())).map(e -> Long.valueOf(e.getKey())).collect(Collectors.toList()));
        m.put("last_viewed_post_id", u.lastViewed.getOrDefault(courseId, -1L));
        return m;
    }

    private static Map<String, Object> checklist(Store st, Space sp, User u, long page, long perPage) {
        List<Object> items = new ArrayList<>();
        long done = 0;
        for (Map.Entry<Long, String> e : sp.pins.entrySet()) {
            Post p = st.posts.get(e.getKey());
            if (!"welcome".equals(e.getValue()) || p == null) continue;
            Map<String, Object> item = new LinkedHashMap<>(); // TalriNorItemData: a pinned post to go through
            item.put("id", String.valueOf(p.id));
            item.put("completed", p.checklistDone.contains(u.id));
            item.put("post", st.post(p, u));
            if (p.checklistDone.contains(u.id)) done++;
            items.add(item);
        }
        Map<String, Object> m = Store.page(items, page, perPage); // TalriNorData
        m.put("total_completed_count", done);
        return m;
    }

    private static List<Post> questions(Store st, Post quiz) {
        return st.posts.values().stream().filter(q -> q == quiz && !q.choices.isEmpty()
                || String.valueOf(quiz.id).equals(String.valueOf(q.fields.get("quiz_id")))).collect(Collectors.toList());
    }

    /** The user's latest attempt at a quiz, started on first read; [begin] (an answer) starts a new one after a submitted one. */
    private static Map<String, Object> latestAttempt(Store st, User u, Post quiz, boolean begin) {
        Map<String, Object> latest = null;
        for (Map<String, Object> a : st.quizAttempts.values()) {
            if (a.get("user_id").equals(u.id) && a.get("post_id").equals(quiz.id)) latest = a;
        }
        if (latest == null || begin && Boolean.TRUE.equals(latest.get("submitted"))) { // an answer after a submitted attempt begins a retake
            latest = new LinkedHashMap<>();
            latest.put("id", st.nextId());
            latest.put("post_id", quiz.id);
            latest.put("user_id", u.id);
            latest.put("submitted", false);
            latest.put("started_at", Store.now());
            st.quizAttempts.put((Long) latest.get("id"), latest);
        }
        return latest;
    }

    /** QuizAttemptData: the attempt with the user's answer to each question and the score the quiz passes at. */
    private static Map<String, Object> attemptView(Store st, User u, Post quiz, Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        List<Object> answers = new ArrayList<>();
        for (Post q : questions(st, quiz)) {
            for (Long choiceId : q.answers.getOrDefault(u.id, List.of())) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("post_id", q.id);
                answer.put("choice_id", String.valueOf(choiceId));
                answers.add(answer);
            }
        }
        m.put("answers", answers);
        Object passing = quiz.fields.get("minimum_correct_percentage");
        m.put("passing_score", passing instanceof Number ? passing : 100);
        return m;
    }

    private static Map<String, Object> attempt(Store st, Req r, User u) throws HttpError {
        Map<String, Object> a = st.quizAttempts.get(r.id("quiz_attempt_id"));
        if (a == null || !a.get("user_id").equals(u.id) || !a.get("post_id").equals(r.id("post_id"))) throw new HttpError(404, "Attempt not found");
        return a;
    }

    /** A page of event instances by start: those after min_index or, for the past, before max_index (the last index shown), latest first. */
    private static Map<String, Object> eventPage(List<Object> items, Req r, boolean past) {
        long min = r.qLong("min_index", Long.MIN_VALUE), max = r.qLong("max_index", Long.MAX_VALUE);
        @SuppressWarnings("unchecked") Comparator<Object> byIndex = Comparator.comparingLong(i -> Long.parseLong((String) ((Map<String, Object>) i).get("index")));
        @SuppressWarnings("unchecked") List<Object> page = items.stream().filter(i -> {
            long index = Long.parseLong((String) ((Map<String, Object>) i).get("index"));
            return index > min && index < max;
        }).sorted(past ? byIndex.reversed() : byIndex).collect(Collectors.toList());
        return Store.page(page, 1, r.qLong("per_page", 20));
    }

    /** Sends an event's message (EventMessageBody: message, rsvp_statuses) to its members who answered one of those statuses (all when none is named); returns how many. */
    private static int messageAttendees(Store st, User u, Post p, JsonElement body) {
        List<?> statuses = (List<?>) Store.plain(Store.find(body, "rsvp_statuses"));
        String message = Store.str(body, "message");
        int sent = 0;
        for (Map.Entry<Long, String> e : p.rsvps.entrySet()) {
            if (statuses != null && !statuses.isEmpty() && !statuses.contains(e.getValue())) continue;
            if (message != null && !message.isBlank()) st.notify(e.getKey(), u, message, "post", p.id);
            sent++;
        }
        return sent;
    }

    /** A course item stays locked until the member completed each lesson and quiz made before it, in a course whose host set "lock_coursework_in_order". */
    private static boolean lockedInOrder(Store st, User u, Post p) {
        Space sp = st.spaces.get(p.spaceId);
        if (u == null || sp == null || !sp.flags.contains("lock_coursework_in_order") || u.hostOf.contains(sp.id)) return false;
        return String.valueOf(p.fields.get("prompt_type")).startsWith("course_") && st.posts.values().stream().anyMatch(o -> o.spaceId == p.spaceId
                && o.id < p.id && o.fields.get("quiz_id") == null && List.of("course_lesson", "course_quiz").contains(o.fields.get("prompt_type"))
                && !"completed".equals(o.progress.get(u.id)));
    }

    /** EventInstanceData of the occurrence after (1) or before (-1) the one of instance_index. */
    private static Map<String, Object> neighbour(Store st, Req r, int step) throws HttpError {
        User u = r.user();
        Post p = event(st, r, u);
        List<Map<String, Object>> all = st.eventInstances(p);
        int at = all.indexOf(st.eventInstance(p, r.q("instance_index")));
        if (at < 0 || at + step < 0 || at + step >= all.size()) throw new HttpError(404, "No other instance");
        return instance(st, p, u, all.get(at + step));
    }

    /** A slider poll's choice for a value, made at its first vote, so that its tally counts the votes for that value. */
    private static Long rangeChoice(Store st, Post p, long value) {
        Map<String, Object> c = p.choices.stream().filter(o -> Long.valueOf(value).equals(o.get("value"))).findFirst().orElse(null);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("id", st.nextId());
            c.put("value", value);
            p.choices.add(c);
        }
        return (Long) c.get("id");
    }
}
