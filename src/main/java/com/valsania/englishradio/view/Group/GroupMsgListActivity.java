package com.valsania.englishradio.view.Group;

import adapter.ItemClickListener;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.UserGroup;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.GroupChatActivity;
import com.valsania.englishradio.view.Login.LoginActivity;

import group.UserGroupAdapter;
import group.UserGroupManager;

import i2.b_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import k2.a_2;

import counter.MessageCounter;

import base.BaseActivity3;

/**
 * Lists the user's groups with the joined count, unread badge and login/logged-out layouts.
 * Tapping a group opens its chat.
 */
public class GroupMsgListActivity extends BaseActivity3 implements ItemClickListener {
    protected UserGroupAdapter groupAdapter;
    protected Activity hostActivity;
    private ProgressBar syncProgress;

    private void openGroupChat(UserGroup item){
        if (item==null)
            return;

        Intent intent = new Intent(this, GroupChatActivity.class);
        intent.putExtra("group_id",item.group_id);
        startActivity(intent);
    }

    private void refreshGroupList(){
        if (groupAdapter==null) {
            // The adapter is bound directly to groupManager.groups. Later refreshes only notify,
            // so reloads and removals must act on that same list.
            groupAdapter = new UserGroupAdapter(this, ERApplication.getInstance().groupManager.groups, R.layout.usergroup_list_item, this);
            listView.setAdapter(groupAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    UserGroup group= (UserGroup) adapterView.getItemAtPosition(position);
                    openGroupChat(group);
                }
            });
        }
        else
            groupAdapter.notifyDataSetChanged();

        TextView txtGroupCount=(TextView)findViewById(R.id.txtGroupCount);
        if (txtGroupCount!=null)
            txtGroupCount.setText(String.format(getString(R.string.compose_arg1_slash_arg2), ERApplication.getInstance().groupManager.getJoinedCount(), ERApplication.getSettings().getConfig().max_group_join_cnt ));

        refreshUnreadCount();
    }

    private void refreshUnreadCount(){
        ERApplication.getInstance().updateUnread(ERApplication.getInstance().badgeCount+1,MessageCounter.getInstance(getApplicationContext()).state.getTotal());

        ImageButton unreadButton2= findViewById(R.id.btnUnread2);
        if (unreadButton2 !=null) {
            if (MessageCounter.getInstance(getApplicationContext()).state.getUnread()>0)
                unreadButton2.setVisibility(View.VISIBLE);
            else
                unreadButton2.setVisibility(View.GONE);
        }
        TextView txtUnreadCount=findViewById(R.id.txtUnreadCount);
        if (txtUnreadCount!=null) {
            if (MessageCounter.getInstance(getApplicationContext()).state.getUnread()> 0) {
                txtUnreadCount.setText(String.format("%d", MessageCounter.getInstance(getApplicationContext()).state.getUnread()));
                txtUnreadCount.setVisibility(View.VISIBLE);
            }
            else{
                txtUnreadCount.setText("");
                txtUnreadCount.setVisibility(View.GONE);
            }
        }
    }

    public void OnClickAdd(View view){
        List<String> stringItems = new ArrayList<>();
        stringItems.add(getString(R.string.join_group));
        stringItems.add(getString(R.string.create_group));

        final a_2 dialog = new a_2(hostActivity,
                stringItems.toArray(new String[0]), null);
        dialog.I(false).G(getString(R.string.custom_dialog_title))
                .show();

        dialog.J(new b_2() {
            @Override
            public void a(AdapterView parent, View view, int position,
                                    long id) {
                dialog.dismiss();
                // The positions must follow the order of stringItems: 0 opens joining a group, 1
                // opens creating one.
                switch (position) {
                    case (0):
                        Intent intent=new Intent(GroupMsgListActivity.this, GroupListActivity.class);
                        startActivity(intent);
                        return;

                    case (1):
                        Intent createIntent=new Intent(GroupMsgListActivity.this, GroupCreateActivity.class);
                        startActivity(createIntent);
                        return;
                }
            }
        });

    }

    public void OnClickLogin(View view){
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void OnClickMessage(View view){
        Intent intent=new Intent(this, GroupRequestListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResumeSync(){
        // Without a live connection, a pending group sync is served by loading messages from the
        // server.
        if (!ERApplication.getServerManager().connection.isConnected()) {
            //未连接且群列表需要同步时，从服务器拉取一次
            if (ERApplication.getInstance().groupManager.needSync) {
                ERApplication.getInstance().messageManager.loadMessages();
            }
        }

        updateSyncView();
    }

    @Override
    public void onItemDismissed(int position){
        // The position indexes groupManager.groups, the list the adapter shows. A group is deleted
        // locally only when both remove_sync_flag and removed are 1. Otherwise the dismissal
        // changes nothing here.
        UserGroup group=(UserGroup)ERApplication.getInstance().groupManager.groups.get(position);

        if (group.remove_sync_flag==1 && group.removed==1) {
            ERApplication.getInstance().database.deleteGroupMessages(group.group_id);
            ERApplication.getInstance().database.deleteGroupInfo(group.group_id);
            ERApplication.getInstance().groupManager.removeGroup(group);

            ERApplication.getInstance().messageManager.setUnreadCount(0);

            refreshGroupList();
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent,final String action){
        if (action.equals(("USER_GROUP_MESSAGE_UPDATE"))){
            ERApplication.getInstance().groupManager.reloadGroups();
            refreshGroupList();
        }
        else if (action.equals(("USER_GROUP_RESORT_FINISHED"))){
            refreshGroupList();
        }
        else if (action.equals("ACTION_GROUP_SYNC_START")){
            if (syncProgress!=null)
                syncProgress.setVisibility(View.VISIBLE);
        }else if (action.equals("ACTION_GROUP_SYNC_END")){
            if (syncProgress!=null)
                syncProgress.setVisibility(View.INVISIBLE);
            updateSyncView();

            hideSyncDialog();

            // After a group sync ends, the groups are reloaded before the list is redrawn, so the
            // adapter shows the synced data.
            ERApplication.getInstance().groupManager.reloadGroups();
            refreshGroupList();
        }
        else if (action.equals("NOTIFICATION_GROUP_MEMBERSHIP_CHANGED")) {
            refreshGroupList();
        }
        else if (action.equals("NOTIFICATION_GROUP_DISMISSED")) {
            refreshGroupList();
        }
        else if (action.equals("ACTION_SYNC_GROUP_REQUEST_SUCC")){
            refreshUnreadCount();
        }
        else if (action.equals("USER_MESSAGECNT_UPDATE")){
            refreshUnreadCount();
        }
        else if (action.equals("NOTIFICATION_GROUP_MSGCLEARED")){
            refreshGroupList();
        }
    }

    @Override
    public void onSyncStart(){
        refreshLoginState();
    }

    @Override
    public void onSyncEnd(){
        refreshLoginState();
    }


    @Override
    public void registerActions(IntentFilter filter){
        super.registerActions(filter);
        filter.addAction("ACTION_GROUP_SYNC_START");
        filter.addAction("ACTION_GROUP_SYNC_END");
        filter.addAction("ACTION_SYNC_GROUP_REQUEST_SUCC");
        filter.addAction("USER_MESSAGECNT_UPDATE");
        filter.addAction("NOTIFICATION_GROUP_MEMBERSHIP_CHANGED");
        filter.addAction("NOTIFICATION_GROUP_DISMISSED");
        filter.addAction("NOTIFICATION_GROUP_MSGCLEARED");
        filter.addAction("USER_GROUP_RESORT_FINISHED");
    }

    private void refreshLoginState(){
        View layoutLogin= findViewById(R.id.layoutLogin);
        View layoutNoLogin= findViewById(R.id.layoutNoLogin);

        if (ERApplication.getSettings().isLoggedIn()) {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutNoLogin.setVisibility(View.GONE);

            if (syncProgress!=null)
            {
                if (ERApplication.getInstance().groupManager.isLoaded())
                    syncProgress.setVisibility(View.VISIBLE);
                else
                    syncProgress.setVisibility(View.INVISIBLE);
            }

        }
        else {
            layoutLogin.setVisibility(View.GONE);
            layoutNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_msg_list);
        setTitleBar(R.id.layoutTitleBar);

        this.keepScreenOn=true;
        syncProgress=(ProgressBar) findViewById(R.id.pb_sync);

        // getParent() is non-null when this activity is embedded in another one. Dialogs are then
        // built on the parent, which owns the window.
        if (this.getParent() != null)
            hostActivity = this.getParent();
        else
            hostActivity =this;

    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshLoginState();
        refreshGroupList();
        // Automatic sync only runs when logged in and no message sync is in progress. A group list
        // that was never synced and is not loaded is fetched at once.
        if (ERApplication.getSettings().isLoggedIn()&& !ERApplication.getInstance().messageManager.syncing) {
            UserGroupManager groupManager = ERApplication.getInstance().groupManager;
            if (groupManager.lastSyncTime == null && !groupManager.isLoaded())//如果从来没有同步过群列表，则从服务器拉取群列表
            {
                groupManager.sync(true);
            }
            else {
                // While there is no live connection, the list is resynced once at least five
                // minutes have passed since the last sync (1000*60*5 = 300000 ms). While
                // connected, no timed resync happens here.
                if (!ERApplication.getServerManager().connection.isConnected() && groupManager.lastSyncTime != null) {
                    //5分钟以上没同步过群列表,则主动同步一次
                    Date dt=new Date();
                    if (dt.getTime() - groupManager.lastSyncTime.getTime() >= 1000 * 60 * 5)
                        groupManager.sync(true);
                }
            }
        }
    }
}
