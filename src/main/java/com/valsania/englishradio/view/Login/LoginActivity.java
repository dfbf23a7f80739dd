/*
 * Signs a user in by one of three routes: a stored or typed email and password sent to the app's
 * login manager, a Google or Facebook OAuth sign-in that the auth manager then verifies, or a
 * resumed session for the remembered user, optionally gated by a biometric prompt. The activity
 * switches between three panels (chooser, remembered account, login form) through showView, and
 * keeps the chosen username and the password to send in fields that every route writes before
 * calling doLogin. Outcomes come back asynchronously as broadcasts or activity results, which
 * reset the panels and the loginInProgress flag. onCreate must build the views and the placeholder
 * password before initLoginState reads them.
 */
package com.valsania.englishradio.view.Login;

import biometric.ActionSheet;

import core.BaseToolbarActivity;
import core.UserSession;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.valsania.datastruct.UserInfo;
import com.valsania.datastruct.UserSessionData;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oauth.AuthManager;
import oauth.VerifiedUserInfo;

import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

public class LoginActivity extends BaseActivity {

    /**
     * Username last chosen, restored or typed; updateHeader and doLogin use it.
     */
    private String username = "";
    /**
     * Raw text read from the password field during validateAndLogin, compared against
     * placeholderPassword to tell a fresh entry from the untouched placeholder.
     */
    private String typedPassword = "";
    /**
     * True while a login, sign-up or OAuth verification is pending; validateAndLogin refuses to
     * start another, and onBackAction finishes the activity instead of logging out.
     */
    private boolean loginInProgress = false;
    // Random hashed text shown in the password field instead of the stored password
    private String placeholderPassword = "";
    /**
     * Value handed to loginManager.login: the stored session password, a biometric-saved password,
     * a registration password, or JsonUtils.hash of the typed text.
     */
    private String password = "";
    /**
     * Only one of these three panels is shown at a time, chosen by showView.
     */
    private View chooserView;
    private View loginFormView;
    private View accountView;
    private View progressView;
    private TextView titleView;
    private EditText usernameEditText;
    private EditText passwordEditText;
    /**
     * Set before leaving for the account list or password reset, so onResume returns to the
     * chooser panel once.
     */
    private boolean openingAccountList = false;
    /**
     * Created in startFacebookLogin, which every branch of initLoginState calls, so it exists
     * before onActivityResult forwards results to it.
     */
    private CallbackManager callbackManager;

    /**
     * Request codes that onActivityResult uses to tell the account list result from the Google
     * sign-in result.
     */
    private final int accountRequestCode = 1;
    private final int googleRequestCode = 2;

    /**
     * Common end of the password and session routes: shows the form panel as a waiting state and
     * fires the login; the outcome arrives later, for example as the USER_LOGIN_FAIL broadcast.
     */
    private void doLogin() {
        this.onFinishRequested();
        this.showView(loginFormView);
        this.loginInProgress = true;
        this.titleView.setText(R.string.loginCheckingTitle);
        ERApplication.getInstance().loginManager.login(username, password);
    }

    /**
     * Fills the confirm panel from the auth manager's current user, so that user must be set
     * first; the user then accepts through OnOAuthUserConfirmClickOK or declines through
     * OnOAuthUserConfirmClickCancel.
     */
    private void showOAuthUserConfirm() {
        VerifiedUserInfo vui = ERApplication.getInstance().authManager.currentUser;
        this.setConfirmVisible(true);
        ImageView photo = findViewById(R.id.oauthUserPhoto);
        // Without a photo URL the default avatar is shown rather than the loading placeholder.
        if ( !TextUtils.isEmpty(vui.getPhotoUrl()) ) {
            ERApplication.getInstance().imageLoader.loadWithPlaceholder(vui.getPhotoUrl(), photo, R.drawable.userphotohint);
        } else {
            photo.setImageResource(R.drawable.defaultavatar);
        }
        TextView nickname = findViewById(R.id.oauthUserNickName);
        nickname.setText(vui.getNickName());
        TextView email = findViewById(R.id.oauthEmailAddress);
        email.setText(vui.getEmail());
        ImageView oauthType =findViewById(R.id.oauthTypeIcon);
        // Method 1 is what the Google flow in this class assigns, and 2 gets the Facebook icon;
        // any other value leaves the icon as the layout set it.
        if ( vui.getOauthMethod()==1 ) {
            oauthType.setImageResource(R.drawable.googleplusiconsmall);
        } else if ( vui.getOauthMethod()==2 ) {
            oauthType.setImageResource(R.drawable.facebookiconsmall);
        }
    }

