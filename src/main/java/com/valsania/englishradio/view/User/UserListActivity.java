/*
 * Shows a paged list of users fetched with the device's location, in a pull-to-refresh grid or a
 * list, filtered by sex and, for members whose member_status is 1, by extra filter settings. Each
 * load goes through loadPage into loadUserList, which tries a gRPC request answered by
 * ResponseCallback and ResponseTask and falls back to loadUserListFromServer over HTTP. Both paths
 * fill the shared users list, move nextPage, trim the list to an even count and call
 * refreshAdapter. The loading flag is set when a request starts and cleared when it ends, so the
 * last-item listener does not start a second page while one is running. onResume runs
 * refreshIncognitoState, which decides whether to reload.
 */
package com.valsania.englishradio.view.User;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import storage.LocalDataStore;

import adapter.AccountAdapter;
import adapter.GridItemAdapter;
import adapter.ItemClickListener;
import ui.LocationPermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valsania.datastruct.ActionCode;
import com.valsania.datastruct.GridItem;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.WebBrowserActivity;

import dialog.OptionDialog;
import dialogitem.CommandItem;
import listener.DialogItemClickListener;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import location.LocationHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import toast.ToastHelper;

import base.BaseActivity;
import base.BaseActivity3;

public class UserListActivity extends BaseActivity3 implements ItemClickListener {

    protected AccountAdapter userAdapter;
    protected PullToRefreshGridView pullRefreshGrid;
    protected GridView gridView;

    /**
     * Selected sex. Values 1 and 2 match the male and female dialog items, and 3 means both;
     * requests send 3 as 0 and any other value unchanged.
     */
    protected int sexFilter;
    protected int constellationFilter;
    protected int ageMinFilter;
    protected int ageMaxFilter;
    protected String countryFilter;
    /**
     * loadFilterPrefs does not read this, so it stays true here. It only matters inside the member
     * filter block, where it adds fv5=1.
     */
    protected boolean onlineOnlyFilter = true;
    /**
     * Turns on the extra filter parameters, which are sent only when isVipMember also holds.
     */
    protected boolean filterEnabled = false;
    protected ImageButton gridToggleButton;

    /**
     * Activity that shows the sex dialog and launches the filter screen: the parent when this
     * activity is embedded in another, otherwise this.
     */
    protected Activity hostActivity;
    /**
     * UserInfo objects in display order. Both load paths and the blacklist handler change this
     * list, and the list adapter and the grid items are built from it, so grid positions index
     * straight into it.
     */
    protected ArrayList users = new ArrayList();
    /**
     * Page number loadMore asks for next. When the server reports eof it is left unchanged.
     */
    protected int nextPage = 1;
    /**
     * Set whenever a reply is handled. It stays null until the first one, which makes
     * refreshIncognitoState load at once.
     */
    protected Date lastRefreshTime = null;
	protected GridItemAdapter gridAdapter = null;

    /**
     * First visible grid position, captured by loadMore and restored after a later page is
     * appended in grid mode.
     */
    protected int savedGridPosition = 0;
    /**
     * Layout, title bar and pull-to-refresh view ids read by initViews during onCreate, so any
     * other value must be in place by then.
     */
    protected int layoutRes = R.layout.userlist2;
    protected int titleBarRes = R.id.titlebar;
    protected int listViewRes = R.id.grid_view;

    /**
     * Sent with the gRPC request and as act in the HTTP request.
     */
    protected int actionType = 0;
    /**
     * Coordinates sent with the last HTTP request; only loadUserListFromServer records them.
     * onLocalAction reloads only when a location update differs from them.
     */
    private double lastLongitude = 0, lastLatitude = 0;
    /**
     * When false, requests send es=1 and parseUser drops the current user's own entry.
     */
    protected boolean showSelf = false;

