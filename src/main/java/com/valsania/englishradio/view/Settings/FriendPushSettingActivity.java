/*
 * Lists the user's contacts, each with a push toggle. On creation the list first shows the cached
 * flags while an act 9 request fetches which contacts allow push. On success every cached contact
 * is cleared and each returned id is set again before the list redraws. Tapping a row calls
 * togglePush, which flips the flag, posts act 8, and then keeps the server's value or restores the
 * old one. The contacts list holds the same UserContact objects as the cached contact list, so
 * flag changes show in both.
 */
package com.valsania.englishradio.view.Settings;

import http.HttpCallback;
import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.valsania.datastruct.UserAppData;
import com.valsania.datastruct.UserContact;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.ContactAdapter;
import adapter.ContactPushListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class FriendPushSettingActivity extends BaseActivity2 implements ContactPushListener {

	/**
	 * Backs the adapter. refreshContacts replaces the contents but keeps the same list object,
	 * which the adapter holds by reference.
	 */
	private ArrayList contacts = new ArrayList();
	protected ContactAdapter adapter;
	

	private void fetchPushSettings() {
		final ProgressBar pb = (ProgressBar) findViewById(R.id.sharing_progress);
		if (pb != null)
			pb.setVisibility(View.VISIBLE);

		String url = ERApplication.getServerManager().getBaseUrl() + "/"
				+ ApiConfig.apiPath + "/act_friendreq.php";

		HashMap<String, String> params = new HashMap<>();
		params.put("act", "9");
		RequestSigner.sign(params);

		ERApplication.getHttpClient().post(url, params,
				new HttpCallback() {
					@Override
					public void onFailure(int statusCode, Exception error) {
						JsonUtils.showToast("");
						ERApplication.getServerManager().reset();
					}

					@Override
					public void onFinish() {
						if (pb != null)
							pb.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jObj = new JSONObject(content);

							int ret = jObj.getInt("ret");

							if (ret == 0) {
								UserAppData ud = ERApplication.getUserManager()
										.getUserAppData();

								// Clearing every flag first means any contact missing from the
								// response ends up disabled.
								for (UserContact c : ud.userContactData.contact_list) {
									c.enable_push = false;
								}

								// able to push
								JSONArray arr = jObj.getJSONArray("a");

								// Each entry's a field is a user id, and only the first contact
								// with that id is enabled. For example, ids 5 and 9 in the
								// response leave just contacts 5 and 9 enabled.
								for (int i = 0; i < arr.length(); i++) {
									JSONObject objPersonal = arr
											.getJSONObject(i);
									final int uid = JsonUtils.getJsonInt(
											objPersonal, "a");

									for (UserContact c : ud.userContactData.contact_list) {
										if (c.data.user_id == uid) {
											c.enable_push = true;
											break;
										}
									}
								}

								refreshContacts();
								updateAdapter();
							} else if (ret == 2) {
								ERApplication.getAppController().sessionManager.onSessionExpired();
							} else {
								JsonUtils.showToast("");
							}
						} catch (Exception e) {
							// Parse errors here are only logged, with no toast.
							JsonUtils.logError(e);
						}
					}
				});
	}

	protected void refreshContacts() {
		contacts.clear();

		UserAppData ud = ERApplication.getUserManager().getUserAppData();
		contacts.addAll(ud.userContactData.contact_list);
	}

	/**
	 * Builds the adapter and row click listener on the first call only. Later calls just notify
	 * it, so contacts must already be updated in place.
	 */
	public void updateAdapter() {
		if (adapter == null) {
			adapter = new ContactAdapter(this, contacts, R.layout.layout_item_contact_setting_push, this);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {

					togglePush(position);
				}
			});

		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void togglePush(int pos) {
		final ProgressBar pb = (ProgressBar) findViewById(R.id.sharing_progress);
		if (pb != null)
			pb.setVisibility(View.VISIBLE);

		final UserContact c = (UserContact) contacts.get(pos);

		final boolean oldPush = c.enable_push;
		// Flipped before the request so val carries the new state, and oldPush keeps the previous
		// state for restoring on any failure.
		c.enable_push = !c.enable_push;

		String url = ERApplication.getServerManager().getBaseUrl() + "/"
				+ ApiConfig.apiPath + "/act_friendreq.php";

		HashMap<String, String> params = new HashMap<>();

		params.put("act", "8");
		params.put("pal_id", String.valueOf(c.data.user_id));
		params.put("val", (c.enable_push ? "1" : "0"));

		RequestSigner.sign(params);

		ERApplication.getHttpClient().post(url, params,
				new HttpCallback() {
					@Override
					public void onFailure(int statusCode, Exception error) {
						c.enable_push = oldPush;
						updateAdapter();
						JsonUtils.showToast("");
						ERApplication.getServerManager().reset();
					}

					@Override
					public void onFinish() {
						if (pb != null)
							pb.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jObj = new JSONObject(content);

							int ret = jObj.getInt("ret");
							if (ret == 0) {

								// The server's val sets the final state, even if it differs from
								// the requested one.
								c.enable_push = (JsonUtils.getJsonInt(jObj, "val") == 1) ? true : false;
								updateAdapter();

							} else if (ret == 2) {
								c.enable_push = oldPush;
								updateAdapter();
								ERApplication.getAppController().sessionManager.onSessionExpired();
							} else {
								c.enable_push = oldPush;
								updateAdapter();
								JsonUtils.showToast("");
							}
						} catch (Exception e) {
							c.enable_push = oldPush;
							updateAdapter();
							JsonUtils.logError(e);
							JsonUtils.showToast("");
						}
					}
				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_push_setting);

		initToolbar(R.id.toolbar);
		
		if (listView != null) {
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
		}

		// The fetch is asynchronous, so the next two calls show the cached flags at once, and the
		// fetch's success callback calls them again.
		fetchPushSettings();
		refreshContacts();
		updateAdapter();

	}
}
