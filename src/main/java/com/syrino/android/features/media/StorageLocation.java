package com.syrino.android.features.media;

/**
 * Where AssetUtil puts a file: the pictures folder, or the cache.
 */
public enum StorageLocation
{
	PICTURES,
	CACHE
}
