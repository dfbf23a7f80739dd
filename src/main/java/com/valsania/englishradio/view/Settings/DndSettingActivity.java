/*
 * Edits the do-not-disturb settings. The on/off checkbox and the start and end time pickers are
 * filled from the cached user config on creation, and Save posts the chosen hours and minutes with
 * the device time zone name. On ret 0 the cached config is updated from the values the server
 * echoes back, not from the pickers, and the screen closes. The save button stays disabled and the
 * progress bar visible for the life of the request, and onFinish restores both.
 */
package com.valsania.englishradio.view.Settings;

import http.HttpCallback;
import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import com.valsania.datastruct.UserConfigData;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

public class DndSettingActivity extends BaseActivity {

	/**
	 * Copies enable_dnd and the from and to hour and minute pairs into the widgets; called once
	 * from onCreate.
	 */
	protected void loadDndSettings() {
		UserConfigData ud = ERApplication.getUserManager().getUserConfig();

		CheckBox chkDndOn = (CheckBox) findViewById(R.id.chkDndOn);
		chkDndOn.setChecked(ud.enable_dnd);

		TimePicker d_f_t = (TimePicker) findViewById(R.id.pckDndF);
		d_f_t.setCurrentHour(ud.dnd_from);
		d_f_t.setCurrentMinute(ud.dnd_from_mins);

		TimePicker d_t_t = (TimePicker) findViewById(R.id.pckDndT);
		d_t_t.setCurrentHour(ud.dnd_to);
		d_t_t.setCurrentMinute(ud.dnd_to_mins);
	}

	public void OnClickSave(final View v) {

		final UserConfigData ud = ERApplication.getUserManager().getUserConfig();
		final ImageButton b = (ImageButton) findViewById(R.id.btnSave);
		// Kept disabled until onFinish, so a second tap cannot start a parallel request.
		b.setEnabled(false);

		CheckBox chkDndOn = (CheckBox) findViewById(R.id.chkDndOn);
		boolean chked_dnd_on = chkDndOn.isChecked();

		TimePicker d_f_t = (TimePicker) findViewById(R.id.pckDndF);
		TimePicker d_t_t = (TimePicker) findViewById(R.id.pckDndT);

		int v_dnd_f = d_f_t.getCurrentHour();
		int v_dnd_f_m = d_f_t.getCurrentMinute();

		int v_dnd_t = d_t_t.getCurrentHour();
		int v_dnd_t_m = d_t_t.getCurrentMinute();

		// Display name of the device's default time zone, sent as tm_nm next to the hours and
		// minutes.
		String tmNm = Calendar.getInstance().getTimeZone().getDisplayName();

		final ProgressBar pb = (ProgressBar) findViewById(R.id.sharing_progress);

		pb.setVisibility(View.VISIBLE);

		String url = ERApplication.getServerManager().getBaseUrl()
				+ "/" + ApiConfig.apiPath + "/set_dnd.php";

		HashMap<String, String> params = new HashMap<>();

		// The checkbox is sent as "1" or "0". The picker hours are 0 to 23 and the minutes 0 to
		// 59.
		params.put("dnd_on", (chked_dnd_on ? "1" : "0"));
		params.put("dnd_from", String.valueOf(v_dnd_f));
		params.put("dnd_from_mins", String.valueOf(v_dnd_f_m));
		params.put("dnd_to", String.valueOf(v_dnd_t));
		params.put("dnd_to_mins", String.valueOf(v_dnd_t_m));
		params.put("tm_nm", tmNm);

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
						b.setEnabled(true);
						pb.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jObj = new JSONObject(content);

							int ret = jObj.getInt("ret");
							if (ret == 0) {
								// Uses the server's echo, where a dnd_on of 1 becomes true and any
								// other value false.
								ud.enable_dnd = JsonUtils.getJsonInt(jObj, "dnd_on") == 1;
								ud.dnd_from = JsonUtils.getJsonInt(jObj, "dnd_from");
								ud.dnd_from_mins = JsonUtils.getJsonInt(jObj, "dnd_from_mins");

								ud.dnd_to = JsonUtils.getJsonInt(jObj, "dnd_to");
								ud.dnd_to_mins = JsonUtils.getJsonInt(jObj, "dnd_to_mins");

								finish();
							} else if (ret == 2) {
								ERApplication.getAppController().sessionManager.onSessionExpired();
							} else {
								JsonUtils.showToast("");

							}
						} catch (Exception e) {
							JsonUtils.showToast("");
						}
					}
				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dnd_setting);
		loadDndSettings();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dnd_setting, menu);
		return true;
	}

}
