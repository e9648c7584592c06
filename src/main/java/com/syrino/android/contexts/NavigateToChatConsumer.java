/*
 * Serializable callback that takes a conversation, copies jump-to-message data from the captured
 * source conversation onto it, then sends a command to open that chat with the captured flags and
 * callbacks.
 */
package com.syrino.android.contexts;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.commands.NavigateToChat;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.utils.NavigationUtilsKt;

import java.io.Serializable;

public final class NavigateToChatConsumer implements MNConsumer, Serializable {
  public final Conversation conversation;
  public final boolean focusInput;
  public final boolean replaceStack;
  public final MNAction onComplete;
  public final MNConsumer onError;

  public NavigateToChatConsumer(
    Conversation conversation,
    boolean focusInput,
    boolean replaceStack,
    MNAction onComplete,
    MNConsumer onError) {
    this.conversation = conversation;
    this.focusInput = focusInput;
    this.replaceStack = replaceStack;
    this.onComplete = onComplete;
    this.onError = onError;
  }

  @Override
  public final void acceptThrows(Object obj) {
    boolean focusInput = this.focusInput;
    boolean replaceStack = this.replaceStack;
    MNAction onComplete = this.onComplete;
    MNConsumer onError = this.onError;
    Conversation conversation = (Conversation) obj;
    Conversation source = this.conversation;
    long replyToId;
    // The reply id comes from the source's message id when it is set, and otherwise from its
    // existing go-to data. For example, a messageId of 42 gives replyToId 42 whatever the go-to
    // data holds.
    if (source.getMessageId() != null) {
      Long messageId = source.getMessageId();
      replyToId = messageId;
    } else {
      replyToId = source.getGoToMessageData().getReplyToId();
    }

    // The go-to message id always comes from the source's go-to data, even when the reply id came
    // from messageId, so the source's go-to data must be non-null.
    conversation.setGoToMessageData(new Conversation.GoToMessageData(source.getGoToMessageData().getMessageId(), replyToId));
    // The captured focusInput and replaceStack fill the first and fourth booleans of
    // NavigateToChat; the other four are passed as false.
    NavigationUtilsKt.sendNavigationCommand(new NavigateToChat(conversation, focusInput, false, replaceStack, false, false, false, onComplete, onError));
  }
}