    /**
     * Returns to the chooser and clears the in-progress flag so back and the login button act
     * normally again.
     */
    public void OnClickCancel(View btn) {
        this.showView(chooserView);
        this.loginInProgress = false;
    }
    /**
     * Opens the remembered-account picker; its result is handled by onAccountListResult.
     */
    public void OnClickDropdown(View btn) {
        Intent intent = new Intent(this, AccountListActivity.class);
        this.openingAccountList = true;
        this.startActivityForResult(intent, accountRequestCode);
    }
    /**
     * When biometrics are enabled for the current username, the session login only proceeds after
     * a successful prompt; failures, cancels and help callbacks do nothing, and only internal
     * errors, missing enrolment and missing hardware show a toast.
     */
    public void OnClickLoginDirect(View btn) {
        if ( BaseToolbarActivity.isBiometricEnabled(this.getApplicationContext(), this.username) ) {
            BaseToolbarActivity.authenticate(this, new ActionSheet() {
                @Override
                public void onAuthenticationFailed() {
                }

                @Override
                public void onAuthenticationError(int returnCode, CharSequence msg) {
                }

                @Override
                public void onAuthenticationSucceeded() {
                    loginWithSession();
                }

                @Override
                public void onInternalError(String errmsg) {
                    if ( TextUtils.isEmpty(errmsg) ) {
                        return;
                    }
                    // A non-empty internal error message is shown as is; an empty one is ignored.
                    JsonUtils.showToast(errmsg);
                }

                @Override
                public void onNotEnrolled() {
                    JsonUtils.showToast(getString(R.string.BIOMETRIC_ERROR_NONE_ENROLLED));
                }

                @Override
                public void onAuthenticationHelp(int returnCode, CharSequence msg) {

                }

                @Override
                public void onAuthenticationCancelled() {

                }

                @Override
                public void onNoHardware() {
                    JsonUtils.showToast(getString(R.string.BIOMETRIC_ERROR_NO_HARDWARE));
                }

                @Override
                public void onPermissionNotGranted() {

                }

                @Override
                public void onSdkNotSupported() {

                }
            });
        } else {
            loginWithSession();
        }
    }
    /**
     * Marks a login as in progress so that pressing back from this screen finishes it rather than
     * logging out.
     */
    public void OnClickSignUp(View btn) {
        this.loginInProgress = true;
        Intent it = new Intent(this, SignupMethodSelectActivity.class);
        this.startActivity(it);
    }
    public void OnClickSocialLogin(View btn) {
        this.showSocialLoginDialog();
    }
    public void OnOAuthUserConfirmClickCancel(View btn) {
        this.setConfirmVisible(false);
        this.setProgressVisible(false);
    }
    /**
     * Hands the confirmed OAuth user to the auth manager; its verdict returns as one of the
     * ACTION_USER_OAUTH_RESULT broadcasts handled in onBroadcastReceived.
     */
    public void OnOAuthUserConfirmClickOK(View btn) {
        this.setConfirmVisible(false);
        this.loginInProgress = true;
        ERApplication.getInstance().authManager.verifyOAuthUser(ERApplication.getInstance().authManager.currentUser);
    }

