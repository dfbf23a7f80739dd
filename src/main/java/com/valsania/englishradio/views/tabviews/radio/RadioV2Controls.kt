/*
 * Combines the current audio, its playback status and a pending request key to give each pick its
 * button state.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.AudioType
import unnamed.CurrentAudio
import unnamed.PlaybackStatus

// 再生コントロール
// 指定されたアイテムが再生開始リクエスト中であればローディング、再生中の音声と一致すれば
// その状態、それ以外は停止を返す
data class RadioV2Controls(val audio: CurrentAudio, private val status: PlaybackStatus, val pending: String?) {
    fun statusFor(pick: ForYouPick): PlaybackStatus {
        // A pending start for this pick takes priority even when another pick is playing.
        if (this.pending == pick.key) return PlaybackStatus.LOADING
        // Both the id and the type must match; episodes expect PODCAST and everything else RADIO.
        return if (this.audio.id == pick.id && this.audio.type == if (pick.episode)
                AudioType.PODCAST
            else
                AudioType.RADIO)
            this.status
        else
            PlaybackStatus.STOP
    }
}
