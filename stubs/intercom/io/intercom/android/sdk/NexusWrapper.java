// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk;

public class NexusWrapper {
    /** Disconnects from the realtime service, as the app's callback calls it; nothing is connected. */
    public static void b(NexusWrapper wrapper) {
    }
}