    /**
     * A null intent returns early, leaving the panels untouched; otherwise the chooser is shown
     * and the password field focused whatever the result code.
     */
    private void onAccountListResult(int resultCode, Intent data) {
        if ( data==null ) {
            return;
        }
        String unm;
        if (resultCode == Activity.RESULT_OK) {
            // A missing id defaults to 0, which is then used to look up the saved password.
            int user_id = data.getIntExtra("user_id", 0);
            unm = data.getStringExtra("user_nm");
            this.updateHeader(unm);
            this.username = unm;
            usernameEditText =findViewById(R.id.email);
            usernameEditText.setText(this.username);

            String savedPwd = BaseToolbarActivity.getSavedPassword(this.getApplicationContext(), user_id);
            // Biometric auto-login needs all three: enabled for this name, available on the
            // device, and a saved password for the id.
            if ( BaseToolbarActivity.isBiometricEnabled(this, unm) && BaseToolbarActivity.isBiometricAvailable(this.getApplicationContext()) && !TextUtils.isEmpty(savedPwd) ) {
                final String s2 = savedPwd;
                BaseToolbarActivity.authenticate(this.getApplicationContext(), new ActionSheet() {
                    @Override
                    public void onAuthenticationError(int returnCode, CharSequence msg) {
                    }

                    @Override
                    public void onAuthenticationSucceeded() {
                        // Stores the saved password, then puts a fresh placeholder in the field,
                        // so that validateAndLogin sees typed text equal to placeholderPassword
                        // and sends the saved password without hashing it again.
                        password = s2;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        Date date = new Date();
                        String phpwd = sdf.format(date);
                        String pwd = JsonUtils.hash(phpwd);
                        placeholderPassword = pwd;
                        passwordEditText.setText(placeholderPassword);
                        validateAndLogin();
                    }

                    @Override
                    public void onAuthenticationFailed() {

                    }

                    @Override
                    public void onInternalError(String errmsg) {
                        if ( TextUtils.isEmpty(errmsg) ) {
                            return;
                        }
                        JsonUtils.showToast(errmsg);
                    }

                    @Override
                    public void onNotEnrolled() {
                        JsonUtils.showToast(getString(R.string.BIOMETRIC_ERROR_NONE_ENROLLED));
                    }

                    @Override
                    public void onAuthenticationHelp(int returnCode, CharSequence msg) {

                    }

                    @Override
                    public void onAuthenticationCancelled() {

                    }

                    @Override
                    public void onNoHardware() {
                        JsonUtils.showToast(getString(R.string.BIOMETRIC_ERROR_NO_HARDWARE));
                    }

                    @Override
                    public void onPermissionNotGranted() {

                    }

                    @Override
                    public void onSdkNotSupported() {

                    }
                });
            }
        }
        this.showView(this.chooserView);
        this.passwordEditText.requestFocus();
    }

