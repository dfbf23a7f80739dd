/*
 * Draws one piece of a post composer screen from a view model, and the mode field picks the piece.
 * Mode 0 is a prompt with a recording row, 1 a prompt with a video card, 2 the play/stop icon, 3
 * and 4 the dialog's confirm and dismiss buttons, and any other value the screen title. Mode 0
 * passes a new instance of this class, with mode 2, as its play button's content. Every action
 * calls back into a view model method, and shown values are read from its state during
 * composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.valsania.englishradio.R

/**
 * Implementing Function2 over Composer and the changed flags lets an instance fill a composable
 * content slot directly, as mode 0 does.
 */
class PodcastScreenContent(
    val viewModel: PostComposerViewModel,
    val mode: Int
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int): Unit {

        // The low two bits of changed equal 2 when the caller reports no changed inputs. If the
        // composer then permits skipping, the earlier output stays and the group is closed without
        // drawing.
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }

        if (mode == 0) {
            val screenPadding = 14.dp

            Column(modifier = Modifier.padding(screenPadding)) {

                // Trimming keeps leading or trailing whitespace from adding blank lines, and the
                // line count is unlimited.
                Text(
                    text = viewModel.promptText().trim(),
                    maxLines = Int.MAX_VALUE,
                    style = TypographyLocalHandOn.LocalTypography.current.k
                )
                // The gap appears only when the prompt has visible characters, so a blank prompt
                // leaves no extra space above the row.
                if (viewModel.promptText().isNotBlank()) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Play/stop button; its icon is drawn by mode 2
                    IconButtonHandOn.IconButton(
                        onClick = viewModel::togglePlayback,
                        enabled = viewModel.recordedFile != null,
                        content = PodcastScreenContent(viewModel, 2)
                    )

                    // The seconds counter takes the width between the two buttons, which keeps
                    // delete at the row's end. The count is formatted into the localized
                    // text_recordsecs pattern.
                    Text(
                        text = String.format(
                            stringResource(R.string.text_recordsecs),
                            viewModel.recordSeconds.value
                        ),
                        modifier = Modifier.weight(1f)
                    )

                    IconButtonHandOn.IconButton(
                        onClick = viewModel::deleteRecording,
                        content = PostComposerLambdas.deleteRecordingIcon
                    )

                }
            }
        } else if (mode == 1) {
            // Mode 1 repeats mode 0's prompt block, so both must change together to stay alike.
            val screenPadding = 14.dp
            val cardShape = RoundedCornerShape(22.dp)

            Column(modifier = Modifier.padding(screenPadding)) {

                Text(
                    text = viewModel.promptText().trim(),
                    maxLines = Int.MAX_VALUE,
                    style = TypographyLocalHandOn.LocalTypography.current.k
                )

                if (viewModel.promptText().isNotBlank()) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // Modifier order matters here. Clip comes before background, so the 80% black fill
                // takes the 22 dp rounded shape. Padding comes last, so it insets the content
                // inside the fill. The card's height is fixed at 186 dp.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(186.dp)
                        .clip(cardShape)
                        .background(
                            color = Color.Black.copy(alpha = 0.8f),
                        )
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    Icon(
                        imageVector = g45.s(),
                        contentDescription = null,
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // A blank title falls back to the generic current-video string. Long titles
                    // end in an ellipsis after two lines, and weight leaves room for the remove
                    // button.
                    Text(
                        text = if (viewModel.videoTitle.value.isNotBlank()) {
                            viewModel.videoTitle.value
                        } else {
                            stringResource(R.string.text_blog_current_video)
                        },
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    IconButtonHandOn.IconButton(
                        onClick = viewModel::removeVideo,
                        content = PostComposerLambdas.removeVideoIcon
                    )
                }
            }
        } else if (mode == 2) {
            // The icon is read on each composition, so it switches whenever isPlaying changes.
            Icon(
                imageVector = if (viewModel.isPlaying.value) uk6.y() else hxc.v(),
                contentDescription = null
            )
        } else if (mode == 3) {
            ButtonHandOn.TextButton(
                onClick = viewModel::confirmDialog,
                content = PostComposerLambdas.confirmButtonContent
            )
        } else if (mode == 4) {
            ButtonHandOn.TextButton(
                onClick = viewModel::dismissDialog,
                content = PostComposerLambdas.dismissButtonContent
            )
        } else {
            // Edit mode shows the edit label, and otherwise the new-post label.
            Text(
                text = stringResource(
                    id = if (viewModel.isEditMode)
                        R.string.text_edit
                    else
                        R.string.text_blog_new_post,
                ),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
