/*
 * Help menu that shows unread badges for suggestions and system messages and opens the related
 * screens, the FAQ page, version check, regulations, the about page and two licence pages. Badges
 * are redrawn on every resume and whenever a count is zeroed, and each redraw also passes the
 * counter's total to the app controller's badge. Opening the suggestions or system messages screen
 * zeroes that count first.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.WebBrowserActivity;

import counter.MessageCounter;

import base.BaseActivity;

public class HelpSettingActivity extends BaseActivity {

	/**
	 * For each type, a zero count hides the button and blanks the badge text; otherwise both are
	 * shown with the count. For example, 3 unread suggestions give a visible button labelled "3".
	 */
	private void refreshBadges() {
		ImageButton btnSug = (ImageButton) findViewById(R.id.btnSug);
		TextView sugBadge = (TextView) findViewById(R.id.txtSugBadge);

		if (MessageCounter.getInstance(getApplicationContext()).counter.getSuggestionCount() == 0) {
			btnSug.setVisibility(View.INVISIBLE);
			sugBadge.setText("");
		} else {
			btnSug.setVisibility(View.VISIBLE);
			sugBadge.setText(String.valueOf(MessageCounter.getInstance(getApplicationContext()).counter.getSuggestionCount()));
		}

		ImageButton btnSysMsg = (ImageButton) findViewById(R.id.btnSysMsg);
		TextView sysMsgBadge = (TextView) findViewById(R.id.txtSysBadge);

		if (MessageCounter.getInstance(getApplicationContext()).counter.getSystemMsgCount() == 0) {
			btnSysMsg.setVisibility(View.INVISIBLE);
			sysMsgBadge.setText("");
		} else {
			btnSysMsg.setVisibility(View.VISIBLE);
			sysMsgBadge.setText(String.valueOf(MessageCounter.getInstance(getApplicationContext()).counter.getSystemMsgCount()));
		}

		// Pushed after both counts are redrawn, so a count zeroed just before is included.
		ERApplication.getAppController().updateBadge(ERApplication.getAppController().badgeOffset + 3, MessageCounter.getInstance(getApplicationContext()).counter.getTotalCount());
	}

	public void OnClickVersionCheck(View v) {
		Intent intentVerCheck = new Intent(this, VersionCheckActivity.class);
		intentVerCheck.putExtra("chk_ver", true);
		startActivity(intentVerCheck);
	}

	public void OnClickRegulation(View v) {
		Intent intentReg = new Intent(this, AppRegulationActivity.class);
		startActivity(intentReg);
	}

	public void OnClickFAQ(View v) {
		String url = ERApplication.getServerManager().getBaseUrl();
		String appId = ERApplication.getAppController().processMode.appId;
		String uid = ERApplication.getAppController().appComponent.deviceId;
		String appVer = ERApplication.getAppController().processMode.appVersion;
		Integer uId = ERApplication.getUserManager().getUserInfo().user_id;
		String uKey = ERApplication.getUserManager().getUserInfo().user_session_key;

		// The query carries the app id, language, device id, app version, user id and session key,
		// with os_type fixed at 2, and the page opens in the in-app browser.
		url = String.format("%s/help/faq.php?app_id=%s&lang=%s&uid=%s&v=%s&user_id=%d&key=%s&os_type=2", url, appId, ApiConfig.language, uid, appVer, uId, uKey);

		Intent intentBrowser = new Intent(this, WebBrowserActivity.class);
		intentBrowser.putExtra("url", url);
		startActivity(intentBrowser);
	}

	public void OnClickAbout(View v) {
		Intent intentAbout = new Intent(this, AboutActivity.class);
		startActivity(intentAbout);
	}

	public void OnClickSystemMsg(View v) {
		// Zeroed before navigating, so the badge is already gone when the user comes back.
		MessageCounter.getInstance(getApplicationContext()).counter.setSystemMsgCount(0);
		refreshBadges();
		
		Intent intentSysMsg = new Intent(this, SysMsgActivity.class);
		startActivity(intentSysMsg);
	}

	public void OnClickSuggestion(View v) {
		MessageCounter.getInstance(getApplicationContext()).counter.setSuggestionCount(0);
		refreshBadges();
		
		Intent intentSuggest = new Intent(this, SuggestActivity.class);
		startActivity(intentSuggest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws after returning from any screen opened here.
		refreshBadges();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_setting);
	}

	public void OnClickTermsAndCondition(View v) {
		// Opened through ACTION_VIEW by whatever app handles the link, not by the in-app
		// WebBrowserActivity used for the FAQ.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listening-app.example/licence/licence.htm")));
	}

	public void OnClickPrivacyPolicy(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listening-app.example/licence/privacypolicy.html")));
	}
}
