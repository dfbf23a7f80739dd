/*
 * Edits local preferences kept as static fields on ApiConfig: avatar-only, auto-login and the
 * video plugin choice. onCreate inflates the layout and copies those fields into the switches.
 * Each switch handler reads its switch back into the matching field and calls ApiConfig.save. Two
 * further entries open other screens only when the user is a member or is logged in.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Friend.FriendReqListActivity;

import base.BaseActivity;

public class MemberGeneralSetting extends BaseActivity {
    /**
     * Needs the layout in place, since every switch is found by id; it only reads ApiConfig and
     * writes nothing back.
     */
    public void refreshSwitches() {
        {
            SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swAvatarSwitchID);
            infoItem.setChecked(ApiConfig.avatarOnly);
        }
        {
            SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swAutoLogonID);
            infoItem.setChecked(ApiConfig.autoLogin);
        }
        {
            // The video settings row is made visible before its switch is set.
            this.findViewById(R.id.video_setting_height).setVisibility(View.VISIBLE);
            SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swLowResource);
            // A checked switch means the legacy plugin, so it shows the inverse of newVideoPlugin,
            // matching OnClickSwitchLegacyVideoPlugin.
            infoItem.setChecked(!ApiConfig.newVideoPlugin);
        }
    }

    public void OnClickSwitchAutoLogin(View view) {
        SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swAutoLogonID);
        ApiConfig.autoLogin = infoItem.isChecked();
        ApiConfig.save(this);
    }

    public void OnClickSwitchAvatarOnly(View view) {
        SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swAvatarSwitchID);
        ApiConfig.avatarOnly = infoItem.isChecked();
        ApiConfig.save(this);
    }

    public void OnClickSwitchLegacyVideoPlugin(View view) {
        SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swLowResource);
        // the switch shows the legacy plugin, so the stored flag is its inverse
        ApiConfig.newVideoPlugin = !infoItem.isChecked();
        ApiConfig.save(this);
    }

    public void OnClickSwitchLowQuality(View view) {
        SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swLowResource);
        ApiConfig.lowQuality = infoItem.isChecked();
        ApiConfig.save(this);
    }

    public void OnClickViewLikeMe(View view) {
        UserInfo userInfo = ERApplication.getInstance().userManager.getUserInfo(ERApplication.getSettings().getUser().user_id);
        // member_status 0 returns silently with no message; any other value opens the list.
        if (userInfo.member_status == 0)
            return;
        Intent intent = new Intent(this, UserLikeMeActivity.class);
        startActivity(intent);
    }

    public void OnClickViewRequest(View view) {
        // When not logged in the tap does nothing.
        if (!ERApplication.getSettings().isLoggedIn()) {
            return;
        }

        Intent intent = new Intent(this, FriendReqListActivity.class);
        // from_flag true is passed so the request list screen can tell it was opened from here.
        intent.putExtra("from_flag", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_setting);

        View infoItem = this.findViewById(R.id.bottomSpaceId);
        // The view may be absent from this layout, hence the null check; setElevation takes
        // pixels, so 6 is 6 px and is not scaled by density.
        if (infoItem != null) {
            infoItem.setElevation(6);
        }

        // Runs after setContentView, because the switches are looked up by id.
        refreshSwitches();
    }
}
