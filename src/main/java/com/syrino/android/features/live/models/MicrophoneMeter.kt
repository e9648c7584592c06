package com.syrino.android.features.live.models

import android.media.MediaRecorder
import app.deferred2.TargetedAction
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import timber.log.Timber
import java.io.File

/**
 * Measures the microphone's level while a speaker sets up: records to nothing and, every 200 ms
 * while recording, hands [levelConsumer] the level in decibels (TargetedAction 16 polls it).
 */
class MicrophoneMeter(val levelConsumer: MNConsumer<Double>)
{
    var recorder: MediaRecorder? = null
        private set
    var isRecording = false
        private set

    fun start()
    {
        if (isRecording) return
        @Suppress("DEPRECATION")
        recorder = runCatching {
            MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(File(TechDebt.getContext().cacheDir, "microphone_meter.3gp").path)
                prepare()
                start()
            }
        }.onFailure { Timber.w(it, "Could not start the microphone meter") }.getOrNull()
        if (recorder == null) return
        isRecording = true
        AppUtil.runAfterDelay(200, TargetedAction(this, 16))
    }

    fun stop()
    {
        isRecording = false
        recorder?.let { runCatching { it.stop() }; it.release() }
        recorder = null
    }
}
