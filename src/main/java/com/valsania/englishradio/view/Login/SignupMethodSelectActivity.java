/*
 * Lets a user who is signing up pick a Google or Facebook account (or email verification), confirm
 * the account found, and have it checked against the server. Google sign-in goes out as an
 * activity result with `requestCode`; `handleGoogleSignInResult` signs into Firebase, fetches an
 * ID token and builds a `VerifiedUserInfo`. Facebook sign-in arrives through the callback
 * registered in `initFacebookLogin`, and `onLoginSuccess` fills the user from a Graph request.
 * Both paths store the result in the shared `oauthManager.verifiedUser` and show the confirm
 * panel. Confirming calls `checkOAuthUser`, whose outcome comes back as one of the broadcast
 * actions registered in `addAuthActions` and handled in `onAuthActionReceived`.
 */
package com.valsania.englishradio.view.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

import oauth.VerifiedUserInfo;

import util.DialogHelper;

import toast.ToastHelper;

/**
 * 在登入页面，点击注册后，选择： 已有邮箱，或第三方账号登入的跳转.
 * 
 */
public class SignupMethodSelectActivity extends BaseActivity {
	/**
	 * Receives Facebook login results; it must exist before `onActivityResult` runs, because every
	 * result is forwarded to it.
	 */
	private CallbackManager loginManager;
	/**
	 * Sent with the Google sign-in intent and compared in `onActivityResult` to tell that result
	 * apart from Facebook's.
	 */
	private final int requestCode = 2; // identify google signin
	/**
	 * Assigned in `onCreate`; `setProgressVisible` uses it directly, so it must be set before any
	 * show or hide call.
	 */
	private View progressView=null;

