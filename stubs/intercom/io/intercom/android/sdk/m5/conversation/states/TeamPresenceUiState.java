// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.m5.conversation.states;

public class TeamPresenceUiState {
}
