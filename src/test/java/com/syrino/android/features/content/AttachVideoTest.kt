package com.syrino.android.features.content

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.models.User
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Attaching a video to a new post: the composer's media button, then Browse, opens the system's picker; the video picked
 * is sent by the app's upload service to the video host (its grant, the file, the stored upload) and published with the post.
 */
@RunWith(RobolectricTestRunner::class)
class AttachVideoTest {
    @Test
    fun pickedVideoIsUploadedAndPublished() = pickUploadAndPublish("vera") { Uri.fromFile(it) }

    /** A gallery or file picker hands back a content:// URI, not a file path: the upload reads the file through it. */
    @Test
    fun videoPickedAsContentUriIsUploadedAndPublished() =
        pickUploadAndPublish("wren") { FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.syrino.losister.provider", it) }

    private fun pickUploadAndPublish(user: String, pickedUri: (File) -> Uri) = StartHarness().use {
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "post_native_video")
        it.server.enableSpaceFlag(network, "member_native_video_creation")
        // The device: its MIME table knows mp4, and Android runs the app's upload service when the app binds it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(VideoUploadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VideoUploadService::class.java), service.onBind(null))
        it.signInThroughApp(user)
        ComposerScreens.open(it, network)
        it.clickIcon(R.drawable.camera_fill_24)
        it.settle(stableMs = 500) { it.shows(it.string("browse")) }
        it.click(it.string("browse"))
        it.settle(0)
        val clip = File(it.activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { i -> i.toByte() }) }
        val picker = shadowOf(it.activity).nextStartedActivityForResult ?: error("No picker started on ${it.shownFragment()}")
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pickedUri(clip)))
        it.settle(0)
        val started = shadowOf(app).nextStartedService ?: error("No upload service started on ${it.shownFragment()}")
        service.onStartCommand(started, 0, 1)
        it.settle(15_000, 2_000)
        it.type(0, "Bean timelapse")
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id).filter { p -> ((p["creator"] as Map<*, *>)["id"] as Number).toLong() == User.current().id } } // this member's
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        val post = posts().single()
        assertEquals("Bean timelapse", post["simple_text"])
        val video = JSONObject(it.call("GET", "networks/$network/videos/${(post["main_video_external_asset_id"] as Number).toLong()}", "Bearer " + AppSession.userToken, ""))
        assertEquals(listOf("video/mp4", 4096), listOf(video.getString("streaming_mime_type"), video.getInt("size")))
    }
}
