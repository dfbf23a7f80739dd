/*
 * Shows one friend request, chosen by user id, and lets the user accept or reject it, or delete
 * it. The from_flag extra, which defaults to true, chooses the layout, the source list
 * (friendreq_list when false, pendingreq_list when true) and which buttons are looked up. Each
 * action sends a friend action whose reply action is "ACT_FRIENDREQUEST". onBroadcast closes the
 * screen when the result is true and re-enables the buttons otherwise.
 */
package com.valsania.englishradio.view.Friend;

import util.DialogHelper;

import adapter.AccountAdapter;
import adapter.ItemClickListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsania.datastruct.UserAppData;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.UserInfoActivity;

import java.util.ArrayList;

import base.BaseActivity3;

public class FriendReqDetailActivity extends BaseActivity3 implements ItemClickListener
{

		
	/**
	 * Holds at most one UserInfo, because the search in onCreate stops at the first match; the
	 * adapter is built over this same list.
	 */
	private ArrayList requests;
	protected AccountAdapter requestAdapter;
	/**
	 * Id of the request's user, read from the user_id extra; it is 0 when the extra is missing.
	 */
	private int userId;
	private ProgressBar progressBar;
	/**
	 * acceptFab and rejectFab are looked up only when from_flag is false, and deleteButton only
	 * when it is true, so the others stay null.
	 */
	private FloatingActionButton acceptFab;
	private FloatingActionButton rejectFab;

	private ImageButton deleteButton;

	/**
	 * Adds the action that the friend-action calls below pass as their reply name and that
	 * onBroadcast handles.
	 */
	@Override
	public void addFilterActions(IntentFilter filter) {
		super.addFilterActions(filter);

		filter.addAction("ACT_FRIENDREQUEST");	
	}
	
