package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex

/** The about screen's view of a flex space; every member reads the wrapped space. */
class SolmeBexAboutSpace(val solmeBex: SolmeBex) : AboutSpace, SolmeBex by solmeBex
