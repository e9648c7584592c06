package com.syrino.android.features.media;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.extensions.BitmapUtil;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.features.media.data.ExternalFileInfo;
import com.syrino.android.features.media.data.FileInfo;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.OsUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Static helpers for downloading, uploading, size checks and closing of file assets; holds no
 * state.
 */
public class AssetHandler
{
	/* Static Constants */
	protected static final String ASSET_FILE = "asset_file";

	/* Static Properties */
	public static String FILE_READ_ONLY_MODE = "r";

	/* Public Methods >> Files::Downloading */
	public static void downloadFileInBackground(AssetData asset)
	{
		// The file name is used both as the notification title and as the target file name in
		// Downloads, so a missing name rejects the download.
		boolean invalidFile = asset == null ||
			StringUtils.isEmpty(asset.assetUrl) ||
			StringUtils.isEmpty(asset.name);

		if (invalidFile)
		{
			Timber.w("Attempted to download a file asset that was null or with missing information!");
			ToastUtil.showWarning(R.string.error_download_failed);
			return;
		}

		Uri uri = Uri.parse(asset.assetUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri)
			.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
			.setAllowedOverRoaming(false)
			.setTitle(asset.name)
			.setDescription(TechDebt.resolveString(R.string.downloading_file_ellipsis))
			.setVisibleInDownloadsUi(true)
			.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + asset.name)
			.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// Enqueues only once storage access is granted; a denial ends silently with no toast.
		MNConsumer<Boolean> successConsumer = (granted) ->
			{
				if (!granted)
				{
					return;
				}

				DownloadManager manager = (DownloadManager) MBApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
				manager.enqueue(request);
			};

