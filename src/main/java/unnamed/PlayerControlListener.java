/*
 * Connects a player to its control view in three ways. Event batches refresh only the controls
 * whose codes appear in the event. Clicks issue a player call when hasCommand allows it. Closing a
 * popup restarts the hide timer if the view asks for that. Code 13 appears in all eight refresh
 * checks, so an event carrying it refreshes every control. Each click with a player attached first
 * resets the hide timeout; the menu buttons then cancel it so the controls stay up while a popup
 * is open.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class PlayerControlListener implements PlayerUiCallbacks, View.OnClickListener, PopupWindow.OnDismissListener {
    public final la6 owner;

    public PlayerControlListener(la6 playerView) {
        this.owner = playerView;
    }

    @Override
    public final void onPlayerEvents(y96 player, PlayerEvents events) {
        if (events.commands.contains(4, 5, 13)) {
            this.owner.updatePlayPause();
        }
        CommandSet commandSet = events.commands;
        if (commandSet.contains(4, 5, 7, 13)) {
            this.owner.updateProgress();
        }
        if (commandSet.contains(8, 13)) {
            this.owner.updateRepeatButton();
        }
        if (commandSet.contains(9, 13)) {
            this.owner.updateShuffleButton();
        }
        if (commandSet.contains(8, 9, 11, 0, 16, 17, 13)) {
            this.owner.updateNavButtons();
        }
        if (commandSet.contains(11, 0, 13)) {
            this.owner.updateRewind();
        }
        if (commandSet.contains(12, 13)) {
            this.owner.updateSpeedButton();
        }
        if (commandSet.contains(2, 13)) {
            this.owner.updateVolume();
        }
    }

    @Override
    public final void onClick(View view) {
        la6 playerView = this.owner;
        ImageView imageView = playerView.qualityButton;
        View view2 = playerView.subtitleButton;
        View view3 = playerView.speedButton;
        View view4 = playerView.settingsButton;
        PlayerController playerController = playerView.controller;
        y96 player = playerView.player;
        // Without an attached player a click does nothing, not even resetting the hide timer.
        if (player == null) {
            return;
        }
        playerController.resetHideTimeout();
        // Each transport button acts only when hasCommand reports its code; otherwise the click is
        // dropped without feedback.
        if (playerView.previousButton == view) {
            if (player.hasCommand(9)) {
                player.A2();
                return;
            }
            return;
        }
        if (playerView.nextButton == view) {
            if (player.hasCommand(7)) {
                player.Q0();
                return;
            }
            return;
        }
        if (playerView.rewindButton == view) {
            // Besides the command check, this button does nothing while s1() returns 4.
            if (player.s1() != 4 && player.hasCommand(12)) {
                player.seekToNextItem();
                return;
            }
            return;
        }
        if (playerView.fastForwardButton == view) {
            if (player.hasCommand(11)) {
                player.D2();
                return;
            }
            return;
        }
        if (playerView.playPauseButton == view) {
            // The button toggles. If PlaybackUtils.shouldPlay agrees, playback starts; otherwise
            // the player is paused, provided command 1 is available.
            if (PlaybackUtils.shouldPlay(player, playerView.trackInfo)) {
                PlaybackUtils.startPlayback(player);
                return;
            }
            if (player.hasCommand(1)) {
                player.pause();
                return;
            }
            return;
        }
        if (playerView.repeatButton == view) {
            if (player.hasCommand(15)) {
                int repeatMode = player.h2();
                int i = playerView.repeatModeMask;
                // Advance to the next repeat mode that the mask allows; mode 0 is always allowed
                for (int i4 = 1; i4 <= 2; i4++) {
                    // Bit 1 of the mask allows mode 1 and bit 2 allows mode 2. From mode 0 with
                    // mask 2, the loop rejects 1 and picks 2. From mode 1 with mask 0, it rejects
                    // 2 and stops at 0. From mode 0 with mask 0, neither step matches and the mode
                    // stays 0.
                    int i5 = (repeatMode + i4) % 3;
                    if (i5 == 0 || (i5 != 1 ? i5 == 2 && (i & 2) != 0 : (i & 1) != 0)) {
                        repeatMode = i5;
                        break;
                    }
                }
                player.L1(repeatMode);
                return;
            }
            return;
        }
        if (playerView.shuffleButton == view) {
            if (player.hasCommand(14)) {
                player.J(!player.s2());
                return;
            }
            return;
        }
        // The settings, speed, subtitle and quality buttons each cancel the hide timer and open
        // their own popup, anchored to the clicked view.
        if (view4 == view) {
            playerController.cancelHideTimeout();
            playerView.showPopup(playerView.settingsMenu, view4);
            return;
        }
        if (view3 == view) {
            playerController.cancelHideTimeout();
            playerView.showPopup(playerView.speedMenu, view3);
        } else if (view2 == view) {
            playerController.cancelHideTimeout();
            playerView.showPopup(playerView.subtitleMenu, view2);
        } else if (imageView == view) {
            playerController.cancelHideTimeout();
            playerView.showPopup(playerView.qualityMenu, imageView);
        }
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        la6 playerView = this.owner;
        // The timer restarts when a popup closes only if hideOnDismiss is set.
        if (playerView.hideOnDismiss) {
            playerView.controller.resetHideTimeout();
        }
    }
}
