package com.syrino.android.features.chat;

/**
 * A screen showing one conversation: which conversation it shows, and a way to reload it when the
 * conversation changed elsewhere (e.g. a push notification for it arrived).
 */
public interface ConversationDetailFragmentInterface
{
    long getConversationId();

    void externalRefresh();
}
