// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class Company {
    private final Map<String, Object> attributes;

    private Company(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public static class Builder {
        private final Map<String, Object> attributes = new HashMap<>();

        public Builder withCompanyId(String companyId) {
            attributes.put("id", companyId);
            return this;
        }

        public Builder withName(String name) {
            attributes.put("name", name);
            return this;
        }

        public Company build() {
            return new Company(new HashMap<>(attributes));
        }
    }
}
