package com.syrino.android.app.navigation;

/** A screen whose space is always the current network. */
public interface CurrentNetworkContext extends SpaceContext {
}
