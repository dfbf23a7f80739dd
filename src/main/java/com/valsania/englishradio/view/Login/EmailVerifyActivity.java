/*
 * Confirms an email address through a sign-in link and then opens SignupActivity.
 * checkEmailAddress checks the typed address locally and with the server and stores an accepted
 * address in emailSent. The Send button posts to set_oauth, and when the server allows it,
 * sendVerificationLink mails the link to emailSent, saves that address in preferences and starts a
 * 120-second resend countdown, which a Handler created in onResume ticks once a second. When the
 * link brings the app back, onNewIntent signs in with emailSent, fetches an ID token, stores a
 * VerifiedUserInfo on the application and goes to signup. For that reason emailSent must be
 * filled, either by a check or from preferences, before a link is handled.
 */
package com.valsania.englishradio.view.Login;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import http.HttpCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import auth.VerifiedUserInfo;

import java.util.HashMap;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

public class EmailVerifyActivity extends BaseActivity {

    private View sentPanel;
    private FancyButton btnResend;
    private EditText edAddr;
    private ImageView ivError;
    private ProgressBar pbCheckMail;
    private FloatingActionButton btnCheckEmail;
    private TextView tvError;
    private TextView tvWarning;
    private FancyButton btnRetry;
    private View vLoading;
    /**
     * Address the server last accepted, or empty for none. It is saved under "emailSent" in the
     * "oauthConfig" preferences, compared with the field's text, and used both to send the link
     * and to sign in with it.
     */
    private String emailSent = "";
    /**
     * Seconds left until Resend is enabled again; 0 means no countdown is running.
     */
    private int countDown;
    /**
     * Replaced on every onResume; each ticking runnable compares it against the handler it
     * captured.
     */
    private Handler mHandler;



    /**
     * Starts signup on top of this activity without finishing it.
     */
    private void gotoSignup(String addr, boolean verified) {
        Intent intent;
        intent = new Intent(this, SignupActivity.class);
        intent.putExtra("email", addr);
        intent.putExtra("verified", verified);
        startActivity(intent);
    }

