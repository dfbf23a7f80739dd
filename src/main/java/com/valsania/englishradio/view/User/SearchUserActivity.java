/*
 * Searches users by keyword through search_user.php and shows the results in an AccountAdapter
 * list, with paging driven by the BaseActivity3 hooks refreshList and loadMore. refreshList resets
 * page to 1. Each successful response merges users into userList by user_id and advances page
 * unless the server reports eof. The adapter is built over userList, so after each load it only
 * needs notifyDataSetChanged. The search button is disabled when a request starts and re-enabled
 * in onFinish.
 */
package com.valsania.englishradio.view.User;

import app.api.ApiClient.RequestSigner;

import adapter.ItemClickListener;
import adapter.AccountAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity3;

import http.HttpCallback;
import location.LocationHelper;
import api.ApiConfig;

public class SearchUserActivity extends BaseActivity3 implements ItemClickListener {
    protected AccountAdapter userAdapter;

    /**
     * Created in onCreate before any load. The response handler clears and fills it, and the
     * adapter is built over it.
     */
    private ArrayList userList;

    /**
     * The next page to request. It starts at 1, is reset by refreshList, and advances only after a
     * page that is not the last.
     */
    private int page = 1;
    private BootstrapButton searchButton;

    /***** UI *****/
    public void OnClickSearch(View view) {
        refreshList();

        hideKeyboard();
    }

    /***** BaseActivity3 *****/
    @Override
    public void loadMore() {
        // Example: if page 1 returns eof false, page becomes 2 and loadMore asks for page 2. If
        // eof was true, page does not change, so the same page is requested again and the user_id
        // merge keeps rows from doubling.
        loadUsers(page);
    }

    @Override
    public void refreshList() {
        page = 1;
        loadUsers(1);
    }

    @Override
    public void onSearchFinished() {
        super.onSearchFinished();

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.wait_progressbar);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUserStateRefresh() {
        // No implementation
    }

    @Override
    public void onSessionChanged() {
        // No implementation
    }

    @Override
    public void onItemSelected(int position) {
        // No implementation
    }

    /***** 自訂 *****/
    public void loadUsers(final int pageNum) {
        // 按鈕不允許連續點擊
        searchButton.setEnabled(false);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.wait_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        EditText searchEditText = (EditText) findViewById(R.id.search_edit_text);
        String keyword = searchEditText.getText().toString();

        String serverUrl = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiPath + "/search_user.php";

        HashMap<String, String> params = new HashMap<>();
        // Each request sends sex 0, the current longitude and latitude, the page number and the
        // typed keyword.
        params.put("sex", String.valueOf(0));
        params.put("lon", String.valueOf(LocationHelper.getLongitude()));
        params.put("lat", String.valueOf(LocationHelper.getLatitude()));
        params.put("pg", String.valueOf(pageNum));
        params.put("search", keyword);

        // 請求簽章
        RequestSigner.sign(params);

        // 搜尋使用者
        ERApplication.getHttpClient().post(serverUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
                try {
                    // Only page 1 clears the list, so later pages append to it.
                    boolean isFirstPage = (pageNum == 1) ? true : false;

                    JSONObject responseJson = new JSONObject(response);

                    int ret_code = responseJson.getInt("ret");

                    if (ret_code == 0) {
                        if (isFirstPage) {
                            // 清除
                            userList.clear();
                        }

                        // Parsing json
                        JSONArray friendList = responseJson.getJSONArray("user_list");

                        // Users are parsed inside a data store transaction, which the finally
                        // block ends even if parsing throws.
                        ERApplication.getInstance().dataStore.beginTransaction();
                        try {
                            for (int n = 0; n < friendList.length(); ++n) {
                                JSONObject jsonUser = friendList.getJSONObject(n);

                                addUserFromJson(jsonUser);
                            }
                        } finally {
                            ERApplication.getInstance().dataStore.endTransaction();
                        }

                        // eof false means more results remain, so the next loadMore asks for the
                        // following page.
                        if (!responseJson.getBoolean("eof"))
                            ++page;

                        // 更新控件
                        updateUserAdapter();
                    } else if (ret_code == 2) {
                        // ret 2 shows the login-required prompt. Other codes show the server
                        // message only when it is non-empty.
                        ERApplication.getInstance().loginManager.showLoginRequired();
                    } else {
                        String error_message = JsonUtils.getString(responseJson, "message");
                        if (!TextUtils.isEmpty(error_message))
                            JsonUtils.showError(error_message);
                    }
                } catch (JSONException e) {
                    // JSON errors are logged, not shown to the user.
                    JsonUtils.logError(e);
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {
                JsonUtils.showError("");
            }

            @Override
            public void onFinish() {
                // Hides the progress bar through onSearchFinished, ends the refresh, and
                // re-enables the search button.
                onSearchFinished();
                finishRefresh();

                // 按鈕可重新點擊
                searchButton.setEnabled(true);
            }
        });
    }

    public void openUserInfo(UserInfo userInfo) {
        // When checkLogin returns false, no profile opens.
        if (!ERApplication.getInstance().checkLogin(this))
            return;

        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("user_id", userInfo.user_id);
        startActivity(intent);
    }

    public void updateUserAdapter() {
        // The adapter and click listener are created once. Later calls only notify the adapter
        // that userList changed.
        if (userAdapter == null) {
            userAdapter = new AccountAdapter(this, userList, R.layout.cell_account, this);

            userAdapter.showExtra = false;

            listView.setAdapter(userAdapter);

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

    public UserInfo findUserById(int userId) {
        // A linear scan; it returns null when no entry has that id.
        for (UserInfo userInfo : (ArrayList<UserInfo>) userList) {
            if (userInfo.user_id == userId)
                return userInfo;
        }

        // 找不到
        return null;
    }

    public void addUserFromJson(JSONObject jsonObject) {
        int user_id = JsonUtils.getInt(jsonObject, "user_id");

        // Entries whose user_id reads as 0 are skipped.
        if (user_id == 0)
            return;

        // A repeated id reuses the existing object, so its fields are updated without adding a
        // row. A new user is appended before parseUserInfo fills in the rest.
        UserInfo userInfo = findUserById(user_id);
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.user_id = user_id;

            userList.add(userInfo);
        }

        ERApplication.getInstance().dataStore.parseUserInfo(jsonObject, userInfo);
    }

    /***** 標準 *****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_user);

        userList = new ArrayList<>();

        initListView(R.id.group_list_view);

        searchButton = (BootstrapButton) findViewById(R.id.search_button);
    }
}
