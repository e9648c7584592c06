/*
 * Writes bitmaps to file paths, deletes files, and converts file paths into Uris through the app's
 * FileProvider. The writer and the Uri builder both reject blank paths before touching the
 * filesystem.
 */
package com.syrino.android.features.media;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.syrino.android.contexts.MBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetWriter
{
	/**
	 * Returns null only for a blank path. When FileProvider rejects the file with
	 * IllegalArgumentException, as it does for paths outside its configured roots, the raw path is
	 * parsed into a Uri instead.
	 */
	@Nullable public static Uri createPhotoURI(String tmpFilePath)
	{
		if (StringUtils.isBlank(tmpFilePath))
		{
			Timber.w("file path is empty");
			return null;
		}

		try
		{
			Uri uri = FileProvider.getUriForFile(MBApplication.getMainActivity(), "com.syrino.losister.provider", new File (tmpFilePath));
			Timber.d("Converted path '%s' to Uri '%s'", tmpFilePath, uri.toString());
			return uri;
		}
		catch (IllegalArgumentException e)
		{
			Uri uri = Uri.parse(tmpFilePath);
			Timber.d("Couldn't convert path '%s' into a Uri, fell back to alternate method: '%s'", tmpFilePath, uri.toString());
			return uri;
		}
	}

	public static void deleteFile(String tmpFilePath)
	{
		if (StringUtils.isBlank(tmpFilePath))
		{
			Timber.w("file path is empty");
			return;
		}

		File file = new File(tmpFilePath);
		if (file.exists())
		{
			file.delete();
		}
	}

	public static boolean saveBmpToDeviceStorage(Bitmap bitmap, String tmpFilePath)
	{
		if (StringUtils.isBlank(tmpFilePath))
		{
			Timber.w("file path is empty");
			return false;
		}

		// Writing requires mounted external storage and a bitmap that is non-null and not
		// recycled; otherwise false is returned and nothing is touched.
		if (!AssetUtil.hasExternalDeviceStorage() || bitmap == null || bitmap.isRecycled())
		{
			return false;
		}

		File tmpFile = new File(tmpFilePath);

		// Any existing file is removed first, so the new image fully replaces it.
		if (tmpFile.exists())
		{
			tmpFile.delete();
		}

		try
		{
			if (!tmpFile.exists())
			{
				File dir = tmpFile.getParentFile();

				if (dir != null && !dir.exists())
				{
					dir.mkdir();
				}
			}

			FileOutputStream fos = new FileOutputStream(tmpFile);

			// The format follows alpha, PNG with transparency and JPEG otherwise, which matches
			// the extension that AssetHandler.uploadImage picks for the same bitmap.
			if (bitmap.hasAlpha())
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			else
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}

			fos.flush();
			fos.close();
		}
		catch (IOException | IllegalStateException e)
		{
			Timber.e("Fail to save file \"%s\": %s", tmpFilePath, e.getMessage());
			return false;
		}

		// Reached only after the bitmap was written and the stream closed.
		return true;
	}
}
