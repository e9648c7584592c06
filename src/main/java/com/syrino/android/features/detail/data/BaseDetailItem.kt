package com.syrino.android.features.detail.data

import java.io.Serializable

/** One row of a post's detail list: the post's content, a comment, a pager or the reply box. */
abstract class BaseDetailItem : Serializable
