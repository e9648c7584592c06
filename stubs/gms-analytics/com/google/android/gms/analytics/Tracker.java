// Stand-in for Google Analytics' Tracker (play-services-analytics): no-op, only the members this app calls.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> params) {
    }
}
