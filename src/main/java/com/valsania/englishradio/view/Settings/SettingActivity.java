/*
 * Shows the signed-in user's profile summary, coin count, alarm and sleep-timer state, and sends
 * taps on to other screens. onCreate binds the widgets through initViews and then injects
 * dependencies. onResume calls refreshAll, which runs updateUserInfo, updateAlarmView (which also
 * runs updateSleepTimer) and updateCoinsView, and then starts a one-second loop that redraws the
 * sleep countdown. Setting and coin broadcasts, plus the overridden profile and session callbacks,
 * trigger the same refresh. The account menu can flip incognito mode through a signed POST whose
 * reply updates the session's setting, or it can toggle the fingerprint lock after a successful
 * scan.
 */
package com.valsania.englishradio.view.Settings;

import core.AlarmScheduler;
import api.ApiConfig;
import core.FingerprintHelper;
import app.api.ApiClient.RequestSigner;
import core.UserSession;

import adapter.ItemClickListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import alarm.AlarmConfig;
import base.BaseActivity;
import coins.UserCoinsManager;
import dialog.ActionSheetDialog;
import fingerprint.FingerprintCallback;
import http.HttpCallback;
import listener.DialogItemClickListener;
import toast.ToastHelper;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Blog.BlogListActivity;
import com.valsania.englishradio.view.Blog.MomentListActivity;
import com.valsania.englishradio.view.Login.LoginActivity;
import com.valsania.englishradio.view.Product.ProductDownloadedListActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.util.JsonUtils;

public class SettingActivity extends BaseActivity  implements ItemClickListener
{
    /**
     * Session taken from the application instance when the field is initialized. Every login
     * check, user-info read and incognito flag in this screen goes through it.
     */
    UserSession userManager = ERApplication.getInstance().session;
    /**
     * Used only to call relogin when the incognito request answers with ret 2.
     */
    RequestSigner sessionHandler;
    /**
     * Created fresh in onResume and cleared in onPause. The refresh loop compares this field
     * against the instance it captured, so replacing or clearing the field ends that loop.
     */
    private Handler handler;

    // User info widgets
    private ImageButton accountButton;
    private ImageView avatarView;
    private ImageView incognitoIcon;
    private ImageView genderIcon;
    private TextView nameView;
    private ImageView badgeIcon1;
    private ImageView badgeIcon2;
    private ImageView badgeIcon3;
    private TextView praiseView;
    private TextView viewCountView;
    private TextView pointsView;
    private ImageView levelIcon1;
    private ImageView levelIcon2;
    private ImageView levelIcon3;
    private ImageView levelIcon4;
    private ImageView levelIcon5;

    // Setting widgets
    private SwitchMaterial alarmSwitch;
    private SwitchMaterial sleepSwitch;

    /**
     * Must run before any refresh method reads these fields. Those methods null-check the widgets,
     * so a layout without one of these ids just leaves that field null and its update is skipped.
     */
    protected void initViews(){
        setContentView(R.layout.activity_setting);

        // User info
        accountButton = (ImageButton) findViewById(R.id.btn_account);
        avatarView = (ImageView) findViewById(R.id.imgview_avatar);
        incognitoIcon = (ImageView) findViewById(R.id.imageincognito);
        genderIcon = (ImageView) findViewById(R.id.imgview_gender);
        nameView = (TextView) findViewById(R.id.text_user_name);
        badgeIcon1 = (ImageView) findViewById(R.id.icon_vip);
        badgeIcon2 = (ImageView) findViewById(R.id.bageicon);
        badgeIcon3 = (ImageView) findViewById(R.id.imgview_icon_v);
        praiseView = (TextView) findViewById(R.id.text_praise_cnt);
        viewCountView = (TextView) findViewById(R.id.text_view_cnt);
        pointsView = (TextView) findViewById(R.id.text_points);
        levelIcon1 = (ImageView) findViewById(R.id.activity_level_icon1);
        levelIcon2 = (ImageView) findViewById(R.id.activity_level_icon2);
        levelIcon3 = (ImageView) findViewById(R.id.activity_level_icon3);
        levelIcon4 = (ImageView) findViewById(R.id.activity_level_icon4);
        levelIcon5 = (ImageView) findViewById(R.id.activity_level_icon5);

        alarmSwitch = (SwitchMaterial) findViewById(R.id.switch_alarm);
        sleepSwitch = (SwitchMaterial) findViewById(R.id.switch_sleep);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        ERApplication.getAppComponent().inject(this);

        broadcastEnabled = true;

    }

