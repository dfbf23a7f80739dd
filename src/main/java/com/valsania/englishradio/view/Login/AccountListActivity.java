/*
 * Shows a paged list of accounts fetched from the server and returns the one the user taps to the
 * calling activity. onCreate sets up the list and calls refresh, which resets page to 1; loadMore
 * requests whatever page currently holds. Each successful response clears both lists when it was
 * page 1, merges each row into users through addUserFromJson, appends the row's name to usernames,
 * advances page unless the server reports the end, and updates the adapter. A tap calls
 * selectAccount, which returns RESULT_OK with the chosen id and name and finishes.
 */
package com.valsania.englishradio.view.Login;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import storage.LocalDataStore;

import adapter.AccountAdapter;
import adapter.ItemClickListener;

import http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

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

public class AccountListActivity extends BaseActivity3 implements ItemClickListener {

	/**
	 * Created on the first updateAdapter call, so it stays null until the first successful load.
	 */
	protected AccountAdapter adapter;

	private ArrayList<UserInfo> users = new ArrayList<UserInfo>() ;
	private ArrayList<String> usernames = new ArrayList<String>() ;

	/**
	 * Next page to request: set to 1 by refresh and incremented only after a response whose is_eof
	 * is not 1.
	 */
	private int page = 1;

	@Override
	public void loadMore() {
		// page already points past the last page loaded, so this fetches the next one; after page
		// 1 returned is_eof 0, page is 2.
		loadAccounts(page);
	}

	@Override
	public void refresh() {
		page = 1;
		loadAccounts(page);
	}


	@Override
	public void onPageChanged(int currentPage) {

	}

	public void loadAccounts(final int pg) {

		ProgressBar pBar = (ProgressBar) findViewById(R.id.progress);

		pBar.setVisibility(View.VISIBLE);

		String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiPath + "/get_account.php";
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("key", JsonUtils.encodeKey(ERApplication.getInstance().account.userId));
		data.put("pg", String.valueOf(pg));
		RequestSigner.sign(data);

		// A page-1 request replaces the lists instead of appending, whether it came from refresh
		// or from loadMore.
		final boolean bInRefresh = pg == 1;

		ERApplication.getPlayer().post(url, data, new HttpCallback() {

			@Override
			public void onSuccess(int statusCode, String body) {
				try {

					JSONObject m = new JSONObject(body);

					int nRet = m.getInt("ret");
					if (nRet == 0) {

						if (bInRefresh) {
							users.clear();
							usernames.clear();
						}

						JSONArray jArray = m.getJSONArray("user_list");

						// The parse calls for every row run between beginTransaction and
						// endTransaction on userDb.
						ERApplication.getInstance().userDb.beginTransaction();

						for (int i = 0; i < jArray.length(); i++) {
							JSONObject joRetAccount = jArray.getJSONObject(i);
							String user_name = JsonUtils.getString(joRetAccount, "user_nm");
							// users drops repeated ids and id 0; usernames gets a name only when
							// users gets a row. selectAccount reads both lists at the same index.
							int nUsersBefore = users.size();
							addUserFromJson(joRetAccount);
							if (users.size() > nUsersBefore) {
								usernames.add(user_name);
							}
						}
						ERApplication.getInstance().userDb.endTransaction();

						// Example: page 1 answered with is_eof 0 sets page to 2; a later answer
						// with is_eof 1 leaves page unchanged, so further loadMore calls refetch
						// that same page.
						if (JsonUtils.getInt(m, "is_eof") != 1) {
							page++;
						}

						updateAdapter();

						if (bInRefresh) {
							// After a refresh the list scrolls back to its first row, but only
							// when at least one user was loaded.
							if (users.size() > 0)
								listView.setSelection(0);
						}

					}
				} catch (JSONException e) {
					JsonUtils.logException(e);
				}

			}

			@Override
			public void onFailure(int statusCode, Exception error) {
			}

			@Override
			public void onFinish() {
				// Both indicators are stopped because the same request serves refresh and
				// load-more.
				stopRefresh();
				stopLoadMore();

				pBar.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * position indexes users and usernames alike, so it must be below the size of both.
	 */
	public void selectAccount(int position) {
		String user_name = usernames.get(position);
		UserInfo user = users.get(position);
		Intent intent = new Intent();
		intent.putExtra("user_id", user.user_id);
		intent.putExtra("user_nm", user_name);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void updateAdapter() {
		if (adapter == null) {
			// The adapter is given the users list, and later loads change that list in place
			// before notifyDataSetChanged.
			adapter = new AccountAdapter(AccountListActivity.this, users, R.layout.cell_account, this);
			adapter.selectable = false;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int nrow, long id) {
					// list rows are offset by one header row
					selectAccount(nrow - 1);
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Linear scan of usernames comparing with equals; false when the list is empty.
	 */
	protected boolean containsUsername(String user_name) {
		for (String s : usernames) {
			if (s.equals(user_name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear search by id; returns null when no loaded user has that id.
	 */
	public UserInfo findUserById(int nUserId) {
		for (UserInfo t : users) {
			if (t.user_id == nUserId)
				return t;
		}
		return null;
	}

	public void addUserFromJson(JSONObject j) {

		int nUserId = JsonUtils.getInt(j, "a");
		// Rows with id 0 add no user, and their name is not added to usernames.
		if (nUserId == 0)
			return;

		// Lookup order: users already in the list, then the local data store, then a new UserInfo
		// carrying only the id. Only the last two cases append to users.
		UserInfo personalInfo_ = findUserById(nUserId);

		if (personalInfo_ == null) {
			personalInfo_ = LocalDataStore.getInstance(getApplicationContext()).getUserInfo(nUserId);
			if (personalInfo_ == null) {
				personalInfo_ = new UserInfo();
				personalInfo_.user_id = nUserId;
			}
			users.add(personalInfo_);
		}

		// Fields are parsed onto the existing object when the id repeats, so a later row for the
		// same id overwrites the earlier one's values.
		ERApplication.getInstance().userDb.parseUserInfo(j, personalInfo_);

	}

    @Override
    public void onBackPressed() {
	    super.onBackPressed();
	    setResult(RESULT_CANCELED, new Intent());
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_list);

		// The list view has to exist before refresh, because loadAccounts and updateAdapter use
		// listView.
		initListView(R.id.lvFriends_);

		refresh();

	}

}
