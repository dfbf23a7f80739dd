/*
 * Lets the user view and change location sharing and the distance-hiding option. onCreate copies
 * the stored user config into the country field and two switches. Toggling sharing sends an enable
 * or delete action through the gRPC user service; a stream error or a non-success code repeats the
 * change as a signed HTTP post, and a successful result from either path goes to applyGeoConfig,
 * which records it in the local user config. Geolocation broadcasts refresh or blank the country
 * field, and leaving while location is disabled asks for confirmation first.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import location.LocationHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import app.proto.Response2;
import app.proto.ActionResponse;
import app.proto.ActionType;
import com.valsania.datastruct.UserConfigData;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import io.grpc.stub.StreamObserver;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import base.BaseActivity;

public class UserGeoLocationActivity extends BaseActivity {

    private TextInputEditText countryField;
    private SwitchMaterial disableDistanceSwitch;
    private SwitchMaterial shareLocationSwitch;

    /**
     * Shown when a location change starts; hidden in the gRPC onCompleted, in HTTP onFailure, or
     * at the start of HTTP onSuccess.
     */
    private ProgressBar progressBar;

    /**
     * Calls the base back handling directly so the disabled-location dialog is skipped; used by
     * that dialog's Yes button.
     */
    private void exitWithoutConfirm(){
        super.onBackPressed();
    }

    /**
     * Sends DELETE_LOCATION with an empty params map. A success code marks location as configured
     * and disabled locally; a failure code or a stream error sends the same change again through
     * postGeoSetting(false).
     */
    private void deleteLocation(){
        progressBar.setVisibility(View.VISIBLE);
        final Map<String,Object> params = new HashMap<String,Object>();
        ERApplication.getServerManager().userService.setUser(ActionType.DELETE_LOCATION, params, new StreamObserver<ActionResponse>(){
            @Override
            public void onCompleted() {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable throwable) {
                // fall back to the HTTP endpoint
                postGeoSetting(false);
            }

            @Override
            public void onNext(ActionResponse setUserResponse) {
                if(setUserResponse.getResp().getRetCode()== Response2.RetCode.ST_SUCCESS){
                    applyGeoConfig(false);
                }
                else{
                    postGeoSetting(false);
                }
            }
        });
    }

    /**
     * Mirrors stored settings in the views. Before the user has ever made a choice the share
     * switch defaults to on; after that it shows the inverse of user_geo_disabled, so configured
     * with disabled=true shows it off. The distance switch reflects the global
     * ApiConfig.disableDistance.
     */
    private void updateViews(){
        UserConfigData userConfigData = ERApplication.getSettings().getUserConfig();
        countryField.setText(userConfigData.user_geo_country);
        if(userConfigData.user_geo_configured){
            shareLocationSwitch.setChecked(!userConfigData.user_geo_disabled);
        }
        else{
            shareLocationSwitch.setChecked(true);
        }
        disableDistanceSwitch.setChecked(ApiConfig.disableDistance);
    }

    /**
     * Mirror of deleteLocation using ENABLE_LOCATION, with postGeoSetting(true) as the fallback.
     */
    private void enableLocation(){
        progressBar.setVisibility(View.VISIBLE);
        final Map<String,Object> params = new HashMap<String,Object>();

        ERApplication.getServerManager().userService.setUser(ActionType.ENABLE_LOCATION, params, new StreamObserver<ActionResponse>(){

            @Override
            public void onCompleted() {
                progressBar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onError(Throwable throwable) {
                // fall back to the HTTP endpoint
                postGeoSetting(true);
            }

            @Override
            public void onNext(ActionResponse setUserResponse) {
                if(setUserResponse.getResp().getRetCode()== Response2.RetCode.ST_SUCCESS){
                    applyGeoConfig(true);
                }
                else{
                    postGeoSetting(true);
                }
            }
        });
    }

    /**
     * Plays the scale_in animation on v, skipping it when the animation or the view is null.
     */
    private void startViewAnimation(View v){
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        if (anim != null) {
            if (v != null)
                v.startAnimation(anim);
        }
    }

    /**
     * Posts val "1" or "0" to set_geo.php on the current server. ret 0 records the choice locally,
     * ret 2 ends the session as invalid, and any other ret leaves local config unchanged. A
     * transport failure is reported to the server list.
     */
    private void postGeoSetting(final boolean enable){
        String url = ERApplication.getServerList().getServerUrl()+"/"+ ApiConfig.apiPath+"/set_geo.php";
        Map<String, Object> params = new HashMap();
        params.put("val",enable?"1":"0");

        RequestSigner.sign(params);
        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                try{
                    progressBar.setVisibility(View.INVISIBLE);
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.getInt("ret");
                    if( ret==0 ) {
                        applyGeoConfig(enable);
                    }
                    else if(ret==2){
                        ERApplication.getInstance().session.onInvalidSession();
                    }

                }
                catch (JSONException e) {
                    JsonUtils.log(String.valueOf(e.getMessage()));
                    // Show the stored choice again so the switch matches the local config.
                    updateViews();
                }
            }

            @Override
            public void onFailure(int code, Exception error) {
                progressBar.setVisibility(View.INVISIBLE);
                JsonUtils.log("");
                ERApplication.getServerList().reportFailure();
            }
        });
    }

    /**
     * Setting user_geo_configured stops updateViews from defaulting the share switch to on;
     * user_geo_disabled is stored as the inverse of enable.
     */
    private void applyGeoConfig(boolean enable){
        ERApplication.getSettings().getUserConfig().user_geo_configured = true;
        ERApplication.getSettings().getUserConfig().user_geo_disabled = !enable;
    }

    /**
     * Location refresh button. While distance hiding is on it only shows a toast and returns.
     * Otherwise it prepares the location service and then either requests fine-location permission
     * or asks for a location directly.
     */
    public void OnClickLocation(View view){
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        if (anim != null) {
            if (view != null)
                view.startAnimation(anim);
        }

        if(disableDistanceSwitch.isChecked()){
            Toast.makeText(this,getResources().getString(R.string.msg_disable_distance_when_update_gps),Toast.LENGTH_LONG).show();
            return;
        }

        ERApplication.getInstance().locationService.prepare();
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
        } else {
            ERApplication.getInstance().locationService.requestLocation();
        }


    }

    /**
     * ACTION_GEO_LOCATION_UPDATED animates the country field and reloads the views;
     * ACTION_GEO_LOCATION_MOCKED tells the user service and blanks the country. Anything else,
     * including the registered ACTION_LOCATION_UPDATED, goes to the base class.
     */
    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        if("ACTION_GEO_LOCATION_UPDATED".equals(action)) {
            startViewAnimation(countryField);
            updateViews();
        }
        else if("ACTION_GEO_LOCATION_MOCKED".equals(action)){
            ERApplication.getServerManager().userService.onLocationMocked();
            countryField.setText("");
        }
        else {
            super.onBroadcastReceived(intent, action);
        }
    }

    /**
     * Asks for confirmation only while location is disabled. The No button has an empty handler,
     * so the dialog closes and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (ERApplication.getSettings().getUserConfig().user_geo_disabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);

            String body = getString(R.string.ask_disabled_geo_notice_before_exit);
            builder.setTitle(getString(R.string.app_name))
                    .setMessage(body)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            exitWithoutConfirm();
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Prefills the subject, plus the account name when user info exists.
     */
    public void onClickContactUs(View view ){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this

        String emailAddr="support@mail.example";
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddr});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding location ");

        UserInfo userInfo = ERApplication.getSettings().getUserInfo();
        if(userInfo!=null)
            intent.putExtra(Intent.EXTRA_TEXT, "User Account: "+userInfo.user_nm);

        // Starting an intent that no app can handle throws ActivityNotFoundException, so it is
        // launched only when something resolves it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_geolocation);
        countryField = (TextInputEditText)findViewById(R.id.text_country);
        shareLocationSwitch = (SwitchMaterial)findViewById(R.id.switch_share_location);
        disableDistanceSwitch = (SwitchMaterial)findViewById(R.id.switch_disable_distance);
        // All four views must be looked up before updateViews, which writes to them.
        progressBar = (ProgressBar)findViewById(R.id.progression);

        updateViews();
    }

    /**
     * Stores the switch state in the global ApiConfig and saves it. It then broadcasts
     * ACTION_LOCATION_UPDATED and sends the current coordinates to the session so the new setting
     * takes effect.
     */
    public void onSwitchDisableDistance(View view){
        ApiConfig.disableDistance = disableDistanceSwitch.isChecked();
        ApiConfig.save(this);
        LocalBroadcast.send(new Intent("ACTION_LOCATION_UPDATED"));
        ERApplication.getInstance().session.updateLocation(LocationHelper.getLatitude(), LocationHelper.getLongitude());
    }

    /**
     * isChecked already reflects the new position after the tap, so checked means the user just
     * turned sharing on.
     */
    public void onSwitchShareLocation(View view){
        if(shareLocationSwitch.isChecked()) {
            enableLocation();
        }
        else{
            deleteLocation();
        }
    }

    /**
     * Keeps the base class actions and adds the three location actions handled in
     * onBroadcastReceived.
     */
    @Override
    public void registerActions(IntentFilter intentFilter) {
        super.registerActions(intentFilter);
        intentFilter.addAction("ACTION_LOCATION_UPDATED");
        intentFilter.addAction("ACTION_GEO_LOCATION_UPDATED");
        intentFilter.addAction("ACTION_GEO_LOCATION_MOCKED");
    }

}
