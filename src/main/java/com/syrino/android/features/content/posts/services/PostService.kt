package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult

/** Fetches posts from the server. */
interface PostService {
    suspend fun fetchPost(postId: Long): SimpleResult<PostData, CommandError>
}
