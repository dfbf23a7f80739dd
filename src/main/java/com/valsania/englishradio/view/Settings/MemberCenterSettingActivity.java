/*
 * Shows the signed-in user's membership state and routes taps to other settings screens and to
 * server help pages opened in a web view. Each resume, when logged in, asks the login manager for
 * member status and redraws at once from cached user and session data. The same action string is
 * passed to that request and added to the receiver filter, so a broadcast with that action runs
 * refreshMemberView again. The incognito switch posts its new state, then the session's member
 * info and the switch take the mode the server returns. Losing the login or the session closes the
 * screen.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import core.UserSession;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Zalnotra.ZalnoTraActivity;
import com.valsania.englishradio.view.WebBrowserActivity;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

public class MemberCenterSettingActivity extends BaseActivity {

    /**
     * One constant links requestMemberStatus in onResume, the filter in addReceiverFilters and the
     * check in onBroadcastReceived; all three must use the same value.
     */
    private static String statusUpdateAction = "MEMBER_STATUS_UPDATE";

    /**
     * Read from the application when the activity is constructed, before onCreate runs, so it is
     * the session object in place at that moment.
     */
    UserSession userSession = ERApplication.getInstance().session;

    /**
     * member_status 1 selects the VIP label, VIP icon and expiry line; any other value selects the
     * non-VIP label and icon and hides the expiry line. In both branches sex 2 picks the female
     * drawable and any other value the male one. The user info is dereferenced with no null check.
     */
    public void refreshMemberView() {
        UserInfo userInfo = ERApplication.getInstance().userManager.getUserInfo(userSession.getUser().user_id);

        ImageView infoItem = (ImageView) findViewById(R.id.my_feeling_id);
        ImageView infoItem2 = (ImageView) findViewById(R.id.my_friend_id);
        ImageView infoItem3 = (ImageView) findViewById(R.id.my_photo_id);
        ImageView infoItem4 = (ImageView) findViewById(R.id.my_present_id);
        ImageView infoItem5 = (ImageView) findViewById(R.id.my_life_circle_id);
        // The five icons go to showActivityLevel in this fixed order together with activity_level.
        ERApplication.getInstance().userManager.showActivityLevel(userInfo.activity_level, infoItem, infoItem2, infoItem3, infoItem4, infoItem5);

        TextView infoItem6 = (TextView) this.findViewById(R.id.userRankID);
        ImageView img_icon = (ImageView) this.findViewById(R.id.userIconID);
        if (userInfo.member_status == 1) {
            infoItem6.setText(getResources().getText(R.string.VIP_LABEL_V3));
            if (userInfo.sex == 2)
                img_icon.setImageResource(R.drawable.vip_f1);
            else
                img_icon.setImageResource(R.drawable.vip_m1);

            TextView infoItem7 = (TextView) this.findViewById(R.id.userExpiredDateTextID);
            // Text is set only when the expiry date is non-empty, but the view is made visible
            // either way, so an empty date leaves whatever text the view already held.
            if (!TextUtils.isEmpty(userSession.getMemberInfo().member_expire_date))
                infoItem7.setText(String.format("%s %s", getResources().getString(R.string.EXPIRED_AT), userSession.getMemberInfo().member_expire_date));
            infoItem7.setVisibility(View.VISIBLE);
        } else {
            infoItem6.setText(getResources().getText(R.string.NON_VIP_LABEL_V3));

            if (userInfo.sex == 2)
                img_icon.setImageResource(R.drawable.non_vip_f1);
            else
                img_icon.setImageResource(R.drawable.non_vip_m1);

            TextView infoItem8 = (TextView) this.findViewById(R.id.userExpiredDateTextID);
            // Cleared and set to GONE rather than INVISIBLE, so the row takes no space in the
            // layout.
            infoItem8.setText("");
            infoItem8.setVisibility(View.GONE);
        }

        //init checkbox
        {
            SwitchMaterial infoItem9 = (SwitchMaterial) this.findViewById(R.id.swIncognitoSwitchID);
            // The switch mirrors the cached session value; the server's value reaches it only
            // through the incognito response or a later refresh.
            infoItem9.setChecked(userSession.getMemberInfo().incognito_mode);
        }
    }

    public void OnClickChatSetting(View view) {
        Intent intent = new Intent(this, ChatSettingActivity.class);
        startActivity(intent);
    }

    public void OnClickDelAccount(View view) {
        Intent intent = new Intent(this, DelAccountActivity.class);
        startActivity(intent);
    }

    public void OnClickGeneralSetting(View view) {
        Intent intent = new Intent(this, MemberGeneralSetting.class);
        startActivity(intent);
    }


    public void OnClickZalnoTra(View view) {
        Intent intent = new Intent(this, ZalnoTraActivity.class);
        // The user's own id goes in as pal_id, so the target screen opens on this user.
        intent.putExtra("pal_id", userSession.getUser().user_id);
        startActivity(intent);
    }

    public void OnClickMemberStatus(View view) {
        // Locale.US keeps %d in ASCII digits whatever the device locale. The query carries app id,
        // language, device uid, app version, user id and session key.
        String urlStr = String.format(Locale.US, "%s/help/vip_android.php?app_id=%s&lang=%s&uid=%s&v=%s&user_id=%d&key=%s", ERApplication.getServerList().getServerUrl(), ERApplication.getInstance().appInfo.appId, ApiConfig.language, ERApplication.getInstance().deviceInfo.uid, ERApplication.getInstance().appInfo.version, userSession.getUser().user_id, userSession.getUser().user_session_key);

        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", urlStr);
        startActivity(intent);
    }


    public void OnClickPrivacySetting(View view) {
        Intent intent = new Intent(this, PrivacySettingActivity.class);
        startActivity(intent);
    }

    /**
     * Runs after the click has already toggled the switch, so isChecked is the requested new
     * state, sent as mode "1" or "0".
     */
    public void OnClickSwitchIncognitoMode(View view) {

        final SwitchMaterial infoItem = (SwitchMaterial) this.findViewById(R.id.swIncognitoSwitchID);
        boolean isChecked = infoItem.isChecked();

        final ProgressBar progressBar = this.findViewById(R.id.progressId);
        progressBar.setVisibility(View.VISIBLE);

        String urlStr = String.format("%s/%s/set_incognito.php", ERApplication.getServerList().getServerUrl(), ApiConfig.apiDir);

        HashMap<String, String> params = new HashMap<>();
        params.put("mode", isChecked ? "1" : "0");

        RequestSigner.sign(params);
        ERApplication.getPlayer().post(urlStr, params, new HttpCallback() {
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject responseData = null;
                    responseData = new JSONObject(responseBody);

                    int ret = responseData.getInt("ret");
                    // On ret 0 the server's mode wins: if the server answers 0 after the user
                    // checked the switch, the switch is set back to unchecked. ret 2 calls
                    // reLogin. Any other ret, or any exception while parsing, shows a message.
                    if (ret == 0) {
                        int mode = JsonUtils.getInt(responseData, "mode");
                        boolean bIncognito = mode == 1;
                        userSession.getMemberInfo().incognito_mode = bIncognito;

                        infoItem.setChecked(bIncognito);
                    } else if ( ret == 2)
                        ERApplication.getInstance().loginManager.reLogin();
                    else
                        JsonUtils.showMessage("");
                } catch (Exception e) {
                    JsonUtils.showMessage("");
                }
            }

            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showMessage("");
                // After a network failure the switch keeps the state the user gave it, and the
                // server list is told to switch servers.
                ERApplication.getServerList().switchServer();
            }

            public void onFinish() {
                // Hides the spinner made visible before the post.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void OnClickViewMemberLevel(View view) {
        // Built like the member status URL, but for activity.php with an extra os=2 parameter.
        String urlStr = String.format(Locale.US, "%s/help/activity.php?app_id=%s&lang=%s&uid=%s&v=%s&user_id=%d&key=%s&os=2", ERApplication.getServerList().getServerUrl(), ERApplication.getInstance().appInfo.appId, ApiConfig.language, ERApplication.getInstance().deviceInfo.uid, ERApplication.getInstance().appInfo.version, userSession.getUser().user_id, userSession.getUser().user_session_key);

        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", urlStr);
        startActivity(intent);
    }

    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        // Only the member status action triggers a redraw; other actions reaching this method are
        // ignored here.
        if (action.equals(statusUpdateAction))
            refreshMemberView();
    }

    @Override
    public void onSessionEnded() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_membercenter_saticcontent);

        // Injection runs after the layout is set, and before onResume reads any views.
        ERApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Checked on every resume, not only on creation, so returning to the screen after logging
        // out closes it.
        if (userSession.isLoggedIn()) {
            //login mode
            ERApplication.getInstance().loginManager.requestMemberStatus(userSession.getUser().user_id, statusUpdateAction);

            //refresh view
            refreshMemberView();
        } else
            finish();
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        // The base class's actions are added first; this one is appended, not put in their place.
        super.addReceiverFilters(filter);
        filter.addAction(statusUpdateAction);
    }
}
