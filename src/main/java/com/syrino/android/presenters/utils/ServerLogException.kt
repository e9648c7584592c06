package com.syrino.android.presenters.utils

/** A labelled server log, recorded as a non-fatal report so that it also shows in crash reports. */
class ServerLogException(message: String) : Exception(message)
