package com.syrino.android.app.navigation.commands

/** A navigation command whose target may be the network itself rather than one of its spaces. */
interface NetworkNavigationCommand
