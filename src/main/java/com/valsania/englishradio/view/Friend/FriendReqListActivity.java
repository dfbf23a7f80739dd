/*
 * Lists friend requests for one of two directions, picked by the "from_flag" extra: when it is
 * true (the default) the list is appData.pendingreq_list, otherwise appData.friendreq_list.
 * Starting the activity calls onRefresh, which asks the server for page 1 through queryRequests.
 * The response is merged into the shared UserAppData list and announced with a
 * QUERY_FRIENDLIST_RESULT broadcast. onBroadcast then copies that list into requestList, the list
 * the adapter shows. requestList is only ever cleared and refilled in place, because the adapter
 * keeps that one list object and later updates just call notifyDataSetChanged.
 */
package com.valsania.englishradio.view.Friend;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.ItemClickListener;
import adapter.AccountAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import listener.DialogItemClickListener;
import dialog.ActionSheetDialog;
import com.valsania.datastruct.UserAppData;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Settings.PrivacySettingActivity;

import counter.MessageCounter;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import base.BaseActivity3;

public class FriendReqListActivity extends BaseActivity3 implements ItemClickListener {
    /**
     * Chooses the direction: true selects pendingreq_list, pendingreq_total_cnt, from_flg "1" and
     * clear act "7"; false selects friendreq_list, the message counter's friend request count,
     * from_flg "0" and act "6".
     */
    private boolean fromFlag;
    private ArrayList requestList;

    protected AccountAdapter listAdapter;
    private ProgressBar progressBar;
    /**
     * Last page the server confirmed, taken from the "page" extra of a successful result
     * broadcast; onLoadMore builds the next page number from it.
     */
    private int currentPage;
    /**
     * Sent as refresh "1" on the next onRefresh, then reset; clearRequests and a
     * USER_FRIENDREQ_UPDATE broadcast set it again.
     */
    boolean needsRefresh=true;
    /**
     * Set while a query is outstanding; openRequestDetail clears it, so a response arriving after
     * the user opened a detail screen is dropped without touching the lists.
     */
    boolean loading=false;