    /**
     * Completes the Google flow started by startGoogleSignIn: the Google account is exchanged for
     * a Firebase sign-in, then a refreshed ID token is fetched and packed into a VerifiedUserInfo
     * with method 1. Every failure path hides the progress view.
     */
    private void handleGoogleSignInResult(int requestCode, Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if ( account==null ) {
                JsonUtils.log("Failed to get OAuth account");
                setProgressVisible(false);
                return;
            }
            ERApplication.getInstance().authManager.signInWithGoogle(LoginActivity.this, account, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    if ( task.isSuccessful() ) {
                        FirebaseUser user = ERApplication.getInstance().authManager.getFirebaseUser();
                        if ( user!=null ) {
                            // Passing true forces a new token from the server rather than a cached
                            // one, so the token placed in vui is current.
                            user.getIdToken(true)
                                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                        @Override
                                        public void onComplete(Task<GetTokenResult> task) {
                                            if (task.isSuccessful() && task.getResult() != null) {
                                                String idToken = task.getResult().getToken();
                                                JsonUtils.log("OAuth User Logged in: " + user.getEmail());
                                                VerifiedUserInfo vui = new VerifiedUserInfo();
                                                vui.fillFromFirebase(user);
                                                vui.token = idToken;
                                                vui.setOauthMethod(1);
                                                // Stored on the auth manager because the confirm
                                                // panel and the OK handler read the user from there,
                                                // not from a parameter.
                                                ERApplication.getInstance().authManager.currentUser = vui;
                                                onOAuthUserLoggedIn(ERApplication.getInstance().authManager.currentUser);
                                            } else {
                                                setProgressVisible(false);
                                            }
                                        }
                                    });
                        } else {
                            setProgressVisible(false);
                        }
                    } else {
                        setProgressVisible(false);
                        Throwable ex = task.getException();
                        if (ex == null) {
                            toasts.ToastHelper.makeText(LoginActivity.this, getResources().getString(R.string.txt_login_failed), Toast.LENGTH_LONG).show();
                        } else {
                            // Appends the exception's message to the generic failure text when one
                            // is available.
                            toasts.ToastHelper.makeText(LoginActivity.this, getResources().getString(R.string.txt_login_failed) + " :" + ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (ApiException e) {
            // signed in failed
            setProgressVisible(false);
            JsonUtils.log(e.getLocalizedMessage());
        }
    }
    /**
     * Registers the Facebook login callback and optionally clears any current Facebook session
     * first. The callback fires when onActivityResult forwards the result of
     * logInWithReadPermissions to callbackManager.
     */
    private void startFacebookLogin(boolean bLogout) {
        callbackManager = CallbackManager.Factory.create();
        if ( bLogout ) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object loginResult) {
                // A successful Facebook login is followed by a Graph request for the profile
                // before the user is treated as signed in.
                requestProfile((LoginResult)loginResult);
            }

            @Override
            public void onCancel() {
                setProgressVisible(false);
                JsonUtils.log("FbLogin OnCancel");
            }

            @Override
            public void onError(FacebookException e) {
                setProgressVisible(false);
                JsonUtils.log("FbLogin onError");
                if ( e!=null ) {
                    Toast.makeText(LoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            public void requestProfile(LoginResult loginResult) {
                Bundle parameters = new Bundle();
                // Asks the "me" endpoint for id, email and the large picture, which fillFromJson
                // then reads.
                parameters.putString("fields", "id,email,picture.type(large)");
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me", parameters, HttpMethod.GET, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response)
                    {
                        //Handle the response
                        if ( response!=null ) {
                            try {
                                JSONObject obj = response.getJSONObject();
                                ERApplication.getInstance().authManager.currentUser = new VerifiedUserInfo();
                                // The access token is copied onto the user before parsing, so a
                                // user passed on to onOAuthUserLoggedIn already carries it.
                                ERApplication.getInstance().authManager.currentUser.token = AccessToken.getCurrentAccessToken().getToken();
                                if ( ERApplication.getInstance().authManager.currentUser.fillFromJson(obj) ) {
                                    onOAuthUserLoggedIn(ERApplication.getInstance().authManager.currentUser);
                                } else {
                                    setProgressVisible(false);
                                }
                            } catch (Exception ex ) {
                                ex.printStackTrace();
                                setProgressVisible(false);
                            }
                        }
                    }
                });
                request.executeAsync();
            }
        });
    }

