/*
 * Consumer given twice to a multipart image upload, once per mode, that deletes the temporary
 * image file and then forwards the result to the wrapped callback. Mode 0 casts the result to
 * AssetData and any other mode casts it to CommandError, so each instance must be registered for
 * the matching outcome.
 */
package com.syrino.android.features.media;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.AssetData;

import java.io.File;
import java.io.Serializable;

import timber.log.Timber;

public final class ImageUploadCallback implements MNConsumer, Serializable
{
	/* Properties */
	// 0 handles a successful upload, any other value a failed one
	public final int mode;
	public final File file;
	public final MNConsumer callback;

	/* Constructor */
	public ImageUploadCallback(File file, MNConsumer callback, int mode)
	{
		this.mode     = mode;
		this.file     = file;
		this.callback = callback;
	}

	/* Required Methods >> MNConsumer */
	@Override public void acceptThrows(Object result) throws Throwable
	{
		switch (mode)
		{
			case 0:
				AssetData assetData = (AssetData) result;
				Timber.d("Image Upload Success!");
				// In both branches the file is deleted before the callback is notified, so the
				// callback cannot expect the file to still exist.
				file.delete();
				MNCallback.safeInvoke(callback, assetData);
				return;
			default:
				CommandError error = (CommandError) result;
				Timber.w("Multi-Part Image Upload Failure: %s", error.getMessage());
				file.delete();
				MNCallback.safeInvoke(callback, error);
				return;
		}
	}
}
