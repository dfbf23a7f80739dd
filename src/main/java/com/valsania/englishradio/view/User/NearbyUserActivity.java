/*
 * Lists users near the signed-in user, either as a list or as a grid, with a sex filter, built on
 * the shared UserListActivity. Every load needs a login and a location fix. When both coordinates
 * are zero, the code asks the location service for an update and stops; the
 * ACTION_LOCATION_UPDATED action handled in onLocalAction then calls refreshList. The view mode
 * and the sex filter are stored per user id in the app data store under "nearby_grid_mode" and
 * "nearby_view_sex". refreshIncognitoState ties these together: it sets the notices, applies the
 * stored filter, and reloads when the last load is old enough.
 */
package com.valsania.englishradio.view.User;

import api.ApiConfig;
import core.UserSession;

import adapter.GridItemAdapter;
import adapter.AccountAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.valsania.datastruct.GridItem;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Login.LoginActivity;
import com.valsania.englishradio.view.Settings.PrivacySettingActivity;

import java.util.ArrayList;
import java.util.Date;

import location.LocationHelper;
import app.util.JsonUtils;

public class NearbyUserActivity extends UserListActivity {

    /**
     * The session is read when the activity object is constructed. It is used for every login
     * check and user-id lookup below.
     */
    UserSession userSession = ERApplication.getInstance().session;

    public void OnClickLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnClickRefresh(View view) {
        refreshList();
    }

    public void OnClickSetting(View view) {
        // 設定
        if (ApiConfig.showPrivacySetting) {
            Intent intent = new Intent(this, PrivacySettingActivity.class);
            startActivity(intent);
        } else if (! hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission();
        } else {
            ERApplication.getInstance().locationService.requestLocationUpdate();
            refreshIncognitoState();
        }
    }

    @Override
    public void OnClickViewGrid(View view) {
        // Stored mode 0 is the list and 1 is the grid. The tap flips between them, saves the new
        // mode as a string under the user's id, re-applies visibility, and rebuilds the adapter
        // for that mode.
        int viewMode = ERApplication.getInstance().dataStore.getIntValue(String.valueOf(userSession.getAccount().user_id), "nearby_grid_mode", 0);
        if (viewMode == 0) {
            viewMode = 1;
        } else {
            viewMode = 0;
        }

        // 存入資料庫
        ERApplication.getInstance().dataStore.setValue(String.valueOf(userSession.getAccount().user_id), "nearby_grid_mode", String.valueOf(viewMode));

        // 套用
        updateViewMode();

        // 更新
        refreshAdapter();
    }

    @Override
    public void OnClickViewSex(View view) {
        // Logged-out taps do nothing. The filter cycles 1 → 2 → 3 → 1, and any other current value
        // goes to 1. setSexFilter saves the new value and reloads.
        if (! userSession.isLoggedIn())
            return;

        if (sexFilter == 1)
            setSexFilter(2);
        else if (sexFilter == 2)
            setSexFilter(3);
        else
            setSexFilter(1);
    }

    @Override
    public void loadMore() {
        if (! userSession.isLoggedIn())
            return;

        double latitude = LocationHelper.getLatitude();
        double longitude = LocationHelper.getLongitude();

        // Zero for both coordinates is treated as no fix yet. A location update is requested, and
        // loading waits for its broadcast.
        if (latitude == 0.0f && longitude == 0.0f) {
            ERApplication.getInstance().locationService.requestLocationUpdate();
            return;
        }

        startRefreshAnimation(R.id.list_loading_text);

        // 儲存圖鑑捲動位置
        savedGridPosition = gridView.getFirstVisiblePosition();
        // Continues from nextPage, where refreshList below always starts again at page 1.
        loadPage(nextPage);
    }

    @Override
    public void refreshList() {
        if (! userSession.isLoggedIn())
            return;

        double latitude = LocationHelper.getLatitude();
        double longitude = LocationHelper.getLongitude();

        if (latitude == 0.0f && longitude == 0.0f) {
            ERApplication.getInstance().locationService.requestLocationUpdate();
            return;
        }

        // 呼叫base的實作進行刷新
        startRefreshAnimation(R.id.list_loading_text);
        loadPage(1);
    }

