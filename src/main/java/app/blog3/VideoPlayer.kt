/*
 * Embeds a Media3 PlayerView in Compose to show a caller-owned ExoPlayer in a black box 256dp
 * high. The view is inflated from a layout once, in factory, where the controller visibility
 * listener is attached and the player is set to repeat the current item. On each recomposition,
 * update re-applies the player, the controller flag, the resize mode and the click handler. The
 * player is never released here, so its lifecycle stays with the caller.
 */
package app.blog3

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.valsania.englishradio.R

@Composable
fun VideoPlayer(
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier,
    onControllerVisibilityChanged: (Boolean) -> Unit,
    onClick: (() -> Unit)? = null,
    useController: Boolean = true,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
) {
    // 从本地工具中获取当前上下文，用于视频播放视图的创建。
    val context = LocalContext.current

    AndroidView(
        factory = {
            // 通过LayoutInflater创建播放器视图。
            // 初始化用于播放视频的播放器视图。
            val playerView = LayoutInflater.from(context).inflate(R.layout.item_video_player, null, false)
                .findViewById<PlayerView>(R.id.video_player_view)!!

            // 设置控制器可见性的监听器，用于处理播放器控制条的显示和隐藏。
            playerView.setControllerVisibilityListener(
                PlayerView.ControllerVisibilityListener {
                    // Reports true only when the controller's visibility is VISIBLE, so INVISIBLE
                    // and GONE both map to false.
                    onControllerVisibilityChanged(it == View.VISIBLE)
                }
            )

            // 配置播放器视图的基本属性。
            playerView.useController = useController
            playerView.resizeMode = resizeMode
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
            playerView.player = exoPlayer

            // 当播放器视图被点击时，调用相应的点击事件处理函数。
            playerView.setOnClickListener { onClick?.invoke() }

            // 返回配置好的播放器视图，作为AndroidView的内容。
            playerView
        },
        modifier = modifier
            .fillMaxWidth()
            .height(256.dp)
            .background(Color.Black),
        update = {
            // 更新播放器视图实例，确保视图与最新的播放器实例同步。
            if (it.player != exoPlayer) {
                // Reassigns only when the instance has changed, so recomposing with the same
                // player does not rebind it to the view.
                it.player = exoPlayer
            }

            // 重新设置控制条、显示模式和点击事件。
            it.useController = useController
            it.resizeMode = resizeMode
            it.setOnClickListener { onClick?.invoke() }
        }
    )
}