    /**
     * Builds the gRPC request parameters. Example: sexFilter 3, showSelf false and the filter off
     * give sex=0 and es=1, plus lon, lat, pg and if. With filterEnabled on and member_status 1,
     * cf=1 is added, each filter value that is set (positive numbers, non-empty country) goes
     * under its key, and fv5=1 is added when onlineOnlyFilter holds.
     */
    private HashMap buildUserListParams(int page) {
        HashMap params = new HashMap();
        int apiSex = sexFilter == 3 ? 0 : sexFilter;
        params.put("sex", String.valueOf(apiSex));
        params.put("lon", String.valueOf(LocationHelper.getLongitude()));
        params.put("lat", String.valueOf(LocationHelper.getLatitude()));
        params.put("pg", String.valueOf(page));
        params.put("if", ApiConfig.imageFilterEnabled ? "1" : "0");
        params.put("es", showSelf ? "0" : "1");
        if (filterEnabled && isVipMember()) {
            params.put("cf", "1");
            if (constellationFilter > 0) params.put("fv1", String.valueOf(constellationFilter));
            if (ageMinFilter > 0) params.put("fv2", String.valueOf(ageMinFilter));
            if (ageMaxFilter > 0) params.put("fv3", String.valueOf(ageMaxFilter));
            if (!TextUtils.isEmpty(countryFilter)) params.put("fv4", countryFilter);
            if (onlineOnlyFilter) params.put("fv5", "1");
        }
        return params;
    }

    /**
     * Marks a load as running, then asks the user service for the page over gRPC, with a
     * ResponseCallback bound to this page. When requestUserList returns false, the HTTP path runs
     * at once instead. Both paths end by clearing loading.
     */
    private void loadUserList(int page) {
        loading = true;
        HashMap params = buildUserListParams(page);
        if (!ERApplication.getServerManager().userService.requestUserList(actionType, params, page,
                new ResponseCallback(this, page))) {
            loadUserListFromServer(page);
        }
    }

    /**
     * Sets the icon of the sex1 button from sexFilter. Values 1 and 2 get their own icons, and any
     * other value, including 3, gets the both icon. Does nothing when that view is not in the
     * layout.
     */
    protected void updateGridToggleIcon() {
        ImageButton btn = (ImageButton) findViewById(R.id.sex1);
        if (btn == null) return;
        if (sexFilter == 1) {
            btn.setImageResource(R.drawable.common_sex_male_no_circle);
        } else if (sexFilter == 2) {
            btn.setImageResource(R.drawable.common_sex_female_no_circle);
        } else {
            btn.setImageResource(R.drawable.common_sex_both_no_circle);
        }
    }

    /**
     * True when the cached profile of the current user has member_status 1. Gates the extra filter
     * parameters in both request builders.
     */
    protected boolean isVipMember() {
        return ERApplication.getInstance().localDataStore
                .getUserInfo(ERApplication.getSettings().getCurrentUser().user_id).member_status == 1;
    }