    /**
     * Chooses the start panel from the stored session. First case: an OAuth session whose provider
     * is still signed in (1 checks Firebase, 2 checks Facebook) shows the account panel. Second
     * case: a stored username and password fill the form and either auto-login or show the account
     * panel. Anything else shows the chooser.
     */
    private void initLoginState() {
        UserSession session = ERApplication.getUserSession();
        AuthManager authManager = ERApplication.getInstance().authManager;
        UserSessionData usd = session.getSessionData();
        UserInfo ui = session.getUserInfo();
        if ( ui!=null ) {
            BaseToolbarActivity.isBiometricEnabled(this.getApplicationContext(), ui.user_nm);
        }

        if ( usd.user_id>0 &&
            usd.oauthMethod>0 &&
            ui!=null ) {
            boolean bOAuthLoggedIn = false;
            if ( usd.oauthMethod== 1 ) {
                if ( authManager.getFirebaseUser() !=null ) {
                    bOAuthLoggedIn = true;
                }
            } else if ( usd.oauthMethod==2 ) {
                if ( authManager.isFacebookLoggedIn() ) {
                    bOAuthLoggedIn = true;
                }
            }
            if ( bOAuthLoggedIn ) {
                this.username = ui.user_nm;
                this.chooserView.setVisibility(View.GONE);
                this.accountView.setVisibility(View.VISIBLE);
                this.loginFormView.setVisibility(View.GONE);
            }
            // The Facebook session is logged out only when the provider check failed.
            this.startFacebookLogin(!bOAuthLoggedIn);
        } else if ( ui!=null && !TextUtils.isEmpty(ui.user_nm) && !TextUtils.isEmpty(ui.passwd) ) {
            this.username = ui.user_nm;
            this.password = ui.passwd;
            this.usernameEditText.setText(this.username);
            // The field shows the placeholder, never the stored password; since they differ, the
            // stored value in password is what gets sent.
            this.passwordEditText.setText(this.placeholderPassword);
            this.startFacebookLogin(false);

            // With auto-login the form panel acts as the waiting view while the login manager
            // signs in on its own.
            if ( ERApplication.getInstance().loginManager.autoLoginEnabled ) {
                this.showView(this.loginFormView);
                this.loginInProgress = true;
                ERApplication.getInstance().loginManager.startAutoLogin();
            } else {
                this.chooserView.setVisibility(View.GONE);
                this.accountView.setVisibility(View.VISIBLE);
                this.loginFormView.setVisibility(View.GONE);
            }
        } else {
            // No usable session: any leftover Facebook login is cleared and the chooser is shown.
            this.startFacebookLogin(true);
            this.chooserView.setVisibility(View.VISIBLE);
            this.accountView.setVisibility(View.GONE);
            this.loginFormView.setVisibility(View.GONE);
        }
        this.updateHeader(this.username);
    }

    /**
     * Both the provider user id and the email must be non-empty before the confirm panel is shown;
     * either missing shows a toast and hides the progress view.
     */
    private void onOAuthUserLoggedIn(VerifiedUserInfo vui) {
        if (TextUtils.isEmpty(vui.getUserId())) {
            Toast.makeText(this, "Invalid OAuth User id", Toast.LENGTH_SHORT).show();
            setProgressVisible(false);
            return;
        }
        if (TextUtils.isEmpty(vui.getEmail())) {
            Toast.makeText(this, "Invalid OAuth User Email address", Toast.LENGTH_SHORT).show();
            setProgressVisible(false);
            return;
        }
        JsonUtils.log("OAuth user " + vui.getEmail() + " logged in.");
        this.showOAuthUserConfirm();
    }
    /**
     * Resumes the remembered session: an OAuth session goes to the auth manager with the stored
     * method, and anything else falls back to doLogin with the current username and password.
     */
    private void loginWithSession() {
        UserSession session = ERApplication.getUserSession();
        AuthManager authManager = ERApplication.getInstance().authManager;
        UserSessionData usd = session.getSessionData();
        UserInfo ui = session.getUserInfo();
        if ( usd.user_id>0 &&
                usd.oauthMethod>0 &&
                ui!=null ) {
            this.showView(this.loginFormView);
            this.loginInProgress = true;
            authManager.loginWithOAuth(usd.oauthMethod);
        } else {
            this.doLogin();
        }
    }
    private void loadUserPhoto(String imgurl) {
        ImageView iv;
        iv = this.findViewById(R.id.courseMenuUserPhoto);
        ImageView iv2 = this.findViewById(R.id.userPhoto2);

        ERApplication.getInstance().imageLoader.load(imgurl, iv);
        ERApplication.getInstance().imageLoader.load(imgurl, iv2);
    }
    private void clearUserPhoto() {
        ImageView iv;
        iv= this.findViewById(R.id.courseMenuUserPhoto);
        ImageView iv2= this.findViewById(R.id.userPhoto2);

        iv.setImageResource(R.drawable.defaultavatar);
        iv2.setImageResource(R.drawable.defaultavatar);
    }
    private void setConfirmVisible(boolean visible) {
        View v = this.findViewById(R.id.confirmView);
        if ( visible ) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }
    private void setProgressVisible(boolean visible) {
        if ( visible ) {
            this.progressView.setVisibility(View.VISIBLE);
        } else {
            this.progressView.setVisibility(View.GONE);
        }
    }
    /**
     * Any view other than the account or form panels, including null, selects the chooser; for
     * example showView(accountView) hides the chooser and form and shows only the account panel.
     */
    private void showView(View view) {
        boolean bChooserVisible = true;
        boolean bAcountVisible = false;
        boolean bFormVisible = false;

        if ( view == accountView ) {
            bChooserVisible = false;
            bFormVisible = false;
            bAcountVisible = true;
        } else if ( view== loginFormView ) {
            bChooserVisible = false;
            bFormVisible = true;
        }

        ERApplication.getInstance().imageLoader.setViewShown(this, this.chooserView, bChooserVisible);
        ERApplication.getInstance().imageLoader.setViewShown(this, this.accountView, bAcountVisible);
        ERApplication.getInstance().imageLoader.setViewShown(this, this.loginFormView, bFormVisible);
    }

