package com.syrino.android.models.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.syrino.android.BuildConfig
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.ChatToastModel

/**
 * Short messages at the bottom of the screen, by style ("default", "neutral", "success",
 * "warning", "error"). A message with an action is shown as a bar on the main activity that runs
 * the action when tapped; others as a toast. Safe to call from any thread.
 */
object ToastUtil {

    @JvmStatic fun showDefault(@StringRes message: Int) = showDefault(MNString.fromStringRes(message))
    @JvmStatic fun showDefault(message: String) = showDefault(MNString.fromString(message))
    @JvmStatic fun showDefault(message: MNString) = showStyle(message, "default")

    @JvmStatic fun showNeutral(@StringRes message: Int) = showNeutral(MNString.fromStringRes(message))
    @JvmStatic fun showNeutral(message: String) = showNeutral(MNString.fromString(message))
    @JvmStatic fun showNeutral(message: MNString) = showStyle(message, "neutral")

    @JvmStatic fun showSuccess(@StringRes message: Int) = showSuccess(MNString.fromStringRes(message))
    @JvmStatic fun showSuccess(message: String) = showSuccess(MNString.fromString(message))
    @JvmStatic fun showSuccess(message: MNString) = showStyle(message, "success")

    @JvmStatic fun showWarning(@StringRes message: Int) = showWarning(MNString.fromStringRes(message))
    @JvmStatic fun showWarning(message: String) = showWarning(MNString.fromString(message))
    @JvmStatic fun showWarning(message: MNString) = showStyle(message, "warning")

    @JvmStatic fun showError(@StringRes message: Int) = showError(MNString.fromStringRes(message))
    @JvmStatic fun showError(message: String) = showError(MNString.fromString(message))
    @JvmStatic fun showError(message: MNString) = showStyle(message, "error")

    /** The error's own message, or the generic retry message when it has none. */
    @JvmStatic
    fun showError(error: CommandError) {
        val message = error.message
        if (message.isNullOrBlank()) showError(R.string.error_try_again) else showError(message)
    }

    /** Shown only in debug builds. */
    @JvmStatic
    fun showDebug(message: String) {
        if (BuildConfig.DEBUG) showStyle(MNString.fromString(message), "debug")
    }

    @JvmStatic
    @JvmOverloads
    fun showStyle(message: String, style: String, onClick: MNAction? = null) =
        showStyle(MNString.fromString(message), style, onClick)

    @JvmStatic
    @JvmOverloads
    fun showStyle(message: MNString, style: String, onClick: MNAction? = null) = onMainThread {
        val activity = if (MBApplication.isMainActivityInitialized) MBApplication.getMainActivity() else null
        if (onClick != null && activity != null) {
            val root: android.view.View = activity.findViewById(android.R.id.content) ?: return@onMainThread
            val bar = Snackbar.make(root, message.get(root.context), Snackbar.LENGTH_LONG)
            bar.view.setOnClickListener {
                bar.dismiss()
                onClick.run()
            }
            bar.show()
        } else {
            val context: Context = activity ?: MBApplication.getContext()
            Toast.makeText(context, message.get(context), if (style == "error") Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    /** The chat toast on screen, or null when none is showing. */
    @JvmStatic
    var popupWindow: PopupWindow? = null
        private set

    /**
     * Shows the conversation's latest message with its avatars: over the main activity in a popup
     * ([popupWindow], gone after a few seconds), or as a toast when there is no main activity.
     */
    @JvmStatic
    fun showChatToast(conversation: Conversation) = onMainThread {
        val activity = if (MBApplication.isMainActivityInitialized) MBApplication.getMainActivity() else null
        val context: Context = activity ?: MBApplication.getContext()
        val component = ChatToastComponent(ChatToastModel().apply { this.conversation = conversation })
        val view = component.createView(LayoutInflater.from(context))
        val root: android.view.View? = activity?.findViewById(android.R.id.content)
        if (root == null) {
            @Suppress("DEPRECATION")
            Toast(context).apply {
                this.view = view
                duration = Toast.LENGTH_LONG
            }.show()
            return@onMainThread
        }
        popupWindow?.dismiss()
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setOnDismissListener { if (popupWindow === window) popupWindow = null }
        popupWindow = window
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0)
        root.postDelayed({ window.dismiss() }, CHAT_TOAST_DURATION_MS)
    }

    private const val CHAT_TOAST_DURATION_MS = 3500L

    private fun onMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
