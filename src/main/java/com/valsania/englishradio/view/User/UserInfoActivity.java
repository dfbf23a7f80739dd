/*
 * Shows the profile of the user whose id comes in the "user_id" extra. The id is read once and
 * kept in userId. The userManager lookup runs in onCreate and again in onResume, so the screen is
 * redrawn each time the activity returns to the foreground.
 */
package com.valsania.englishradio.view.User;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import base.BaseActivity;

/**
 * A user's profile: picture, nickname, signature, area and the user's own words. The "user_id"
 * extra names the user; one not seen yet is fetched and shows once it has come.
 */
public class UserInfoActivity extends BaseActivity {
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_older);
        initToolbar(R.id.toolbar);
        // A missing extra gives 0, and that id is looked up like any other.
        userId = getIntent().getIntExtra("user_id", 0);
        show(ERApplication.getInstance().userManager.getUserInfo(userId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        show(ERApplication.getInstance().userManager.getUserInfo(userId));
    }

    private void show(UserInfo user) {
        ((TextView) findViewById(R.id.txt_name)).setText(user.nick_nm);
        ((TextView) findViewById(R.id.txt_sign)).setText(user.user_sign);
        ((TextView) findViewById(R.id.txt_area)).setText(user.area);
        ((TextView) findViewById(R.id.txt_memo)).setText(user.user_memo);
        ImageView avatar = (ImageView) findViewById(R.id.img_avatar);
        // An empty image URL sets the default avatar directly. Otherwise the image loader gets the
        // URL together with the default avatar drawable.
        if (user.image_url.isEmpty()) avatar.setImageResource(R.drawable.default_avatar);
        else ERApplication.getInstance().imageLoader.displayImage(user.image_url, avatar, R.drawable.default_avatar);
    }
}
