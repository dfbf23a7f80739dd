/*
 * Lets the user report another user by picking a reason, optionally typing one, and attaching a
 * required screenshot. The reported user's id comes from the "pal_id" intent extra. The reason
 * picker keeps reasonId and reason matched to the current selection. Sending makes two signed
 * requests in order: report_user.php creates a record and returns rec_id, and only after that
 * succeeds is the selected image uploaded with that rec_id, after which the screen closes. The
 * send button and progress bar stay locked while requests run and are restored on each failure
 * path.
 */
package com.valsania.englishradio.view.User;

import api.ApiConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.CustomPickerItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import top.defaults.view.PickerView;

import base.PhotoActivity;

import http.HttpCallback;
import app.api.ApiClient.RequestSigner;
import listener.DialogItemClickListener;
import dialog.ActionSheetDialog;

public class ReportUserActivity extends PhotoActivity {

    /**
     * Becomes 0 when the intent has no pal_id extra.
     */
    private int palId;
    private List pickerItems = new ArrayList();
    /**
     * Both start at the first picker entry and are overwritten by the picker callback. Reason 7 is
     * the one that shows the free-text field.
     */
    private String reasonId = "1";
    private String reason = "";

    private FancyButton submitButton;

    /**
     * Shows or hides the free-text title and field together. Setup passes false, and the picker
     * passes true only for reason 7.
     */
    private void setReasonInputVisible(boolean visible) {
        TextView titleTextView = (TextView) findViewById(R.id.my_info_text);
        EditText reasonEditText = (EditText) findViewById(R.id.reason_edit);

        if (visible) {
            titleTextView.setVisibility(View.VISIBLE);
            reasonEditText.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
            reasonEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScreenshotReady(byte[] imageBytes, File tempFile) {
        // 解碼截圖
        Bitmap bitmap = decodeBitmap(imageBytes);

        // 顯示
        ImageView imageView = (ImageView) findViewById(R.id.screenshot_image_view);
        // Only a preview: the report upload sends selectedImage, not this bitmap.
        imageView.setImageBitmap(bitmap);
    }

    public void OnClickScreenshot(View view) {

        // The sheet has one option, so index 0 is the only choice, and it opens the image picker.
        ArrayList<String> array = new ArrayList<>();

        array.add(getString(R.string.report_screenshot_option));

        final ActionSheetDialog dialog = new ActionSheetDialog(this, array.toArray(new String[] {}),
                null);
        dialog.titleVisible(false).title(getString(R.string.label_select)).show();

        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View v, int which, long cur) {
                dialog.dismiss();

                // 取得截圖
                if (which == 0) {
                    pickImage();
                }
            }
        });
    }

    public void OnClickSend(View view) {
        // 檢查是否有選擇截圖
        if (this.selectedImage == null) {
            Toast.makeText(this, getString(R.string.report_screenshot_required), Toast.LENGTH_LONG).show();
            return;
        }

        // 按鈕不允許連續點擊
        submitButton.setEnabled(false);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.wait_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        // 確定檢舉理由
        EditText reasonEditText = (EditText) findViewById(R.id.reason_edit);
        String reason = reasonEditText.getText().toString();

        // Typed text replaces the picker label only for reason 7 and when it is non-empty.
        // Otherwise the selected reason's label is sent as reason.
        if ("7".equals(reasonId) && !TextUtils.isEmpty(reason))
            this.reason = reason;

        String serverUrl = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiPath + "/report_user.php";

        // Example: picking reason 3 sends reason_id "3" with the reason3 label. Picking 7 and
        // typing text sends "7" with that text. Picking 7 with an empty field sends the reason7
        // label.
        HashMap<String, String> params = new HashMap<>();
        params.put("pal_id", String.valueOf(palId));
        params.put("reason_id", reasonId);
        params.put("reason", this.reason);

        // 請求簽章
        RequestSigner.sign(params);

        // 回報/舉報使用者
        ERApplication.getHttpClient().post(serverUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);

                    int ret_code = responseJson.getInt("ret");

                    // On ret 0 the button and bar stay locked, because uploadScreenshot carries
                    // the flow on and handles unlocking. Any other code shows the server's error
                    // text and unlocks.
                    if (ret_code == 0) {
                        int rec_id = JsonUtils.getInt(responseJson, "rec_id");
                        uploadScreenshot(rec_id);
                        return;
                    } else {
                        String error_message = JsonUtils.getString(responseJson, "error");
                        JsonUtils.showError(error_message);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                    submitButton.setEnabled(true);
                } catch (Exception e) {
                    // A parse error, including a missing ret key, shows a generic error and
                    // unlocks the form.
                    e.printStackTrace();
                    JsonUtils.showError("");
                    progressBar.setVisibility(View.INVISIBLE);
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {
                JsonUtils.showError("");
                submitButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                ERApplication.getServerManager().onRequestFailed();
            }
        });
    }

    public void setupReasonPicker()
    {
        // Hides the text field and starts the picker at reason 1, matching the defaults set below.
        setReasonInputVisible(false);

        pickerItems.clear();
        // IDs 1 to 7, in picker order, are what gets sent as reason_id.
        pickerItems.add(new CustomPickerItem(1, getResources().getString(R.string.report_reason1)));
        pickerItems.add(new CustomPickerItem(2, getResources().getString(R.string.report_reason2)));
        pickerItems.add(new CustomPickerItem(3, getResources().getString(R.string.report_reason3)));
        pickerItems.add(new CustomPickerItem(4, getResources().getString(R.string.report_reason4)));
        pickerItems.add(new CustomPickerItem(5, getResources().getString(R.string.report_reason5)));
        pickerItems.add(new CustomPickerItem(6, getResources().getString(R.string.report_reason6)));
        pickerItems.add(new CustomPickerItem(7, getResources().getString(R.string.report_reason7)));

        reasonId = "1";
        reason = getResources().getString(R.string.report_reason1);

        PickerView pickerView = (PickerView) findViewById(R.id.report_reason_picker_view);

        pickerView.x(pickerItems, new PickerView.f_2() {
            @Override
            public void a(PickerView.h_2 item) {
                // a casts the selected item and hands it to b. b copies the item's id and label
                // into the fields and shows the text field only for id 7.
                b((CustomPickerItem)item);
            }

            public void b(CustomPickerItem item) {
                reasonId = String.valueOf(item.getItemID());
                reason = item.getText();

                if (item.getItemID() == 7) {
                    setReasonInputVisible(true);
                } else {
                    setReasonInputVisible(false);
                }
            }
        });

        pickerView.setSelectedItemPosition(0);
    }

    /***** 自訂 *****/
    protected void showFirstTimeNotice() {
        // 檢查是否首次顯示之訊息提示
        if (ApiConfig.reportNoticeShown)
            return;

        JsonUtils.showAlert(this, getString(R.string.report_notice_title), getString(R.string.report_notice_message));

        // 註脚已顯示
        ApiConfig.reportNoticeShown = true;
        ApiConfig.save(this);
    }

    public void uploadScreenshot(final int rec_id) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.wait_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        // 上傳截圖
        String serverUrl = ERApplication.getServerManager().getServerUrl() + "/" + ApiConfig.apiPath + "/upload.php";

        HashMap<String, String> params = new HashMap<>();

        params.put("act", String.valueOf(6));
        // Carries the rec_id returned by report_user.php along with the upload.
        params.put("rec_id", String.valueOf(rec_id));

        // 請求簽章
        RequestSigner.sign(params);

        // Uploads selectedImage with a ".jpg" suffix. On ret 0 it shows a toast and finishes the
        // activity, leaving the button disabled as the screen closes.
        ERApplication.getHttpClient().upload(this, serverUrl, params, selectedImage, ".jpg", new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int errorCode = jsonObject.getInt("ret");

                    if (errorCode == 0) {
                        // 上傳完成
                        Toast.makeText(ReportUserActivity.this, getString(R.string.report_upload_done), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        JsonUtils.showError("");
                        progressBar.setVisibility(View.INVISIBLE);
                        submitButton.setEnabled(true);
                    }
                } catch (JSONException e) {
                    JsonUtils.showError("");
                    progressBar.setVisibility(View.INVISIBLE);
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {
                JsonUtils.showError("");
                progressBar.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(true);
                ERApplication.getServerManager().onRequestFailed();
            }
        });
    }

    /***** 標準 *****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_user);

        submitButton = (FancyButton) findViewById(R.id.btnSubmit);

        Intent intent = getIntent();

        // Shows the first-time notice right after the picker has been set up.
        palId = intent.getIntExtra("pal_id", 0);

        setupReasonPicker();
        showFirstTimeNotice();
    }
}
