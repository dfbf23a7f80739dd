/*
 * Lets the user report a group with a reason and a required screenshot. onCreate reads group_id
 * and fills seven reason items into a spinner whose listener keeps reasonCode and reasonTitle
 * current. OnClickScreenshot opens a bottom dialog whose first button captures the screen; the
 * photo that PhotoActivity delivers is previewed in onPhotoLoaded. OnClickSend refuses to proceed
 * without a photo, then submitReport uploads act 24 with the group id, the reason text and the
 * photo as .jpg, and closes the screen on ret 0.
 */
package com.valsania.englishradio.view.Group;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapters.CodeItemAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.valsania.datastruct.CodeItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import http.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.PhotoActivity;

//群举报界面
public class GroupReportActivity extends PhotoActivity {
    /**
     * Holds CodeItem entries in spinner order, so a spinner position indexes straight into it.
     */
    private ArrayList reasonItems;

    private String reasonCode="1";
    /**
     * This is the text sent as "reason"; it starts as the first reason's title.
     */
    private String reasonTitle="";

    private int groupId;


    /**
     * The button is disabled and the progress bar shown until the reply, so a second tap cannot
     * start another upload. Typed text, if any, replaces the spinner's title as the reason.
     */
    private void submitReport() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_sync);
        progressBar.setVisibility(View.VISIBLE);
        final Button submitButton = (Button) findViewById(R.id.btnSend);
        submitButton.setEnabled(false);

        EditText txtReason=(EditText)findViewById(R.id.txtReportInfo);
        String reportInfo=txtReason.getText().toString();
        // The typed text overwrites reasonTitle itself, so it stays the reason until the spinner
        // selection changes.
        if (!TextUtils.isEmpty(reportInfo))
            reasonTitle = reportInfo;

        String json_url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.API_PATH + "/upload.php";
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("act", "24");//群举报
        postParams.put("group_id", String.valueOf(groupId));
        postParams.put("reason",reasonTitle);

        RequestSigner.signParams(postParams);

        ERApplication.getPlayer().upload(getApplicationContext(), json_url, postParams, photo,".jpg", new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject o = new JSONObject(content);
                    int ret=o.getInt("ret");
                    // Only ret 0 shows the toast and closes the screen; any other ret logs an
                    // error, hides the progress bar and re-enables the button so the user can
                    // retry.
                    if (ret==0){
                        Toast.makeText(GroupReportActivity.this,getString(R.string.report_submitted),Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    JsonUtils.logError("");
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_sync);
                    progressBar.setVisibility(View.INVISIBLE);
                    submitButton.setEnabled(true);
                    return;

                } catch (JSONException ex) {
                    // A JSON error falls through to the same restore steps below.
                    JsonUtils.logError("");
                }

                progressBar.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logError("");
                progressBar.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                // After a failed upload the server list is refreshed before any retry.
                ERApplication.getServerList().refreshServers();
            }
        });
    }

    @Override
    public void onPhotoLoaded(byte[] bytes, File fileLoaded) {
        ImageView uploadView=(ImageView)findViewById(R.id.imgScreenShot);
        uploadView.setImageBitmap(decodeBitmap(bytes));
    }


    public void OnClickScreenshot(View view) {
        // Of the dialog's three buttons, the first captures the screen, the second is hidden and
        // the third only closes the dialog.
        final Dialog dialog = new Dialog(this, 0);
        dialog.setTitle(getResources().getString(R.string.upload_photo));

        dialog.setContentView(R.layout.dlg_upload_image);
        Button button1 = (Button) dialog.findViewById(R.id.btnUpload1);
        button1.setText(getResources().getString(R.string.capture_current_screen));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureScreenshot();
                dialog.dismiss();
            }
        });

        Button button2 = (Button) dialog.findViewById(R.id.btnUpload2);
        button2.setVisibility(View.GONE);
        button2 = (Button) dialog.findViewById(R.id.btnUpload3);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = 2130772000;//添加动画
        dialog.show();

        // Gravity is set after show, on the dialog's window, so the dialog sits at the bottom of
        // the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void OnClickSend(View view) {
        // The report needs a screenshot; without one only a toast is shown and nothing is sent.
        if (photo==null){
            Toast.makeText(this,getString(R.string.please_take_screenshot),Toast.LENGTH_LONG).show();
            return;
        }

        submitReport();
    }


    /**
     * Clears the list first, so a repeated call does not duplicate entries. The codes run from "1"
     * to "7", and reasonTitle is reset to the first title to match the default reasonCode "1".
     */
    public void loadReasons(){
        reasonItems.clear();
        reasonItems.add(new CodeItem("1", getResources().getString(R.string.report_reason_title1)));

        reasonItems.add(new CodeItem("2", getResources().getString(R.string.report_reason_title2)));
        reasonItems.add(new CodeItem("3", getResources().getString(R.string.report_reason_title3)));
        reasonItems.add(new CodeItem("4", getResources().getString(R.string.report_reason_title4)));
        reasonItems.add(new CodeItem("5", getResources().getString(R.string.report_reason_title5)));
        reasonItems.add(new CodeItem("6", getResources().getString(R.string.report_reason_title6)));
        reasonItems.add(new CodeItem("7", getResources().getString(R.string.report_reason_title7)));

        reasonTitle=getResources().getString(R.string.report_reason_title1);

        Spinner spinner = (Spinner) findViewById(R.id.cbReason);
        spinner.setAdapter(new CodeItemAdapter(this, reasonItems));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view , int position, long id) {
                reasonCode=((CodeItem)reasonItems.get(position)).code;
                reasonTitle=((CodeItem)reasonItems.get(position)).title;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, both fields fall back to the first reason.
                reasonCode="1";
                reasonTitle=getResources().getString(R.string.report_reason_title1);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_report);

        groupId=getIntent().getIntExtra("group_id",0);

        // The list must exist before loadReasons, which clears it and fills it.
        reasonItems=new ArrayList();
        loadReasons();
    }
}
