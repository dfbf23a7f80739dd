/*
 * Walks a signed-in user through deleting their account. A reason picker and a password field
 * collect input, then a signed preflight request asks the server whether deletion may go ahead,
 * and one or two confirmation dialogs follow before a final signed request deletes the account and
 * clears local login state. When biometric hardware is available and a credential is enrolled,
 * every onStart prompts for it and fills the password field with the stored password. The password
 * and reason fields are shared by the biometric callback, the picker listener and deleteAccount,
 * so the final request carries whatever these set last.
 */
package com.valsania.englishradio.view.Settings;

import biometric.AuthCallback;
import http.HttpCallback;
import api.ApiConfig;
import core.CredentialHelper;
import app.api.ApiClient.RequestSigner;
import util.DialogHelper;
import storage.LocalDataStore;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.valsania.datastruct.CustomPickerItem;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import top.defaults.view.PickerView;

import base.BaseActivity;

public class DelAccountActivity extends BaseActivity {
	private ProgressBar progressBar;
	/**
	 * CustomPickerItem entries shown in the reason picker; cleared and rebuilt on each
	 * initReasonPicker call.
	 */
	private List pickerItems = new ArrayList();
	/**
	 * Id of the picked reason as a string, reset to "1" to match the first picker entry.
	 */
	private String selectedItemId = "1";
	/**
	 * Text of the picked reason, sent as the reason parameter of the deletion request.
	 */
	private String reason = "";
	/**
	 * Holds either the stored password written by a successful biometric check or the hash that
	 * deleteAccount computed from typed text.
	 */
	private String password = "";

