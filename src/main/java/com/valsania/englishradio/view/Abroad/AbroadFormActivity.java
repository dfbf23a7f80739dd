/*
 * Shows a contact form under a banner image fetched from the server, then submits it. On submit it
 * reads eight trimmed text fields and refuses to send unless an email or a WeChat id is present.
 * It then signs the fields and posts them to set_form.php. The reply's ret code decides the
 * outcome: 0 shows a success toast and closes the screen, 2 hands off to the session manager, and
 * anything else or a failed request shows the network error. While a request is in flight, the
 * submit button is disabled and a progress bar is shown.
 */
package com.valsania.englishradio.view.Abroad;

import app.api.ApiClient.RequestSigner;
import http.HttpCallback;
import toast.ToastHelper;
import app.util.JsonUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.HashMap;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class AbroadFormActivity extends AppCompatActivity {
	 protected FirebaseAnalytics analytics;
	 protected void trackEvent(String action,String label,String value) {
		 
	     }
	 
	/**
	 * Builds the banner URL from the network helper's web root and hands it to the shared image
	 * loader with defpic as the drawable argument. If the layout has no image view, the request is
	 * skipped.
	 */
	private void loadBanner() {
		ImageView imgView = (ImageView)findViewById(R.id.image);
		if (imgView!=null) {
			 String webRoot = ERApplication.getNetworkHelper().getWebRoot();
			 String url = webRoot + "/ajax/abroad/get_image.php?act=1";
			 ERApplication.getAppServices().imageLoader.displayImage(url,imgView,R.drawable.defpic);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abroadform);
		
		// Runs after setContentView, because findViewById can only find the image view once the
		// layout is inflated.
		loadBanner();
		this.analytics = FirebaseAnalytics.getInstance(this);
		this.trackEvent("1", "abroadForm","abroadFormOpen");
	}

	 /**
	  * Returns the trimmed text of the EditText with this id, or an empty string when no such view
	  * exists, so callers never receive null.
	  */
	 private String getInputText(int id) {
		 String s="";
		 EditText edt = (EditText)findViewById(id);
		 if (edt!=null)
			 s = edt.getText().toString().trim();
		 return s;
	 }
	 	
		/*
		* 要送出表單
		*/
		public void OnClickSubmit(View view) {
		   this.trackEvent("1", "abroadForm","abroadFormSubmit");
		   FancyButton btnSubmit = (FancyButton)findViewById(R.id.btnsubmit);
		   // The button is disabled and the spinner shown before validation, so a quick second tap
		   // cannot start another submit; the validation exit below undoes both.
		   btnSubmit.setEnabled(false);
		   final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress);
		   progressBar.setVisibility(View.VISIBLE);
		   
		   String firstname = this.getInputText(R.id.edt_name);
		   String lastname = this.getInputText(R.id.lastname);
		   
		   String email = this.getInputText(R.id.email);
		   String wechat = this.getInputText(R.id.wechatid);
		   
		   // This value is sent under the key "visa" in the request.
		   String wotherphone = this.getInputText(R.id.wotherphone);
		   String country = this.getInputText(R.id.country);
		   
		   String takeplan = this.getInputText(R.id.takeplan);
		   
		   String message = this.getInputText(R.id.message);
		   
		   // Only the contact check is enforced; the name, country, plan and message may all be
		   // empty. For example, an empty email with a WeChat id of "abc" passes, while both empty
		   // shows the dialog.
		   if (TextUtils.isEmpty(email) && TextUtils.isEmpty(wechat)) {
				//沒有輸入
				AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
				String msg = getString(R.string.errmsg_nocontact);
				builder.setTitle(getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { }})
					.setIcon(android.R.drawable.ic_dialog_alert).show();

				// No request is made on this path, so onFinish will never run; the button and
				// spinner must be restored here.
				btnSubmit.setEnabled(true);
				progressBar.setVisibility(View.INVISIBLE);
				return;
			}
		   
		   String webRoot = ERApplication.getNetworkHelper().getWebRoot();
		   //ajax/abroad/set_form.php
		   final String strUrl = webRoot + "/ajax/abroad/set_form.php";
		   
		   	HashMap<String,String> params = new HashMap<String,String>();
		    params.put("nm", firstname);
		    params.put("nl", lastname);
		    params.put("email", email);
		    params.put("wechat", wechat);
		    params.put("visa", wotherphone);
		    params.put("country", country);
		    params.put("plan", takeplan);
		    params.put("message", message);
		    
		    RequestSigner.sign(params);
		    
		    // A final alias lets the anonymous callback reach the button.
		    final FancyButton submitButton = btnSubmit;
		    // onFinish hides the progress bar in every outcome. Every outcome except ret 0
		    // re-enables the submit button, and ret 0 closes the activity.
		    ERApplication.getHttpClient().post(strUrl, params, new HttpCallback() {
				@Override
				public void onSuccess(int statusCode, String response) {
					try {
						// Starts true so that any ret other than 0 or 2 takes the error branch.
						// For example, ret 1 logs, re-enables the button and shows the network
						// error.
						boolean bFail = true;
						
						JSONObject json = new JSONObject(response);
		    			int ret = json.getInt("ret");
		    			if (ret==0) {
		    				 
		    				ToastHelper.makeToast(getApplicationContext(), getString(R.string.alert_wrotesuc),
					        		1, true).show();
		    				 
		    				AbroadFormActivity.this.finish();
		    				bFail = false;
		    			}
		    			else if (ret==2) {
		    				// On ret 2 the screen stays open and the button is enabled again for
		    				// another attempt.
		    				ERApplication.getAppServices().sessionManager.handleInvalidSession();
		    				submitButton.setEnabled(true);
		    				bFail = false;
		    			}
		    			
		    			if (bFail) {
		    				JsonUtils.logError("");
		    				submitButton.setEnabled(true);
		    				ERApplication.getNetworkHelper().showNetworkError();
		    			}
					}
					catch (Exception e) {
						submitButton.setEnabled(true);
						ERApplication.getNetworkHelper().showNetworkError();
						
						JsonUtils.logError("");
					}
				}

				@Override
				public void onFailure(int statusCode, Exception ex) {
					JsonUtils.logError("");
					submitButton.setEnabled(true);
					
					ERApplication.getNetworkHelper().showNetworkError();
				}

				@Override
				public void onFinish() {
					progressBar.setVisibility(View.INVISIBLE);
				}
		    });
		   
	   }
}
