// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;

/** Keeps the user's state locally; logging in fails, since no Intercom workspace can be reached. */
public class Intercom {
    private static Intercom instance;
    private final List<UnreadConversationCountListener> listeners = new ArrayList<>();
    private String userHash;

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (instance == null) instance = new Intercom();
    }

    public static synchronized Intercom client() {
        if (instance == null) throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        return instance;
    }

    /** Shuts the messenger down, as the app's callback calls it. */
    public static void a(Intercom intercom) {
        intercom.listeners.clear();
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        if (callback != null) callback.onFailure(new IntercomError(0, "Intercom is not available in this build"));
    }

    public void logout() {
        userHash = null;
    }

    public void present() {
    }

    public int getUnreadConversationCount() {
        return 0;
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.add(listener);
    }

    public void removeUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.remove(listener);
    }
}
