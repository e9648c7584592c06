package com.syrino.android.features.media.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.media.upload.ChunkUploadTask
import app.media.upload.KalturaGrantConsumer
import app.media.upload.KalturaStoreUploadConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.services.MNService
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.internal.Ref

/**
 * Uploads a video (intent extras "fileInfo" and "assetStyle") to the video host in chunks, then
 * stores it as an asset of the current network. Bound components follow it through the handlers.
 */
class VideoUploadService : MNService(), SubscriptionHandler
{
    private val lifecycleRegistry = LifecycleRegistry(this)

    var onSuccessHandler: MNConsumer<in Any> = MNConsumer { }
        private set
    var onProgressUpdateHandler: MNConsumer<in Int> = MNConsumer { }
        private set
    var onCommandSetHandler: MNConsumer<in Command<*>> = MNConsumer { }
        private set
    var onErrorHandler: MNConsumer<in CommandError> = MNConsumer { }
        private set

    fun setOnSuccessHandler(handler: MNConsumer<in Any>) { onSuccessHandler = handler }
    fun setOnProgressUpdateHandler(handler: MNConsumer<in Int>) { onProgressUpdateHandler = handler }
    fun setOnCommandSetHandler(handler: MNConsumer<in Command<*>>) { onCommandSetHandler = handler }
    fun setOnErrorHandler(handler: MNConsumer<in CommandError>) { onErrorHandler = handler }

    fun cancelRequest(command: Command<*>) = command.cancel()

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override fun getViewContext(): Context = this
    override fun isViewAvailable(): Boolean = lifecycleRegistry.currentState != Lifecycle.State.DESTROYED

    override fun onCreate()
    {
        super.onCreate()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onDestroy()
    {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    override fun getStartCommandFlag(): Int = Service.START_NOT_STICKY

    @Suppress("DEPRECATION")
    override fun parseMessage(msg: Message, intent: Intent?)
    {
        msg.obj = intent?.getSerializableExtra("fileInfo")
        msg.data.putString("assetStyle", intent?.getStringExtra("assetStyle").orEmpty())
    }

    override fun handleMessage(msg: Message)
    {
        val fileInfo = msg.obj as? LocalFileInfo ?: return stopSelf(msg.arg1)
        val assetStyle = msg.data.getString("assetStyle").orEmpty()
        val uri = fileInfo.uri ?: return stopSelf(msg.arg1)
        val fileSize = uri.targetFileSize(contentResolver)
        val spaceId = Network.current().id
        val grantHolder = Ref.ObjectRef<KalturaGrantData>()
        val assetHolder = Ref.ObjectRef<VideoAssetData>()
        // The grant, the chunks sent to the video host, then the stored upload: the video asset of the draft.
        ChainedExecutor()
            .addTask(ChainedExecutor.ChainedTask("Kaltura Upload Grant", true, KalturaGrantConsumer(this, spaceId, fileSize, assetStyle, grantHolder)))
            .addTask(ChainedExecutor.ChainedTask("Kaltura Chunk Upload", true) { onNext, onError ->
                ChunkUploadTask(grantHolder, onError, this, fileInfo,
                    MNConsumer { command -> (command as? Command<*>)?.let { onCommandSetHandler.accept(it) } },
                    MNConsumer { progress -> (progress as? Int)?.let { onProgressUpdateHandler.accept(it) } },
                    fileSize).accept(onNext, onError)
            })
            .addTask(ChainedExecutor.ChainedTask("Kaltura Store Upload", true, KalturaStoreUploadConsumer(this, spaceId, grantHolder, assetStyle, assetHolder)))
            .execute({
                onSuccessHandler.accept(assetHolder.element)
                stopSelf(msg.arg1)
            }, { error ->
                onErrorHandler.accept(error)
                stopSelf(msg.arg1)
            })
    }
}
