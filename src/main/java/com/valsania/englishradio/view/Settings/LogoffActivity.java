/*
 * Logs the user off using four switches read when OK is tapped: clear saved login, remember login,
 * clear stored flags and clear cache. The session is always cleared through ApiConfig, and then
 * the session manager either logs out and navigates or only resets the session. onLogoffFinished
 * closes the screen, and until then the OK button stays disabled and the progress bar visible.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import mehdi.sakout.fancybuttons.FancyButton;

import base.BaseActivity;

public class LogoffActivity extends BaseActivity {
	private FancyButton okButton;
	private ProgressBar progressBar;

	public void OnClickOk(View v) {
		okButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);

		// Read before any clearing, so the flag reset below targets the current user.
		int userId = ERApplication.getUserManager().getUserInfo().user_id;

		if (((SwitchMaterial) findViewById(R.id.chkClearLogin)).isChecked()) {
			ERApplication.getUserManager().clearLogin();
		}

		// Stored before the session is cleared, so the new choice is in place for the calls that
		// follow.
		ApiConfig.rememberLogin = ((SwitchMaterial) findViewById(R.id.chkRemLogin)).isChecked();

		ApiConfig.clearSession(this);

		if (((SwitchMaterial) findViewById(R.id.chkClearDefault)).isChecked()) {
			ERApplication.getAppController().localDataStore.setUserFlag(userId, 0);
			ERApplication.getAppController().localDataStore.setGlobalFlag(0);
		}

		// The cache switch chooses logoutAndNavigate with arguments 0 and true; otherwise only
		// resetSession runs.
		if (((SwitchMaterial) findViewById(R.id.chkClearCache)).isChecked())
			ERApplication.getAppController().sessionManager.logoutAndNavigate(0, true);
		else {
			ERApplication.getAppController().sessionManager.resetSession();
		}

	}

	@Override
	public void onLogoffFinished() {
		// Closes the screen, ending the busy state that OnClickOk set.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logoff);

		// OnClickOk uses this reference to disable the button for the rest of the logoff.
		okButton = (FancyButton) findViewById(R.id.btnOK);
		progressBar = (ProgressBar) findViewById(R.id.sharing_progress);

		((SwitchMaterial) findViewById(R.id.chkRemLogin)).setChecked(ApiConfig.rememberLogin);
	}
}