    /**
     * Opens the member help page in WebBrowserActivity. The query string carries the server base,
     * app id, language, device id, app version, user id and session key.
     */
    public void OnClickIncognitoModeDesc(View v) {
        String apiServer = ERApplication.getServerList().getServerUrl();
        String appId = ERApplication.getInstance().processMode.appId;
        String uid = ERApplication.getInstance().appComponent.deviceId;
        String versionId = ERApplication.getInstance().processMode.version;
        int userId = ERApplication.getSettings().getCurrentUser().user_id;
        String userKey = ERApplication.getSettings().getCurrentUser().user_session_key;
        String url = String.format("%s/help/vip_android.php?app_id=%s&lang=%s&uid=%s&v=%s&user_id=%d&key=%s",
                apiServer, appId, ApiConfig.language, uid, versionId, userId, userKey);
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void OnClickRefresh(View v) {
        refreshList();
    }

    public void OnClickSearch(View v) {
        // A false return from requireLogin ends the click here.
        if(!ERApplication.getInstance().requireLogin(this)){ return; }

        Intent intent = new Intent(this, SearchUserActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server to switch incognito mode off with a signed post, showing the progress bar
     * until the request finishes. ret 0 stores the mode the server returned (on only when it is 1)
     * and rechecks the hint and the list. ret 2 opens the login screen. Any other ret, an
     * unparseable body or a failure shows an error, and a transport failure also resets the server
     * list.
     */
    public void OnClickSwitchOffIncognitoMode(View v) {

        final ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiDir + "/set_incognito.php";

        HashMap params = new HashMap();
        params.put("mode", "0");
        RequestSigner.sign(params);
        ERApplication.getPlayer().post(url, params, new HttpCallback() {

            @Override
            public void onFailure(int actionType, Exception error) {
                JsonUtils.showError("");
                ERApplication.getServerList().reset();
            }

            @Override
            public void onFinish() {
                progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int actionType, String responseContent) {

                try {
                    JSONObject result = new JSONObject(responseContent);
                    if (result.getInt("ret") == 0) {
                        ERApplication.getSettings().getPreferences().incognito_mode = (JsonUtils.getInt(result, "mode") == 1);

                        refreshIncognitoState();
                    } else if (result.getInt("ret") == 2) {
                        ERApplication.getInstance().sessionManager.showLogin();
                    } else {
                        JsonUtils.showError("");
                    }

                } catch (Exception ex) {
                    JsonUtils.showError("");
                }

            }

        });
    }

    /**
     * Flips the stored per-user view mode between 0 (list) and 1 (grid), then updates visibility
     * and rebinds the adapter for the new mode.
     */
    public void OnClickViewGrid(View v) {
        final int viewMode = (ERApplication.getInstance().localDataStore.getUserInt(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_grid_mode", 0) == 0 ? 1 : 0);

        ERApplication.getInstance().localDataStore.saveUserString(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_grid_mode", String.format("%d", viewMode));
        updateViewMode();

        refreshAdapter();

    }

    /**
     * Offers male, female, both and the member filter screen. A sex item is checked only when the
     * member filter is off and the item matches sexFilter; the filter item is checked whenever the
     * filter is on.
     */
    public void OnClickViewSex(View v) {
        ArrayList items = new ArrayList();
        items.add(new CommandItem(getString(R.string.gender_male), (!filterEnabled && sexFilter == 1) ? R.drawable.chat_select_on : R.drawable.slt_rd_common_frame_profile));
        items.add(new CommandItem(getString(R.string.gender_female), (!filterEnabled && sexFilter == 2) ? R.drawable.chat_select_on : R.drawable.slt_rd_common_frame_profile));
        items.add(new CommandItem(getString(R.string.gender_both), (!filterEnabled && sexFilter == 3) ? R.drawable.chat_select_on : R.drawable.slt_rd_common_frame_profile));
        items.add(new CommandItem(getString(R.string.vip_item_filter), filterEnabled ? R.drawable.chat_select_on : R.drawable.slt_rd_common_frame_profile));

        final OptionDialog dialog = new OptionDialog(hostActivity, items);
        dialog.setCancelable(false).setTitle(null).show();
        dialog.setOnItemClickListener(new DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                dialog.dismiss();
                boolean needReload = false;

                // Each sex choice first turns the member filter off. If the sex changes,
                // setSexFilter reloads; if only the filter was turned off, refreshList reloads;
                // picking the sex already selected with the filter off reloads nothing. Example:
                // sexFilter 2 with the filter on, choosing female sets needReload and refreshes
                // once.
                switch (position) {
                    case 0:
                        if (filterEnabled) {
                            filterEnabled = false;
                            ERApplication.getInstance().localDataStore.saveString("userlist_view_userfilter", "0");
                            needReload = true;
                        }
                        if (sexFilter != 1) {
                            setSexFilter(1);
                        } else if (needReload) {
                            refreshList();
                        }
                        break;
                    case 1:
                        needReload = false;
                        if (filterEnabled) {
                            filterEnabled = false;
                            ERApplication.getInstance().localDataStore.saveString("userlist_view_userfilter", "0");
                            needReload = true;
                        }
                        if (sexFilter != 2) {
                            setSexFilter(2);
                        } else if (needReload) {
                            refreshList();
                        }
                        break;
                    case 2:
                        needReload = false;
                        if (filterEnabled) {
                            filterEnabled = false;
                            ERApplication.getInstance().localDataStore.saveString("userlist_view_userfilter", "0");
                            needReload = true;
                        }
                        if (sexFilter != 3) {
                            setSexFilter(3);
                        } else if (needReload) {
                            refreshList();
                        }
                        break;
                    case 3:
                        Intent intent = new Intent(UserListActivity.this, UserFilterActivity.class);
                        // Started from hostActivity, so the result is delivered to that activity's
                        // onActivityResult.
                        hostActivity.startActivityForResult(intent, ActionCode.REQUEST_USERLIST_FILTER);
                        break;
                }
            }

        });

    }

    /**
     * Saves the first visible grid position before the next page is appended, so the reply handler
     * can scroll back to it in grid mode.
     */
    @Override
    public void loadMore() {
        startRefreshAnimation(R.id.refresh);
        savedGridPosition = gridView.getFirstVisiblePosition();
        loadPage(nextPage);
    }

    /**
     * Reloads from page 1. With no location fix (both coordinates 0) and no fine location
     * permission it also asks for permission, but it still loads, using the zero coordinates.
     */
    @Override
    public void refreshList() {
        if(LocationHelper.getLatitude()==0 && LocationHelper.getLongitude()==0 && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
            requestLocationPermission();
        }

        startRefreshAnimation(R.id.refresh);
        loadPage(1);
    }

    /**
     * Both end callbacks also stop the refresh button spin that refreshList and loadMore start.
     */
    @Override
    public void onHeaderRefreshEnd() {
        super.onHeaderRefreshEnd();
        stopRefreshAnimation(R.id.refresh);
    }

    @Override
    public void onFooterRefreshEnd() {
        super.onFooterRefreshEnd();
        stopRefreshAnimation(R.id.refresh);
    }

    @Override
    public void onPageChanged(int currentPage) {
    }

    /**
     * Single entry point for page loads, used by refreshList and loadMore.
     */
    public void loadPage(int pageNo) {
        loadUserList(pageNo);
    }

    public void openUserInfo(UserInfo info) {
        if(!ERApplication.getInstance().requireLogin(this)){ return; }

        Intent intent = new Intent(UserListActivity.this, UserInfoActivity.class);
        intent.putExtra("user_id", info.user_id);
        startActivity(intent);
    }

    /**
     * A location update reloads only when the fix differs from the one sent with the last HTTP
     * request. A location failure shows the permission toast once; after that, the stored
     * location_notify flag keeps it from showing again. A blacklist change drops newly blocked
     * users from the list.
     */
    @Override
    public void onLocalAction(Intent intent, String action) {

        if (action.equals("ACTION_LOCATION_UPDATED")) {
            if(lastLatitude != LocationHelper.getLatitude() || lastLongitude != LocationHelper.getLongitude()) {
                refreshList();
            }
        }
        else if(action.equals("ACTION_LOCATION_FAILED")){
            if(!ERApplication.getInstance().localDataStore.getBoolean("location_notify", false)){
				ToastHelper.create(this, getString(R.string.comment_need_location_permission), Toast.LENGTH_LONG, true).show();
				ERApplication.getInstance().localDataStore.saveBoolean("location_notify", true);
            }
        }
        else if (action.equals("USER_BLACKLIST_UPDATE")) {
            // Blocked users are gathered first and removed in a second loop, because removing from
            // users while its iterator is walking it would throw ConcurrentModificationException.
            ArrayList items = new ArrayList();
            for (Iterator iterator = users.iterator(); iterator.hasNext(); ) {
                UserInfo element = (UserInfo) iterator.next();
                if (ERApplication.getInstance().blacklist.isBlocked(element.user_id)) {
                    items.add(element);
                }
            }

            // The adapter is refreshed only when something was removed.
            if (items.size() > 0) {

                for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                    UserInfo info = (UserInfo) iterator.next();
                    users.remove(info);
                }

                items.clear();
                refreshAdapter();
            }
		}
        else {
            super.onLocalAction(intent, action);
        }

    }

    /**
     * Binds users to the view for the stored mode. In list mode (0) the AccountAdapter is created
     * and wired to listView once, and later calls only notify it. In grid mode the GridItemAdapter
     * is also created once, but its items are rebuilt from users on every call, and the adapter
     * and click listener are set on gridView again each time.
     */
    public void refreshAdapter() {
        if (ERApplication.getInstance().localDataStore.getUserInt(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_grid_mode", 0) == 0) {
            if (userAdapter == null) {
                userAdapter = new AccountAdapter(this, users, R.layout.grid_userlist_line, this);
                userAdapter.showFooter = false;
                listView.setAdapter(userAdapter);
                listView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        UserInfo info = (UserInfo) parent.getItemAtPosition(position);
                        openUserInfo(info);

                    }
                });
            } else {
                userAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter == null) {
                gridAdapter = new GridItemAdapter(this, R.layout.grid_item3);
                gridAdapter.items = new ArrayList();
            } else {
                gridAdapter.items.clear();
            }

            // Grid items mirror users index for index, with the index as item_id and item_code, so
            // a clicked position maps straight back into users. Users without a thumbnail get an
            // empty image_url and a drawable instead.
            for(int i=0; i<users.size(); i++){
                UserInfo info = (UserInfo)users.get(i);
				GridItem item = new GridItem();
				item.item_id=i;
				item.item_nm = info.nick_nm;
				item.item_code = String.valueOf(i);
				if(!TextUtils.isEmpty(info.image_thumb_url)){
                    item.image_url = info.image_thumb_url;
                } else {
                    item.image_url = "";
                    if(info.sex == 2){
                        item.image_resource = R.drawable.default_boy;
                    }else{
                        item.image_resource = R.drawable.default_boy;
                    }
                }
				gridAdapter.items.add(item);
			}

			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					try {
						// An out-of-range position or any other failure is only logged.
						UserInfo info = (UserInfo) users.get(position);
						openUserInfo(info) ;
					}catch(Exception ex){
						JsonUtils.logError(ex);
					}
				}
			});

			gridAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Session and user state changes both rerun the incognito check, which may reload the list.
     */
    @Override
    public void onUserStateRefresh() {
        refreshIncognitoState();
    }

    /**
     * Linear search that returns the first entry with this id, or null. Both load paths use it to
     * skip duplicates, so each appended page costs one scan per incoming user.
     */
    public UserInfo findUser(int userId) {
        for (Iterator iterator = users.iterator(); iterator.hasNext(); ) {
            UserInfo element = (UserInfo) iterator.next();
            if (element.user_id == userId) {
                return element;
            }
        }
        return null;
    }


    @Override
    public void onSessionChanged() {
        refreshIncognitoState();
    }

    /**
     * A successful return from the filter screen reloads the filter settings from the store,
     * updates the sex icon and reloads from page 1; a cancelled return changes nothing. Other
     * request codes go to the base class, and any exception is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == ActionCode.REQUEST_USERLIST_FILTER) {
                if (resultCode == RESULT_OK) {
                    // 重新加载筛选参数
                    loadFilterPrefs();
                    updateGridToggleIcon();
                    refreshList();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            JsonUtils.logError(ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built first, since the pull-to-refresh listeners and gridView come from
        // initViews. No list is loaded here; the first load comes from onResume through
        // refreshIncognitoState, which reloads when lastRefreshTime is still null or the stored
        // sex differs from sexFilter.
        initViews();
        canLoadMore = true;
        // getParent is non-null when this activity is embedded in another activity; in that case
        // the sex dialog and the filter screen use the parent.
        if (getParent() != null) {
            hostActivity = getParent();
        } else {
            hostActivity = this;
        }

        initialized = true;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rechecking on every resume reloads the list only when the sex preference changed or the
        // refresh interval has passed.
        refreshIncognitoState();

    }

    /**
     * HTTP 模式加载用户列表（gRPC 失败时的兜底）
     */
    protected void loadUserListFromServer(final int page) {
        // Maps sex the same way as buildUserListParams (3 is sent as 0). The session key, act and
        // image_filter keys differ from the gRPC parameters, and the request is signed before it
        // is posted.
        int apiSex = sexFilter == 3 ? 0 : sexFilter;
        loading = true;
        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiDir + "/get_userlist.php";
        HashMap params = new HashMap();
        if(!ERApplication.getSettings().isSessionEmpty()){
            params.put("key", ERApplication.getInstance().sessionManager.getSessionKey());
        }
        params.put("sex", String.valueOf(apiSex));
        params.put("lon", String.valueOf(LocationHelper.getLongitude()));
        params.put("lat", String.valueOf(LocationHelper.getLatitude()));
        params.put("pg", String.valueOf(page));
        params.put("act", String.valueOf(actionType));
        params.put("image_filter", ApiConfig.imageFilterEnabled ? "1" : "0");
        // Recorded here so onLocalAction can tell whether a later location update has moved away
        // from this request.
        lastLongitude = LocationHelper.getLongitude();
        lastLatitude = LocationHelper.getLatitude();
        if (filterEnabled && isVipMember()) {
            params.put("cf", "1");
            if (constellationFilter > 0) params.put("fv1", String.valueOf(constellationFilter));
            if (ageMinFilter > 0) params.put("fv2", String.valueOf(ageMinFilter));
            if (ageMaxFilter > 0) params.put("fv3", String.valueOf(ageMaxFilter));
            if (!TextUtils.isEmpty(countryFilter)) params.put("fv4", countryFilter);
            if (onlineOnlyFilter) params.put("fv5", "1");
        }
        RequestSigner.sign(params);
        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            // Runs on success and on failure, ending the refresh UI and clearing loading so the
            // next page can be requested.
            @Override
            public void onFinish() {
                onFooterRefreshEnd();
                onHeaderRefreshEnd();
                pullRefreshGrid.N();
                loading = false;
            }
            @Override
            public void onSuccess(int actionType, String responseContent) {
                try {
                    // Set before parsing, so any reply that arrives counts as a refresh, even one
                    // with a non-zero ret.
                    lastRefreshTime = new Date();
                    boolean reset = (page == 1);
                    JSONObject result = new JSONObject(responseContent);
                    if (result.getInt("ret") == 0) {
                        // Page 1 replaces the list and restarts paging at 1, so the increment
                        // below leaves nextPage at 2 when more pages remain. Later pages increment
                        // from the current value: loading page 2 with nextPage 2 leaves it at 3.
                        if (reset) {
                            users.clear();
                            nextPage = 1;
                        }
                        JSONArray mar = result.getJSONArray("user_list");
                        (ERApplication.getInstance().localDataStore).beginBatch();
                        for (int i = 0; i < mar.length(); i++) {
                            JSONObject obj = mar.getJSONObject(i);
                            parseUser(obj);
                        }
                        (ERApplication.getInstance().localDataStore).endBatch();
                        // getBoolean throws JSONException when eof is absent or not a boolean; the
                        // catch below only logs it.
                        if (!result.getBoolean("eof")) nextPage++;
                        // Keeps the list at an even length by dropping the last entry, e.g. 21
                        // users become 20.
                        if (users.size() % 2 > 0) users.remove(users.size() - 1);
                        refreshAdapter();
                        // Page 1 scrolls the list back to the top; later pages restore the grid
                        // position loadMore saved, in grid mode only.
                        if (reset) {
                            if (users.size() > 0) listView.setSelection(0);
                        } else {
                            if (ERApplication.getInstance().localDataStore.getUserInt(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_grid_mode", 0) == 1) {
                                gridView.setSelection(savedGridPosition);
                            }
                        }
                    } else if (result.getInt("ret") == 2) {
                        ERApplication.getInstance().sessionManager.showLogin();
                    } else {
                        JsonUtils.showError("");
                    }
                } catch (JSONException e) {
                    JsonUtils.logError(e);
                }
            }
            @Override
            public void onFailure(int actionType, Exception error) {
                JsonUtils.showError("");
                ERApplication.getServerList().reset();
            }
        });
    }

	/**
	 * Must run after super.onCreate and before anything reads pullRefreshGrid, gridView or
	 * gridToggleButton.
	 */
	protected void initViews(){
        setContentView(layoutRes);
		initTitleBar(titleBarRes);
		bindPullToRefresh(listViewRes);

        gridToggleButton = (ImageButton) findViewById(R.id.gridToggleBtn);
	}
	
	/**
	 * Pull down and pull up go to the base class hooks. Reaching the last item calls loadMore only
	 * when canLoadMore is set and no load is running, which keeps one page request in flight.
	 * gridView is the widget inside the pull-to-refresh wrapper.
	 */
	protected void bindPullToRefresh(int layoutId) {
		pullRefreshGrid = findViewById(layoutId);
		pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				onPullRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				onPullLoadMore();
			}
		}); 
		pullRefreshGrid.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (canLoadMore && !loading) {
					loadMore();
				}
            }
        });
		
		gridView = pullRefreshGrid.getRefreshableView();
	}

    /**
     * Reads this user's saved filter settings. The filter counts as on only when the stored int is
     * 1, sex defaults to the profile's interest_sex, the numeric filters default to 0 and the
     * country to an empty string, and each of those defaults keeps its value out of requests.
     */
    protected void loadFilterPrefs() {
        int currentUserId = ERApplication.getSettings().getCurrentUser().user_id;
        LocalDataStore store = ERApplication.getInstance().localDataStore;
        filterEnabled = store.getUserInt(String.valueOf(currentUserId), "userlist_view_userfilter", 0) == 1;
        int defaultSex = ERApplication.getSettings().getProfile().interest_sex;
        sexFilter = store.getUserInt(String.valueOf(currentUserId), "userlist_view_sex", defaultSex);
        constellationFilter = store.getUserInt(String.valueOf(currentUserId), "userlist_view_constellation", 0);
        ageMinFilter = store.getUserInt(String.valueOf(currentUserId), "userlist_view_age_min", 0);
        ageMaxFilter = store.getUserInt(String.valueOf(currentUserId), "userlist_view_age_max", 0);
        countryFilter = store.getUserString(String.valueOf(currentUserId), "userlist_view_cc", "");
    }

    /**
     * Saves and shows a changed value, but reloads page 1 either way, so a caller that passes the
     * current value still triggers a load.
     */
    protected void setSexFilter(int sex) {
        if (this.sexFilter != sex) {
            this.sexFilter = sex;
            ERApplication.getInstance().localDataStore.saveUserString(
                    String.valueOf(ERApplication.getSettings().getCurrentUser().user_id),
                    "userlist_view_sex", String.valueOf(sex));
            updateGridToggleIcon();
        }
        refreshList();
    }

    protected void startRefreshAnimation(int resId) {
        ImageButton btn = (ImageButton) findViewById(resId);
        // The common_rotate animation keeps the button spinning until stopRefreshAnimation clears
        // it.
        Animation rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.common_rotate);
        btn.startAnimation(rotateAnim);
    }

    protected void stopRefreshAnimation(int resId) {
        ImageButton btn = (ImageButton) findViewById(resId);
        // Allows for a layout without that button.
        if (btn != null) {
            btn.clearAnimation();
        }
    }

    /**
     * With fine location permission it rechecks the incognito state and starts location updates.
     * Without it, the current activity is asked to request permission if it implements
     * LocationPermissionRequester, or to show its location hint if it is a BaseActivity; any other
     * activity gets nothing.
     */
    protected void requestLocationPermission(){
        if(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
			refreshIncognitoState();
            (ERApplication.getInstance().locationService).startLocationUpdates();
        } else {
            Activity act = getCurrentActivity();
            if(act instanceof LocationPermissionRequester){
                ((LocationPermissionRequester)act).requestPermission();
            }else if (act instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) act;
				baseActivity.showLocationHint();
            }
		}
	}

    protected void updateViewMode() {
        // Mode 1 (grid) shows the title, hides emptyView and shows the grid; any other stored
        // value hides the title and the grid. The toggle icon follows the mode.
        if (ERApplication.getInstance().localDataStore.getUserInt(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_grid_mode", 0) == 1) {
            setTitleVisible(true);
            emptyView.setVisibility(View.GONE);
            gridToggleButton.setImageResource(R.drawable.switch_pic);

            pullRefreshGrid.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            setTitleVisible(false);
            gridToggleButton.setImageResource(R.drawable.switch_list);

            pullRefreshGrid.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes one JSON user from the HTTP list. It skips entries with id 0, the current user when
     * showSelf is false, and blocked users. An entry with the same id is reused, otherwise a new
     * UserInfo is appended, so the list keeps the order in which ids first appear; either way the
     * store then fills its fields from the JSON.
     */
    public void parseUser(JSONObject obj) {
        int userId = JsonUtils.getInt(obj, "a");
        if (userId == 0) return;
        if (!showSelf && userId == ERApplication.getSettings().getCurrentUser().user_id) return;
        if (ERApplication.getInstance().blacklist.isBlocked(userId)) return;

        UserInfo user = findUser(userId);
        if (user == null) {
            user = new UserInfo();
            user.user_id = userId;
            users.add(user);
        }
        ERApplication.getInstance().localDataStore.updateUserInfo(obj, user);
    }

    /**
     * Adds the three actions handled in onLocalAction to those the base class registers.
     */
    @Override
    public void registerActions(IntentFilter filter) {
        super.registerActions(filter);

        filter.addAction("ACTION_LOCATION_UPDATED");
        filter.addAction("ACTION_LOCATION_FAILED");
        filter.addAction("USER_BLACKLIST_UPDATE");
    }

    /**
     * While incognito mode is on but not allowed, only the switch-off hint is shown and nothing
     * loads. Otherwise the hint is hidden. A stored sex preference that differs from sexFilter is
     * applied through setSexFilter, which reloads; if it matches, the list reloads only when it
     * was never refreshed or at least refreshIntervalSeconds have passed, e.g. with 60 that is
     * 60000 ms since lastRefreshTime. The view mode is applied last, and any exception is logged.
     */
    protected void refreshIncognitoState() {
        try {
            if (ERApplication.getSettings().getPreferences().incognito_mode && !ERApplication.getSettings().isIncognitoAllowed()) {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.switch_incognito_mode_hint_layout);
                if(layout!=null) layout.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.switch_incognito_mode_hint_layout);
                if(layout!=null) layout.setVisibility(View.GONE);

                int defaultSex = ERApplication.getSettings().getProfile().interest_sex;
                LocalDataStore store = ERApplication.getInstance().localDataStore;
                int sexPref = store.getUserInt(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_view_sex", defaultSex);
                if (sexPref != sexFilter) {
                    setSexFilter(sexPref);
                } else {
                    Date now = new Date();
                    if (lastRefreshTime == null || (now.getTime() - lastRefreshTime.getTime() >= ApiConfig.refreshIntervalSeconds * 1000)) {
                        refreshList();
                    }
                }

                updateViewMode();
            }
        } catch (Exception ex) {
            JsonUtils.logError(ex);
        }
    }

}