    /**
     * Logging out first makes the Facebook login start fresh; the result flows through
     * onActivityResult to the callback registered in startFacebookLogin.
     */
    private void startFacebookSignIn() {
        setProgressVisible(true);
        LoginManager.getInstance().logOut();
        List<String> permissionNeeds = Arrays.asList("user_photos", "email",
                "public_profile");
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, permissionNeeds);
    }

    /**
     * The result returns to onActivityResult under googleRequestCode and is handled by
     * handleGoogleSignInResult.
     */
    private void startGoogleSignIn() {
        setProgressVisible(true);
        Intent signInIntent = ERApplication.getInstance().authManager.getGoogleSignInIntent(this);
        this.startActivityForResult(signInIntent, googleRequestCode);
    }

    /**
     * Only the email and method number go to sign-up, not the token.
     */
    private void openSignupWithOAuth(VerifiedUserInfo vui) {
        Intent signUpIntent = new Intent(this, SignupActivity.class);
        signUpIntent.putExtra("email", vui.getEmail());
        signUpIntent.putExtra("oauthMethod", vui.getOauthMethod());
        startActivity(signUpIntent);
    }

    /**
     * Handles login and OAuth results. Actions not matched here go to the base class.
     */
    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        if ( action.equals("USER_LOGIN_FAIL") ) {
            onLoginFailed();
        } else if ( action.equals("USER_REGISTER_SUCC") ) {
            final String username = intent.getStringExtra("user_nm");
            final String passwd = intent.getStringExtra("passwd");
            // After a successful registration the new credentials fill the form, ready to log in.
            this.fillCredentials(username, passwd);
        } else if ( action.equals("ACTION_USER_OAUTH_RESULT_USERALREADYEXISTS")) {
            setProgressVisible(false);
            this.loginInProgress = false;
            int userid = intent.getIntExtra("user_id", 0);
            String eml = intent.getStringExtra("email");
            // The link-account screen opens only when the reported email equals the current OAuth
            // user's email; otherwise the progress view is simply hidden.
            if ( !TextUtils.isEmpty(eml) ) {
                // Same email, ask for user to login
                if (ERApplication.getInstance().authManager.currentUser != null && eml.equals(ERApplication.getInstance().authManager.currentUser.email)) {
                    // Show Link
                    Intent linkAct = new Intent(this, SignupLinkAccountActivity.class);
                    linkAct.putExtra("user_id", userid);
                    this.startActivity(linkAct);
                }
            }
        } else if ( action.equals("ACTION_USER_OAUTH_RESULT_USERNOTEXISTS")) {
            // User not register yet, show dialog to ask for
            AlertDialog.Builder builder = dialogs.DialogHelper.createBuilder(this);
            // The dialog cannot be dismissed by tapping outside, so the user must pick sign-up or
            // cancel, and both hide the progress view.
            String msg = String.format("%s %s", getResources().getString(R.string.User), getResources().getString(R.string.UserNotRegisteredYet));
            builder
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            LoginActivity.this.setProgressVisible(false);
                            LoginActivity.this.openSignupWithOAuth(ERApplication.getInstance().authManager.currentUser);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(getString(R.string.Cance), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            LoginActivity.this.setProgressVisible(false);
                            LoginActivity.this.loginInProgress = false;
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if ( action.equals("ACTION_USER_OAUTH_RESULT_FAILED" ) ){
            setProgressVisible(false);
            this.loginInProgress = false;
        } else {
            super.onBroadcastReceived(intent, action);
        }
    }

    /**
     * While a login is pending, back just closes this screen; otherwise it asks the login manager
     * to log out.
     */
    @Override
    public void onBackAction() {
        if ( this.loginInProgress ) {
            this.finish();
        } else {
            ERApplication.getInstance().loginManager.logout();
        }
    }

    @Override
    public void onMenuAction() {
    }
    /**
     * Results are forwarded to the Facebook callback manager for every request code, since the
     * Facebook login result arrives here under its own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == accountRequestCode) {
            this.onAccountListResult(resultCode, data);
        } else if (requestCode == googleRequestCode) {
            this.handleGoogleSignInResult(resultCode, data);
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();

        // The placeholder is the hash of the current time formatted to the second, for example
        // "20240101_120000", so it differs from run to run.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String phpwd = sdf.format(date);
        String pwd = JsonUtils.hash(phpwd);
        this.placeholderPassword = pwd;
        // Must run after initViews and after the placeholder is set, because it writes both into
        // the form fields.
        initLoginState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the account dropdown and forgot-password links, so returning from those screens
        // lands on the chooser once.
        if (openingAccountList) {
            this.showView(this.chooserView);
            openingAccountList = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.onFinishRequested();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Adds the three OAuth verdict actions that onBroadcastReceived handles to whatever the base
     * class registers.
     */
    @Override
    public void addBroadcastActions(IntentFilter filter) {
        super.addBroadcastActions(filter);
        filter.addAction("ACTION_USER_OAUTH_RESULT_USERALREADYEXISTS");
        filter.addAction("ACTION_USER_OAUTH_RESULT_USERNOTEXISTS");
        filter.addAction("ACTION_USER_OAUTH_RESULT_FAILED");
    }

    private void updateHeader(String uname) {
        TextView tv = findViewById(R.id.userName2);
        UserSession session = ERApplication.getUserSession();
        UserInfo info = session.getUserInfo();
        if ( info!=null && info.user_nm.equals(uname.toLowerCase()) ) {
            tv.setText(info.nick_nm);
            String imgurl = info.image_thumb_url;
            if ( !TextUtils.isEmpty(imgurl) ) {
                this.loadUserPhoto(imgurl);
            } else {
                this.clearUserPhoto();
            }
        } else {
            tv.setText("");
            this.clearUserPhoto();
        }
    }
    /**
     * Called on the USER_LOGIN_FAIL broadcast; clears the flag so the user can retry from the
     * chooser.
     */
    public void onLoginFailed() {
        this.loginInProgress = false;
        this.showView(this.chooserView);
    }
    /**
     * Stores pw as given, without hashing, and leaves the password field empty; this marks a login
     * as in progress but does not start one.
     */
    public void fillCredentials(String username, final String pw) {
        usernameEditText = this.findViewById(R.id.email);
        usernameEditText.setText(username);
        passwordEditText = this.findViewById(R.id.password);
        passwordEditText.setText("");
        this.username = username;
        this.password = pw;
        this.showView(this.loginFormView);
        this.loginInProgress = true;
    }
    /**
     * Reads the form, validates it, and logs in through doLogin; does nothing while another login
     * is in progress.
     */
    public void validateAndLogin() {
        if ( loginInProgress ) {
            return;
        }

        // Reset errors.
        usernameEditText.setError(null);
        passwordEditText.setError(null);
        username = usernameEditText.getText().toString();
        typedPassword = passwordEditText.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(typedPassword)) {
            passwordEditText.setError(getString(R.string.error_field_required));
            focusView = passwordEditText;
            cancel = true;
        } else if (typedPassword.length()==0) {
            passwordEditText.setError(getString(R.string.errorPasswordLength));
            focusView = passwordEditText;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(username)) {
            usernameEditText.setError(getString(R.string.error_field_required));
            focusView = usernameEditText;
            cancel = true;
        } else if (!username.contains("@")) {
            usernameEditText.setError(getString(R.string.error_invalid_email));
            focusView = usernameEditText;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Store password info
            if ( !typedPassword.equals(placeholderPassword) ) {
                this.password = JsonUtils.hash(typedPassword);
            }
            // Show validating views
            ERApplication.getInstance().imageLoader.setViewShown(this, chooserView, false);
            this.updateHeader(this.username);
            this.doLogin();
        }
    }

    /**
     * Looks up the panels and fields and wires the form's listeners; initLoginState relies on
     * them.
     */
    protected void initViews() {
        chooserView =this.findViewById(R.id.chooser);
        loginFormView = findViewById(R.id.login_form);
        accountView = this.findViewById(R.id.accountview);
        progressView = findViewById(R.id.login_progress);
        progressView.setVisibility(View.GONE);
        usernameEditText = this.findViewById(R.id.email);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        usernameEditText.setText(this.username);
        passwordEditText =findViewById(R.id.password);

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's login action and an IME_NULL action submit the form; other
                // actions are left to the default handling.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    validateAndLogin();
                    return true;
                }
                return false;
            }
        });
        passwordEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field wipes the placeholder, so any new entry differs from it and is
                // hashed in validateAndLogin.
                passwordEditText.setText("");
            }
        });

        titleView = findViewById(R.id.loginactivity_title);

        View mEmailSignInButton = findViewById(R.id.sign_in_button);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndLogin();
            }
        });

        TextView otherLoginTextView = findViewById(R.id.otherLogin);
        otherLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both fields drops the remembered placeholder, so a later submit needs a
                // typed password.
                usernameEditText.setText("");
                passwordEditText.setText("");
                showView(chooserView);
            }
        });
        TextView forgotPwdTextView = findViewById(R.id.forgotpassword);
        forgotPwdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openingAccountList = true;
                Intent intent = new Intent(LoginActivity.this, ResetPwdActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Item order fixes the dispatch below: position 0 is Facebook and 1 is Google.
     */
    public void showSocialLoginDialog() {
        ArrayList<String> logins = new ArrayList<String>();
        logins.add(this.getString(R.string.txt_oauth_facebook));
        logins.add(this.getString(R.string.txt_oauth_google));
        final actionsheet.ActionSheetDialog actionSheet = new actionsheet.ActionSheetDialog(this, (String[])logins.toArray(new String[0]), null);
        actionSheet.setCancelable(false).setTitle(this.getString(R.string.txt_social_login_hint)).show();
        actionSheet.setOnItemClickListener(new listeners.DialogItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The sheet is dismissed before the sign-in starts, since it cannot be cancelled
                // by tapping outside.
                actionSheet.dismiss();
                if ( position == 0 ) {
                    startFacebookSignIn();
                } else if ( position == 1) {
                    startGoogleSignIn();
                }
            }
        });
    }
}