    /**
     * Zero coins hides the coins button and blanks the count. Any other count shows the button and
     * the number, e.g. 35 shows "35".
     */
    private void updateCoinsView() {
        ImageButton coinsButton = (ImageButton) findViewById(R.id.btn_UserCoins);
        TextView coinsCountView = (TextView) findViewById(R.id.text_usercoins);
        if (UserCoinsManager.getInstance(getApplicationContext()).coins.getCount()==0)
        {
            if (coinsButton != null) {
                coinsButton.setVisibility(View.GONE);
            }
            if (coinsCountView != null) {
                coinsCountView.setText("");
            }
        }
        else {
            coinsButton.setVisibility(View.VISIBLE);
            coinsCountView.setText(String.valueOf(UserCoinsManager.getInstance(getApplicationContext()).coins.getCount()));
        }
    }

    /**
     * A user counts as VIP when member_status is 1 and as online when the session reports a login.
     * Most widgets below depend on both flags.
     */
    private void updateUserInfo() {
        UserInfo userInfo = userManager.getUserInfo();
        boolean isVip = userInfo.member_status == 1;
        boolean isOnline = userManager.isLoggedIn();

        if (avatarView != null) {
            // The avatar thumbnail is loaded only for an online user with a non-empty URL.
            // Otherwise the default drawable is used.
            if (!JsonUtils.isEmpty(userInfo.image_thumb_url) && isOnline) {
                ERApplication.getInstance().imageLoader.displayImage(userInfo.image_thumb_url,avatarView);
            } else {
                avatarView.setImageResource(R.drawable.user_default_image);
            }
        }

        // Incognito is shown only while online. The icon appears and the avatar is drawn at alpha
        // 128 of 255, about half opacity; otherwise alpha goes back to fully opaque.
        if (isOnline && userManager.getUserSetting().incognito_mode)
        {
            if (incognitoIcon!=null) {
                incognitoIcon.setVisibility(View.VISIBLE);
            }
            if (avatarView != null) {
                avatarView.setImageAlpha(128);
            }
        }
        else
        {
            if (incognitoIcon!=null) {
                incognitoIcon.setVisibility(View.INVISIBLE);

            }
            if (avatarView != null) {
                avatarView.setImageAlpha(255);
            }
        }

        // The gender icon appears only for an online VIP. A sex value of 2 picks primary_shape,
        // and any other value picks primary_shape2.
        if (genderIcon != null) {
            if (!isOnline || !isVip) {
                genderIcon.setVisibility(View.GONE);
            }
            else {
                if (userInfo.sex == 2) {
                    genderIcon.setImageResource(R.drawable.primary_shape);
                } else {
                    genderIcon.setImageResource(R.drawable.primary_shape2);
                }
                genderIcon.setVisibility(View.VISIBLE);
            }
        }

        if (isOnline) {
            if (nameView != null) {
                nameView.setText(userInfo.user_nm);
            }

            if (badgeIcon1 != null) {
                badgeIcon1.setVisibility(View.VISIBLE);
            }
            if (badgeIcon2 != null) {
                badgeIcon2.setVisibility(View.VISIBLE);
            }
            if (badgeIcon3 != null) {
                badgeIcon3.setVisibility(View.VISIBLE);
            }
            // VIPs see praise net of negatives, but only when praise is larger. For example, 10
            // praise and 3 negative shows 7, while 2 praise and 5 negative shows 2 unchanged.
            // Non-VIPs always see raw praise.
            if (praiseView != null) {
                if (isVip) {
                    int ImportGood = userInfo.praise_cnt;
                    int ImportBad = userInfo.negative_cnt;

                    if (ImportGood > ImportBad) {
                        ImportGood -= ImportBad;
                    }
                    praiseView.setText(String.valueOf(ImportGood));
                }
                else {
                    praiseView.setText(String.valueOf(userInfo.praise_cnt));
                }
            }
            if (pointsView != null) {
                pointsView.setText(String.valueOf(userInfo.points));
            }
            if (viewCountView != null) {
                viewCountView.setText(String.valueOf(userInfo.view_cnt));
            }

            // Activity level is drawn only when all five icons exist, because the helper takes all
            // five at once.
            if (levelIcon1 != null && levelIcon2 != null  && levelIcon3 != null  && levelIcon4 != null  && levelIcon5 != null) {
                ERApplication.getInstance().uiHelper.showActivityLevel(userInfo.activity_level, levelIcon1, levelIcon2, levelIcon3,levelIcon4,  levelIcon5);
            }
        }
        else {
            // Logged out: text fields are blanked, badges become INVISIBLE so they keep their
            // layout space, and level icons become GONE and collapse.
            if (nameView != null) {
                nameView.setText("");
            }
            if (badgeIcon1 != null) {
                badgeIcon1.setVisibility(View.INVISIBLE);
            }
            if (badgeIcon2 != null) {
                badgeIcon2.setVisibility(View.INVISIBLE);
            }
            if (badgeIcon3 != null) {
                badgeIcon3.setVisibility(View.INVISIBLE);
            }
            if (praiseView != null) {
                praiseView.setText("");
            }
            if (pointsView != null) {
                pointsView.setText("");
            }
            if (viewCountView != null) {
                viewCountView.setText("");
            }
            if (levelIcon1 != null) {
                levelIcon1.setVisibility(View.GONE);
            }
            if (levelIcon2 != null) {
                levelIcon2.setVisibility(View.GONE);
            }
            if (levelIcon3 != null) {
                levelIcon3.setVisibility(View.GONE);
            }
            if (levelIcon4 != null) {
                levelIcon4.setVisibility(View.GONE);
            }
            if (levelIcon5 != null) {
                levelIcon5.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Adds this screen's two actions to whatever the base filter already registers.
     */
    @Override
    public void setupIntentFilter(IntentFilter intentFilter)
    {
        super.setupIntentFilter(intentFilter);

        intentFilter.addAction("USER_SETTING_UPDATE");
        intentFilter.addAction("ACTION_USERCOINS_UPDATED");
    }

    @Override
    public void onBroadcast(Intent intent, String action)
    {
        // USER_PROFILE_UPDATE is not added in setupIntentFilter, so this branch runs only if the
        // base filter registers it. Setting updates redraw just the alarm and sleep area, while
        // coin updates redraw everything.
        if (action.equals("USER_PROFILE_UPDATE")) {
            onUserProfileUpdate();
        }
        else if (action.equals("USER_SETTING_UPDATE")) {
            updateAlarmView();
        }
        else if (action.equals("ACTION_USERCOINS_UPDATED")) {
            refreshAll();
        }


    }

    @Override
    public void onUserProfileUpdate()
    {
        // Profile changes reload the session with false and session readiness reloads it with
        // true. Both then redraw the whole screen from the reloaded data.
        userManager.reload(false);
        refreshAll();
    }

    @Override
    public void onUserSessionReady()
    {
        userManager.reload(true);

        // The spinner is hidden once the session is ready, because the screen can now show real
        // user data.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pg_spinner);
        if (progressBar!=null) {
            progressBar.setVisibility(View.GONE);
        }

        refreshAll();
    }

    @Override
    public void onItemClick(int p) {

    }

    /**
     * Enable or disable incognito mode on the server.
     */
    public void toggleIncognitoMode()
    {
        // The same spinner is reused as the busy indicator for the request and is hidden again in
        // onFinish.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pg_spinner);
        progressBar.setVisibility(View.VISIBLE);

        // The URL is built from whichever server the server list currently selects.
        String serverURL= ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiPath +"/set_incognito.php" ;
        HashMap<String, String> params = new HashMap<>();

        // The requested mode is the opposite of the current one: on sends "0" and off sends "1".
        boolean isIncognitoMode= userManager.getUserSetting().incognito_mode;
        String paramMode= "1";
        if (isIncognitoMode){
            paramMode= "0";
        }
        params.put("mode",paramMode);

        // Params are signed after every value is in place, because the signature covers this map.
        RequestSigner.sign(params);

        HttpCallback cb = new HttpCallback() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                // On network failure an empty message is shown and the server list advances, so
                // the next request goes to another server.
                JsonUtils.showMessage("");
                ERApplication.getServerList().switchServer();
            }
            @Override
            public void onSuccess(int t, String strMessage) {
                try {

                    // ret 0 stores the mode reported by the server (1 means on) rather than the
                    // mode requested, then redraws. ret 2 asks the session handler to log in
                    // again. Any other code or unparsable JSON shows a message.
                    JSONObject jObject = new JSONObject(strMessage);
                    int ret = jObject.getInt("ret");
                    if (ret == 0) {
                        boolean incognito_mode= JsonUtils.getInt(jObject,"mode")==1;
                        userManager.getUserSetting().incognito_mode =incognito_mode;
                        refreshAll();
                    }
                    else  if (ret== 2){
                        sessionHandler.relogin();
                    }
                    else {
                        JsonUtils.showMessage("");
                    }
                }
                catch (Exception e) {
                    JsonUtils.showMessage("");
                }


            }
            @Override
            public void onFinish() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        };


        // The POST goes out through the application's player object, and the callback above
        // handles the reply.
        ERApplication.getPlayer().post(serverURL, params, cb);

    }


    /**
     * A logged-out user is sent to the login screen instead of seeing the menu.
     */
    public void showAccountMenu() {
        if (!userManager.isLoggedIn()){
            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        // Item order has to match the switch below: profile, account/password, an incognito label
        // that reflects the current state, and then a biometric entry only when fingerprint is
        // available. So position 3 exists only on devices where fingerprint is available.
        ArrayList <String> itemArray= new ArrayList<>();
        itemArray.add(getString(R.string.userinfo_profile));
        itemArray.add(getString(R.string.menu_accountpassword));
        if (!userManager.getUserSetting().incognito_mode) {
            itemArray.add(getString(R.string.menu_incognitomode_on));
        }
        else {
            itemArray.add(getString(R.string.menu_incognitomode_off));
        }
        if (FingerprintHelper.isAvailable(getApplicationContext())){
            if (FingerprintHelper.isEnabled(getApplicationContext())){
                itemArray.add(getString(R.string.menu_disablebiometric));
            }
            else {
                itemArray.add(getString(R.string.menu_enablebiometric));
            }
        }
        String[] actions = new String[itemArray.size()];
        actions = itemArray.toArray(actions);
        final ActionSheetDialog sheet = new ActionSheetDialog(SettingActivity.this, actions, null);
        // The sheet is shown with its title hidden. The click listener is attached right after it
        // is shown.
        sheet.setTitleShown(false).setTitleText(getString(R.string.menuchoice)).show();
        sheet.setOnItemClickListener(new DialogItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The sheet is dismissed before any action runs, so a launched screen or
                        // request does not leave it open.
                        sheet.dismiss();
                        switch (position)
                        {
                            case 0:
                                openUserProfile();
                                break;
                            case 1:

                                Intent intent = new Intent(SettingActivity.this, UserAccountActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                toggleIncognitoMode();
                                break;
                            case 3:
                                toggleFingerprintLock();
                                break;
                            default:
                                break;
                        }
                    }
                }
        );

    }


    /**
     * The fingerprint setting changes only after a successful scan. Lockout, failed recognition,
     * timeout and non-empty exception text show a message, and the other outcomes are ignored.
     */
    private void toggleFingerprintLock() {
        FingerprintHelper.authenticate(this, new FingerprintCallback() {


            @Override
            public void onError(int flag, CharSequence errString) {

            }

            @Override
            public void onSucceeded() {
                // The user name comes from the application settings rather than the session. The
                // enabled and cleared flags are stored under this name.
                String userNm= ERApplication.getSettings().getUserInfo().user_nm;
                if (FingerprintHelper.isEnabled(getApplicationContext())){
                    //switch to close
                    FingerprintHelper.setEnabled(getApplicationContext(), userNm, false);
                    ToastHelper.create(getApplicationContext(), getString(R.string.help_disablefingerprint)).show();
                    // Disabling also marks the stored fingerprint data as cleared for this user.
                    // Enabling does not touch that flag.
                    FingerprintHelper.setCleared(getApplicationContext(), userNm, true);
                }
                else {
                    FingerprintHelper.setEnabled(getApplicationContext(), userNm, true);
                    ToastHelper.create(getApplicationContext(), getString(R.string.help_enablefingerprint)).show();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onException(String exception) {
                // Empty exception text is ignored, so no blank message is shown.
                if (TextUtils.isEmpty(exception)) return;
                JsonUtils.showMessage(exception);
            }

            @Override
            public void onLockout() {
                JsonUtils.showMessage( getString(R.string.help_fingerprintlockout));
            }

            @Override
            public void onHelp(int helpMsgId, CharSequence helpString) {

            }

            @Override
            public void onStartListening() {

            }

            @Override
            public void onFailed() {
                JsonUtils.showMessage(getString(R.string.failfingerprintrecognise));
            }

            @Override
            public void onNotAvailable() {

            }

            @Override
            public void onTimeout() {
                JsonUtils.showMessage(getString(R.string.login_timeout));
            }
        });
    }

    /**
     * Show the current user's profile.
     */
    public void openUserProfile() {
        // Launch UserInfoActivity read-only
        Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
        // The logged-in user's own id is passed together with the read-only flag.
        intent.putExtra("user_id", userManager.getLoginUser().user_id);
        intent.putExtra("readonly", true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is redrawn first, so data changed while it was paused is shown at once.
        refreshAll();

        // The handler must exist before the Runnable below is built, because its field captures
        // the handler at construction. With a null capture the check would pass and postDelayed
        // would be called on null.
        handler = new Handler();

        // Refreshes the sleep timer every second until the handler is replaced or cleared
        new Runnable() {
            // Captured once per resume. Each resume builds a new loop bound to that resume's
            // handler.
            private final Handler initialHandler = getHandler(SettingActivity.this);

            @Override
            public void run() {
                // After onPause clears the field, or a later onResume replaces it, this check
                // fails and the loop stops without posting again. A stale loop therefore runs at
                // most one more pending tick.
                if (getHandler(SettingActivity.this) == initialHandler) {
                    refreshClock();
                    // The first run happens at once through the direct run() call, and later ticks
                    // follow every 1000 ms.
                    getHandler(SettingActivity.this).postDelayed(this, 1000);
                }
            }
        }.run();
    }

    /**
     * User info, then alarm (which includes the sleep timer), then coins. Each part reads its own
     * state, so the order only decides the drawing sequence.
     */
    public void refreshAll()
    {
        updateUserInfo();

        updateAlarmView();

        updateCoinsView();
    }

    /**
     * The account icon reflects the login state. The alarm config is read fresh on each call, so
     * saves made on other screens show up here.
     */
    public void updateAlarmView()
    {
        if (userManager.isLoggedIn())
        {
            if (accountButton!=null) {
                accountButton.setImageResource(R.drawable.main_icon_account_se);
            }
        }
        else
        {
            if (accountButton!=null) {
                accountButton.setImageResource(R.drawable.main_icon_account_ed);
            }
        }

        updateSleepTimer();

        ImageView img_AlarmClock= (ImageView) findViewById(R.id.imgViewAlarmClock);
        TextView nextAlarmTime=(TextView) findViewById(R.id.nextAlarmTime);
        AlarmConfig alarmManager= new AlarmConfig(getApplicationContext());
        if (alarmManager.enabled)
        {
            if (img_AlarmClock!=null) {
                // While the alarm is enabled, the clock icon shows only when repeatDays is
                // non-zero, i.e. some repeat day is set.
                if (alarmManager.repeatDays != 0) {
                    img_AlarmClock.setVisibility(View.VISIBLE);
                } else {
                    img_AlarmClock.setVisibility(View.INVISIBLE);
                }
            }
            if (alarmSwitch !=null) {
                alarmSwitch.setChecked(true);
            }
            if (nextAlarmTime!=null){
                // Hour and minute are joined with a colon exactly as stored, with no padding added
                // here.
                nextAlarmTime.setText(alarmManager.hour + ":" + alarmManager.minute);
            }
        }
        else
        {
            if (img_AlarmClock!=null) {
                img_AlarmClock.setVisibility(View.INVISIBLE);
            }
            if (alarmSwitch !=null) {
                alarmSwitch.setChecked(false);
            }
            if (nextAlarmTime!=null){
                // A disabled alarm still shows its last time when both parts are present.
                // Otherwise the field is blank.
                if(TextUtils.isEmpty(alarmManager.hour) || TextUtils.isEmpty(alarmManager.minute )){
                    nextAlarmTime.setText("");
                }
                else {
                    nextAlarmTime.setText(alarmManager.hour + ":" + alarmManager.minute);
                }
            }
        }


    }

    @Override
    protected void onPause()
    {
        // Clearing the handler stops the refresh loop at its next tick.
        handler = null;
        super.onPause();
    }

    public void refreshClock()
    {
        updateSleepTimer();
    }

    public void updateSleepTimer()
    {
        // The switch mirrors the global sleep flag, so changes made elsewhere are reflected here
        // on every tick.
        if (sleepSwitch !=null) {
            sleepSwitch.setChecked(ApiConfig.sleepEnabled);
        }

        TextView sleepTime=(TextView) findViewById(R.id.textview_sleeptime);
        if (sleepTime == null) return;

        if (ApiConfig.sleepEnabled)
        {
            long secondsRemain = ApiConfig.sleepSecondsLeft;

            // Seconds are split into hours, minutes and seconds. For example, 3725 becomes 1 h, 2
            // min, 5 s and shows "01:02:05", while 125 has zero hours and shows "02:05". Locale.US
            // keeps the digits ASCII.
            int hourRemain = (int) (secondsRemain / 3600);
            secondsRemain = secondsRemain - hourRemain * 3600;
            int minuteRemain = (int) (secondsRemain / 60);
            secondsRemain = secondsRemain - minuteRemain * 60;

            int secondRemain = (int) secondsRemain;
            if (hourRemain > 0) {
                sleepTime.setText(String.format(Locale.US, "%02d:%02d:%02d", hourRemain, minuteRemain, secondRemain));
            } else {
                sleepTime.setText(String.format(Locale.US, "%02d:%02d", minuteRemain, secondRemain));
            }

        }
        else
        {
            sleepTime.setText("");
        }
    }

    public void OnClickAlarm(View v)
    {
        Intent alarmTime= new Intent(SettingActivity.this, AlarmSettingActivity.class);
        startActivity(alarmTime);
    }

    public void OnClickFileManager(View v)
    {
        Intent intentFileManager= new Intent(SettingActivity.this, ProductDownloadedListActivity .class);

        startActivity(intentFileManager);
    }

    public void OnClickLogin(View v)
    {
        if (userManager.isLoggedIn())
        {
            Intent intent_logout= new Intent(this, LogoffActivity .class);
            startActivity(intent_logout);
        }
        else
        {
            Intent intent_login= new Intent(this, LoginActivity .class);
            startActivity(intent_login);
        }
    }

    public void OnClickMemberCenter(View v)
    {
        // checkLogin returning false ends the click without opening the member center.
        if (!ERApplication.getInstance().checkLogin(this)) return;

        Intent MemberCenter= new Intent(SettingActivity.this, MemberCenterSettingActivity .class);
        startActivity(MemberCenter);
    }

    public void OnClickMyBlog(View v)
    {
        if (!ERApplication.getInstance().checkLogin(this)) return;

        Intent MyBlog= new Intent(SettingActivity.this, BlogListActivity .class);
        // The user's own id is passed as pal_id, with window_mode set, so the blog list shows the
        // user's own posts.
        MyBlog.putExtra("pal_id", userManager.getLoginUser().user_id );
        MyBlog.putExtra("window_mode", true);
        startActivity(MyBlog);
    }

    public void OnClickMyMoment(View v)
    {
        if (!ERApplication.getInstance().checkLogin(this)) return;
        Intent MyMoment= new Intent(SettingActivity.this, MomentListActivity .class);
        MyMoment.putExtra("pal_id", userManager.getLoginUser().user_id);
        MyMoment.putExtra("window_mode", true);

        startActivity(MyMoment);
    }

    public void OnClickSleepTime(View v)
    {
        Intent SleepTime= new Intent(SettingActivity.this, SleepSettingActivity.class);
        startActivity(SleepTime);
    }

    public void OnClickSwitchAlarm(View v)
    {
        if (alarmSwitch ==null) return;

        // The switch state is read after the click has toggled it. Unchecked turns the alarm off
        // here, and checked opens the alarm settings so a time can be chosen.
        if (!alarmSwitch.isChecked())
        {
            AlarmConfig alarmManager= new AlarmConfig(getApplicationContext());
            // The pending alarm is cancelled and the disabled state saved before rescheduling
            // runs, followed by a redraw.
            alarmManager.cancel(getApplicationContext(), "com.valsania.englishradio.view.MainActivity");
            alarmManager.enabled=false;
            alarmManager.save();


            AlarmScheduler.reschedule(getApplicationContext());

            updateAlarmView();
        }
        else
        {
            Intent SleepTime= new Intent(SettingActivity.this, AlarmSettingActivity.class);
            startActivity(SleepTime);
        }


    }

    public void OnClickSwitchSleep(View v)
    {
        if (sleepSwitch ==null) return;

        // Unchecking only clears the global sleep flag and redraws, which blanks the countdown.
        // Checking opens the sleep picker.
        if (!sleepSwitch.isChecked())
        {
            ApiConfig.sleepEnabled= false;
            updateAlarmView();
        }
        else
        {
            Intent SleepTime= new Intent(SettingActivity.this, SleepSettingActivity.class);
            startActivity(SleepTime);
        }
    }

    public void OnClickSystemHelp(View v)
    {
        Intent SystemHelp= new Intent(SettingActivity.this, HelpSettingActivity.class);
        startActivity(SystemHelp);
    }

    /**
     * Handle clicks on the account icon button.
     */
    public void onClickAccount(View view) {
        showAccountMenu();
    }

    /**
     * Static accessor the refresh Runnable uses to read the current handler field on every tick.
     */
    private static Handler getHandler(SettingActivity setting) {
        return setting.handler;
    }
}
