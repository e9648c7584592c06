package com.syrino.android.features.detail.data

/** The post itself, always the first row of the detail list. */
class ContentItem : BaseDetailItem()