    private void checkEmailAddress() {

        ivError.setVisibility(View.INVISIBLE);

        String email = edAddr.getText().toString();
        if (TextUtils.isEmpty(email)) {
            edAddr.setError(getString(R.string.error_required));
            return;
        }

        // Only the presence of '@' is checked here, so "a@" passes; the server's valid flag
        // decides the rest.
        if (!email.contains("@")) {
            edAddr.setError(getString(R.string.error_invalid_email_address));
            return;
        }

        // The field is locked while the request runs and onFinish unlocks it. The check button is
        // shown again only when the code reaches the show call after the response; the accepted
        // path returns before it and shows Resend instead.
        btnCheckEmail.hide();
        edAddr.setEnabled(false);
        pbCheckMail.setVisibility(View.VISIBLE);
        tvWarning.setVisibility(View.INVISIBLE);

        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiPath + "/checkmailaddr.php";
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("addr", email);
        // The key sent with the request is derived from the address itself through hashKey.
        data.put("key", JsonUtils.hashKey(email));
        RequestSigner.sign(data);

        ERApplication.getPlayer().post(url, data, new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String body) {
                try {

                    JSONObject m = new JSONObject(new String(body));

                    int nRet = m.getInt("ret");
                    if (nRet == 0) {

                        boolean valid = (JsonUtils.getInt(m, "valid") == 1);
                        boolean exists = (JsonUtils.getInt(m, "exists") == 1);
                        String addr = JsonUtils.getString(m, "addr");

                        // Only a valid address that does not exist yet is accepted. The server's
                        // addr, not the typed text, becomes emailSent.
                        if (valid && !exists) {
                            ivError.setImageResource(R.drawable.baseline_check_circle_24);
                            ivError.setVisibility(View.VISIBLE);
                            btnResend.setVisibility(View.VISIBLE);
                            emailSent = addr;
                            return;
                        } else {
                            tvWarning.setVisibility(View.VISIBLE);
                            if (exists) {
                                tvWarning.setText(R.string.error_email_existing);
                            } else {
                                tvWarning.setText(R.string.error_invalid_email_address);
                            }
                            ivError.setImageResource(R.drawable.baseline_cancel_24);
                            ivError.setVisibility(View.VISIBLE);
                            emailSent = "";
                        }

                    } else {
                        JsonUtils.logError("");
                    }

                } catch (JSONException e) {
                    JsonUtils.logError("");
                }

                btnCheckEmail.show();

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logError("");
                // After a transport failure the next request goes to another server. The check
                // button stays hidden until the text is edited.
                ERApplication.getServerList().switchServer();
            }

            @Override
            public void onFinish() {
                pbCheckMail.setVisibility(View.INVISIBLE);
                edAddr.setEnabled(true);
            }

        });

    }

    private void restoreEmailAddr() {
        SharedPreferences sp = getSharedPreferences("oauthConfig", MODE_PRIVATE);
        emailSent = sp.getString("emailSent", "");
    }

    /**
     * Posts act=5 with authentication; the link is sent only when the response has ret 0 and a
     * equal to 1. onFinish hides the loading view either way.
     */
    private void send_mail() {

        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiPath + "/set_oauth.php";
        final HashMap<String, String> data = new HashMap<String, String>();
        data.put("act", "5");
        RequestSigner.sign(data);

        ERApplication.getPlayer().postWithAuth(url, data, new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String body) {

                try {
                    JSONObject m = new JSONObject(body);

                    int nRet = m.getInt("ret");
                    if (nRet == 0) {
                        if (JsonUtils.getInt(m, "a") == 1) {
                            sendVerificationLink();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logError("");
            }

            @Override
            public void onFinish() {
                showLoading(false);
            }

        });

    }

    private void saveEmailAddr(String addr) {
        SharedPreferences sp = getSharedPreferences("oauthConfig", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("emailSent", addr);
        editor.apply();
    }

    private void sendVerificationLink() {

        // With handle-code-in-app set, the link is meant to open this app, where it arrives as
        // intent data in onCreate or onNewIntent.
        ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()

                .setUrl("https://applink.example/KPM8")

                .setHandleCodeInApp(true)
                .setIOSBundleId("com.example.iosapp")
                .setAndroidPackageName("com.valsania.englishradio", true /* installIfNotAvailable */, "12" /* minimumVersion */)
                .build();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The link goes to emailSent, not to the field's current text, so a check must have
        // succeeded or an address must have been restored first.
        auth.sendSignInLinkToEmail(emailSent, actionCodeSettings)
                .addOnCompleteListener(new OnCompleteListener<Void>() {

                    @Override
                    public void onComplete(Task<Void> task) {
                        showLoading(false);
                        if (task.isSuccessful()) {
                            btnResend.setEnabled(false);
                            // Resend is disabled and the countdown starts. The saved address lets
                            // a fresh instance opened by the link still know which address to sign
                            // in with.
                            countDown = 120;
                            saveEmailAddr(emailSent);
                            sentPanel.setVisibility(View.VISIBLE);
                        }
                    }

                })

                .addOnFailureListener(new OnFailureListener() {

                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // Classes are compared with equals, so a subclass of these exceptions
                        // falls to the last branch. Only the API-missing case hides Resend; the
                        // API-missing and network cases show Retry; the others only show the
                        // message.
                        if (e.getClass().equals(FirebaseApiNotAvailableException.class)) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getString(R.string.firebase_not_installed));
                            btnResend.setVisibility(View.GONE);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        else if (e.getClass().equals(FirebaseNetworkException.class)) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(e.getLocalizedMessage());
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        else if (e.getClass().equals(FirebaseTooManyRequestsException.class)) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(e.getLocalizedMessage());
                        }
                        else {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(e.getLocalizedMessage());
                        }

                    }

                });

    }

    private void showLoading(boolean bShow) {
        if (bShow) {
            vLoading.setVisibility(View.VISIBLE);
        } else {
            vLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing at 0. Example: from 120 the first tick shows the resend text with "(119s)". The
     * tick that reaches 0 restores the plain label and enables the button.
     */
    private void updateCountDown() {
        if (countDown <= 0) return;

        --countDown;

        if (countDown > 0) {
            btnResend.setText(String.format("%s(%ds)", getString(R.string.resend), countDown));
        } else {
            btnResend.setText(getString(R.string.resend));
            btnResend.setEnabled(true);
        }
    }

    public void OnClickSendEmail(View view) {
        showLoading(true);
        send_mail();
    }

    /**
     * Skip passes whatever emailSent holds, possibly empty, with verified false.
     */
    public void OnClickSkip(View view) {
        gotoSignup(emailSent, false);
    }

    public void OnClickVerifyMail(View view) {
        checkEmailAddress();
    }

    @Override
    public void onBackAction() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);

        sentPanel = findViewById(R.id.llAddrSent);

        btnResend = findViewById(R.id.btnResend);

        edAddr = findViewById(R.id.edAddr);
        ivError = findViewById(R.id.ivError);
        pbCheckMail = findViewById(R.id.pbCheckMail);
        tvWarning = findViewById(R.id.tvWarning);
        btnCheckEmail = findViewById(R.id.btnCheckEmail);
        tvError = findViewById(R.id.tvError);
        btnRetry = findViewById(R.id.btnRetry);
        vLoading = findViewById(R.id.vLoading);

        // Starting state: only the field is active until the user types.
        tvWarning.setVisibility(View.INVISIBLE);
        btnCheckEmail.hide();

        sentPanel.setVisibility(View.GONE);
        btnResend.setVisibility(View.INVISIBLE);
        tvError.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        edAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets every indicator and hides both buttons.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    pbCheckMail.setVisibility(View.INVISIBLE);
                    ivError.setVisibility(View.INVISIBLE);
                    btnCheckEmail.hide();
                    tvWarning.setVisibility(View.INVISIBLE);
                    btnResend.setVisibility(View.INVISIBLE);
                } else {
                    // Text equal to the accepted address shows the accepted state again without
                    // asking the server; any other text offers a fresh check.
                    if (s.toString().equals(emailSent)) {

                        btnCheckEmail.hide();
                        ivError.setImageResource(R.drawable.baseline_check_circle_24);
                        ivError.setVisibility(View.VISIBLE);
                        btnResend.setVisibility(View.VISIBLE);
                        tvWarning.setVisibility(View.INVISIBLE);

                    } else {
                        pbCheckMail.setVisibility(View.INVISIBLE);
                        ivError.setVisibility(View.GONE);
                        btnCheckEmail.show();
                        btnResend.setVisibility(View.INVISIBLE);
                        tvWarning.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // emailSent must be restored before the intent is handled, so that a link opening a new
        // instance signs in with the address it was sent to.
        restoreEmailAddr();

        // The launch intent takes the same path as links delivered later to a running instance.
        onNewIntent(getIntent());


    }

    @Override
    protected void onNewIntent(Intent intent) {

        // A launch without data is a normal start, not a returning link.
        if (intent.getData() == null) {
            return;
        }

        FirebaseAuth auth = FirebaseAuth.getInstance();
        String emailLink = intent.getData().toString();

        // Confirm the link is a sign-in with email link.
        if (auth.isSignInWithEmailLink(emailLink)) {
            showLoading(true);
            // Sign-in needs the address the link was mailed to, which is why emailSent is used.
            auth.signInWithEmailLink(emailSent, emailLink)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {

                                AuthResult result = task.getResult();
                                if (result == null) {
                                    showLoading(false);
                                    return;
                                }

                                FirebaseUser user = result.getUser();
                                if (user != null) {

                                    // Passing true forces a fresh ID token, which becomes the
                                    // token of the verified account info.
                                    user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                        @Override
                                        public void onComplete(Task<GetTokenResult> task) {

                                            showLoading(false);

                                            if (task.isSuccessful() && task.getResult() != null) {

                                                String token = task.getResult().getToken();
                                                VerifiedUserInfo oA = new VerifiedUserInfo();
                                                oA.setFirebaseUser(user);
                                                oA.token = token;
                                                oA.setProvider(0);
                                                // The verified account is stored on the application,
                                                // where it is available after signup starts.
                                                ERApplication.getInstance().oauth.emailAccount = oA;
                                                JsonUtils.logInfo("User Email address " + oA.getEmail() + " verified");
                                                gotoSignup(oA.getEmail(), true);
                                                // Only the saved preference is cleared, so later
                                                // launches restore no address; emailSent keeps its
                                                // value.
                                                saveEmailAddr("");

                                            }
                                        }
                                    });

                                } else {
                                    showLoading(false);
                                }

                            } else {

                                showLoading(false);

                                Exception error = task.getException();
                                if (error != null) {
                                    JsonUtils.logException(error);
                                    tvError.setVisibility(View.VISIBLE);
                                    String strError = error.getLocalizedMessage().trim();
                                    tvError.setText(strError);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume creates a new handler. Runnables from an earlier resume see a different
        // mHandler and stop posting.
        mHandler = new Handler();
        Runnable updateTimeTask = new Runnable() {
            private final Handler savedHandler = mHandler;

            @Override
            public void run() {
                // stop once a newer handler has replaced this one
                if (mHandler != savedHandler) return;
                updateCountDown();
                mHandler.postDelayed(this, 1000);

            }

        };

        // Runs one tick right away, so each resume takes a second off a running countdown before
        // the one-second ticks begin.
        updateTimeTask.run();

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Pending ticks are removed. Setting mHandler to null also stops any runnable already
            // in flight through the handler comparison.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }


}
