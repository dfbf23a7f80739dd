/*
 * Shows a paged list of users fetched from get_likeuser_list.php. refreshList restarts at page 1
 * and loadCurrentPage fetches currentPage. Each successful response merges users into the users
 * list by user_id, advances currentPage unless the response sets eof, and refreshes the adapter.
 * Tapping a row opens the user info screen after an access check.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.AccountAdapter;
import adapter.ItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class UserLikeMeActivity extends BaseActivity2 implements ItemClickListener {

    /**
     * Created on the first updateAdapter call and reused after that.
     */
    protected AccountAdapter adapter;
    /**
     * One-based index of the next page to fetch; it advances only after a page arrives without eof
     * set to 1.
     */
    private  int currentPage=1;

    @Override
    public void loadCurrentPage(){
        loadPage(currentPage);
    }

    @Override
    public void refreshList(){
        currentPage=1;
        loadPage(currentPage);
    }

    /**
     * The session key is sent only when the user is not logged in. onFinish stops both the refresh
     * and load-more indicators.
     */
    public void loadPage(final int page) {
        String userListUrl = ERApplication.getServerList().getServerUrl()+"/"+ ApiConfig.apiPath+"/get_likeuser_list.php";

        Map<String, Object> params = new HashMap();
        if(!ERApplication.getSettings().isLoggedIn()){
            params.put("key", ERApplication.getInstance().session.getSessionKey());
        }

        params.put("pg", String.valueOf(page));
        RequestSigner.sign(params);
        ERApplication.getPlayer().post(userListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                try{
                    // Page 1 replaces the list. Refreshing after three loaded pages clears users,
                    // adds the page 1 entries, and sets currentPage to 2 unless eof is 1.
                    boolean bFirstPage = (page==1);
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.getInt("ret");
                    if( ret==0 ){
                        if( bFirstPage ) {
                            users.clear();
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("user_list");
                        // The finally block ensures endUpdate runs even if a JSONException is
                        // thrown mid-loop.
                        ERApplication.getInstance().userCache.beginUpdate();
                        try {
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                addOrUpdateUser(object);
                            }
                        } finally {
                            ERApplication.getInstance().userCache.endUpdate();
                        }
                        // With eof 1, currentPage stays the same, so the next load asks for the
                        // same page again; addOrUpdateUser merges any repeated entries by id.
                        int eofFlag = JsonUtils.getInt(jsonObject, "eof");
                        if(eofFlag!=1)
                            currentPage++;

                        updateAdapter();
                        // After a fresh first page, the list scrolls back to the top.
                        if(bFirstPage && users.size()>0) {
                            listView.setSelection(0);
                        }
                    }

                }
                catch (JSONException e) {
                    Log.e("UserLikeMeActivity", "Failed to parse like user list", e);
                    // Users added before the parse error are still shown.
                    updateAdapter();
                }
            }

            @Override
            public void onFailure(int code, Exception error) {
            }

            @Override
            public void onFinish() {
                finishRefresh();
                finishLoadMore();
            }
        });

    }

    @Override
    public void onItemChanged(int itemType) {

    }

    /**
     * Does nothing when checkAccess fails; otherwise passes the user_id extra to UserInfoActivity.
     */
    public void openUserInfo(UserInfo user){
        if(!ERApplication.getInstance().checkAccess(this))
        {
            return;
        }

        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("user_id",user.user_id);
        startActivity(intent);

    }

    /**
     * The adapter keeps a reference to users, so later calls only need notifyDataSetChanged.
     */
    public void updateAdapter() {
        if( adapter==null ) {
            adapter = new AccountAdapter(this, users, R.layout.item_user_profile_not_joined,this);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view,
                                                int position, long id) {
                            final UserInfo item = (UserInfo) parent.getItemAtPosition(position);
                            openUserInfo(item);
                        }
                    }
            );

        }
        else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first user with a matching id, or null.
     */
    public UserInfo findUserById(int user_id){
        UserInfo userInfo = null;
        for (UserInfo user : users) {
            if( user.user_id==user_id ){
                userInfo = user;
                break;
            }
        }

        return userInfo;
    }

    /**
     * Entries whose user_id reads as 0 are skipped. An existing user is updated in place and keeps
     * its position in the list.
     */
    public void addOrUpdateUser(JSONObject stationObj){
        int user_id = JsonUtils.getInt(stationObj,"user_id");
        if( user_id==0)
            return;

        UserInfo userInfo = findUserById(user_id);
        if( userInfo==null) {
            userInfo = new UserInfo();
            userInfo.user_id=user_id;
            users.add(userInfo);
        }

        ERApplication.getInstance().userCache.parseUserInfo(stationObj,userInfo);

    }

    /**
     * Assigned in onCreate before refreshList, since the loadPage callback reads it.
     */
    private ArrayList<UserInfo> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_friend_list);
        users = new ArrayList();
        initListView(R.id.base_list);
        refreshList();
    }

}
