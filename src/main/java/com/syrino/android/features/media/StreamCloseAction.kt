/*
 * Holds an open file stream and the descriptor it came with, and when run as an MNAction closes
 * the stream and then the descriptor through AssetHandler's helpers.
 */
package com.syrino.android.features.media

import android.os.ParcelFileDescriptor

import com.syrino.android.app.callbacks.MNAction

import java.io.FileInputStream
import java.io.InputStream
import java.io.Serializable

class StreamCloseAction(
    inputStream: FileInputStream,
    @JvmField val parcelFileDescriptor: ParcelFileDescriptor,
    // Every variant closes the same stream and descriptor
    @JvmField val action: Int
) : MNAction, Serializable {
    /**
     * Exposed as the wider InputStream type, but the constructor still requires a FileInputStream.
     */
    @JvmField
    val inputStream: InputStream = inputStream

    override fun runThrows() {
        AssetHandler.safelyCloseInputStream(inputStream)
        AssetHandler.safelyCloseParcelFileDescriptor(parcelFileDescriptor)
    }
}