	/**
	 * Offers sign-up when the server has no account for the third-party identity: confirm opens
	 * `SignupActivity` with the verified email, cancel just closes the dialog.
	 */
	private void showUserNotExistsDialog(){
		DialogHelper.createBuilder(this)
				.setTitle(getResources().getString(R.string.signin_fail_title))
				.setMessage(getResources().getText(R.string.sign_third_party_info))
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								openSignupActivity();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// do nothing
							}
						})
				.setIcon(android.R.drawable.ic_dialog_info)
				.show();
	}

	/**
	 * Fills the confirm panel from `oauthManager.verifiedUser`, so that field must be set first;
	 * it falls back to a default image when there is no image URL.
	 */
	private void updateAccountView(){
		VerifiedUserInfo userInfo = ERApplication.getInstance().oauthManager.verifiedUser;
		setConfirmVisible(true);
		ImageView userImageView = findViewById(R.id.my_user_image);

		if (!TextUtils.isEmpty(userInfo.imageUrl)) {
			ERApplication.getInstance().imageLoader.displayImage(userInfo.imageUrl, userImageView,R.drawable.userimage);
		}else{
			userImageView.setImageResource(R.drawable.ic_userlogo);
		}

		TextView userNameView = findViewById(R.id.my_user_name);
		TextView userEmailView = findViewById(R.id.tv_email);
		userNameView.setText(userInfo.userName);
		userEmailView.setText(userInfo.email);

		ImageView otherIcon = findViewById(R.id.iv_others_logo);
		// Account type 1 shows the Google logo and 2 the Facebook logo; any other value leaves the
		// icon unchanged.
		if (userInfo.accountType==1){
			otherIcon.setImageResource(R.drawable.googlelogo);
		}else if (userInfo.accountType==2){
			otherIcon.setImageResource(R.drawable.facebooklogo);
		}
	}
	
	/**
	 * Every exit path hides the progress view: a missing account, an `ApiException`, a Firebase
	 * failure, a null current user, and the token callback whatever its outcome.
	 */
	private void handleGoogleSignInResult(int resultCode , Intent data){
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		GoogleSignInAccount account=null;
		try {
			// `getResult` throws `ApiException` when sign-in failed or was cancelled, which is
			// handled by the catch below.
			account = task.getResult(ApiException.class);
			if (account != null) {
				ERApplication.getInstance().oauthManager.signInWithGoogle(this,account, new OnCompleteListener() {
				@Override
				public void onComplete(Task task) {
					if (task.isSuccessful()) {
						FirebaseUser user = ERApplication.getInstance().oauthManager.getCurrentUser();
						if (user!=null) {
							// Passing true forces a fresh ID token instead of a cached one.
							user.getIdToken(true)
									.addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
										public void onComplete(Task<GetTokenResult> task) {
											setProgressVisible(false);
											// A failed token fetch only hides the progress view;
											// no user info is stored.
											if (task.isSuccessful() && task.getResult() != null) {
												String idToken = task.getResult().getToken();
												JsonUtils.log("OAuth User Logged in: " + user.getEmail());
												VerifiedUserInfo userInfo = new VerifiedUserInfo();
												userInfo.setFromFirebaseUser(user);
												userInfo.token = idToken;
												// Type 1 marks a Google account, matching the logo
												// choice in `updateAccountView`.
												userInfo.setAccountType(1);
												ERApplication.getInstance().oauthManager.verifiedUser = userInfo;
												onOAuthUserLoggedIn(userInfo);
											}
										}});
						}else{
							setProgressVisible(false);
						}
					} else {
						setProgressVisible(false);
						Throwable e = task.getException();
						String errMsg;
						// The toast always shows the generic failure text, with the exception's
						// message appended when there is one.
						if (e == null) {
							errMsg = getResources().getString(R.string.common_failed);
							ToastHelper.makeToast(SignupMethodSelectActivity.this,
									errMsg, Toast.LENGTH_LONG).show();
						} else {
							errMsg = getResources().getString(R.string.common_failed)+" :"+e.getLocalizedMessage();
							ToastHelper.makeToast(SignupMethodSelectActivity.this,
									errMsg, Toast.LENGTH_LONG).show();
						}
					}
				}
			});
			}else{
				JsonUtils.log("Failed to get OAuth account");
				setProgressVisible(false);
			}

		} catch (ApiException e) {
			setProgressVisible(false);
			JsonUtils.log(e.getLocalizedMessage());
		}
	}	

	/**
	 * 初始化Facebook第三方登入操作对象
	 */	
	private void initFacebookLogin(){
	    loginManager = CallbackManager.Factory.create();

		// Logs out any earlier Facebook session before registering the callback.
		LoginManager.getInstance().logOut();
	    LoginManager.getInstance().registerCallback(loginManager, new FacebookCallback<LoginResult>() {
	        @Override
	        public void onSuccess(LoginResult loginResult) {
	        	onLoginSuccess(loginResult);
	        }

			@Override
			public void onCancel() {

			}

			@Override
	        public void onError(FacebookException exception) {
	        	// Shows the error text in a short toast; a null exception shows nothing.
	        	if (exception != null) {
	        	    Toast.makeText(SignupMethodSelectActivity.this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}
	        }
	    });// end registerCallback
	}	

	/**
	 * 第三方登入成功,获取用户信息
	 */	    
    protected void onLoginSuccess(LoginResult loginResult) {
    	Bundle params = new Bundle();
      params.putString("fields", "id,email,picture.type(large)");
        // Asks the Graph API for the current token's id, email and large picture; the callback
        // runs when the request completes.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me", params, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response){
    		if (response!=null){
				try {
					JSONObject userInfo = response.getJSONObject();
					VerifiedUserInfo vf = new VerifiedUserInfo();
					// The user is stored and shown only if `parseFacebookJson` accepts the
					// response JSON.
					if(vf.parseFacebookJson(userInfo)){
					  // For Facebook the stored token is the Facebook access token, not a Firebase
					  // ID token.
					  vf.token= AccessToken.getCurrentAccessToken().getToken();
					  ERApplication.getInstance().oauthManager.verifiedUser=vf;
					  onOAuthUserLoggedIn(vf);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}

			}
        });
        request.executeAsync();    	
    }

    private void onOAuthUserLoggedIn(VerifiedUserInfo vf){
		JsonUtils.log("OAuth user "+vf.email+" logged in.");
		 updateAccountView();		
    }
    
    private void setConfirmVisible(boolean b){
        View confirmView = findViewById(R.id.rl_third_party_confirm);
        if (b){
        	confirmView.setVisibility(View.VISIBLE);
        }else{ 
        	confirmView.setVisibility(View.GONE);
        }    	    	
	}
	
    private void setProgressVisible(boolean b){
    	if (b){
    		progressView.setVisibility(View.VISIBLE);
    	}else{
    		progressView.setVisibility(View.GONE);
    	}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_method);

		progressView = findViewById(R.id.progressBar);
		setProgressVisible(false);
		
		initFacebookLogin();
	}
	
	/**
	 * Requires `verifiedUser` to be set; its email is passed on with `verified` set to true.
	 */
	private void openSignupActivity(){
		Intent intent = new Intent(this, SignupActivity.class);
		VerifiedUserInfo userInfo = ERApplication.getInstance().oauthManager.verifiedUser;
		intent.putExtra("email",userInfo.email);
		intent.putExtra("verified",true);
		startActivity(intent);
	}
	
	/**
	 * Opens email verification for users who sign up with an email address.
	 */
	public void OnClickEmailLink(View v){
		Intent intent=new Intent(this,EmailVerifyActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Logs out first, so the login dialog starts fresh; the result comes back through
	 * `onActivityResult` into `loginManager` and then `onLoginSuccess`.
	 */
	private void startFacebookSignIn(){
		setProgressVisible(true);

		LoginManager.getInstance().logOut();
	    List<String> arrPermissions=Arrays.asList("user_photos","email","public_profile");
	    LoginManager.getInstance().logInWithReadPermissions( this, arrPermissions);		
	}
	
	private void startGoogleSignIn(){
		setProgressVisible(true);
		//注意onActivityResult的requestCode要与这里的getGoogleSignInIntent的requestCode一致
		
		Intent intent =ERApplication.getInstance().oauthManager.getGoogleSignInIntent(this);
		// Handled in `onActivityResult` only when the returned request code equals `requestCode`
		// (2).
		startActivityForResult(intent, requestCode);		
	}
	
	public void OnClickFacebookSignIn(View v){
		startFacebookSignIn();
	}
	
	public void OnClickGoogleSignIn(View v){
		startGoogleSignIn();
	}
	
	/**
	 * Cancelling hides the panel and progress but keeps `verifiedUser` as it is.
	 */
	public void OnOAuthUserConfirmClickCancel(View v){
		setConfirmVisible(false);
		setProgressVisible(false);
	}
	
	/**
	 * Hands the confirmed user to the server check; the answer arrives later in
	 * `onAuthActionReceived`.
	 */
	public void OnOAuthUserConfirmClickOK(View v){
		setConfirmVisible(false);
		VerifiedUserInfo userInfo = ERApplication.getInstance().oauthManager.verifiedUser;
		ERApplication.getInstance().oauthManager.checkOAuthUser(userInfo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the Facebook callback manager first; Google handling runs only for
		// the matching request code.
		loginManager.onActivityResult(requestCode, resultCode, data);
		if (requestCode==this.requestCode){
			handleGoogleSignInResult(resultCode,data);
		}				
	    super.onActivityResult(requestCode, resultCode, data);
	}	
	
	@Override
	public void onAuthActionReceived(Intent intent,String action){
		// The link screen opens only if the broadcast email equals the current verified user's
		// email; `user_id` defaults to 0 when it is missing.
		if (action.equals("ACTION_USER_OAUTH_RESULT_USERALREADYEXISTS")) {
			int userId=intent.getIntExtra("user_id", 0);
			String email = intent.getStringExtra("email");
			if (!TextUtils.isEmpty(email) && ERApplication.getInstance().oauthManager.verifiedUser!=null) {
				if (email.equals(ERApplication.getInstance().oauthManager.verifiedUser.email)) {
					setProgressVisible(false);
					//email address is registered by another account. need to be linked with current account.
					Intent intentlink = new Intent(this, SignupLinkAccountActivity.class);
					intentlink.putExtra("user_id", userId);
					startActivity(intentlink);
				}
			}
		}
		else if (action.equals("ACTION_USER_OAUTH_RESULT_USERNOTEXISTS")){
			showUserNotExistsDialog();
		}
		else if (action.equals("ACTION_USER_OAUTH_RESULT_FAILED")){
			setProgressVisible(false);
		}
		else{
			// Actions not handled here are passed to `BaseActivity`.
			super.onAuthActionReceived(intent,action);
		}
	}	

	@Override
	public void addAuthActions(IntentFilter intentFilter){
		super.addAuthActions(intentFilter);
		intentFilter.addAction("ACTION_USER_OAUTH_RESULT_USERALREADYEXISTS");
		intentFilter.addAction("ACTION_USER_OAUTH_RESULT_USERNOTEXISTS");
		intentFilter.addAction("ACTION_USER_OAUTH_RESULT_FAILED");
	}	
	
	@Override
	public void onFinishRequested()
	{
		finish();
	}		
}
