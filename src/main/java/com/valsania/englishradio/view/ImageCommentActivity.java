package com.valsania.englishradio.view;

import android.os.Bundle;
import android.widget.TextView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import base.BaseActivity;

/**
 * The comments on one picture of a user's album ("image_id", owner "pal_id"). Neither the
 * program's server calls nor its replacement serve comments on album pictures, so the screen
 * names the picture's owner and shows that no comments have come.
 */
public class ImageCommentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_comment);
        initToolbar(R.id.toolbar);
        UserInfo owner = ERApplication.getInstance().userManager.getUserInfo(getIntent().getIntExtra("pal_id", 0));
        ((TextView) findViewById(R.id.txt_name)).setText(owner.nick_nm.isEmpty() ? owner.user_nm : owner.nick_nm);
        ((TextView) findViewById(R.id.txt_desc)).setText(R.string.older_no_comments);
    }
}
