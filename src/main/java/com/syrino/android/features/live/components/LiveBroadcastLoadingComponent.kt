package com.syrino.android.features.live.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import features.live.ui.LoadingMessageCoroutine
import features.live.ui.broadcastMessageLoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The loading informer of a live broadcast: a spinner under a message that changes in turn (see
 * broadcastMessageLoop). The sequence starts when the view is first attached; once [isStopped] is
 * set it ends with the end message and a count-down, then hides the spinner and runs the model's
 * onLoadingFinishes.
 */
class LiveBroadcastLoadingComponent(model: LiveBroadcastLoadingModel) :
    BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model)
{
    /** The default sequence for [broadcast]: the app's loading messages, then hidden when done. */
    constructor(broadcast: LiveBroadcast) : this(LiveBroadcastLoadingModel().apply {
        val resources = MBApplication.context.resources
        messagesList = resources.getStringArray(R.array.live_loading_messages).toList()
        endMessage = resources.getString(R.string.take_breath_loading_message)
        endMessageMillis = 2000L
        onLoadingFinishes = MNAction { gone() }
    })

    private val b by AutoComponentViewBinding(this) { ComponentLiveBroadcastLoadingBinding.bind(it) }
    private var loop: Job? = null

    var isStopped = false
    var messageIndex = 0
    var countdownSeconds = 3
    var isEndMessageShown = false
    var loadingMessage: String = ""

    override fun getLayoutResource(): Int = R.layout.component_live_broadcast_loading

    override fun onInitializeLayout(view: View) {}

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        if (loop == null) loop = GlobalScope.launch(Dispatchers.Main) { broadcastMessageLoop(this@LiveBroadcastLoadingComponent) }
    }

    override fun onPopulateView()
    {
        b.messageText.text = loadingMessage
    }

    /** Shows [message] for [millis]; the job ends when the time is up. */
    fun showMessageJob(message: String?, millis: Long): Job =
        GlobalScope.launch(Dispatchers.Main) { LoadingMessageCoroutine(message, millis, this@LiveBroadcastLoadingComponent) }

    // 0 keeps the messages turning; any other mode lets the loop end with the end message.
    fun setLoadingMode(mode: Int)
    {
        isStopped = mode != 0
    }

    fun stopLoadingAndFinish()
    {
        isStopped = true
        if (hasRootView()) b.progressCircle.visible(false)
        model.onLoadingFinishes?.run()
    }

    override fun onRenderLayout() {}
}
