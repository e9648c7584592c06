package com.syrino.android.data.models.query;

import java.io.Serializable;

/**
 * The member filter of a member list query (e.g. "hosts_moderators", "instructors").
 */
public class MemberQueryOptions implements Serializable {
    private final String filter;

    private MemberQueryOptions(String filter) {
        this.filter = filter == null ? "" : filter;
    }

    public static MemberQueryOptions create(String filter) {
        return new MemberQueryOptions(filter);
    }

    // Null when no filter is set, so the query leaves the parameter out.
    public String getFilterQueryValue() {
        return filter.isEmpty() ? null : filter;
    }
}
