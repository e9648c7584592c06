/*
 * Turns the callback-based post request on NetworkPresenter into a suspending call by completing a
 * CompletableDeferred from whichever callback fires and awaiting it.
 */
package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class PostServiceImpl() : PostService {
    override suspend fun fetchPost(postId: Long) = CompletableDeferred<SimpleResult<PostData, CommandError>>().apply {
        // Success wraps the post in SimpleResult.Success and failure wraps the error in
        // SimpleResult.Failure; a later complete on the finished deferred is ignored.
        NetworkPresenter.getPost(MBApplication.getMainActivity(), postId, { complete(SimpleResult.Success(it)) }, { complete(SimpleResult.Failure(it)) })
    }.await()
}