	/**
	 * Sends the final deletion request and is reached only from the positive button of
	 * confirmDeleteAccount.
	 */
	protected void deleteAccount() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);

		// Captured now so the success callback clears the key store entry and per-user values for
		// this id.
		int userId = ERApplication.getUserManager().getUserInfo().user_id;
		
		String pwd = ((EditText) findViewById(R.id.txtPwd)).getText().toString();
		
		String url = ERApplication.getServerManager().getBaseUrl()
				+ "/" + ApiConfig.apiPath + "/del_account.php";

		HashMap<String, String> params = new HashMap<>();

		// If the field still equals password, as it does right after a biometric fill, that value
		// is sent unchanged; otherwise the typed text is hashed and cached in password. For
		// example, retyping over a biometric fill makes the two differ, so the new text is hashed.
		if (!pwd.equals(password))
			password = JsonUtils.hashPassword(pwd);
		
		params.put("pwd", password);
		params.put("reason", reason);

		// Called after every parameter is put, so signing sees the complete map.
		RequestSigner.sign(params);

		ERApplication.getHttpClient().post(url, params,
				new HttpCallback() {
					@Override
					public void onFailure(int statusCode, Exception error) {
						JsonUtils.showToast("");
						// On a transport failure the server manager is reset, so the next attempt
						// starts from a fresh server state.
						ERApplication.getServerManager().reset();
					}

					@Override
					public void onFinish() {
						if (progressBar != null)
							progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jObj = new JSONObject(content);

							int ret = jObj.getInt("ret");

							// A ret of 0 means the server deleted the account. The steps below
							// remove the stored credential, the login, the per-user flag and
							// value, the session and all notifications, and then close the screen.
							if (ret == 0) {
								UserInfo.deleteFromKeyStore(getApplicationContext(), UserInfo.getPrimaryKeyByID(userId));

								ERApplication.getUserManager().clearLogin();
								
								LocalDataStore ds = ERApplication.getAppController().localDataStore;
								ds.setUserFlag(userId, 0);
								ds.setUserValue(userId, 0);
								
								ERApplication.getAppController().sessionManager.logout();
								ERApplication.getUserManager().setAppActive(true);
								
								ERApplication.getAppController().notificationManager.clearAll();
								
								finish();
							} else {
								// Any non-zero ret shows the server message passed through
								// getErrorMessage when the message is present.
								String errMsg = JsonUtils.getJsonString(jObj, "message");

								if (!TextUtils.isEmpty(errMsg)) {
									JsonUtils.showToast(JsonUtils.getErrorMessage(errMsg));
								} else {
									JsonUtils.showToast("");
								}
							}
						} catch (JSONException e) {
							// Reached on an unparseable body or a missing ret, since getInt throws
							// when the key is absent.
							JsonUtils.showToast("");
						}
					}
				});
	}
	
	

	/**
	 * Validates only that the password field is non-empty and then starts the preflight check,
	 * which does not send the password.
	 */
	public void OnClickDelAccount(View v) {

		hideKeyboard();

		EditText txtPwd = (EditText) findViewById(R.id.txtPwd);
		
		String pwd = txtPwd.getText().toString();
		
		// Clears an earlier error so it does not stay after a valid entry.
		txtPwd.setError(null);

		// check if confirm pwd is empty
		if (TextUtils.isEmpty(pwd)) {
			txtPwd.setError(getString(R.string.error_field_required));
			txtPwd.requestFocus();
			return;
		}

		if (pwd.length() == 0) {
			txtPwd.setError(getString(R.string.error_invalid_password));
			txtPwd.requestFocus();
			return;
		}

		checkDeleteAccount();
	}
	
	/**
	 * Preflight request that carries only what the signer adds. Its answer decides which dialog
	 * appears next.
	 */
	public void checkDeleteAccount() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);

		String url = ERApplication.getServerManager().getBaseUrl()
				+ "/" + ApiConfig.apiPath + "/del_account_chk.php";

		HashMap<String, String> params = new HashMap<>();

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
						if (progressBar != null)
							progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jObj = new JSONObject(content);

							int ret = jObj.getInt("ret");

							// A ret of 0 with a message shows that message first, and its OK
							// button leads to the same final confirmation. A ret of 0 with no
							// message goes straight to that confirmation.
							if (ret == 0) {
								
								String message = JsonUtils.getJsonString(jObj, "message");
								
								if (!TextUtils.isEmpty(message))
									showNoticeDialog(message);
								else
									confirmDeleteAccount();

							} else {
								// Other ret values show the raw server message, without the
								// getErrorMessage mapping that deleteAccount uses.
								JsonUtils.showToast(JsonUtils.getJsonString(jObj, "message"));
							}
						} catch (JSONException e) {
							JsonUtils.showToast("");
						}
					}
				});
	}
	
	/**
	 * Informational step before confirmation; Cancel only dismisses it and stops the flow.
	 */
	private void showNoticeDialog(String message) {
		DialogHelper.create(this)
				.setTitle(getString(R.string.tip))
				.setMessage(message)
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				})
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmDeleteAccount();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_info)
				.show();
	}	
	
	/**
	 * Last confirmation before deletion, and its positive button is the only caller of
	 * deleteAccount.
	 */
	protected void confirmDeleteAccount() {
	
		DialogHelper.create(this)
				.setTitle(getString(R.string.tip))
				.setMessage(getString(R.string.accout_del_warning))
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				})
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						deleteAccount();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		
	}	
	
	/**
	 * Fills the picker with five fixed reasons, ids 1 to 5, and defaults the selection and reason
	 * text to the first, so a user who never scrolls still sends a reason.
	 */
	public void initReasonPicker() {
		pickerItems.clear();
		pickerItems.add(new CustomPickerItem(1, getString(R.string.much_info)));
		pickerItems.add(new CustomPickerItem(2, getString(R.string.performance)));
		pickerItems.add(new CustomPickerItem(3, getString(R.string.functions_worse)));
		pickerItems.add(new CustomPickerItem(4, getString(R.string.lack_audio)));
		pickerItems.add(new CustomPickerItem(5, getString(R.string.other)));

		selectedItemId = "1";
		reason = getResources().getString(R.string.much_info);

		PickerView pv = (PickerView) this.findViewById(R.id.pckReason);

		// set item source
		pv.x(pickerItems, new PickerView.f_2() {
			@Override
			public void a(PickerView.h_2 item) {
				// item selected
				onReasonSelected((CustomPickerItem)item);
			}
			
			public void onReasonSelected(CustomPickerItem item) {
				selectedItemId = String.valueOf(item.getItemID());
				reason = item.getText();
			}			
		});

		// Shows the first entry as selected, matching the defaults set above.
		pv.setSelectedItemPosition(0);
	}	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_del_account);
		
		progressBar = (ProgressBar) findViewById(R.id.sharing_progress);
		
		if (progressBar != null)
			progressBar.setVisibility(View.INVISIBLE);

		initReasonPicker();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
	
		// Runs on every onStart, so returning to this screen prompts for biometrics again.
		verifyIdentity();
	}
	
	private void verifyIdentity() {
		// With no usable hardware or no enrolled credential there is no prompt, and the user must
		// type the password.
		if (CredentialHelper.isAvailable(getApplicationContext()) && CredentialHelper.isEnrolled(getApplicationContext())) {
			CredentialHelper.authenticate(this,  new AuthCallback() {
				@Override
				public void onError(int errorCode, final CharSequence errorString) {
				}
				
				@Override
				public void onSucceeded() {
					
					// The stored password goes into both the field and password, so deleteAccount
					// sees them equal and sends it without hashing.
					password = CredentialHelper.getStoredPassword(getApplicationContext(), ERApplication.getUserManager().getUserInfo().user_id);
					
					((EditText) findViewById(R.id.txtPwd)).setText(password);
				}
				
				@Override
				public void onNotSet() {
				}
				
				@Override
				public void onHelp(final String helpString) {
					
					if (TextUtils.isEmpty(helpString)) {
						return;
					}
					
					JsonUtils.showToast(helpString);
				}
				
				@Override
				public void onNoKey() {
					JsonUtils.showToast(getString(R.string.msg_noused_alert));
				}
				
				@Override
				public void onFailed(int failCount, CharSequence message) {
					
				}
				
				@Override
				public void onNotAvailable() {
				}
				
				@Override
				public void onKeyMissing() {
					JsonUtils.showToast(getString(R.string.alert_unavailable));
				}
				
				@Override
				public void onCancelled() {
				}
				
				@Override
				public void onLockout() {
					JsonUtils.showToast(getString(R.string.alert_perm_lock));
				}
			});
		}
	}	
}