    /**
     * Opens an action sheet whose item positions match the switch below: 0 opens privacy settings,
     * 1 clears the list on the server.
     */
    public void OnClickMenu(View v){
        ArrayList data=new ArrayList();
        data.add(getString(R.string.old_setting_message_title));
        data.add(getString(R.string.clear_all));
        ActionSheetDialog dialog=new ActionSheetDialog(this,(String[]) data.toArray(new String[0]),null);
        dialog.isTitleShow(false).cancelText(getString(R.string.action_cancel)).show();
        dialog.setOnOperItemClickL(new DialogItemClickListener() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position){
                    case 0:{
                        Intent intent;
                        intent = new Intent(FriendReqListActivity.this, PrivacySettingActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 1:{
                        clearRequests();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
    }
    /**
     * Page 1 makes queryRequests clear the shared list before adding the response, so a refresh
     * replaces the list rather than extending it.
     */
    @Override
    public void onRefresh(){
        currentPage=1;

        queryRequests(1, fromFlag, "QUERY_FRIENDLIST_RESULT", needsRefresh);
        needsRefresh=false;
    }
    /**
     * Moves to the next page only when the known total is at least the number already held. For
     * example, with currentPage 1, a friend request count of 25 and 20 items held, 25 >= 20 gives
     * page 2. With a count of 15 and 20 held, the page stays at 1, and reloading page 1 clears and
     * rebuilds the list.
     */
    @Override
    public void onLoadMore(){

        int pg=currentPage;

        UserAppData appData=ERApplication.getSettings().getUserAppData();

        long cnt=0;
        if (!fromFlag){
            cnt= MessageCounter.getInstance(getApplicationContext()).counters.getFriendReqCount();
            if (cnt>=appData.friendreq_list.size()){
                pg++;
            }
        }else{
            cnt = appData.pendingreq_total_cnt;
            if (cnt>=appData.pendingreq_list.size()){
                pg++;
            }
        }
        queryRequests(pg, fromFlag, "QUERY_FRIENDLIST_RESULT", false);
    }
    @Override
    public void onBroadcast(Intent intent,String action){
        if (action.equals("QUERY_FRIENDLIST_RESULT")){

            // On failure currentPage is left as it was, but the list is still rebuilt from the
            // shared data below, so a failed load-more keeps the rows already held.
            boolean bRet=intent.getBooleanExtra("result", false);
            if (bRet) {
                currentPage = intent.getIntExtra("page", 1);
            }
            stopRefresh();
            stopLoadMore();

            // Cleared and refilled in place instead of reassigned, because the adapter holds this
            // list object.
            requestList.clear();
            UserAppData appData=ERApplication.getSettings().getUserAppData();

            if (fromFlag){
                requestList.addAll(appData.pendingreq_list);
            }else{
                requestList.addAll(appData.friendreq_list);
            }

            this.updateAdapter();
        }else if (action.equals("USER_FRIENDREQ_UPDATE")) {
            needsRefresh=true;
            this.updateAdapter();
        }else if (action.equals("USER_CONTACT_UPDATE")){
            this.updateAdapter();
        }else if (action.equals("AUTOPLAY_AUDIO")){
            int startup_radio_id=intent.getIntExtra("startup_radio_id", 0);
            ERApplication.getInstance().playRadio(startup_radio_id);
        }
    }

    /**
     * The title is changed only for the pending direction; the other direction keeps the layout's
     * default title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_list);

        Intent intent = getIntent();
        fromFlag = intent.getBooleanExtra("from_flag", true);
        requestList =new ArrayList();

        if (fromFlag){
            TextView titleTV = (TextView) findViewById(R.id.main_title_text_view);
            if (titleTV != null) {
                titleTV.setText(getResources().getString(R.string.title_activity_friend_req));
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.list_view_progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        initListView(R.id.search_edit_text);
    }

    /**
     * Rebuilds the shown list from the shared data, so changes made by the detail screen appear
     * without waiting for a server response.
     */
    @Override
    protected void onResume(){
        super.onResume();

        requestList.clear();
        UserAppData appData=ERApplication.getSettings().getUserAppData();
        if (fromFlag){
            requestList.addAll(appData.pendingreq_list);
        }else{
            requestList.addAll(appData.friendreq_list);
        }
        this.updateAdapter();
    }
    @Override
    protected void onStart() {
        super.onStart();
        onRefresh();
    }
    /**
     * Leaving the screen marks every pending request as seen and resets the new friend request
     * counter. The broadcast then lets other screens update their badges.
     */
    @Override
    protected void onStop() {
        super.onStop();

        UserAppData appData=ERApplication.getSettings().getUserAppData();

        int i;
        for (i = 0; i < appData.pendingreq_list.size(); i++) {
            appData.pendingreq_list.get(i).isnew=false;
        }

        MessageCounter.getInstance(getApplicationContext()).counters.setNewFriendReqCount(0);      //clear new friend request counter

        LocalBroadcast.send(new Intent("USER_FRIENDREQ_UPDATE"));

    }

    @Override
    public void registerActions(IntentFilter iFlt){
        super.registerActions(iFlt);
        iFlt.addAction("QUERY_FRIENDLIST_RESULT");
        iFlt.addAction("USER_CONTACT_UPDATE");
    }

    /**
     * Clearing loading makes any query still in flight ignore its response once it returns.
     */
    public void openRequestDetail(UserInfo ui){
        loading = false;
        Intent intent = new Intent(this, FriendReqDetailActivity.class);
        intent.putExtra("user_id", ui.user_id);
        intent.putExtra("from_flag", fromFlag);
        this.startActivity(intent);
    }

    /**
     * The toast is shown before the request is sent, so it appears whatever the server answers.
     */
    public void clearRequests(){

        Toast.makeText(FriendReqListActivity.this, getString(R.string.request_list_cleared), Toast.LENGTH_SHORT).show();

        final String url= ERApplication.getServerList().getServerUrl()+"/"+ ApiConfig.apiPath+"/act_friendreq.php";
        HashMap<String, String> params = new HashMap<>();
        String act=(fromFlag)?"7":"6";
        params.put("act", act);
        RequestSigner.sign(params);
        ERApplication.getPlayer().sendRequest(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObj = new JSONObject(responseString);
                    int retvalue = JsonUtils.getInt(jsonObj, "ret");
                    UserAppData appData=ERApplication.getSettings().getUserAppData();

                    // ret 0 empties the shared list and its count for the current direction, then
                    // empties the shown list. needsRefresh makes the next onRefresh ask the server
                    // for a fresh list.
                    if (retvalue == 0) {
                        needsRefresh = true;
                        if (fromFlag){
                            appData.pendingreq_list.clear();
                            appData.pendingreq_total_cnt=0;
                        }else{
                            appData.friendreq_list.clear();
                            MessageCounter.getInstance(getApplicationContext()).counters.setFriendReqCount(0);
                        }
                        requestList.clear();
                        updateAdapter();
                    }else if (retvalue == 2) {
                        ERApplication.getInstance().userManager.onSessionExpired();
                    }else{
                        JsonUtils.showError("");
                    }

                }
                catch (Exception e) {
                    JsonUtils.showError("");
                    JsonUtils.logException(e);
                }
            }
            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showError("");
                // Moves later requests to another server after a transport failure.
                ERApplication.getServerList().switchServer();
            }
        });

    }
    /**
     * Builds the adapter on the first call, choosing a row layout by direction, and binds it
     * together with the row click handler. Later calls only notify it, which works because
     * requestList stays the same object.
     */
    public void updateAdapter() {
        if (listAdapter==null){
            if (fromFlag) {
                listAdapter = new AccountAdapter(this, requestList, R.layout.list_item_request2, this);
            }else{
                listAdapter = new AccountAdapter(this, requestList, R.layout.list_item_contact, this);
            }
            listView.setAdapter(listAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    final UserInfo item = (UserInfo) parent.getItemAtPosition(position);
                    // Marks the row as seen locally before opening the detail screen.
                    item.isnew=false;
                    openRequestDetail(item);
                }
            });

        }else{
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The fromFlag parameter hides the field of the same name, so the callback reads the value
     * passed in. Every outcome except ret 2 sends resultBC, provided it is not null: result true
     * with the page on success, result false otherwise.
     */
    public void queryRequests(final int pg, final boolean fromFlag, final String resultBC, boolean bRefresh) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String url= ERApplication.getServerList().getServerUrl()+"/"+ ApiConfig.apiPath+"/get_friendreq.php";
        HashMap<String, String> params = new HashMap<>();
        String strPg=String.valueOf(pg);
        String strFromFlg=(fromFlag)?"1":"0";
        String strRefresh=(bRefresh)?"1":"0";

        params.put("pg", strPg );
        params.put("from_flg", strFromFlg);
        params.put("refresh", strRefresh);
        RequestSigner.sign(params);
        // Armed just before sending; the success callback returns early if it has been cleared in
        // the meantime.
        loading=true;

        ERApplication.getPlayer().sendRequest(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    if (!loading){
                        return;
                    }
                    UserAppData appData=ERApplication.getSettings().getUserAppData();
                    JSONObject jsonObj = new JSONObject(responseString);

                    int retValue = JsonUtils.getInt(jsonObj, "ret");
                    if (retValue == 0) {

                        // cnt is the server's total. For received requests it updates the counter
                        // and broadcasts only when the value changes. For pending requests it is
                        // stored in both the app data and the user status.
                        int total = JsonUtils.getInt(jsonObj, "cnt");
                        if (!fromFlag){
                            if (MessageCounter.getInstance(getApplicationContext()).counters.getFriendReqCount()!=total) {
                                MessageCounter.getInstance(getApplicationContext()).counters.setFriendReqCount(total);
                                LocalBroadcast.send(new Intent("USER_FRIENDREQ_UPDATE"));
                            }
                        }else{
                            appData.pendingreq_total_cnt = total;
                            ERApplication.getSettings().getUserStatus().cur_pendingreq_cnt=total;
                        }

                        ArrayList<UserInfo> newList;
                        if (!fromFlag){
                            newList=appData.friendreq_list;
                        }else{
                            newList=appData.pendingreq_list;
                        }

                        // Page 1 replaces the list; any later page appends to whatever is already
                        // held.
                        if (pg==1){
                            newList.clear();
                        }

                        JSONArray jsonUsers;

                            jsonUsers = jsonObj.getJSONArray("user_list");

                            int i;
                            for (i=0;i<jsonUsers.length();++i){
                                JSONObject jsonRes = jsonUsers.getJSONObject(i);
                                UserInfo friend = new UserInfo();
                                ERApplication.getInstance().database.parseUserInfo(jsonRes, friend);
                                friend.req_msg=JsonUtils.decodeString(JsonUtils.getString(jsonRes, "request_msg"));
                                friend.req_time=JsonUtils.getString(jsonRes, "update_time");
                                friend.req_country=JsonUtils.getString(jsonRes, "user_geo_country");
                                friend.isnew = (JsonUtils.getInt(jsonRes, "new_flg") == 1);
                            friend.recently_active=true;

                            // Skips users already in the list, so reloading a page that overlaps
                            // earlier results adds no duplicates.
                            if (!ERApplication.getInstance().userManager.containsUser(friend.user_id, newList)){
                                newList.add(friend);
                            }
                        }

                        if (resultBC != null) {
                            Intent outIntent = new Intent(resultBC);
                            outIntent.putExtra("result", true);
                            // onBroadcast stores this as currentPage, which the next onLoadMore
                            // starts from.
                            outIntent.putExtra("page", pg);
                            LocalBroadcast.send(outIntent);
                        }

                    } else if (retValue == 2) {
                        ERApplication.getInstance().userManager.onSessionExpired();
                    } else {
                        if (resultBC != null) {
                            JsonUtils.showError("");
                            Intent outIntent = new Intent(resultBC);
                            outIntent.putExtra("result", false);
                            LocalBroadcast.send(outIntent);
                        }

                    }

                } catch (Exception e) {
                    JsonUtils.logException(e);
                    if (resultBC != null) {
                        JsonUtils.showError("");
                        Intent outIntent = new Intent(resultBC);
                        outIntent.putExtra("result", false);
                        LocalBroadcast.send(outIntent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                if (resultBC != null) {
                    JsonUtils.showError("");
                    Intent outIntent = new Intent(resultBC);
                    outIntent.putExtra("result", false);
                    LocalBroadcast.send(outIntent);
                }
                ERApplication.getServerList().switchServer();
            }

            @Override
            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

    }

}
