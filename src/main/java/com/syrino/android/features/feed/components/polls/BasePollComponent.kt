package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo.base.BaseComponent

/** Base of the views of a poll's answers; each kind of poll has its own. */
abstract class BasePollComponent<C : BasePollComponent<C, M>, M : PollModel<M>>(model: M) : BaseComponent<C, M>(model)
