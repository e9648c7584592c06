package app.chat.handlers;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.json.chat.ChatMessageData;
import com.syrino.android.data.json.chat.ConversationData;
import com.syrino.android.features.chat.data.Conversation;

import java.io.Serializable;

/**
 * Dispatches a network result to one of three Conversation handlers by kind; each kind expects a
 * different result type.
 */
public final class ConversationConsumer implements MNConsumer, Serializable {
    public final int kind;
    public final Conversation conversation;
    public final MNAction onComplete;

    public ConversationConsumer(Conversation conversation, MNAction onSuccess, int kind) {
        this.kind = kind;
        this.conversation = conversation;
        this.onComplete = onSuccess;
    }

    @Override
    public void acceptThrows(Object obj) {
        // The cast in each branch must match kind: 0 takes a ListData page, 1 a ConversationData,
        // any other value a ChatMessageData, else a ClassCastException follows.
        switch(this.kind) {
            case 0:
                this.conversation.applyMessagePage(this.onComplete, ((ListData) obj));
                break;
            case 1:
                this.conversation.applyFetchedConversation(this.onComplete, ((ConversationData) obj));
                break;
            default:
                this.conversation.applyLastMessage(this.onComplete, ((ChatMessageData) obj));
                break;
        }
    }
}
