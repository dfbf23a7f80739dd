/*
 * Hosts three tabs (messages, moments and contacts), each of which launches its own activity, and
 * keeps a badge on each tab indicator. onStart rebuilds the application's shared badge list from
 * the three indicators in tab order. onResume and the update receiver then push MessageCounter's
 * per-tab counts into that list by index. Activity results are passed on to the current tab only
 * when that tab is a BasicBlogActivity.
 */
package com.valsania.englishradio.view.Friend;

import counter.MessageCounter;

import X2.AppManager;

import android.app.Activity;
import android.app.TabActivity;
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
import com.valsania.englishradio.view.Blog.BasicBlogActivity;
import com.valsania.englishradio.view.Blog.MomentListActivity;

public class FriendActivity extends TabActivity{

	/**
	 * Receiver created and registered in registerUpdateReceiver, listening for friend-request and
	 * message-count updates.
	 */
	private UpdateReceiver receiver;



	// add a tab
	private void addTab(int labelId, int drawableId, Class<?> c)
	{
		// Each tab gets the tag "tab" plus labelId, an inflated indicator showing the given icon,
		// and an Intent that starts class c as its content.
		TabHost tabHost = getTabHost();
		
		// Create an Intent to launch an Activity for the tab
		Intent intent = new Intent(getApplicationContext(), c);
		
				
		// Initialize a TabSpec for each tab and add it to the TabHost
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
		
		// Inflated against the tab widget for layout parameters but not attached, because addTab
		// attaches the indicator itself.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ad_tab_green_indicator, this.getTabWidget(), false);
		ImageView img = (ImageView)view.findViewById(R.id.tab_imageview);
		img.setImageResource(drawableId);
		
		spec.setIndicator(view);
		spec.setContent(intent);
		tabHost.addTab(spec);

	}
			
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		
				
		setContentView(R.layout.activity_friend);

	    addTabs();
		registerUpdateReceiver();

	}
	/**
	 * The call order sets tab indices 0, 1 and 2, which initBadges and updateBadgeCounts rely on
	 * to match badges and counts to tabs.
	 */
	private void addTabs() {
		addTab(1, R.drawable.ico_message, MessageActivity.class);
		addTab(2, R.drawable.ico_status, MomentListActivity.class);
        addTab(3, R.drawable.ico_contact, ContactActivity.class);

	}
	private class UpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context,Intent intent){
			 String action = intent.getAction();
	         // Both actions recompute all three badges, not just the one affected.
	         if ("USER_FRIENDREQ_UPDATE".equals(action)) {

	        	 updateBadgeCounts();
	        	 
	         }
			 else if("USER_MESSAGECNT_UPDATE".equals(action)){

				 updateBadgeCounts();
			 }
		}
	}
	 

	@Override
	public void onStart(){
		super.onStart();

		initBadges();
		
	}
	@Override
	public void onResume(){
		super.onResume();
		
		updateBadgeCounts();
	}

	
	/**
	 * Clears the shared badge list and adds one Badge per tab, in index order and starting at 0;
	 * tabcnt 3 must equal the number of tabs added in addTabs, or getChildTabViewAt has no view
	 * for the extra index.
	 */
	public void initBadges(){


		//set badge
		ERApplication.getInstance().badges.clear();
		
		TabHost tabHost = getTabHost();
		int tabcnt = 3;
		for(int i=0;i<tabcnt;i++){
			ViewGroup tab = (ViewGroup)tabHost.getTabWidget().getChildTabViewAt(i);
			Badge obj = new Badge();
			obj.layout = tab.findViewById(R.id.tab_badge_layout);
			obj.tvBadgeCnt = (TextView)tab.findViewById(R.id.tab_badge_cnt);
			
			obj.set_cnt(0);
			
			ERApplication.getInstance().badges.add(obj);
		}
		
	}

	private void updateBadgeCounts(){

		AppManager app = ERApplication.getInstance();

		// Badge index i shows MessageCounter's count for tab i, so for example tab 2 (contacts)
		// gets getTabCount(2).
		app.setBadgeCount(0, MessageCounter.getInstance(getApplicationContext()).counts.getTabCount(0));
		app.setBadgeCount(1, MessageCounter.getInstance(getApplicationContext()).counts.getTabCount(1));
		app.setBadgeCount(2, MessageCounter.getInstance(getApplicationContext()).counts.getTabCount(2));

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results go only to a current tab that is a BasicBlogActivity; for any other tab they are
		// dropped.
		Activity activity = getCurrentActivity();
		if(activity instanceof BasicBlogActivity){
			BasicBlogActivity blogactivity = (BasicBlogActivity)activity;
			blogactivity.onActivityResult(requestCode, resultCode, data);
		}
	}
	public void registerUpdateReceiver(){
		// receive badge updates
		IntentFilter intentFilter = new IntentFilter();
		receiver = new UpdateReceiver();
		intentFilter.addAction("USER_FRIENDREQ_UPDATE");
		intentFilter.addAction("USER_MESSAGECNT_UPDATE");

		// From API 33 onward the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}

	}


}
