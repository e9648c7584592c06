// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAttributes {
    private final Map<String, Object> attributes;
    private final List<Company> companies;

    private UserAttributes(Map<String, Object> attributes, List<Company> companies) {
        this.attributes = attributes;
        this.companies = companies;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public static class Builder {
        private final Map<String, Object> attributes = new HashMap<>();
        private final List<Company> companies = new ArrayList<>();

        public Builder withUserId(String userId) {
            attributes.put("user_id", userId);
            return this;
        }

        public Builder withEmail(String email) {
            attributes.put("email", email);
            return this;
        }

        public Builder withCompany(Company company) {
            companies.add(company);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(attributes), new ArrayList<>(companies));
        }
    }
}