    @Override
    public void onLocalAction(Intent intent, String action) {
        // A location update hides the allow-location notice and reloads. A location failure shows
        // that notice. Both are ignored while logged out, and any other action goes to the base
        // class.
        if (action.equals("ACTION_LOCATION_UPDATED")) {
            // 使用者登入確認
            if (!userSession.isLoggedIn())
                return;

            // 提示同意訊息
            View noticeView = findViewById(R.id.need_allow_notice_view);
            if (noticeView != null)
                noticeView.setVisibility(View.GONE);

            // 重新整理
            refreshList();
        } else if (action.equals("ACTION_LOCATION_FAILED")) {
            // 使用者登入確認
            if (!userSession.isLoggedIn())
                return;

            View noticeView = findViewById(R.id.need_allow_notice_view);
            if (noticeView != null)
                noticeView.setVisibility(View.VISIBLE);
        } else {
            super.onLocalAction(intent, action);
        }
    }

    @Override
    public void refreshAdapter() {
        // In list mode, the AccountAdapter is built once over users and later only notified. In
        // grid mode, the grid items are rebuilt from users on every call, and the adapter and
        // click listener are set again.
        int viewMode = ERApplication.getInstance().dataStore.getIntValue(String.valueOf(userSession.getAccount().user_id), "nearby_grid_mode", 0);

        if (viewMode == 0) {
            if (userAdapter == null) {
                AccountAdapter accountAdapter = new AccountAdapter(this, users, R.layout.cell_account, this);
                userAdapter = accountAdapter;

                accountAdapter.showExtra = false;

                listView.setAdapter(accountAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
                        openUserInfo(userInfo);
                    }
                });
            } else {
                userAdapter.notifyDataSetChanged();
            }
        }
        else {
            if (gridAdapter == null) {
                gridAdapter = new GridItemAdapter(this, R.layout.grid_item);

                gridAdapter.items = new ArrayList<>();
            } else {
                gridAdapter.items.clear();
            }

            // Each grid item's id and code are its index in users. The grid click handler reads
            // users.get(position) by that same index.
            for (int n = 0; n < users.size(); ++n) {
                UserInfo userInfo = (UserInfo) users.get(n);

                GridItem gridItem = new GridItem();
                gridItem.item_id = n;
                gridItem.item_nm = userInfo.nick_nm;
                gridItem.item_code = String.valueOf(n);

                // A user without a thumbnail gets an empty URL plus a bundled avatar resource.
                if (! TextUtils.isEmpty(userInfo.image_thumb_url))
                    gridItem.image_url = userInfo.image_thumb_url;
                else
                {
                    gridItem.image_url = "";

                    if (userInfo.sex == 2)
                        gridItem.image_resource = R.drawable.ic_avatar1;
                    else
                        gridItem.image_resource = R.drawable.ic_avatar1;
                }

                gridAdapter.items.add(gridItem);
            }

            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click whose position cannot be read from users is logged rather than
                    // thrown.
                    try {
                        UserInfo userInfo = (UserInfo) users.get(position);
                        openUserInfo(userInfo);

                    } catch (Exception e) {
                        JsonUtils.logError(e);
                    }
                }
            });
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are assigned before super.onCreate, so their values are already in place while the
        // base setup runs.
        layoutRes = R.layout.activity_profile_list;
        titleBarRes = R.id.title_bar;
        listViewRes = R.id.user_list_view;

        super.onCreate(savedInstanceState);

        // Registers this screen with the app's action dispatcher. The location actions arrive in
        // onLocalAction.
        ERApplication.getActionDispatcher().register(this);

        // The popular list sets actionType to 1; this screen uses 2.
        actionType = 2;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (! userSession.isLoggedIn())
            return;

        // 檢查是否有位置訪問權限
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setSexFilter(int filter) {
        // Only a changed filter is saved and updates the icon: 1 shows the female icon, 2 the male
        // icon, and anything else the all icon. An unchanged filter goes straight to the reload. A
        // changed filter with no button on screen returns before reloading.
        if (sexFilter != filter) {
            sexFilter = filter;

            // 存入資料庫
            ERApplication.getInstance().dataStore.setValue(String.valueOf(userSession.getAccount().user_id), "nearby_view_sex", String.format("%d", filter));

            ImageButton button = (ImageButton) findViewById(R.id.list_sex_button);
            if (button == null)
                return;

            if (filter == 1)
                button.setImageResource(R.drawable.ic_gender_female);
            else if (filter == 2)
                button.setImageResource(R.drawable.ic_gender_male);
            else
                button.setImageResource(R.drawable.ic_gender_all);

        }
        refreshList();
    }

    @Override
    public void onPermissionResult(int requestCode, ArrayList permissions, ArrayList grantResults) {
        // Request code 1 is the location permission. A grant asks for a location fix. A denial or
        // an empty result reruns refreshIncognitoState.
        if (requestCode == 1) {
            // 位置訪問權
            if (grantResults.size() > 0 && ((Integer) grantResults.get(0)).intValue() == PackageManager.PERMISSION_GRANTED) {
                // 查詢目前位置
                ERApplication.getInstance().locationService.requestLocationUpdate();
            } else if (grantResults.size() <= 0) {
                refreshIncognitoState();
            } else {
                refreshIncognitoState();
            }
        }
    }

    @Override
    protected void updateViewMode()
    {
        int viewMode = ERApplication.getInstance().dataStore.getIntValue(String.valueOf(userSession.getAccount().user_id), "nearby_grid_mode", 0);
        // Mode 1 shows the filter bar and the grid, and switches the toggle to the list icon. Any
        // other value hides both and shows the grid icon.
        if (viewMode == 1) {
            showFilterBar(true);

            gridToggleButton.setImageResource(R.drawable.ic_list);

            pullRefreshGrid.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }
        else {
            showFilterBar(false);

            gridToggleButton.setImageResource(R.drawable.ic_grid_line_icon);

            pullRefreshGrid.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshIncognitoState() {
        try {
            // Checks run in order. If the sign-in notice exists and the user is logged out, the
            // notice is shown and the method stops. If incognito mode is on but not allowed,
            // need_button_view is shown. Otherwise, with no location fix, the allow-location
            // notice is shown, an update is requested, and the method stops.
            View noticeView = findViewById(R.id.invalidSignInNoticeLayout);

            if (noticeView != null) {
                if (!userSession.isLoggedIn()) {
                    noticeView.setVisibility(View.VISIBLE);
                    return;
                } else
                    noticeView.setVisibility(View.GONE);
            }

            // 無痕狀態
            if (userSession.getPrivacySetting().incognito_mode && !userSession.canUseIncognito()){
                // 顯示提示
                View inseeView = findViewById(R.id.need_button_view);
                if (inseeView!=null)
                    inseeView.setVisibility(View.VISIBLE);

            } else
            {
                View inseeView = findViewById(R.id.need_button_view);
                if (inseeView!=null)
                    inseeView.setVisibility(View.GONE);

                // 檢查是否有獲取位置
                View noticeView2 = findViewById(R.id.need_allow_notice_view);
                double latitude = LocationHelper.getLatitude();
                double longitude = LocationHelper.getLongitude();

                if (latitude == 0.0f && longitude == 0.0f)
                {
                    if (noticeView2 != null)
                        noticeView2.setVisibility(View.VISIBLE);

                    // 取得位置
                    ERApplication.getInstance().locationService.requestLocationUpdate();
                    return;
                } else
                {
                    if (noticeView2 != null)
                        noticeView2.setVisibility(View.GONE);
                }

                // 讀取
                int interestSex = userSession.getUserInfo().interest_sex;

                interestSex = ERApplication.getInstance().dataStore.getIntValue(String.valueOf(userSession.getAccount().user_id), "nearby_view_sex", interestSex);

                if (interestSex != sexFilter) {
                    setSexFilter(interestSex);
                } else
                {
                    Date curTime = new Date();
                    // The interval is in seconds, so it is multiplied by 1000 to compare with the
                    // millisecond gap. For example, with refreshIntervalSec at 60, a load 30000 ms
                    // ago is skipped and one 60000 ms ago reloads; with no earlier load, the list
                    // always reloads.
                    if (lastRefreshTime == null || (curTime.getTime() - lastRefreshTime.getTime()) >= ApiConfig.refreshIntervalSec * 1000)
                        refreshList();
                }

                // 顯示模式
                updateViewMode();
            }
        } catch (Exception e) {
            // Any exception is logged instead of escaping the method.
            JsonUtils.logError(e);
        }
    }

    @Override
    public void onUserStateRefresh() {
        refreshIncognitoState();
    }

    @Override
    public void onSessionChanged() {
    }
}
