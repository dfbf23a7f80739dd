/*
 * When the player is prepared, sets three state holders on the target, starts playback, and then
 * posts the target's progressTicker to its main handler. kind chooses the target type.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener
{
     public final int kind;
     public final Object target;

     public MediaPreparedListener(Object target, int kind)
    {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        // kind 0 needs a CommentActionMenu target and any other kind needs a BlogBaseViewModel.
        // Otherwise the cast throws ClassCastException.
        switch(kind)
        {
            case 0:{
                CommentActionMenu menu = (CommentActionMenu) target;
                menu.mutedState.setState(null, Boolean.FALSE);
                menu.pausedState.setState(null, Boolean.TRUE);
                menu.volumeState.setState(null, 0.0f);
                mp.start();
                // The ticker is posted only after start(), never before it.
                menu.mainHandler.post(menu.progressTicker);
            } break;
            default:{
                BlogBaseViewModel viewModel = (BlogBaseViewModel) target;
                viewModel.isSeeking.setState(null, Boolean.FALSE);
                viewModel.isEnded.setState(null, Boolean.TRUE);
                viewModel.volume.setState(null, 0.0f);
                mp.start();
                viewModel.mainHandler.post(viewModel.progressTicker);
            } break;
        }
    }
}