		// From Android Q on, writing to the public Downloads directory through DownloadManager
		// needs no storage permission, so the request is skipped.
		if (OsUtil.isAndroidQOrAbove())
		{
			successConsumer.accept(Boolean.TRUE);
		}
		else
		{
			DevicePermissionHandler.handlePermission(granted -> successConsumer.accept(granted), DevicePermissionHandler.Permission.STORAGE);
		}
	}

	/* Public Methods >> Files::Uploading */
	/**
	 * Uploads an asset to the server. The type of asset is indicated by the given
	 * {@code assetType}.
	 *
	 * @param subscriptionHandler the object that will manage the subscribed service call
	 * @param fileInfo            information about the file to upload
	 * @param assetType           the type of asset being uploaded
	 * @param onSuccess           the callback that will handle the data we get back from the server
	 * @param onFailure           the callback that will handle any error we receive
	 */
	public static void uploadAsset(SubscriptionHandler subscriptionHandler,
                                   FileInfo fileInfo, String assetType, boolean isUserProfileMedia, Long parentId,
                                   MNConsumer<AssetData> onSuccess, MNConsumer<CommandError> onFailure)
	{
		// Local files are read through a content descriptor after a size check; external files are
		// passed by source URL and never checked for size here.
		if (fileInfo instanceof LocalFileInfo) {
            LocalFileInfo localFileInfo = (LocalFileInfo) fileInfo;
            Timber.d("Starting %s File Upload: %s", localFileInfo.getMediaType(), localFileInfo.getFilename());
            
			MNConsumer<ParcelFileDescriptor> successRunnable = new LocalFileUploadConsumer(
					subscriptionHandler, fileInfo, assetType, isUserProfileMedia, parentId,
                    onSuccess, onFailure);
            
			// On success the open descriptor is handed to the consumer, which owns closing it.
			validateFileSize(
					localFileInfo.getUri(),
					successRunnable,
                    error -> MNCallback.safeInvoke(onFailure, error));
        } else if (fileInfo instanceof ExternalFileInfo) {
		    ExternalFileInfo externalFileInfo = (ExternalFileInfo) fileInfo;
            NetworkPresenter.uploadAsset(subscriptionHandler,
					assetType, null, externalFileInfo.getSourceUrl(), externalFileInfo.getInputType(),
                    isUserProfileMedia,
                    assetData -> MNCallback.safeInvoke(onSuccess, assetData),
                    error -> MNCallback.safeInvoke(onFailure, error));
        } else {
            Timber.e("FileInfo format not found.");
            MNCallback.safeInvoke(onFailure, CommandError.genericError());
        }
	}

	// convenience alias if sending flag isn't required.
    public static void uploadFile(SubscriptionHandler subscriptionHandler,
                                  FileInfo fileInfo, MNConsumer<AssetData> onSuccess, MNConsumer<CommandError> onFailure) {
		// Uploads as a plain "file" asset, not profile media, with -1 standing for no parent.
		uploadAsset(subscriptionHandler, fileInfo, "file", false, -1L, onSuccess, onFailure);
    }
    
	/**
	 * Uploads an image, using a multi-part upload when external storage is available and a
	 * Base64 encoded upload otherwise.
	 *
	 * @param subscriptionHandler the object that will manage the subscribed service call
	 * @param assetType           the string id of the asset type being uploaded
	 * @param bitmap              the image to upload
	 * @param onSuccess           the callback that will handle the data we get back from the server
	 * @param onFailure           the callback that will handle any error we receive
	 */
    @Deprecated
	public static void uploadImage(SubscriptionHandler subscriptionHandler,
								   String assetType, Bitmap bitmap, MNConsumer<AssetData> onSuccess, MNConsumer<CommandError> onFailure)
	{
		Timber.d("Starting Image Upload...");

		// A null or recycled bitmap returns without calling either callback.
		if (!BitmapUtil.isSafeToUse(bitmap))
		{
			Timber.d("Image Upload Failure! Null or Recycled Bitmap!");
			return;
		}

		if (AssetUtil.hasExternalDeviceStorage())
		{
			// The temp file is named after the asset type, so concurrent uploads of the same type
			// share and overwrite one path.
			String tempImageFilePath = String.format("%s%s%s%s", AssetUtil.getExternalCachePath(), File.separator, assetType, bitmap.hasAlpha() ? AssetUtil.EXTENSION_PNG : AssetUtil.EXTENSION_JPG);
			Timber.d("Temporary Image File Path: %s", tempImageFilePath);

			// The return value is ignored; a failed write shows up as a zero or stale length in
			// the size check below.
			AssetWriter.saveBmpToDeviceStorage(bitmap, tempImageFilePath);
			File file = new File(tempImageFilePath);

			if (!isValidFileSize(file.length()))
			{
				MNCallback.safeInvoke(onFailure, CommandError.fileSizeExceeded());
				return;
			}

			RequestBody rbFile = RequestBody.create(bitmap.hasAlpha() ? MediaType.parse("image/png") : MediaType.parse("image/jpeg"), file);
			MultipartBody.Part body = MultipartBody.Part.createFormData(ASSET_FILE, file.getName(), rbFile);
			Timber.d("Uploading Image Using Multi-Part Upload...");

			// Both callbacks delete the temp file before passing the result on, so it is removed
			// whether the upload succeeds or fails.
			NetworkPresenter.uploadAssetMultipart(subscriptionHandler, assetType, body,
                    false, null,
					new ImageUploadCallback(file, onSuccess, 0),
					new ImageUploadCallback(file, onFailure, 1));
		}
		else
		{
			Timber.d("Uploading Image Using Base64 Encoded Upload...");
			NetworkPresenter.uploadAsset(subscriptionHandler, assetType, bitmap, "",
                    null, false,
					assetData -> MNCallback.safeInvoke(onSuccess, assetData),
					error -> MNCallback.safeInvoke(onFailure, error));
		}
	}

	/* Public Methods >> Validation */
	public static boolean isValidFileSize(long fileSize, Boolean isVideo)
	{
		// Default limit applies to every file; videos get the larger video limit only when the
		// current network allows video uploads.
		long maxSize = AppConfig.getMaximumFileSize();

		// if video maximize the max value
		if (isVideo && Network.current().canUploadVideos()) {
            maxSize = AppConfig.getMaximumVideoSize();
        }

		// The limit is inclusive: a file exactly at maxSize passes.
		if (fileSize > maxSize)
		{
			Timber.d("File exceeded maximum file upload size. File: %d bytes, Limit: %d bytes", fileSize, maxSize);
			return false;
		}

		return true;
	}

	public static boolean isValidFileSize(long fileSize)
    {
        return isValidFileSize(fileSize, false);
    }

	/**
	 * Decides video versus file limit from the URI itself.
	 */
	public static void validateFileSize(Uri uri, MNConsumer<ParcelFileDescriptor> onSuccess, MNConsumer<CommandError> onFailure)
	{
		Boolean isVideo = UriKt.isVideo(uri);
		validateFileSize(uri, onSuccess, onFailure, isVideo);
	}

	public static void validateFileSize(Uri uri, MNConsumer<ParcelFileDescriptor> onSuccess, MNConsumer<CommandError> onFailure, Boolean isVideo)
	{
        ParcelFileDescriptor parcelDescriptor = openFileDescriptor(uri);
        
		// A descriptor that cannot be opened is reported as a bad response rather than a missing
		// file.
		if (parcelDescriptor == null)
		{
			Timber.d("File Upload Failure! Could not acquire file descriptor!");
			MNCallback.safeInvoke(onFailure, CommandError.badResponse());
			return;
		} else if (!isValidFileSize(parcelDescriptor.getStatSize(), isVideo))
        {
            Timber.d("File Upload Failure! Maximum File size exceeded!");
            // The descriptor is closed here only on failure; on success ownership passes to
            // onSuccess.
            safelyCloseParcelFileDescriptor(parcelDescriptor);

            MNCallback.safeInvoke(onFailure, CommandError.fileSizeExceeded(isVideo));
            return;
        }

        onSuccess.accept(parcelDescriptor);
	}

	/* Public Methods >> Files */
	@Nullable
	public static ParcelFileDescriptor openFileDescriptor(Uri uri)
	{
		ContentResolver resolver = MBApplication.getContext().getContentResolver();

		ParcelFileDescriptor descriptor = null;
		try
		{
			descriptor = resolver.openFileDescriptor(uri, FILE_READ_ONLY_MODE);
		}
		catch (FileNotFoundException e)
		{
			Timber.e(e);
		}

		return descriptor;
	}

	public static void safelyCloseInputStream(InputStream inputStream)
	{
		// try to close the stream and catch to prevent app for crashing because of a low level exception
		if (inputStream != null)
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
				Timber.e(e);
			}
		}
	}

	public static void safelyCloseParcelFileDescriptor(ParcelFileDescriptor descriptor)
	{
		// try to close the file descriptor and catch to prevent app for crashing because of a low level exception
		if (descriptor != null)
		{
			try
			{
				descriptor.close();
			}
			catch (IOException e)
			{
				Timber.e(e);
			}
		}
	}
}
