/*
 * Shows the signed-in user's profile and lets them edit it before sending it to the server.
 * bindUserInfo fills the rows from the session's current UserInfo. Each edit dialog changes that
 * same object in place and calls setDirty, which reveals the save button. Saving runs as a chain:
 * a cleared avatar goes through deleteAvatar first, and pending cropped bytes go through
 * uploadAvatar first. Each of those calls saveProfile when it succeeds, and saveProfile closes the
 * screen once the server accepts. The cropping and dirty flags decide what the back key does, and
 * every failed request re-enables the save button and hides the progress bar.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import core.UserSession;

import http.HttpCallback;

import i2.DialogCallback;
import listener.DialogItemClickListener;

import dialog.ActionSheetDialog;
import k2.MessageDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valsania.datastruct.UserConfigData;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Album.AlbumListActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import base.PhotoActivity;

public class UserAccountActivity extends PhotoActivity {

    /**
     * Visible only while there are unsaved edits; disabled during a save chain and re-enabled on
     * any failure path.
     */
    private ImageButton saveButton;
    private ProgressBar progressBar;
    private UserInfo userInfo;
    /**
     * Set true by any edit that changes a field; onBackPressed reads it to decide whether to ask
     * before leaving.
     */
    private boolean dirty=false;
    /**
     * Set by clearAvatar and reset when new bytes arrive or a history portrait is chosen. While
     * true, OnClickSave starts with deleteAvatar and saveProfile sends image_id -1.
     */
    private boolean avatarRemoved = false;
    /**
     * True only while the crop layout replaces the list; onBackPressed checks it before anything
     * else.
     */
    protected boolean cropping = false;

    /**
     * onCreate takes userInfo from this session, so edits here change the session's current user
     * object itself.
     */
    UserSession userInfoHolder = ERApplication.getInstance().session;

    /**
     * Swaps back to the list layout; the flag must change with the views so the back key stops
     * treating the screen as cropping.
     */
    private void hideCropView(){
        cropping=false;
        //view list
        LinearLayout list=(LinearLayout)findViewById(R.id.user_list_view);
        list.setVisibility(View.VISIBLE);

        //crop view
        LinearLayout crop=(    LinearLayout)findViewById(R.id.thumb_crop_view);
        crop.setVisibility(View.GONE);
    }

    /**
     * Hides the list and shows the crop layout; OnClickImageCropOK or OnClickImageCropCancel
     * returns to the list.
     */
    private void showCropView(){
        cropping=true;
        //view list
        LinearLayout list=(LinearLayout)findViewById(R.id.user_list_view);
        list.setVisibility(View.GONE);

        //crop view
        LinearLayout crop=(    LinearLayout)findViewById(R.id.thumb_crop_view);
        crop.setVisibility(View.VISIBLE);
    }

    /**
     * Previews the new avatar and marks the form dirty; nothing is uploaded until save. Clearing
     * avatarRemoved lets a newly chosen picture override an earlier clear.
     */
    @Override
    public void onAvatarBytesReady(byte[] bytes, File f){
        avatarRemoved=false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ImageView v=(ImageView)findViewById(R.id.user_head_img);
        v.setImageBitmap(bitmap);
        setDirty(true);
    }

    /**
     * Loads the picked image into the cropper and switches layouts; the user finishes through the
     * crop OK or cancel handlers.
     */
    @Override
    public void onCropImageUri(Uri uri) {
        cropView.setImageUri(uri);
        showCropView();
    }

    /**
     * The album screen receives the user's own id under the "pal_id" extra.
     */
    public void OnClickAlbum(View view){
        Intent intent = new Intent(this, AlbumListActivity.class);
        intent.putExtra("pal_id", userInfo.user_id);
        startActivity(intent);
    }


    /**
     * Code 6 makes showTextEditDialog write the result to userInfo.area.
     */
    public void OnClickArea(View view){
        TextView v=(TextView) findViewById(R.id.user_area);
        showTextEditDialog(v, 6);
    }

    /**
     * Builds a three-item action sheet whose item order must match the switch below. Item 0 picks
     * and crops from the gallery, item 1 opens the portrait history for request 300 (handled in
     * onActivityResult), and item 2 clears the avatar.
     */
    public void OnClickAvatar(View view){
        ArrayList<String> items=new ArrayList<String>();
        items.add(getString(2132018236));
        items.add(getString(2132018237));
        items.add(getString(2132017915));
        String[] a_items = items.toArray(new String[0]);
        ActionSheetDialog sheet = new ActionSheetDialog(this, a_items, null);
        sheet.isTitleShow(false).setTitle(getString(2132017845)).show();
        sheet.setOnItemClickListener(new DialogItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sheet.dismiss();
                switch(position){
                    case 0:
                        openGalleryAsImageCrop();
                        break;
                    case 1:
                        Intent intent = new Intent(UserAccountActivity.this, PortraitHistoryListActivity.class);
                        startActivityForResult(intent, 300);
                        break;
                    case 2:
                        clearAvatar();
                        break;
                }
            }
        });
    }





    /**
     * showDatePicker reads and writes the birth fields directly, so the code passed here does not
     * pick a field.
     */
    public void OnClickBirthday(View view){
        TextView v=(TextView) findViewById(R.id.user_birthday);
        showDatePicker(v, 3);
    }

    /**
     * Code 9 maps to userInfo.user_memo in showTextEditDialog.
     */
    public void OnClickBrief(View view){
        TextView v=(TextView) findViewById(R.id.user_memo);
        showTextEditDialog(v, 9);
    }

    /**
     * Discards the crop; any bytes from an earlier confirmed crop stay in avatarBytes.
     */
    public void OnClickImageCropCancel(View view){
        hideCropView();
    }
    /**
     * The crop layout is hidden first, so it closes even if compression fails.
     */
    public void OnClickImageCropOK(View view){
        hideCropView();
        try{
            Bitmap cropped = cropView.getCroppedImage();
            // The cropped bitmap is compressed to JPEG and stored in avatarBytes, which
            // OnClickSave checks to decide whether to upload. If compression throws, avatarBytes
            // keeps its previous value and only a toast is shown.
            avatarBytes = imageHelper.compressBitmap(cropped, 1024, Bitmap.CompressFormat.JPEG);
            this.onAvatarBytesReady(avatarBytes, null);
        }catch (Exception e){
            e.printStackTrace();
            JsonUtils.showToast("");
        }
    }
    public void OnClickInterest(View view){
        TextView v=(TextView) findViewById(R.id.user_interest);
        showTextEditDialog(v, 8);
    }

    /**
     * Started without a result; when the user returns, onResume calls bindUserInfo, which re-reads
     * the geo settings for the home row.
     */
    public void OnClickLocation(View view){
        Intent intent = new Intent(this, UserGeoLocationActivity.class);
        startActivity(intent);
    }

    /**
     * Code 1 maps to userInfo.nick_nm.
     */
    public void OnClickNickName(View view){
        TextView v=(TextView) findViewById(R.id.user_nick_nm);
        showTextEditDialog(v, 1);
    }
    /**
     * Code 7 maps to userInfo.profession.
     */
    public void OnClickProfession(View view){
        TextView v=(TextView) findViewById(R.id.user_profession);
        showTextEditDialog(v, 7);
    }

    /**
     * Disabling the button first keeps a second tap from starting a parallel chain. Removal takes
     * precedence over new bytes, so after a clear any pending bytes are not uploaded. Each branch
     * ends in saveProfile.
     */
    public void OnClickSave(View view){
        saveButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if(avatarRemoved){
            deleteAvatar();
        }
        else{
            if(this.avatarBytes==null){
                saveProfile();
            }
            else{
                uploadAvatar();
            }
        }
    }
    /**
     * List index maps to the stored sex code as index + 1: 0 gives 1, 1 gives 2, 2 gives 3. The
     * label is set even when the choice is unchanged, but dirty is set only on a real change.
     */
    public void OnClickSex(View view){
        final TextView v=(TextView) findViewById(R.id.user_sex);
        //show a dialog with Male/Female/Hide options
        final CharSequence[] items = {getResources().getString(2132018061), getResources().getString(2132017959), getResources().getString(2132018119)};

        // The builder uses a themed context so the dialog takes that style rather than the
        // activity's own.
        final ContextThemeWrapper c=new ContextThemeWrapper(this, 2132083081);
        new MaterialAlertDialogBuilder(c)
                .setTitle(getResources().getString(2132018252))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(which==0){
                            //user selects male
                            if(userInfo.sex!=1){
                                userInfo.sex=1;
                                setDirty(true);
                            }
                        }else if(which==1){
                            //user selects female
                            if(userInfo.sex!=2){
                                userInfo.sex=2;
                                setDirty(true);
                            }
                        }else if(which==2){
                            //user selects hide sex
                            if(userInfo.sex!=3){
                                userInfo.sex=3;
                                setDirty(true);
                            }
                        }
                        v.setText(items[which]);
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Code 5 maps to userInfo.user_sign.
     */
    public void OnClickSign(View view){
        TextView v=(TextView) findViewById(R.id.user_sign);
        showTextEditDialog(v, 5);
    }

    /**
     * The result comes back under request 400 in onActivityResult.
     */
    public void OnClickVoiceMemo(View view){
        Intent intent = new Intent(this, UserVoiceMemoListActivity.class);
        startActivityForResult(intent, 400);
    }
    /**
     * Code 4 makes showGenderDialog edit interest_sex instead of sex.
     */
    public void OnClickWelcome(View view){
        TextView v=(TextView) findViewById(R.id.interest_sex);
        showGenderDialog(v, 4);
    }


    /**
     * Clears the image fields only on the device; the server-side delete waits for save, when
     * avatarRemoved routes OnClickSave to deleteAvatar. Because avatarRemoved is set before
     * bindUserInfo, the avatar view falls back to the default image.
     */
    public void clearAvatar(){
        userInfo.image_thumb_url="";
        userInfo.image_url = "";
        userInfo.image_update_time="";
        avatarRemoved=true;
        setDirty(true);
        this.bindUserInfo();
    }


    /**
     * Stored months run from 1 to 12 while DatePicker months start at 0, so the month is shifted
     * on the way in and out. For example, stored month 3 opens the picker at index 2.
     */
    public void showDatePicker(final TextView v,int pos){
        final Dialog dialog = new Dialog(this, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131558685);

        final DatePicker picker = (DatePicker)dialog.findViewById(R.id.user_birthday_picker);
        picker.updateDate(userInfo.birth_year, userInfo.birth_month-1, userInfo.birth_day );



        Button btn = (Button)dialog.findViewById(R.id.btn_dlg_ok);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Each birth part is compared separately, so the form is marked dirty only if at
                // least one part really changed.
                if(userInfo.birth_year!=picker.getYear()){
                    userInfo.birth_year=picker.getYear();
                    setDirty(true);
                }

                // Converts the picker's zero-based month back; index 2 is stored as 3.
                if(userInfo.birth_month!=picker.getMonth()+1){
                    userInfo.birth_month=picker.getMonth()+1;
                    setDirty(true);
                }

                if(userInfo.birth_day!=picker.getDayOfMonth()){
                    userInfo.birth_day=picker.getDayOfMonth();
                    setDirty(true);
                }
                // Uses the same year-month-day format as bindUserInfo, with Locale.US so the
                // digits are ASCII. For example, 1990, 3, 7 becomes "1990-03-07".
                v.setText(String.format(Locale.US, "%d-%02d-%02d", userInfo.birth_year, userInfo.birth_month, userInfo.birth_day));
                dialog.dismiss();
            }
        });

        btn = (Button)dialog.findViewById(R.id.btn_dlg_cancel);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // getWindow can return null, so the animation and gravity are applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = 2130772000;
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }

        dialog.show();
    }

    /**
     * The pos code chooses which userInfo text field receives the input, and the input box is
     * prefilled from the row's current label. If the text is unchanged, nothing is written and
     * dirty stays as it was. A code not in the switch updates only the label but still marks the
     * form dirty.
     */
    public void showTextEditDialog(final TextView v,int pos){
        final Dialog dialog = new Dialog(this, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131558692);
        final EditText input = (EditText)dialog.findViewById(R.id.txt_input);
        input.setText(v.getText());

        FancyButton btn = (FancyButton)dialog.findViewById(R.id.btn_dlg_ok);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                String text=input.getText().toString();
                // The comparison is against the row label, not the userInfo field, so the label
                // must have been bound from that field beforehand.
                if(!v.getText().equals(text)) {
                    v.setText(text);
                    switch (pos) {
                        case 1:
                            userInfo.nick_nm = text;


                            break;
                        case 5:
                            userInfo.user_sign = text;
                            break;
                        case 6:
                            userInfo.area = text;
                            break;
                        case 7:
                            userInfo.profession = text;
                            break;
                        case 8:
                            userInfo.interest = text;
                            break;
                        case 9:
                            userInfo.user_memo = text;
                            break;
                    }
                    setDirty(true);
                }
                dialog.dismiss();

            }
        });

        btn = (FancyButton)dialog.findViewById(R.id.btn_dlg_cancel);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = 2130772000;
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }

        dialog.show();
    }



    /**
     * Code 2 edits sex and code 4 edits interest_sex. Both use 1 for the male button, 2 for the
     * female button and 3 for the third button, which is preselected for any other stored value.
     * The third button's text depends on the code. With any other code, no button is preselected
     * and the dialog has no title.
     */
    public void showGenderDialog(final TextView v,int pos){
        final Dialog dialog = new Dialog(this, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131558690);
        dialog.setCanceledOnTouchOutside(true);

        final RadioGroup group = (RadioGroup)dialog.findViewById(R.id.grp_gender);
        final RadioButton none_male=(RadioButton)dialog.findViewById(R.id.rad_interest_none);

        if(pos==2){
            dialog.setTitle(getString(2132018252));
            if(userInfo.sex==1){
                group.check(R.id.rad_male);
            }
            else if(userInfo.sex==2){
                group.check(R.id.rad_female);
            }
            else{
                group.check(R.id.rad_interest_none);
            }
            none_male.setText(getResources().getString(2132018119));
        }
        else if(pos==4){
            dialog.setTitle(getString(2132018339));
            if(userInfo.interest_sex==1){
                group.check(R.id.rad_male);
            }
            else if(userInfo.interest_sex==2){
                group.check(R.id.rad_female);
            }
            else{
                group.check(R.id.rad_interest_none);
            }
            none_male.setText(getResources().getString(2132017842));
        }




        FancyButton btn = (FancyButton)dialog.findViewById(R.id.btn_dlg_ok);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The checked button becomes a code: male is 1, female is 2, the third button is
                // 3. If no button is checked, nothing changes and the dialog just closes.
                int selID=group.getCheckedRadioButtonId();
                if(selID== R.id.rad_male){
                    if(pos==2){
                        //user selects male
                        if(userInfo.sex!=1){
                            userInfo.sex=1;
                            setDirty(true);
                        }
                    }
                    else if(pos==4){
                        if(userInfo.interest_sex!=1){
                            userInfo.interest_sex=1;
                            setDirty(true);
                        }
                    }

                    v.setText(getResources().getString(2132018061));
                }
                else if(selID== R.id.rad_female){
                    if(pos==2){
                        //user selects female
                        if(userInfo.sex!=2){
                            userInfo.sex=2;
                            setDirty(true);
                        }
                    }
                    else if(pos==4){
                        if(userInfo.interest_sex!=2){
                            userInfo.interest_sex=2;
                            setDirty(true);
                        }
                    }
                    v.setText(getResources().getString(2132017959));
                }
                else if(selID== R.id.rad_interest_none){
                    if(pos==2){
                        if(userInfo.sex!=3){
                            userInfo.sex=3;
                            setDirty(true);
                        }
                    }
                    else if(pos==4){
                        //pos==4
                        if(userInfo.interest_sex!=3){
                            userInfo.interest_sex=3;
                            setDirty(true);
                        }
                    }

                    // The third button's label differs between the sex row and the interest row,
                    // so the label is chosen again here by pos.
                    if(pos==2)
                        v.setText(getResources().getString(2132018119));
                    else if(pos==4)
                        v.setText(getResources().getString(2132017842));
                }

                dialog.dismiss();

            }
        });

        btn = (FancyButton)dialog.findViewById(R.id.btn_dlg_cancel);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = 2130772000;
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }

        dialog.show();
    }




    /**
     * Sends every editable field as form parameters. Avatar fields are added only in two cases:
     * after a removal (image_id -1 with an empty url) or when bytes were uploaded, in which case
     * uploadAvatar has already stored the server's image id, url and time in userInfo. Otherwise
     * the avatar keys are left out of the request.
     */
    public void saveProfile(){
        String url=ERApplication.getServerList().getBaseUrl()+"/"+ ApiConfig.apiPath+"/set_userinfo.php";
        HashMap<String, String> params=new HashMap<String, String>();

        params.put("nick_nm", userInfo.nick_nm);
        params.put("user_sign", userInfo.user_sign);
        params.put("interest_sex", String.valueOf(userInfo.interest_sex));
        params.put("area",userInfo.area);
        params.put("profession",userInfo.profession);
        params.put("interest",userInfo.interest);
        params.put("user_memo",userInfo.user_memo);

        if(avatarRemoved){
            //avatar
            params.put("image_id", "-1");
            params.put("image_url", "");
        }
        else if(avatarBytes!=null){
            params.put("image_id", String.valueOf(userInfo.img_id));
            params.put("image_url", userInfo.image_url);
            params.put("image_update_time", userInfo.image_update_time);
        }

        params.put("sex", String.valueOf(userInfo.sex));
        params.put("birth_year", String.valueOf(userInfo.birth_year )) ;
        params.put("birth_month", String.valueOf(userInfo.birth_month)) ;
        params.put("birth_day", String.valueOf(userInfo.birth_day)) ;




        // Called only after every field is in the map, so the signer sees the complete parameter
        // set.
        RequestSigner.sign(params);


        ERApplication.getPlayer().post(url, params, new HttpCallback() {
            @Override
            public void onFailure(int status, Exception e) {
                JsonUtils.showToast("");
                saveButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                // Besides restoring the controls, a transport failure asks the server list to
                // refresh before the next attempt.
                ERApplication.getServerList().refresh();
            }

            @Override
            public void onSuccess(int status, String body) {
                try{
                    JSONObject json=new JSONObject(body);
                    int ret = json.getInt("ret");
                    if (ret==0){
                        // When the reply's sex reads 0, the sex field is reset to the value stored
                        // in userDao for this user before saving locally.
                        int oldSex = JsonUtils.optInt(json, "sex");
                        if (oldSex==0) {
                            UserInfo savedUser = ERApplication.getInstance().userDao.findById(userInfo.user_id);
                            userInfo.sex = savedUser.sex;
                        }
                        // The local save, the profile-update broadcast and finish all happen only
                        // when ret is 0; any other ret leaves the screen open for a retry.
                        userInfo.save(getApplicationContext());
                        String message = JsonUtils.optText(json, "message");
                        if (!TextUtils.isEmpty(message))
                            JsonUtils.showToast(message);
                        LocalBroadcast.send(new Intent("USER_PROFILE_UPDATE"));
                        finish();
                    }
                    else{
                        JsonUtils.showToast("");
                        saveButton.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                }catch (JSONException e) {
                    JsonUtils.showToast("");
                    saveButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                }


            }
        });


    }

    /**
     * Deletes the current avatar image on the server by id. The id is copied into a final local,
     * so onSuccess removes the same image even if userInfo changes while the request is in flight.
     * On success, saveProfile follows; avatarRemoved is still true there, so it sends image_id -1.
     */
    public void deleteAvatar(){


        String url=ERApplication.getServerList().getBaseUrl()+"/"+ ApiConfig.apiPath+"/del_image.php";
        HashMap<String, String> params=new HashMap<String, String>();


        final long imageId = userInfo.img_id;

        params.put("image_id", String.valueOf(imageId));

        RequestSigner.sign(params);


        ERApplication.getPlayer().delete(url, params, new HttpCallback() {
            @Override
            public void onFailure(int status, Exception e) {
                JsonUtils.showToast("");
                saveButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                ERApplication.getServerList().refresh();
            }

            @Override
            public void onSuccess(int status, String body) {
                try{
                    JSONObject json=new JSONObject(body);
                    int ret = json.getInt("ret");
                    if (ret==0){
                        userInfo.deleteImage(imageId);
                        userInfo.save(getApplicationContext());
                        saveProfile();
                    }
                    else{
                        JsonUtils.showToast("");
                        saveButton.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                }catch (JSONException e) {
                    JsonUtils.showToast("");
                    saveButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                }


            }
        });


    }



    /**
     * Copies every displayed value from userInfo and the user settings into the rows. It runs from
     * onResume, after clearAvatar and after a history portrait is picked. The avatar row shows the
     * default image when the avatar was removed or has no thumbnail url.
     */
    public void bindUserInfo(){
        //setup avatar view
        ImageView sex_img = (ImageView) findViewById(R.id.user_head_img);

        if(!avatarRemoved){
            if (!TextUtils.isEmpty(userInfo.image_thumb_url)) {
                ERApplication.getInstance().imageLoader.load(userInfo.image_thumb_url, sex_img);

            } else {
                // set default images
                sex_img.setImageResource(2131231121);
            }
        }
        else{
            sex_img.setImageResource(2131231121);
        }


        // Nick name
        TextView text_view = (TextView) findViewById(R.id.user_nick_nm);
        text_view.setText(userInfo.nick_nm);




        //User sex

        text_view = (TextView) findViewById(R.id.user_sex);
        // Code 2 and code 1 get their own labels; every other value, including 3 and 0, shows the
        // third label.
        if(userInfo.sex==2){
            text_view.setText(getResources().getString(2132017959));
        }
        else if(userInfo.sex==1){
            text_view.setText(getResources().getString(2132018061));
        }
        else{
            text_view.setText(getResources().getString(2132018119));
        }




        //User birthdate
        text_view = (TextView) findViewById(R.id.user_birthday);

        // Same Locale.US pattern as the date picker, so both paths render a date identically.
        text_view.setText(String.format(Locale.US, "%d-%02d-%02d", userInfo.birth_year, userInfo.birth_month, userInfo.birth_day));

        text_view = (TextView) findViewById(R.id.interest_sex);
        // Same mapping as sex, but the fallback label is the interest-specific one used by
        // showGenderDialog for code 4.
        if(userInfo.interest_sex==2){
            text_view.setText(getResources().getString(2132017959));
        }
        else if(userInfo.interest_sex==1){
            text_view.setText(getResources().getString(2132018061));
        }
        else{
            text_view.setText(getResources().getString(2132017842));
        }


        text_view = (TextView) findViewById(R.id.user_sign);
        text_view.setText(userInfo.user_sign);

        text_view = (TextView) findViewById(R.id.user_home);
        UserConfigData cfg=ERApplication.getSettings().getUserConfig();
        // When no country is set or geo is disabled, the row shows a prompt with geo_verify_start
        // formatted into the region text, on a second line in brackets, and in a different colour
        // from a known country.
        if(TextUtils.isEmpty(cfg.user_geo_country)||(cfg.user_geo_disabled)) {
            String sRegion = String.format(Locale.US, getResources().getString(2132017933), cfg.geo_verify_start);
            String s=String.format(Locale.US,"%s\n(%s)", getResources().getString(2132017983), sRegion);
            text_view.setText(s);
            text_view.setTextColor(getResources().getColor(2131100612));
        }
        else{
            text_view.setText(cfg.user_geo_country);
            text_view.setTextColor(getResources().getColor(2131099717));
        }

        text_view = (TextView) findViewById(R.id.user_area);
        text_view.setText(userInfo.area);

        text_view = (TextView) findViewById(R.id.user_profession);
        text_view.setText(userInfo.profession);

        text_view = (TextView) findViewById(R.id.user_interest);
        text_view.setText(userInfo.interest);

        text_view = (TextView) findViewById(R.id.user_memo);
        text_view.setText(userInfo.user_memo);

        //album info
        String strFormat = getString(2132018138);
        String strAlbumFormat = getString(2132017794);
        String album = String.format(Locale.US, strAlbumFormat, userInfo.album_cnt);
        String picture = String.format(Locale.US, strFormat, userInfo.album_image_cnt);
        strFormat = "%s, %s";
        text_view = (TextView) findViewById(R.id.user_album_info);
        String s = String.format(Locale.US, strFormat, album, picture);
        text_view.setText(s);


        // voice memo
        text_view = (TextView) findViewById(R.id.user_voice_memo);
        // findViewById returns null when the id is absent from the layout, hence the guard; an
        // empty voice_memo selects the first text.
        if (text_view != null) {
            if (TextUtils.isEmpty(userInfo.voice_memo)) {
                text_view.setText(2132018097);
            } else {
                text_view.setText(2132018303);
            }
        }



    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so toggling does not
     * shift the toolbar.
     */
    public void setDirty(boolean dirty){
        this.dirty=dirty;
        if(dirty)
            saveButton.setVisibility(View.VISIBLE);
        else
            saveButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Uploads avatarBytes as a .jpg file with act=1. On ret 0, the image id, urls and update time
     * from the reply are copied into userInfo and saved locally. saveProfile then sends them,
     * because avatarBytes is still non-null.
     */
    public void uploadAvatar(){
        String url=ERApplication.getServerList().getBaseUrl()+"/"+ ApiConfig.apiPath+"/upload.php";
        HashMap<String, String> params=new HashMap<String, String>();

        params.put("act", "1");

        RequestSigner.sign(params);


        ERApplication.getPlayer().upload(this, url, params, avatarBytes, ".jpg", new HttpCallback() {
            @Override
            public void onFailure(int status, Exception e) {
                JsonUtils.showToast("");
                saveButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                ERApplication.getServerList().refresh();
            }

            @Override
            public void onSuccess(int status, String body) {
                try{
                    JSONObject json=new JSONObject(body);
                    int ret = json.getInt("ret");
                    if (ret==0){
                        userInfo.img_id = JsonUtils.optInt(json,"image_id");
                        userInfo.image_thumb_url = JsonUtils.optString(json,"thumb_image_url");
                        userInfo.image_url = JsonUtils.optString(json,"image_url");
                        userInfo.image_update_time = JsonUtils.optString(json,"update_time");
                        userInfo.save(getApplicationContext());
                        saveProfile();
                    }
                    else{
                        JsonUtils.showToast("");
                        saveButton.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                }catch (JSONException e) {
                    JsonUtils.showToast("");
                    saveButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                }


            }
        });


    }

    /**
     * Request 300 applies the chosen history portrait at once: it is saved locally and broadcast,
     * bypassing the dirty flag and the save button. Request 400 updates only the voice memo field
     * and its label, without marking dirty. A null intent means no result, so nothing changes.
     * Other request codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==300){
            if (data == null) return;
            avatarRemoved=false;
            userInfo.img_id = data.getIntExtra("image_id", 0);
            userInfo.image_url = data.getStringExtra("image_url");
            userInfo.image_thumb_url = data.getStringExtra("image_thumb_url");
            userInfo.save(getApplicationContext());
            bindUserInfo();
            LocalBroadcast.send(new Intent("USER_PROFILE_UPDATE"));
        }
        else if(requestCode==400){
            if (data == null) return;
            userInfo.voice_memo = data.getStringExtra("voice_memo");
            TextView text_view = (TextView) findViewById(R.id.user_voice_memo);
            if (text_view != null) {
                if (TextUtils.isEmpty(userInfo.voice_memo)) {
                    text_view.setText(2132018097);
                } else {
                    text_view.setText(2132018303);
                }
            }

        } else
            super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onBackPressed(){

        // Order matters: an open crop layout is closed first, then unsaved edits trigger a prompt,
        // and only otherwise does the screen close normally.
        if (cropping) {
            hideCropView();
        } else if(dirty){
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(getString(2132017874)).setMessage(getString(2132018224))
                    .setStyle(2).setButtons(getString(2132018096),
                            getString(2132018342)).show();
            // The first callback leaves and discards the edits; the second runs the same save
            // chain as the save button, which closes the screen itself if the save succeeds.
            dialog.setCallbacks(new DialogCallback() {

                @Override
                public void onAction() {
                    finish();
                    dialog.dismiss();
                }
            }, new DialogCallback(){

                @Override
                public void onAction() {
                    OnClickSave(null);
                    dialog.dismiss();
                }

            });
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection happens before the session is read, so userInfoHolder must be populated by
        // this point.
        ERApplication.getAppComponent().inject(this);
        userInfo = userInfoHolder.getCurrent();
        // Flag read by PhotoActivity; set before any photo is picked, so chosen images go through
        // onCropImageUri.
        cropEnabled = true;
        setContentView(2131558533);
        cropView = (CropImageView)findViewById(R.id.thumb_crop_img);
        // Square crop: rectangle shape with a fixed aspect ratio.
        cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropView.setFixedAspectRatio(true);
        cropView.setGuidelines(0);
        cropView.e(1,1);

        saveButton=(ImageButton)findViewById(R.id.btn_save);
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        // Must come after saveButton is assigned, because setDirty dereferences it; it starts the
        // screen hidden and clean.
        setDirty(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume picks up changes made by screens such as geo location when the
        // user returns.
        bindUserInfo();
    }



}
