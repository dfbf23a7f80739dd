/*
 * Shows a language exchange screen with two modes: a list of languages fetched from the server,
 * and, after a language is picked, the users for that language shown either as a grid or as a
 * list. refreshView is the central dispatcher: it checks login state, the session's langex_on and
 * incognito flags, and the userListMode flag to decide which container is visible, and the show
 * methods fill adapters from the shared langList, otherLangList and userList. loadLangEx and
 * loadUsers post signed requests, refill those lists in their callbacks and call refreshView, then
 * finishRefresh and finishLoadMore to end the pull-to-refresh state. Grid mode and the sex filter
 * are stored per account in the local data store under the user id. onCreate must build the list,
 * grid and container views before any load, because the callbacks dereference them.
 */
package com.valsania.englishradio.view.LangEx;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import core.UserSession;

import storage.LocalDataStore;

import location.LocationHelper;

import adapter.AccountAdapter;
import adapter.GridItemAdapter;
import adapter.ItemClickListener;

import h3.LangListAdapter;

import http.HttpCallback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valsania.datastruct.GridItem;
import com.valsania.datastruct.LangExLang;
import com.valsania.datastruct.LangExUserData;
import com.valsania.datastruct.UserConfigData;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.view.Login.LoginActivity;
import com.valsania.englishradio.view.User.UserInfoActivity;
import com.valsania.englishradio.view.WebBrowserActivity;
import com.valsania.sharelibrary.controls.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

/**
 * Implements ItemClickListener with an empty onItemClick; user taps are handled by the adapter
 * listeners set in showGridUsers and showListUsers instead.
 */
public class LangExLangListActivity extends BaseActivity2 implements ItemClickListener {
   /**
    * Created lazily in showLangList with otherLangList as its items, so refilling that list
    * changes what it shows after the next notifyDataSetChanged.
    */
   protected h3.LangListAdapter langAdapter;
    /**
     * Optional second language that narrows the user search; null means "Any". It is a copy built
     * in setFilterLang, so equality is checked by lang_id.
     */
    protected com.valsania.datastruct.LangExLang filterLang;
    protected com.handmark.pulltorefresh.library.PullToRefreshGridView gridRefreshView;
    protected UserSession userSession = ERApplication.getInstance().session;
    /**
     * Set by selectLang before user mode is entered; loadUsers and the user-mode title in
     * refreshView dereference it, so user mode must only be turned on after a language was chosen.
     */
    protected com.valsania.datastruct.LangExLang selectedLang;
    protected android.widget.GridView gridView;
    protected android.view.View langContainer;
    protected android.widget.ProgressBar loadingProgress;
    protected AccountAdapter userListAdapter;
    protected XListView userListView;
    protected android.view.View userContainer;
    /**
     * langList holds array "a" of the language response and feeds the filter dialog; otherLangList
     * holds array "b" and feeds the visible language list. Both are replaced on each successful
     * loadLangEx.
     */
    protected java.util.ArrayList langList = new java.util.ArrayList();
    protected java.util.ArrayList otherLangList = new java.util.ArrayList();
    /**
     * Users for the selected language, accumulated across pages; only a successful first-page
     * response clears it. The grid maps positions to it by index and the list adapter is handed
     * the list object itself.
     */
    protected java.util.ArrayList userList = new java.util.ArrayList();
    protected boolean userListMode = false;
    /**
     * Next page to request; refreshData resets it to 1 and a response only advances it when "eof"
     * is false, so at the end a further load-more asks for the same page again and parseUser
     * merges those users into existing entries.
     */
    protected int pageNo = 1;
    protected java.util.Date lastRefresh = null;
    protected GridItemAdapter gridAdapter = null;
    /**
     * First visible grid position saved by loadMoreData and restored after a later page arrives in
     * grid mode, so appending rows does not jump the grid back to the top.
     */
    protected int gridScrollPosition = 0;
    /**
     * Filter value cycled through 1, 2 and 3; loadUsers sends 3 as 0. It starts at 0 until
     * selectLang reads the stored value.
     */
    protected int viewSex;
    protected android.widget.ImageButton gridToggleButton;

    /**
     * Lets the anonymous dialog listener in OnClickDelete reach the private requestDisableLangEx.
     */
    static void callDisableLangEx(LangExLangListActivity activity) {
        activity.requestDisableLangEx();
    }

