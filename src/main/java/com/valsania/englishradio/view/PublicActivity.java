package com.valsania.englishradio.view;

import api.ApiConfig;

import base.LocationPermissionRequester;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valsania.datastruct.Badge;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Album.AlbumWallActivity;
import com.valsania.englishradio.view.Blog.BasicBlogActivity;
import com.valsania.englishradio.view.Blog.BlogListActivity;
import com.valsania.englishradio.view.Group.GroupMsgListActivity;

import counter.MessageCounter;

//社区活动
public class PublicActivity extends LocationPermissionRequester {

    private MessageReceiver receiver;

    // hook for subclasses to mark the selected tab icon
    protected void setTabSelected(ImageView img,boolean bl)
    {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity=getCurrentActivity();
        if (activity instanceof BasicBlogActivity){
            BasicBlogActivity blogActivity = (BasicBlogActivity) activity;
            blogActivity.onActivityResult(requestCode,resultCode,data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        //
        setupTabs();
        //
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("USER_MESSAGECNT_UPDATE");
        intentFilter.addAction("ACTION_SYNC_GROUP_REQUEST_SUCC");

        receiver = new MessageReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver,intentFilter, RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(receiver,intentFilter);
        }
    }

    private void addTab(int tag,int nImgId,Class activity)
    {
        TabHost tabHost = getTabHost();
        Intent intent;
        intent = new Intent(getApplicationContext(), activity);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("publictab" + tag);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabbar_item, getTabWidget(), false);
        ImageView img = (ImageView) view.findViewById(R.id.imgTabIcon);
        img.setImageResource(nImgId);
        setTabSelected(img,tabHost.getTabWidget().getTabCount() == 0);
        //
        tabSpec.setIndicator(view);
        tabSpec.setContent(intent);
        tabHost.addTab(tabSpec);

    }
    private void setupTabs()
    {
        int index=0;
        addTab(index++,R.drawable.ic_news,BlogListActivity.class);
        addTab(index++,R.drawable.ic_group,GroupMsgListActivity.class);
        if (ApiConfig.chatroomEnabled)
            addTab(index++,R.drawable.ic_chatroom,ChatroomListExActitity.class);
        addTab(index++,R.drawable.ic_photo,AlbumWallActivity.class);
        //
        final TabHost tabHost = getTabHost();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                int tabIndex=tabHost.getCurrentTab();
                for ( int i = 0; i < tabHost.getTabWidget().getTabCount(); i++ ) {
                    ViewGroup vg = (ViewGroup) tabHost.getTabWidget().getChildTabViewAt(i);
                    ImageView iv = (ImageView)vg.findViewById(R.id.imgTabIcon);
                    setTabSelected(iv,i==tabIndex);
                }
            }
        });

    }


    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("USER_MESSAGECNT_UPDATE")){//消息变更更新
                refreshMessageCounts();
            }else if (action.equals("ACTION_SYNC_GROUP_REQUEST_SUCC")){
                refreshMessageCounts();
            }
        }
    }
    private void refreshMessageCounts(){
        ERApplication.getInstance().setMessageCount(0,MessageCounter.from(getApplicationContext()).store.getUnreadCount(0));
        ERApplication.getInstance().setMessageCount(1,MessageCounter.from(getApplicationContext()).store.getUnreadCount(1));
    }
    @Override
    public void onResume(){
        super.onResume();
        refreshMessageCounts();
    }

    @Override
    public void onStart() {
        super.onStart();

        //重置小红点
        resetBadges();
    }
    //
    public void resetBadges(){
        ERApplication.getInstance().badges.clear();
        int tag=0;
        TabHost tabHost=getTabHost();
        int tabs=3;
        if (ApiConfig.chatroomEnabled)
            tabs++;
        for (tag = 0; tag < tabs; tag++) {
            ViewGroup viewGroup = (ViewGroup) tabHost.getTabWidget().getChildTabViewAt(tag);
            Badge badge=new Badge();
            //
            badge.layout=viewGroup.findViewById(R.id.mainlayout);
            badge.tvBadgeCnt =(TextView)viewGroup.findViewById(R.id.tvBadgeCnt);
            badge.set_cnt(0);
            ERApplication.getInstance().badges.add(badge);
        }
    }

}
