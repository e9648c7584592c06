/*
 * Second step of a local file upload. It receives the file descriptor that passed size validation,
 * builds a multipart part from the LocalFileInfo, and starts the network upload with the stored
 * asset type, send flag and parent id. On success or failure, the descriptor and a stream over it
 * are closed first, and only then is the caller's consumer invoked. fileInfo must be a
 * LocalFileInfo, or the casts throw ClassCastException.
 */
package com.syrino.android.features.media;

import android.os.ParcelFileDescriptor;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.features.media.data.FileInfo;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.presenters.network.InputStreamRequestBody;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public final class LocalFileUploadConsumer implements MNConsumer<ParcelFileDescriptor>, Serializable
{
	/* Properties */
	public final SubscriptionHandler subscriptionHandler;
	public final FileInfo fileInfo;
	public final String assetType;
    public final MNConsumer<AssetData> successConsumer;
    public final MNConsumer<CommandError> failureConsumer;
	public final boolean sendFlag;
	/**
	 * Passed through unchanged to the upload call; AssetHandler.uploadFile supplies -1.
	 */
	public final Long parentId;
    
	/* Constructor */
	public LocalFileUploadConsumer(SubscriptionHandler subscriptionHandler,
								   FileInfo fileInfo, String assetType, boolean sendFlag, Long parentId,
								   MNConsumer<AssetData> successConsumer, MNConsumer<CommandError> failureConsumer)
	{
		this.fileInfo = fileInfo;
		this.subscriptionHandler = subscriptionHandler;
		this.assetType = assetType;
		this.sendFlag = sendFlag;
		this.parentId = parentId;
		this.successConsumer = successConsumer;
		this.failureConsumer = failureConsumer;
	}

	/* Required Methods >> MNConsumer */
	@Override public void acceptThrows(ParcelFileDescriptor parcelDescriptor) throws Throwable
	{
		InputStream inputStream = new FileInputStream(parcelDescriptor.getFileDescriptor());
		// releases the stream and the descriptor once the upload has finished
		Runnable streamCloseAction = () ->
		{
			AssetHandler.safelyCloseInputStream(inputStream);
			AssetHandler.safelyCloseParcelFileDescriptor(parcelDescriptor);
		};
        // The body is built from the LocalFileInfo, not from the descriptor or inputStream.
        RequestBody requestFile = new InputStreamRequestBody((LocalFileInfo)fileInfo);

		// The part is sent under the ASSET_FILE form field, using the file's own name.
		MultipartBody.Part body = MultipartBody.Part.createFormData(AssetHandler.ASSET_FILE, ((LocalFileInfo)fileInfo).getFilename(), requestFile);
		Timber.d("Uploading File Using Multi-Part Upload...");

		NetworkPresenter.uploadAssetMultipart(
				subscriptionHandler,
				assetType, body, sendFlag, parentId,
				assetData ->
				{
					// Resources are released on both outcomes before the caller's consumer runs,
					// so they are freed even if that consumer fails.
					streamCloseAction.run();
					MNCallback.safeInvoke(successConsumer, assetData);
				},
				error ->
				{
					streamCloseAction.run();
					MNCallback.safeInvoke(failureConsumer, error);
				});
	}
}
