/*
 * Holds an optional episode-detail task, typed as Subscription2, and disposes it when onDispose
 * runs. A null task makes disposal a no-op.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.DisposeCallback
import unnamed.EpisodeDetailTask
import unnamed.Subscription2

/**
 * Disposes the episode-detail task, if any, when the surface that started it is disposed.
 */
class RadioV2EpisodeDetailOnDispose(task: EpisodeDetailTask?) : DisposeCallback {
    private val task: Subscription2? = task

    override fun onDispose() {
        task?.disposeSelf()
    }
}
