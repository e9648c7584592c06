/*
 * Combines two serializable callbacks in one consumer, and the index set by each public
 * constructor picks the branch. With index 0 and a ConversationListFragment target, it builds and
 * shows an options dialog. With index 1 and a callback target, it opens a tapped link. target is
 * typed Any? so both uses can share one field, and acceptThrows casts it back according to index.
 */
package com.syrino.android.features.chat.fragments

import actions.IndexedAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

class ConversationLinkConsumer private constructor(
    // 0 shows the conversation list options dialog, 1 opens a link.
    private val index: Int,
    private val isGroupChat: Boolean,
    private val target: Any?,
    private val showSettings: Boolean
) : MNConsumer<Any?>, Serializable {

    constructor(isGroupChat: Boolean, fragment: ConversationListFragment, showSettings: Boolean) :
        this(0, isGroupChat, fragment, showSettings)

    constructor(isGroupChat: Boolean, showSettings: Boolean, callback: MNConsumer<Any?>?) :
        this(1, isGroupChat, callback, showSettings)

    override fun acceptThrows(link: Any?) {
        when (index) {
            0 -> {
                val fragment = target as ConversationListFragment
                val builder = SmallDialogBuilder(SmallDialog())
                // The mute toggle is offered only for group chats. It uses the hide label with
                // action index 1 while muted conversations are shown, and the show label with
                // index 2 otherwise.
                if (isGroupChat) {
                    builder.addAction(
                        if (fragment.showMutedConversations) {
                            ActionWithTitle(R.string.hide_mute_conversation, ConversationListAction(fragment, 1))
                        } else {
                            ActionWithTitle(R.string.show_mute_conversation, ConversationListAction(fragment, 2))
                        }
                    )
                }
                if (showSettings) {
                    builder.addAction(ActionWithTitle(R.string.chat_settings, IndexedAction(10)))
                }
                builder.withCancelIfGutterEmpty(true)
                builder.show()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as MNConsumer<Any?>?
                val url = UrlUtil.applyScheme((link as LinkData?)!!.link)
                // Deep and email links go to handleUrl with the same flags and callback and return
                // early, skipping the dialog close and callback below.
                if (UrlUtil.isDeepLink(url) || UrlUtil.isEmailLink(url))
                {
                    UrlUtil.handleUrl(url, isGroupChat, showSettings, callback)
                    return
                }

                // For ordinary URLs, the loading dialog is closed and the callback receives true
                // before the browser opens.
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, true)

                AppUtil.launchBrowser(url)
            }
        }
    }
}
