package com.syrino.android.features.profile.screens
