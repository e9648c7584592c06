/*
 * Static helpers that choose where image files are written and that turn a bitmap into Base64
 * text. The path builders prefer external storage when it is mounted and otherwise fall back to
 * the app's internal cache, and every path they build ends in the .jpg extension.
 */
package com.syrino.android.features.media;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.time.DateTimeFormat;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.permission.DevicePermissionHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetUtil
{
	public static final String EXTENSION_JPG = ".jpg";
	public static final String EXTENSION_PNG = ".png";

	/**
	 * A blank name becomes "tmp", so CACHE with a null name and mounted storage gives "<external
	 * cache>/tmp.jpg". Any location other than PICTURES takes the cache branch.
	 */
	public static String buildFilePath(StorageLocation storageLocation, String filename)
	{
		if (StringUtils.isBlank(filename))
		{
			filename = "tmp";
		}

		switch (storageLocation)
		{
			case PICTURES:
				String picturePath = hasExternalDeviceStorage() ? getExternalPicturesPath() : getInternalCachePath();
				return picturePath + "/" + filename + EXTENSION_JPG;
			case CACHE:
			default:
				String cachePath = hasExternalDeviceStorage() ? getExternalCachePath() : getInternalCachePath();
				return cachePath + "/" + filename + EXTENSION_JPG;
		}
	}

	public static String generateEncodedFileData(Bitmap bitmap) {
	    return generateEncodedFileData(bitmap, false);
    }
	
	public static String getDraftPostImageStoragePath()
	{
		// The network id is prefixed, so each network gets its own draft file. For example, id 42
		// gives "42draft_post_image.jpg" in the cache directory.
		String filename = Network.current().getId() + "draft_post_image";
		return buildFilePath(StorageLocation.CACHE, filename);
	}

	public static String getExternalCachePath()
	{
		String path = "";
		File[] dirs = ContextCompat.getExternalCacheDirs(MBApplication.getContext());

		// Only the first, primary directory is used, and the result is an empty string when none
		// is reported.
		if (dirs.length > 0)
		{
			File cacheDir = dirs[0];
			path = cacheDir.getAbsolutePath();
		}

		return path;
	}

	public static String getExternalPicturesPath()
	{
		File externalPublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return externalPublicDirectory.getAbsolutePath();
	}

	public static String getInternalCachePath()
	{
		return MBApplication.getContext().getCacheDir().getAbsolutePath();
	}

	public static String getPhotoStoragePath()
	{
		// With storage permission the timestamped file goes to the public Pictures directory, or
		// to the internal cache if storage is not mounted.
		if (DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.STORAGE))
		{
			String filename = TimeKeeper.formatNow(DateTimeFormat.Fixed.IMAGE_FILENAME);
			return buildFilePath(StorageLocation.PICTURES, filename);
		}

		// without storage permission, fall back to a file in the cache directory
		String filename = TimeKeeper.formatNow(DateTimeFormat.Fixed.IMAGE_FILENAME);
		return buildFilePath(StorageLocation.CACHE, filename);
	}

	public static boolean hasExternalDeviceStorage()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String generateEncodedFileData(Bitmap bitmap, boolean forceJpeg)
	{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		// Bitmaps with alpha are encoded as PNG to keep transparency unless forceJpeg is set. Both
		// formats pass quality 100, which PNG ignores.
		if (bitmap.hasAlpha() && !forceJpeg)
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		}
		else
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		}

		byte[] byteArray = byteArrayOutputStream.toByteArray();
		String file = "";

		try
		{
			file = Base64.encodeToString(byteArray, Base64.DEFAULT);
		}
		catch (OutOfMemoryError e)
		{
			Timber.e("Out of memory while trying to encoded image");
		}

		return file;
	}
}