	/**
	 * Shows a toast and the progress bar and disables both FABs before sending friend action 2;
	 * the FABs stay disabled until onBroadcast either finishes the screen or re-enables them.
	 */
	private void acceptRequest(){
		
		Toast.makeText(this, getResources().getString(R.string.str_process), Toast.LENGTH_SHORT).show();
		
		progressBar.setVisibility(View.VISIBLE);
		acceptFab.setEnabled(false);
		rejectFab.setEnabled(false);
		
		ERApplication.getInstance().httpCommander.sendFriendAction(2, userId,"ACT_FRIENDREQUEST");

	}
	/**
	 * Same steps as acceptRequest, but it sends friend action 4.
	 */
	private void rejectRequest(){
		
		Toast.makeText(this, getResources().getString(R.string.str_process), Toast.LENGTH_SHORT).show();
		
		progressBar.setVisibility(View.VISIBLE);
		acceptFab.setEnabled(false);
		rejectFab.setEnabled(false);
		
		ERApplication.getInstance().httpCommander.sendFriendAction(4, userId,"ACT_FRIENDREQUEST");
	}
	/**
	 * Accepting happens only after the user confirms with Yes; Cancel does nothing.
	 */
	public void OnClickAgree(View v){
		
	
		AlertDialog.Builder popDialog = DialogHelper.createBuilder(this);
				
		String strMsg = getString(R.string.str_require_agree);
		popDialog .setTitle(getString(R.string.str_require_confirm))
				.setMessage(strMsg)
				.setNegativeButton(getString(R.string.str_Cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setPositiveButton(getString(R.string.str_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								acceptRequest();
							}
						}).setIcon(android.R.drawable.ic_dialog_info).show();
		
		
		
	}
	
	/**
	 * Sends friend action 3 immediately, with no confirmation dialog, and locks the delete button
	 * until the reply arrives.
	 */
	public void OnClickDelete(View v){

		if(progressBar!=null)progressBar.setVisibility(View.VISIBLE);
		if(deleteButton!=null)	deleteButton.setEnabled(false);

		ERApplication.getInstance().httpCommander.sendFriendAction(3, userId,"ACT_FRIENDREQUEST");
	}
	/**
	 * Rejecting happens only after the user confirms with Yes; Cancel does nothing.
	 */
	public void OnClickReject(View v){
		
		AlertDialog.Builder popDialog = DialogHelper.createBuilder(this);

		String strMsg = getString(R.string.user_reject_confirm);
		popDialog .setTitle(getString(R.string.str_require_confirm))
				.setMessage(strMsg)
				.setNegativeButton(getString(R.string.str_Cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setPositiveButton(getString(R.string.str_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								rejectRequest();
							}
						}).setIcon(android.R.drawable.ic_dialog_info).show();
		
	}
	
	@Override
	public void onPageSelected(int position) {
	}
	public void openUserInfo(UserInfo userInfo){
	
		Intent chat = new Intent(this,UserInfoActivity.class);
		chat.putExtra("user_id", userInfo.user_id);		
		startActivity(chat);
		
	}
	
	/**
	 * With no matching request it only hides the FABs. Otherwise it fills the message (or a
	 * default text when req_msg is empty), the country and the blacklist warning from the first
	 * request, then binds or notifies the adapter as in the contact list.
	 */
	public void refreshView(){
		

		TextView tvDesc = findViewById(R.id.req_message);
		
	
		
		if(requests==null || requests.size()==0){
			
			if(acceptFab!=null)acceptFab.hide();
			if(rejectFab!=null)rejectFab.hide();
			
		}	
			
		
		if(requests!=null && requests.size()!=0){
		
			UserInfo data = (UserInfo)requests.get(0);
	
		
			if(!TextUtils.isEmpty(data.req_msg)){
				tvDesc.setText(data.req_msg);
			}
			else{
				tvDesc.setText(getResources().getString(R.string.str_add_buddy_default));
			}


			TextView tvCountry = findViewById(R.id.tvCountry);
		
			if(tvCountry!=null){
				if(!TextUtils.isEmpty(data.req_country)){
					tvCountry.setText(data.req_country);
				}
				else {
					tvCountry.setText("");
				}
			}
		
			// Any positive count shows the warning icon and title; for example blacklist_cnt 1
			// shows them and 0 removes them from the layout with GONE.
			if (data.blacklist_cnt > 0) {
				ImageView warning = findViewById(R.id.user_in_blacklist_warning);
				if (warning != null) warning.setVisibility(View.VISIBLE);
				TextView title = findViewById(R.id.user_in_blacklist_title);
				if (title != null) title.setVisibility(View.VISIBLE);
			}
			else {
				ImageView warning = findViewById(R.id.user_in_blacklist_warning);
				if (warning != null) warning.setVisibility(View.GONE);
				TextView title = findViewById(R.id.user_in_blacklist_title);
				if (title != null) title.setVisibility(View.GONE);
			}
		
		
			if(requestAdapter==null){
			
				requestAdapter = new AccountAdapter(this, requests,R.layout.feed_list_item_req_detail,this);
				
				listView.setAdapter(requestAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
											int position, long id) {
					
						final UserInfo userInfo = (UserInfo)parent.getItemAtPosition(position);
						// Opens the profile with only user_id, so the readonly flag is not set.
						openUserInfo(userInfo);
					}
				});
			}
			else {
				requestAdapter.notifyDataSetChanged();
			}
		}
		
	}
	@Override
	public void onBroadcast(Intent intent,String strAction)
	 {

		if(strAction.equals("ACT_FRIENDREQUEST"))
		{
			// A missing result extra counts as failure, so the buttons come back enabled rather
			// than the screen closing.
			boolean ret = intent.getBooleanExtra("result", false);
	
			if(progressBar!=null)progressBar.setVisibility(View.INVISIBLE);
			if(ret==true){
				
				finish();
			}
			else{
				// All three are null-checked because each layout finds only some of them.
				if(acceptFab!=null)acceptFab.setEnabled(true);
				if(rejectFab!=null)rejectFab.setEnabled(true);
				if(deleteButton!=null)	deleteButton.setEnabled(true);
			}		
		}		
		else if(strAction.equals("AUTOPLAY_AUDIO")){
				
			// Starts the radio with the id from the intent, or 0 when the extra is missing.
			int radio_id = intent.getIntExtra("startup_radio_id", 0);
			ERApplication.getInstance().autoPlayRadio(radio_id);
			
										
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          
          boolean fromFlag = true;
          // A missing from_flag counts as true, which selects the popup layout and the pending
          // list.
          fromFlag = getIntent().getBooleanExtra("from_flag", true);
          if(!fromFlag){
        	  setContentView(R.layout.activity_req_detail);
          }
          else {
        	  setContentView(R.layout.activity_req_detail_popup);
          }
          
         
          requests = new ArrayList();
         
          // Must run before refreshView, which sets the adapter on listView.
          initListView(R.id.flexLayout);
		    
          
          userId = getIntent().getIntExtra("user_id", 0);
          UserAppData userData =   ERApplication.getSettings().getUserAppData();
        
          
          // Incoming-style requests (from_flag false) come from friendreq_list, and every other
          // case comes from pendingreq_list.
          ArrayList source = null;
          if(!fromFlag){
        	  source =  userData.friendreq_list;
          }
          else {
        	  source =  userData.pendingreq_list;
          }
        
  		  // Linear search that keeps only the first entry with the same id; when none matches, for
  		  // example with the default id 0, requests stays empty and refreshView just hides the
  		  // FABs.
  		  for(int i=0;i<source.size();i++)
          {
        	
        	  UserInfo obj = (UserInfo)source.get(i);
        	  if(obj.user_id == userId){
        		  requests.add(obj);
        		  break;
        	  }
          }
          
          progressBar = findViewById(R.id.progressBar);
                 
          
          
          // Only the controls of the chosen layout are looked up, so the remaining fields stay
          // null for the lifetime of the screen.
          if(fromFlag){
        	  deleteButton = (ImageButton)findViewById(R.id.btn_delete);
          }
          else {
        	  acceptFab = (FloatingActionButton)findViewById(R.id.accept_fab);
              rejectFab = (FloatingActionButton)findViewById(R.id.reject_fab);
          }
          
          refreshView();
    }
   
 
	 
}
