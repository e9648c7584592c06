package com.syrino.android.app.navigation;

/** A screen shown before any network is chosen: it does not set the current space. */
public interface EmptyNetworkContext extends SpaceContext {
}
