/*
 * Shows a birthday screen with a randomly picked background, the signed-in user's avatar, and a
 * button that starts and stops a looping sound from the app's assets. onCreate builds the single
 * MediaPlayer that OnClickPlay reuses for every play. onPause stops playback and resets the icon,
 * and onDestroy releases the player. The button icon is set only through updatePlayIcon, which the
 * start, stop and failure paths each call.
 */
package com.valsania.englishradio.view.User;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.Random;

import base.BaseActivity;

public class BirthdayActivity extends BaseActivity {

    /**
     * Created in onCreate and set to null after release in onDestroy. OnClickPlay and onPause use
     * it without a null check, so they must run between those two callbacks.
     */
    private MediaPlayer mediaPlayer;

    private void refreshImages() {
        ImageView imageView = (ImageView) findViewById(R.id.bg_image_view);
        if (imageView != null) {
            Random r = new Random();
            // nextInt(5) gives 0 to 4. Values 0, 1 and 2 each pick their own image, and both 3 and
            // 4 fall to the last branch, so that image comes up twice as often as each of the
            // others.
            int n = r.nextInt(5);
            int resId;

            if (n == 0)
                resId = R.drawable.bd07;
            else if (n == 1)
                resId = R.drawable.bd00;
            else if (n == 2)
                resId = R.drawable.bd01;
            else
                resId = R.drawable.bd05;

            imageView.setImageResource(resId);
        }

        UserInfo userInfo = ERApplication.getSettings().getUserInfo();
        ImageView coverImageView = (ImageView) findViewById(R.id.icon_image);

        if (coverImageView != null) {
            // With no image URL the bundled default avatar is shown. Otherwise the loader gets the
            // URL together with a loading drawable.
            if (!TextUtils.isEmpty(userInfo.image_url))
                ERApplication.getInstance().imageLoader.displayImage(userInfo.image_url, coverImageView, R.drawable.icon_loading);
            else
                coverImageView.setImageResource(R.drawable.ic_avatar1);
        }

        // 更新按鈕狀態
        updatePlayIcon(false);
    }

    private void updatePlayIcon(boolean isPlaying) {
        ImageButton button = (ImageButton) findViewById(R.id.iv_play);
        if (button != null) {
            if (!isPlaying)
                button.setImageResource(R.drawable.ic_play_circle);
            else
                button.setImageResource(R.drawable.ic_pause_circle);
        }
    }

    public void OnClickPlay(View view) {
        try {
            // A tap while the sound is playing stops it and returns, so the one button works as a
            // play/stop toggle.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                updatePlayIcon(false);
                return;
            }

            // 停止後需重設才能再次設定資料來源
            mediaPlayer.reset();
            // The mp3 is opened from the APK assets as a descriptor. The start offset and length
            // are passed because the asset sits inside the package file rather than filling a file
            // of its own.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("bd01.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has returned, before prepare runs.
            assetFileDescriptor.close();
            // prepare is synchronous, so start runs only after the data is ready. Looping keeps
            // the sound going until a tap or onPause stops it.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            updatePlayIcon(true);
        } catch (Exception e) {
            // A failure in reset, open or prepare leaves the button showing the play icon, so the
            // user can tap again.
            e.printStackTrace();
            updatePlayIcon(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);

        // 只需要創建一次並重複使用
        mediaPlayer = new MediaPlayer();

        refreshImages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen silences the sound. The next play tap goes through reset again before
        // reopening the asset.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            updatePlayIcon(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