    /**
     * Shows the empty-state view if the layout has it and hides both containers; 0 and 8 are
     * View.VISIBLE and View.GONE.
     */
    private void showEmptyView() {
        android.view.View emptyView = this.findViewById(2131363327);
        if (emptyView != null) {
            emptyView.setVisibility(0);
        }
        this.langContainer.setVisibility(8);
        this.userContainer.setVisibility(8);
    }

    /**
     * Hides the other state views, shows the language container and binds otherLangList; a tapped
     * row is cast to LangExUserData and passed to selectLang, which switches to user mode.
     */
    private void showLangList() {
        android.view.View emptyView = this.findViewById(2131363327);
        android.view.View otherView = this.findViewById(2131363339);
        if (otherView != null) {
            otherView.setVisibility(8);
        }

        if (emptyView != null) {
            emptyView.setVisibility(8);
        }

        this.langContainer.setVisibility(0);
        this.userContainer.setVisibility(8);
        // The adapter and its click listener are set up only once; later calls just notify it of
        // the refilled list.
        if (this.langAdapter == null) {
            this.langAdapter = new h3.LangListAdapter(this, 2131558616);
            this.langAdapter.items = this.otherLangList;
            this.langAdapter.selectable = false;
            this.listView.setAdapter(this.langAdapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    LangExUserData data = (LangExUserData)parent.getItemAtPosition(position);
                    LangExLangListActivity.this.selectLang(data);
                }
            });
        } else {
            this.langAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds every grid item from userList on each call. Each item's id and code are its index
     * in userList, so the click handler can map a grid position straight back with
     * userList.get(position); for three users the items get ids 0, 1, 2 and codes "0", "1", "2".
     * Users without a thumbnail URL get an empty image_url and a local drawable.
     */
    private void showGridUsers() {
        android.view.View emptyView = this.findViewById(2131363327);
        android.view.View otherView = this.findViewById(2131363339);
        if (otherView != null) {
            otherView.setVisibility(8);
        }

        if (emptyView != null) {
            emptyView.setVisibility(8);
        }

        this.langContainer.setVisibility(8);
        this.userContainer.setVisibility(0);
        if (this.gridAdapter == null) {
            this.gridAdapter = new GridItemAdapter(this, 2131558611);
            this.gridAdapter.items = new ArrayList();
        } else {
            // Reusing the adapter means clearing its items first, otherwise users would be
            // appended twice on each redraw.
            this.gridAdapter.items.clear();
        }

        for(int index = 0; index < this.userList.size(); ++index) {
            UserInfo info = (UserInfo)this.userList.get(index);
            GridItem item = new GridItem();
            item.item_id = index;
            item.item_nm = info.nick_nm;
            item.item_code = String.valueOf(index);
            if (!TextUtils.isEmpty(info.image_thumb_url)) {
                item.image_url = info.image_thumb_url;
            } else {
                item.image_url = "";
                if (info.sex == 2) {
                    item.image_resource = 2131231121;
                } else {
                    item.image_resource = 2131231121;
                }
            }

            this.gridAdapter.items.add(item);
        }

        // Adapter and click listener are set again on every call, so the grid always reflects the
        // freshly built items.
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                try {
                    UserInfo info = (UserInfo)LangExLangListActivity.this.userList.get(position);
                    LangExLangListActivity.this.openUserInfo(info);
                } catch (Exception e) {
                    ;
                }

            }
        });
        this.gridAdapter.notifyDataSetChanged();
        // Applies the stored grid or list choice to the views after the grid has been filled.
        this.updateListVisibility();
    }

    /**
     * The AccountAdapter is given userList itself, so later changes to that list appear after
     * notifyDataSetChanged without rebuilding; the click handler reads the UserInfo from the
     * adapter position.
     */
    private void showListUsers() {
        android.view.View emptyView = this.findViewById(2131363327);
        android.view.View otherView = this.findViewById(2131363339);
        if (otherView != null) {
            otherView.setVisibility(8);
        }

        if (emptyView != null) {
            emptyView.setVisibility(8);
        }

        this.langContainer.setVisibility(8);
        this.userContainer.setVisibility(0);
        if (this.userListAdapter == null) {
            this.userListAdapter = new AccountAdapter(this, this.userList, 2131558642, this);
            this.userListAdapter.detailMode = true;
            this.userListView.setAdapter(this.userListAdapter);
            this.userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    UserInfo info = (UserInfo)parent.getItemAtPosition(position);
                    LangExLangListActivity.this.openUserInfo(info);
                }
            });
        } else {
            this.userListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the stored per-account flag with default 0, so list mode is used until the user
     * toggles it; only the value 1 means grid.
     */
    private boolean isGridMode() {
        int gridMode = ERApplication.getServerList().dataStore.getUserInt(String.valueOf(this.userSession.getAccount().user_id), "langex_grid_mode", 0);
        return gridMode == 1;
    }

    /**
     * Posts act=4 to set_userlangex.php. On ret 0 the session config's langex_on is cleared so
     * refreshView falls into the empty-view branch; ret 2 hands off to the session-expired
     * handler; any other result, parse error or network failure shows an error. The progress bar
     * is hidden in onFinish whatever the outcome.
     */
    private void requestDisableLangEx() {
        final com.valsania.datastruct.UserConfigData config = this.userSession.getConfig();
        final ProgressBar progressBar = (ProgressBar)this.findViewById(2131364494);
        progressBar.setVisibility(View.VISIBLE);
        String url = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiDir + "/set_userlangex.php";
        HashMap params = new HashMap();
        params.put("act", "4");
        // Called after every parameter is in the map; each request in this class keeps that order.
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {

                    JSONObject json = new JSONObject(response);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        // config is the session's own object captured before the request, so this
                        // change is seen by every later getConfig check in this activity.
                        config.langex_on = false;
                        LangExLangListActivity.this.refreshView();
                    } else if (ret == 2) {
                        ERApplication.getServerList().sessionManager.handleSessionExpired();
                    } else {
                        JsonUtils.showError("");
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                ERApplication.getServerManager().onRequestFailed();
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Confirmation dialog built on getParent(), since this activity runs embedded; the first
     * button calls requestDisableLangEx and the second closes the dialog without action.
     */
    public void OnClickDelete(View view) {
        AlertDialog dialog = (new AlertDialog.Builder(this.getParent())).setIcon(2131232209).create();
        dialog.setTitle(this.getResources().getString(2132017874));
        dialog.setMessage(this.getString(2132017904));
        dialog.setButton(this.getResources().getString(2132018342), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                LangExLangListActivity.callDisableLangEx(LangExLangListActivity.this);
            }
        });
        dialog.setButton2(this.getResources().getString(2132017845), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Opens the registration screen for request code 1001, whose result onActivityResult handles;
     * when checkLogin returns false nothing is started here.
     */
    public void OnClickEdit(View view) {
        if (!ERApplication.getServerList().checkLogin(this)) {
        }

        else {
            Intent intent = new Intent(this, LangExRegisterActivity.class);
            this.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Builds a help page URL carrying server URL, app id, language code, device id, app version,
     * user id and session key as query values, then opens it in the in-app browser.
     */
    public void OnClickIncognitoModeDesc(View view) {
        String serverUrl = ERApplication.getServerManager().getServerUrl();
        String appId = ERApplication.getServerList().processMode.appId;
        String deviceId = ERApplication.getServerList().device.deviceId;
        String version = ERApplication.getServerList().processMode.version;
        Integer userId = this.userSession.getAccount().user_id;
        String sessionKey = this.userSession.getAccount().user_session_key;
        String url = String.format("%s/help/vip_android.php?app_id=%s&lang=%s&uid=%s&v=%s&user_id=%d&key=%s", serverUrl, appId, ApiConfig.langCode, deviceId, version, userId, sessionKey);
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", url);
        this.startActivity(intent);
    }

    /**
     * Same flow as OnClickEdit, but first reports the click to uiHelper.
     */
    public void OnClickJoin(View view) {
        ERApplication.getServerList().uiHelper.onViewClicked(view);
        if (!ERApplication.getServerList().checkLogin(this)) {
        }

        else {
            Intent intent = new Intent(this, LangExRegisterActivity.class);
            this.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Returns to the language list; setUserListMode(false) only swaps containers and does not
     * redraw.
     */
    public void OnClickLangExCtrl(View view) {
        this.setUserListMode(false);
    }

    public void OnClickLogin(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void OnClickRefresh(View view) {
        this.refreshData();
    }

    /**
     * Builds a single-choice dialog whose first row is "Any" followed by each name in langList.
     * Row 0 clears the filter; row n picks langList.get(n - 1), so with langList [A, B] tapping
     * row 2 selects B. The title reads selectedLang, so this is only usable in user mode.
     */
    public void OnClickSelLang(View view) {
        TextView titleView = (TextView)this.findViewById(2131364984);
        ERApplication.getServerList().uiHelper.onViewClicked(titleView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
        builder.setIcon(2131232209);
        builder.setTitle(String.format(this.getString(2132018026), this.selectedLang.lang_nm));
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_singlechoice);
        adapter.add("Any");
        Iterator iterator = this.langList.iterator();

        while(iterator.hasNext()) {
            LangExUserData data = (LangExUserData)iterator.next();
            adapter.add(data.lang_nm);
        }

        builder.setNegativeButton(this.getString(2132017845), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    LangExLangListActivity.this.setFilterLang((LangExUserData)null);
                } else {
                    LangExLangListActivity.this.setFilterLang((LangExUserData)LangExLangListActivity.this.langList.get(which - 1));
                }

            }
        });
        builder.show();
    }

    /**
     * Posts mode=0 to set_incognito.php; on success the stored flag is taken from the returned
     * "mode" (1 means on) rather than assumed off, then the incognito banner is updated.
     */
    public void OnClickSwitchOffIncognitoMode(View view) {
        final UserConfigData config = this.userSession.getConfig();
        final ProgressBar progressBar = (ProgressBar)this.findViewById(2131364494);
        progressBar.setVisibility(View.VISIBLE);
        String url = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiDir + "/set_incognito.php";
        HashMap params = new HashMap();
        params.put("mode", "0");
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        config.incognito_mode = JsonUtils.getInt(json, "mode") == 1;
                        LangExLangListActivity.this.updateIncognitoView();
                    } else if (ret == 2) {
                        ERApplication.getServerList().sessionManager.handleSessionExpired();
                    } else {
                        JsonUtils.showError("");
                    }
                } catch (Exception e) {
                    JsonUtils.showError("");
                }

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                ERApplication.getServerManager().onRequestFailed();
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Flips the stored flag between 0 and 1, stored as a string but read back as an int by
     * isGridMode, then redraws with the new layout.
     */
    public void OnClickViewGrid(View view) {
        byte gridMode;
        if (this.isGridMode()) {
            gridMode = 0;
        } else {
            gridMode = 1;
        }

        ERApplication.getServerList().dataStore.setUserValue(String.valueOf(this.userSession.getAccount().user_id), "langex_grid_mode", String.format("%d", gridMode));
        this.refreshView();
    }

    public void OnClickViewSex(View view) {
        // Cycles through the sex filter values 1 -> 2 -> 3 -> 1
        if (this.viewSex == 1) {
            this.setViewSex(2);
        } else if (this.viewSex == 2) {
            this.setViewSex(3);
        } else {
            // Any value other than 1 or 2, including the initial 0, leads to 1.
            this.setViewSex(1);
        }

    }

    /**
     * Logged-out users fall back to the base behaviour. In user mode the grid position is saved
     * and the current pageNo requested; in language mode the whole language list is simply
     * reloaded, as it has no paging.
     */
    public void loadMoreData() {
        if (!ERApplication.getSettings().isLoggedIn()) {
            super.loadMoreData();
        } else {
            if (this.userListMode) {
                this.gridScrollPosition = this.gridView.getFirstVisiblePosition();
                this.loadUsers(this.pageNo);
            } else {
                this.loadLangEx(false);
            }

        }
    }

    /**
     * In user mode a refresh restarts from page 1, so the response clears userList before adding
     * users.
     */
    public void refreshData() {
        if (!ERApplication.getSettings().isLoggedIn()) {
            super.refreshData();
        } else {
            if (this.userListMode) {
                this.pageNo = 1;
                this.loadUsers(this.pageNo);
            } else {
                this.loadLangEx(false);
            }

        }
    }

    /**
     * Stops the refresh button animation and the load-more state of whichever list is active.
     */
    public void finishLoadMore() {
        this.stopRefreshAnim(2131362045);
        if (this.userListMode) {
            this.userListView.stopLoadMore();
        } else {
            this.listView.stopLoadMore();
        }

    }

    /**
     * Stamps the current time on the active list and ends its pull-to-refresh state; nothing
     * happens before listView exists.
     */
    public void finishRefresh() {
        this.stopRefreshAnim(2131362045);
        if (this.listView != null) {
            if (this.userListMode) {
                this.userListView.setRefreshTime(JsonUtils.getCurrentTimeString());
                this.userListView.stopRefresh();
            } else {
                this.listView.setRefreshTime(JsonUtils.getCurrentTimeString());
                this.listView.stopRefresh();
            }
        }

    }

    /**
     * Copies id and name into selectedLang and enters user mode, which redraws at once. The stored
     * sex filter, default 0, is then passed to setViewSex, which ends with refreshData and so
     * triggers the first page load.
     */
    protected void selectLang(LangExUserData data) {
        LangExLang lang = new LangExLang();
        lang.lang_id = data.lang_id;
        lang.lang_nm = data.lang_nm;
        this.selectedLang = lang;
        this.setUserListMode(true);
        UserSession session = this.userSession;
        LocalDataStore dataStore = ERApplication.getServerList().dataStore;
        String userId = String.valueOf(session.getAccount().user_id);
        int sex = dataStore.getUserInt(userId, "langex_view_sex", 0);
        this.setViewSex(sex);
    }

    /**
     * Returns without work when nothing changes: null to null, or a language with the same lang_id
     * as the current filter. Otherwise the filter is replaced by a copy, or cleared, and the user
     * list is reloaded from page 1.
     */
    protected void setFilterLang(LangExUserData data) {
        if (data == null) {
            if (this.filterLang == null) {
                return;
            }

            this.filterLang = null;
        } else {
            if (this.filterLang != null && this.filterLang.lang_id == data.lang_id) {
                return;
            }

            LangExLang lang = new LangExLang();
            lang.lang_id = data.lang_id;
            lang.lang_nm = data.lang_nm;
            this.filterLang = lang;
        }

        // userList is cleared before the reload so refreshView draws an empty list until the new
        // page arrives.
        this.userList.clear();
        this.refreshData();
        this.refreshView();
    }

    public void onItemClick(int position) {
    }

    /**
     * Grid mode shows the pull-to-refresh grid and hides the list; list mode does the reverse. The
     * toggle button icon changes to match.
     */
    protected void updateListVisibility() {
        if (this.isGridMode()) {
            this.gridToggleButton.setImageResource(2131232196);
            this.gridRefreshView.setVisibility(View.VISIBLE);
            this.gridView.setVisibility(View.VISIBLE);
            this.userListView.setVisibility(View.GONE);
        } else {
            this.gridToggleButton.setImageResource(2131232195);
            this.gridRefreshView.setVisibility(View.GONE);
            this.gridView.setVisibility(View.GONE);
            this.userListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the profile screen with the user's id, only when checkLogin passes.
     */
    public void openUserInfo(UserInfo info) {
        if (!ERApplication.getServerList().checkLogin(this)) {
        }

        else {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("user_id", info.user_id);
            this.startActivity(intent);
        }
    }

    /**
     * Refreshes the avatar, then picks one branch in order: logged out shows the empty view and
     * clears both language lists; langex_on off shows the empty view; language mode shows the
     * language list; otherwise the user views and title are drawn. With selected "English" and
     * filter "Japanese" the title reads "English - Japanese (" plus a resource text and ")".
     */
    protected void refreshView() {
        ImageView avatarView = (ImageView)this.findViewById(2131363237);
        if (avatarView != null) {
            UserInfo info = this.userSession.getUserInfo();
            if (!TextUtils.isEmpty(info.image_thumb_url)) {
                ERApplication.getServerList().uiHelper.loadImage(info.image_thumb_url, avatarView);
            } else {
                avatarView.setImageResource(2131231121);
            }
        }

        if (!ERApplication.getSettings().isLoggedIn()) {
            this.showEmptyView();
            this.otherLangList.clear();
            this.langList.clear();
        } else if (!this.userSession.getConfig().langex_on) {
            this.showEmptyView();
        } else if (!this.userListMode) {
            this.showLangList();
        } else {
            // Runs before showGridUsers or showListUsers so the right view is visible before it is
            // filled.
            this.updateListVisibility();
            if (this.isGridMode()) {
                this.showGridUsers();
            } else {
                this.showListUsers();
            }

            TextView titleView = (TextView)this.findViewById(2131364984);
            if (titleView != null) {
                if (this.filterLang != null) {
                    titleView.setText(String.format("%s - %s (%s)", selectedLang.lang_nm, this.filterLang.lang_nm, this.getText(2132017868)));
                } else {
                    titleView.setText(String.format("%s - Any (%s)", selectedLang.lang_nm, this.getText(2132017868)));
                }
            }

        }
    }

    /**
     * Linear search of userList by id, returning null when absent; parseUser relies on it to merge
     * repeated users instead of adding them twice.
     */
    protected UserInfo findUser(int userId) {
        Iterator iterator = this.userList.iterator();

        UserInfo info;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            info = (UserInfo)iterator.next();
        } while(info.user_id != userId);

        return info;
    }

    /**
     * Wraps the grid in a pull-to-refresh view: pulling down calls the inherited onRefresh and
     * pulling up calls onLoadMore.
     */
    protected void initGridView() {
        this.gridRefreshView = this.findViewById(2131363113);
        this.gridRefreshView.setPullToRefreshOverScrollEnabled(true);
        this.gridView = (GridView)this.gridRefreshView.getRefreshableView();
        this.gridRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
                LangExLangListActivity.this.onRefresh();
            }

            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
                LangExLangListActivity.this.onLoadMore();
            }
        });
    }

    /**
     * The user list enables pull-to-load-more and registers this activity as its listener.
     */
    public void initListView() {
        this.userListView = this.findViewById(2131363381);
        this.userListView.setPullLoadEnable(true);
        this.userListView.setXListViewListener(this);
    }

    /**
     * Requests act=1 from get_userlangex.php. On ret 0 both language lists are rebuilt from arrays
     * "a" and "b" and the view redrawn; any other ret leaves them untouched, and exceptions are
     * only logged. onFinish hides the progress bar and ends both refresh states.
     */
    protected void loadLangEx(boolean refresh) {
        if (this.loadingProgress != null) {
            this.loadingProgress.setVisibility(View.VISIBLE);
        }

        String url = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiDir + "/get_userlangex.php";
        HashMap params = new HashMap();
        params.put("act", "1");
        params.put("refresh", "1");
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        // Lists are cleared only once a valid reply arrives, so the old lists stay
                        // shown during the request; a parse error after this point leaves them
                        // partly filled.
                        LangExLangListActivity.this.langList.clear();
                        LangExLangListActivity.this.otherLangList.clear();
                        JSONArray langArray = json.getJSONArray("a");

                        int index;
                        JSONObject langJson;
                        LangExUserData data;
                        for(index = 0; index < langArray.length(); ++index) {
                            langJson = langArray.getJSONObject(index);
                            data = new LangExUserData();
                            data.read_fromJSON(LangExLangListActivity.this, langJson);
                            LangExLangListActivity.this.langList.add(data);
                        }

                        langArray = json.getJSONArray("b");

                        for(index = 0; index < langArray.length(); ++index) {
                            langJson = langArray.getJSONObject(index);
                            data = new LangExUserData();
                            data.read_fromJSON(LangExLangListActivity.this, langJson);
                            LangExLangListActivity.this.otherLangList.add(data);
                        }

                        LangExLangListActivity.this.refreshView();
                    }
                } catch (Exception e) {
                    JsonUtils.logException(e);
                }

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
            }

            @Override
            public void onFinish() {
                if (LangExLangListActivity.this.loadingProgress != null) {
                    LangExLangListActivity.this.loadingProgress.setVisibility(View.GONE);
                }

                LangExLangListActivity.this.finishRefresh();
                LangExLangListActivity.this.finishLoadMore();
            }
        });
    }

    /**
     * Spins the refresh button, maps filter 3 to 0 for the server, and records a data key with
     * setDataKey: language 5, no filter, sex 2, page 1 gives "5_0_2_1" in group "langEx_5".
     */
    protected void loadUsers(int page) {
        this.startRefreshAnim(2131362045);
        int sex = this.viewSex;
        if (sex == 3) {
            sex = 0;
        }

        if (this.filterLang != null) {
            this.setDataKey(String.format(Locale.US, "%d_%d_%d_%d", this.selectedLang.lang_id, this.filterLang.lang_id, sex, page), String.format(Locale.US, "langEx_%d", this.selectedLang.lang_id), "langExList");
        } else {
            this.setDataKey(String.format(Locale.US, "%d_%d_%d_%d", this.selectedLang.lang_id, 0, sex, page), String.format(Locale.US, "langEx_%d", this.selectedLang.lang_id), "langExList");
        }

        String url = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiDir + "/get_userlangex.php";
        HashMap params = new HashMap();
        // Concatenates user id, language id and filter id without separators, so user 12, language
        // 5 and no filter give "1250", which JsonUtils.hash turns into the data_key parameter.
        String keySource = String.format(Locale.US, "%d%d%d", this.userSession.getAccount().user_id, this.selectedLang.lang_id, this.filterLang != null ? this.filterLang.lang_id : 0);
        String dataKey = JsonUtils.hash(keySource);
        Locale locale = Locale.US;
        Object[] formatArgs = new Object[]{sex};
        String value = String.format(locale, "%d", formatArgs);
        params.put("sex", value);
        locale = Locale.US;
        formatArgs = new Object[]{page};
        value = String.format(locale, "%d", formatArgs);
        params.put("pg", value);
        params.put("act", "4");
        params.put("lang_id", String.valueOf(this.selectedLang.lang_id));
        params.put("data_key", dataKey);
        // Current longitude and latitude from LocationHelper go with every page request.
        params.put("lon", String.valueOf(LocationHelper.getLongitude()));
        params.put("lat", String.valueOf(LocationHelper.getLatitude()));
        if (this.filterLang != null) {
            params.put("filter_id", String.valueOf(this.filterLang.lang_id));
        }

        RequestSigner.sign(params);
        // Captures the requested page so the callback knows which page answered even if pageNo
        // changes meanwhile.
        final int requestPage = page;
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                boolean firstPage = true;

                try {
                    LangExLangListActivity.this.lastRefresh = new Date();
                    if (requestPage != 1) {
                        firstPage = false;
                    }

                    JSONObject json = new JSONObject(response);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        if (firstPage) {
                            // Only a successful first page clears the list; later pages append,
                            // with parseUser merging repeats.
                            LangExLangListActivity.this.userList.clear();
                        }

                        LocalDataStore dataStore = ERApplication.getServerList().dataStore;
                        JSONArray userArray = json.getJSONArray("user_list");
                        // The transaction wraps the readUserInfo calls made by parseUser for this
                        // page.
                        dataStore.beginTransaction();

                        for(int index = 0; index < userArray.length(); ++index) {
                            JSONObject userJson = userArray.getJSONObject(index);
                            LangExLangListActivity.this.parseUser(userJson);
                        }

                        dataStore.endTransaction();
                        // pageNo advances only when the server reports more data; at the end it
                        // stays on the last page.
                        if (!json.getBoolean("eof")) {
                            ++LangExLangListActivity.this.pageNo;
                        }

                        // Drop the last user when the count is odd
                        if (LangExLangListActivity.this.userList.size() % 2 > 0) {
                            LangExLangListActivity.this.userList.remove(LangExLangListActivity.this.userList.size() - 1);
                        }

                        LangExLangListActivity.this.refreshView();
                        // A first page scrolls the list view to the top; later pages in grid mode
                        // restore the saved grid position.
                        if (firstPage) {
                            if (LangExLangListActivity.this.userList.size() > 0) {
                                LangExLangListActivity.this.userListView.setSelection(0);
                            }
                        } else if (dataStore.getUserInt(String.valueOf(LangExLangListActivity.this.userSession.getAccount().user_id), "langex_grid_mode", 0) == 1) {
                            LangExLangListActivity.this.gridView.setSelection(LangExLangListActivity.this.gridScrollPosition);
                        }
                    }
                } catch (JSONException e) {
                    JsonUtils.logException(e);
                }

                // Both the success and failure paths end the refresh and load-more states here,
                // since onFinish is empty.
                LangExLangListActivity.this.finishRefresh();
                LangExLangListActivity.this.finishLoadMore();
                LangExLangListActivity.this.gridRefreshView.N();
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                LangExLangListActivity.this.finishRefresh();
                LangExLangListActivity.this.finishLoadMore();
                LangExLangListActivity.this.gridRefreshView.N();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Entering user mode swaps containers and redraws; leaving only swaps containers, keeping
     * userList for the next visit.
     */
    protected void setUserListMode(boolean enabled) {
        this.userListMode = enabled;
        if (this.userListMode) {
            this.langContainer.setVisibility(8);
            this.userContainer.setVisibility(0);
            this.refreshView();
        } else {
            this.langContainer.setVisibility(0);
            this.userContainer.setVisibility(8);
        }

    }

    public void reloadView() {
        this.refreshView();
    }

    /**
     * A changed value is stored per account and the sex button icon updated. refreshData runs even
     * when the value is unchanged, but if the button is not in the layout the method returns
     * before the reload.
     */
    protected void setViewSex(int sex) {
        if (this.viewSex != sex) {
            this.viewSex = sex;
            ERApplication.getServerList().dataStore.setUserValue(String.valueOf(this.userSession.getAccount().user_id), "langex_view_sex", String.valueOf(sex));
            ImageButton sexButton = this.findViewById(2131362082);
            if (sexButton == null) {
                return;
            }

            if (sex == 1) {
                sexButton.setImageResource(2131232460);
            } else if (sex == 2) {
                sexButton.setImageResource(2131232453);
            } else {
                sexButton.setImageResource(2131232461);
            }
        }

        this.refreshData();
    }

    /**
     * Empties all three lists, goes back to language mode and redraws.
     */
    public void clearData() {
        this.userList.clear();
        this.otherLangList.clear();
        this.langList.clear();
        this.setUserListMode(false);
        this.refreshView();
    }

    /**
     * Loads the rotation animation and starts it on the given button.
     */
    protected void startRefreshAnim(int viewId) {
        ImageButton button = (ImageButton)this.findViewById(viewId);
        RotateAnimation animation = (RotateAnimation)AnimationUtils.loadAnimation(this, 2130772027);
        button.startAnimation(animation);
    }

    protected void stopRefreshAnim(int viewId) {
        ImageButton button = (ImageButton)this.findViewById(viewId);
        if (button != null) {
            button.clearAnimation();
        }

    }

    /**
     * Request 1001 with RESULT_OK (-1) reloads the languages if langex_on is set, or clears both
     * lists otherwise, then redraws; other result codes are ignored. Other request codes go to the
     * base class, and exceptions from either path are logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Exception error;
        if (requestCode == 1001) {
            if (resultCode != -1) {
                return;
            }

            try {
                if (this.userSession.getConfig().langex_on) {
                    this.loadLangEx(true);
                } else {
                    this.otherLangList.clear();
                    this.langList.clear();
                }

                this.refreshView();
                return;
            } catch (Exception e) {
                error = e;
            }
        } else {
            try {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            } catch (Exception e) {
                error = e;
            }
        }

        JsonUtils.logException(error);
    }

    /**
     * Marks the activity embedded, sets the layout and registers it with the activity manager,
     * then builds the language list without load-more, the user list, the grid and the container
     * references. Languages are loaded at once only when langex_on is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isEmbedded = true;
        this.setContentView(2131558489);
        ERApplication.getActivityManager().addActivity(this);
        this.setupListView(2131363378);
        this.listView.setPullLoadEnable(false);
        this.initListView();
        this.initGridView();
        this.langContainer = this.findViewById(2131363330);
        this.userContainer = this.findViewById(2131363353);
        this.loadingProgress = this.findViewById(2131364494);
        this.gridToggleButton = this.findViewById(2131362080);
        if (this.userSession.getConfig().langex_on) {
            this.loadLangEx(false);
        }

    }

    /**
     * Rebuilds the list, user list and grid views before the base class restores state into them.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        this.setupListView(2131363378);
        this.listView.setPullLoadEnable(false);
        this.initListView();
        this.initGridView();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Updates the incognito banner and redraws, picking up login or config changes made while
     * away.
     */
    protected void onResume() {
        super.onResume();
        this.updateIncognitoView();
        this.refreshView();
    }

    protected void onStart() {
        super.onStart();
        this.refreshView();
    }

    /**
     * Field "a" holds the user id. Id 0, the current account and blocked users are skipped; a user
     * already in userList is updated in place, otherwise a new entry is appended before
     * readUserInfo fills its fields.
     */
    protected void parseUser(JSONObject userJson) {
        int userId = JsonUtils.getInt(userJson, "a");
        if (userId != 0) {
            if (userId != this.userSession.getAccount().user_id) {
                if (!ERApplication.getServerList().blockList.isBlocked(userId)) {
                    UserInfo info = this.findUser(userId);
                    if (info == null) {
                        info = new UserInfo();
                        info.user_id = userId;
                        this.userList.add(info);
                    }

                    ERApplication.getServerList().dataStore.readUserInfo(userJson, info);
                }
            }
        }
    }

    /**
     * The banner is shown only when incognito mode is on and the account is not VIP; otherwise it
     * is hidden.
     */
    protected void updateIncognitoView() {
        RelativeLayout incognitoView = (RelativeLayout)this.findViewById(2131363325);
        if (this.userSession.getConfig().incognito_mode && !this.userSession.isVip()) {
            if (incognitoView != null) {
                incognitoView.setVisibility(View.VISIBLE);
            }
        } else if (incognitoView != null) {
            incognitoView.setVisibility(View.GONE);
        }

    }
}
