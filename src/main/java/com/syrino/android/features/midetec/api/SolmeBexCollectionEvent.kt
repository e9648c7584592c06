package com.syrino.android.features.midetec.api

/** An event about a collection of flex spaces. */
interface SolmeBexCollectionEvent : SolmeBexEvent
