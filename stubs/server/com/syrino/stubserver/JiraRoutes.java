// Stand-in for Jira, the outside issue tracker that the app's bug reporter (JiraFiler) files to: routes of this server under jira/.
package com.syrino.stubserver;

import com.syrino.stubserver.StubServer.HttpError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the Jira endpoints of the app's DynamicCommandService under jira/ (the app's Config jira_url): the users
 * and projects it holds, issues created from bug reports with the keys it gives them, and files attached to an
 * issue. A test adds users and projects as a Jira admin does on its site; everything is kept in memory.
 */
public final class JiraRoutes {
    private final StubServer server;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(); // by accountId
    private final Map<String, Map<String, Object>> projects = new LinkedHashMap<>(); // by key
    private final Map<String, Map<String, Object>> issues = new LinkedHashMap<>(); // by key
    private final Map<Object, byte[]> files = new LinkedHashMap<>(); // attachment id -> its bytes

    JiraRoutes(StubServer s) {
        server = s;
        s.route("GET", "jira/rest/api/3/user/assignable/search", r -> {
            String project = r.q("project");
            if (project != null && !project.isEmpty() && !projects.containsKey(project)) {
                throw new HttpError(404, "No project could be found with key '" + project + "'.");
            }
            String query = r.q("query") == null ? "" : r.q("query").toLowerCase();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : users.values()) {
                String name = (u.get("display_name") + " " + u.get("email_address")).toLowerCase();
                if (out.size() < r.qLong("maxResults", 50) && name.contains(query)) out.add(u);
            }
            return out;
        });
        s.route("GET", "jira/rest/api/3/project/search", r -> {
            List<Object> values = new ArrayList<>();
            for (Map<String, Object> p : projects.values()) {
                if (r.qs("status[]").isEmpty() || r.qs("status[]").contains((String) p.get("status"))) values.add(p);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("startAt", 0);
            page.put("maxResults", 50);
            page.put("total", values.size());
            page.put("isLast", true);
            page.put("values", values);
            return page;
        });
        s.route("POST", "jira/rest/api/2/issue", r -> {
            Map<String, Object> fields = object(Store.map(r.body), "fields");
            String summary = fields.get("summary") == null ? "" : String.valueOf(fields.get("summary"));
            if (summary.isBlank()) throw new HttpError(400, "summary: You must specify a summary of the issue.");
            if (summary.length() > 254) throw new HttpError(400, "summary: Summary must be less than 255 characters.");
            Map<String, Object> project = projects.get(field(fields, "project", "key"));
            if (project == null) throw new HttpError(400, "project: Specify a valid project ID or key");
            String reporter = field(fields, "reporter", "account_id");
            if (!reporter.isEmpty() && !users.containsKey(reporter)) throw new HttpError(400, "reporter: Specify a valid value for reporter");
            int number = (int) project.get("issue_count") + 1;
            project.put("issue_count", number);
            String key = project.get("key") + "-" + number;
            Map<String, Object> issue = new LinkedHashMap<>();
            issue.put("id", String.valueOf(server.store.nextId()));
            issue.put("key", key);
            issue.put("self", server.getUrl() + "jira/rest/api/2/issue/" + issue.get("id"));
            issues.put(key, issue);
            Map<String, Object> answer = new LinkedHashMap<>(issue);
            issue.put("fields", fields);
            issue.put("attachments", new ArrayList<Map<String, Object>>());
            return answer;
        });
        s.route("POST", "jira/rest/api/2/issue/{issue}/attachments", r -> {
            Map<String, Object> issue = issues.get(r.str("issue"));
            if (issue == null) throw new HttpError(404, "Issue does not exist or you do not have permission to see it.");
            Store.Blob part = r.contentType.startsWith("multipart/") ? MediaRoutes.firstFilePart(r.raw, r.contentType) : null;
            if (part == null) throw new HttpError(400, "No file was attached");
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("id", String.valueOf(server.store.nextId()));
            attachment.put("filename", part.name);
            attachment.put("mimeType", part.contentType);
            attachment.put("size", part.bytes.length);
            files.put(attachment.get("id"), part.bytes);
            attachments(issue).add(attachment);
            return List.of(attachment);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Map<String, Object> json, String name) {
        return json.get(name) instanceof Map ? (Map<String, Object>) json.get(name) : new LinkedHashMap<>();
    }

    private static String field(Map<String, Object> fields, String name, String key) {
        Object value = object(fields, name).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> attachments(Map<String, Object> issue) {
        return (List<Map<String, Object>>) issue.get("attachments");
    }

    // ---------------------------------------------------------------- a test's own calls (what a Jira admin does on its site)

    /** Adds a user who can be picked as a report's reporter. Returns their account id. */
    public String addUser(String displayName, String email) {
        synchronized (server.store) {
            String accountId = "acc-" + server.store.nextId();
            users.put(accountId, new LinkedHashMap<>(Map.of("account_id", accountId, "display_name", displayName, "email_address", email)));
            return accountId;
        }
    }

    /** Adds a live project that issues are filed in; its issues' keys are KEY-1, KEY-2... */
    public void addProject(String key, String name) {
        synchronized (server.store) {
            Map<String, Object> p = new LinkedHashMap<>(Map.of("id", String.valueOf(server.store.nextId()), "key", key, "name", name, "status", "live"));
            p.put("issue_count", 0);
            projects.put(key, p);
        }
    }

    /** The issues filed, oldest first: key, fields (summary, description, project, reporter...) and attachments (filename, mimeType, size). */
    public List<Map<String, Object>> issues() {
        synchronized (server.store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : issues.values()) {
                Map<String, Object> copy = new LinkedHashMap<>(i);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : attachments(i)) list.add(new LinkedHashMap<>(a));
                copy.put("attachments", list);
                out.add(copy);
            }
            return out;
        }
    }

    /** The bytes of the file attached to an issue under this name, or null. */
    public byte[] attachment(String issueKey, String filename) {
        synchronized (server.store) {
            for (Map<String, Object> a : attachments(issues.get(issueKey))) if (filename.equals(a.get("filename"))) return files.get(a.get("id"));
            return null;
        }
    }
}
