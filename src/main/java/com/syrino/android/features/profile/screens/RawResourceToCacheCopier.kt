/*
 * Copies a raw resource into the cache as its entry name plus ".jpg", overwriting any file of that
 * name, and passes the file's URI string to onCopied.
 */
package com.syrino.android.features.profile.screens

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.File
import kotlin.io.copyTo

suspend fun Context.copyRawResourceToCache(resourceId: Int, onCopied: (imageUri: String) -> Unit) {
        resources.openRawResource(resourceId).use { inputStream ->
            val file =
                File(cacheDir, "${resources.getResourceEntryName(resourceId)}.jpg")
            // Both streams are closed by use.
            file.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
            // onCopied runs on the caller's coroutine context, before the input stream is closed.
            onCopied(DocumentFile.fromFile(file).uri.toString())
        }
    }
