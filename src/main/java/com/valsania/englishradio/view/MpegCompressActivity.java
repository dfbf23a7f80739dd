package com.valsania.englishradio.view;

import api.ApiConfig;

import appdata.ImageGridAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.MediaMetaInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.sharelibrary.controls.SegmentedControlButton;

import java.io.File;

import http.FileDownloadCallback;

import app.util.JsonUtils;

import base.BaseActivity;

/**
 * 自动压缩视频
 * How to use:
 * Intent i=new Intent(this,MpegCompressActivity.class);
 * i.putExtra("file", file_name);
 * startActivityForResult(i, UploadFragment.REQUEST_MP4);
 * -----------------------------------
 * protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 * 	 if (resultCode != RESULT_OK)
 * 		 return;
 * 	 String mp4_file_nm=data.getStringExtra("mp4_file_nm");
 * }
 *
 */
public class MpegCompressActivity extends BaseActivity {
    protected String filePath;
    protected int originWidth,originHeight,durationSecs;
    protected int outWidth;
    protected int outHeight;
    protected TextView statusView;
    protected ProgressBar progressBar;
    protected Handler handler = new Handler();
    protected String outputPath="";
    protected double scaleRatio=0.5;
    protected boolean ffmpegReady=true;
    protected boolean ffprobeReady=true;
    protected int segSecs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpeg);
        //
        progressBar=(ProgressBar)findViewById(R.id.prgAnimate);
        try {
            statusView = (TextView)findViewById(R.id.status);
            resetViews();

            filePath = getIntent().getStringExtra("file");
            showThumbnail(filePath);

            File upload = ERApplication.getInstance().fileManager.getFile("upload.mp4");
            if (upload.exists()){
                upload.delete();
            }
            outputPath=upload.getAbsolutePath();
            initSegmentControls();
            // mp4 may be uploaded as is when the original file is used
            if( isMp4(filePath) && ApiConfig.useOriginalMp4) {
                //不需要评估视频
                ERApplication.getInstance().fileManager.copyFile(filePath,outputPath);
                updateFileInfo();
                if (new File(outputPath).length()<=ApiConfig.maxUploadBytes)
                    return;
            }
            checkToolsAndStart();
        }catch (Exception e){
            JsonUtils.logException(e);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(MpegCompressActivity.this, getString(R.string.err_process_file)
                    , Toast.LENGTH_LONG).show();
        }
    }

    private Runnable pollRunnable = new Runnable() {
        public void run() {
            updateFileInfo();
        }
    };

    private long fileSize(String path){
        long rc=0;
        try {
            File file = new File(path);
            rc=file.length();
        }catch (Exception e){
            JsonUtils.logException(e);
        }
        return rc;
    }

    protected void showCancelDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.err_mpeg_download)).setCancelable(
                        false).setPositiveButton(getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                MpegCompressActivity.this.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    protected void showToolErrorDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.err_mpeg_format)).setCancelable(
                        false).setPositiveButton(getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                MpegCompressActivity.this.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
        //
        if (isMp4(filePath) && !ApiConfig.useOriginalMp4){
            ApiConfig.useOriginalMp4=true;
            ApiConfig.saveSettings(MpegCompressActivity.this);
        }
    }



    protected void startEncodeThread(){
        new Thread() {
            public void run() {
                Looper.prepare();
                try{
                    int secs=ApiConfig.maxVideoSecs;
                    if (secs>=durationSecs)
                        secs=0;//用原始视频段
                    if (secs==0)
                        segSecs=durationSecs;
                    else
                        segSecs=secs;
                    ImageGridAdapter.compressVideo(MpegCompressActivity.this,filePath,outputPath,secs,outWidth,outHeight);
                    //
                    handler.postDelayed(pollRunnable, 10);
                }catch (Exception e) {
                    JsonUtils.logException(e);
                    Toast.makeText(MpegCompressActivity.this, e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            ;
        }.start();
    }

    protected String buildDownloadUrl(int ct){
        String arch= Build.CPU_ABI.toLowerCase();

        long time_stamp=System.currentTimeMillis()/1000;
        String _appid=ERApplication.getInstance().processMode.appId;
        String verNo= ERApplication.getInstance().processMode.version;//版本号
        String dev_id=ERApplication.getInstance().appComponent.deviceId;
        String hashkey= String.format("%s%s%s%s%s%s%s", _appid, verNo, ApiConfig.language, dev_id, "2", String.valueOf(ERApplication.getSettings().getCurrentUser().user_id),time_stamp);
        String hash=JsonUtils.hash(hashkey);

        String dwn_url=String.format("%s/android/plugin/download.php?b=1&user_id=%s&key=%s&app_id=%s&ver=%s&dev_id=%s&lang=%s&os_type=%s&hash=%s&time_stamp=%s&hash_key=%s&ct=%s&arch=%s",
                ERApplication.getServerList().getServerUrl(), JsonUtils.urlEncode(String.valueOf(ERApplication.getSettings().getCurrentUser().user_id)).trim(), JsonUtils.urlEncode(ERApplication.getSettings().getCurrentUser().user_session_key).trim(), JsonUtils.urlEncode(ERApplication.getInstance().processMode.appId).trim(),
                JsonUtils.urlEncode(ERApplication.getInstance().processMode.version).trim(), JsonUtils.urlEncode(ERApplication.getInstance().appComponent.deviceId).trim(),
                JsonUtils.urlEncode(ApiConfig.language).trim(), JsonUtils.urlEncode("2").trim(), JsonUtils.urlEncode(ERApplication.getInstance().processMode.hashKey).trim(), JsonUtils.urlEncode(String.valueOf(time_stamp)).trim(),
                JsonUtils.urlEncode(hash).trim(),JsonUtils.urlEncode(String.valueOf(ct)).trim(),JsonUtils.urlEncode(arch).trim());
        return dwn_url;
    }

    protected void computeOutputSize(){
        if (originWidth> ApiConfig.maxVideoSize|| originHeight> ApiConfig.maxVideoSize){
            double rat1=(originWidth*1.0)/ ApiConfig.maxVideoSize;
            double rat2=(originHeight*1.0)/ ApiConfig.maxVideoSize;
            if (rat1>=rat2){
                this.outWidth= ApiConfig.maxVideoSize;
                this.outHeight=(int)(originHeight/rat1);
            }else{
                this.outHeight= ApiConfig.maxVideoSize;
                this.outWidth=(int)(originWidth/rat2);
            }
        }else{
            this.outWidth=originWidth;
            this.outHeight=originHeight;
        }
        if (scaleRatio!=1.0){
            this.outWidth*=scaleRatio;
            this.outHeight*=scaleRatio;
        }
        //
        if (outWidth%2>0)
            outWidth++;
        if (outHeight%2>0)
            outHeight++;
    }

    protected void prepareEncode() {
        try{
            resetViews();

            MediaMetaInfo rc= ImageGridAdapter.getMediaMetaInfo(this,filePath);
            if (rc==null)
                return;
            originWidth=rc.width;
            originHeight=rc.height;
            durationSecs=rc.secs;

            computeOutputSize();

            String msg=String.format("origin video size=%d x %d, %d secs, convert to %d x %d",originWidth,originHeight,durationSecs,outWidth,outHeight);
            JsonUtils.log(msg);

            if (statusView!=null)
                statusView.setText(getString(R.string.prepare_upload));

            File upload = ERApplication.getInstance().fileManager.getFile("upload.mp4");
            if (upload.exists()){
                upload.delete();
            }
            //
            Toast.makeText(MpegCompressActivity.this, String.format("%s...",getString(R.string.encode_mpeg_process)), Toast.LENGTH_LONG)
                    .show();
            //
            startEncodeThread();
        }catch (Exception e){
            JsonUtils.logException(e);
        }
    }

    protected void initSegmentControls(){
        RadioGroup segCtrl=(RadioGroup)findViewById(R.id.segmentgroup);
        if (ApiConfig.showEncodeOptions)
            segCtrl.setVisibility(View.VISIBLE);
        else
            segCtrl.setVisibility(View.INVISIBLE);
        //
        SegmentedControlButton segButton=(SegmentedControlButton)findViewById(R.id.segbtn1);
        if (segButton!=null)
            segButton.setText(getString(R.string.encode_brew));
        segButton=(SegmentedControlButton)findViewById(R.id.segbtn2);
        if (segButton!=null)
            segButton.setText(R.string.encode_full);
    }

    protected void downloadFfmpeg(){
        String filePath=getApplicationInfo().dataDir +"/ffmpeg";
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
        String dwn_url=buildDownloadUrl(1);
        //
        progressBar.setVisibility(View.VISIBLE);

        ERApplication.getPlayer().downloadFile(MpegCompressActivity.this, dwn_url,null,file,new FileDownloadCallback() {
            @Override
            public void onFailure(String url) {
                showCancelDialog();
                progressBar.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onProgress(long downloadedSize,long totalBytes) {
                final int curSize=(int)downloadedSize/1024;
                final int totalSize=(int)totalBytes/1024;
                //
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //
                        if (statusView!=null)
                            statusView.setText(String.format("%dKB/%dKB",curSize,totalSize));
                    }
                });
                //
            }
            ;
            @Override
            public void onSuccess(byte[] dta) {
                //验证
                String nm="ffmpeg";
                if (ImageGridAdapter.checkTool(MpegCompressActivity.this,nm)== -1){
                    showToolErrorDialog();
                    return;
                }
                //
                if (!ffprobeReady)
                    downloadFfprobe();
                else
                    prepareEncode();
            }
            ;
        });
        ;

    }
    protected void downloadFfprobe(){
        String filePath=getApplicationInfo().dataDir +"/ffprobe";
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
        String dwn_url=buildDownloadUrl(2);
        //
        ERApplication.getPlayer().downloadFile(MpegCompressActivity.this, dwn_url,null,file,new FileDownloadCallback() {
            @Override
            public void onFailure(String url) {
                showCancelDialog();
            }
            @Override
            public void onProgress(long downloadedSize,long totalBytes) {
                final int curSize=(int)downloadedSize/1024;
                final int totalSize=(int)totalBytes/1024;
                //
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //
                        if (statusView!=null)
                            statusView.setText(String.format("%dKB/%dKB",curSize,totalSize));
                    }
                });
                //
            }
            ;
            @Override
            public void onSuccess(byte[] dta) {
                //验证
                String nm="ffprobe";
                if (ImageGridAdapter.checkTool(MpegCompressActivity.this,nm)== -1){
                    showToolErrorDialog();
                    return;
                }
                //
                prepareEncode();
            }
            ;
        });
        ;

    }

    protected boolean isMp4(String filePath){
        String tokens[]=filePath.split("\\.");
        String ext=tokens[tokens.length-1];
        return (ext.equals("mp4"));
    }
    protected void checkToolsAndStart(){
        //检查是否可以使用
        ImageGridAdapter.prepareTool(this,"ffmpeg");
        ImageGridAdapter.prepareTool(this,"ffprobe");
        //
        final int ffmpegState= ImageGridAdapter.checkTool(MpegCompressActivity.this,"ffmpeg");
        final int ffprobeState= ImageGridAdapter.checkTool(MpegCompressActivity.this,"ffprobe");
        //
        if (ffmpegState!= 1)
            ffmpegReady=false;
        if (ffprobeState!= 1)
            ffprobeReady=false;
        //
        if (ffmpegReady && ffprobeReady){
            prepareEncode();
            return;
        }else if ((ffmpegState==0 || ffmpegReady) && (ffprobeState==0 || ffprobeReady)){
            //文件不存在，下载
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.err_mpeg_no_file)).setCancelable(
                            false).setPositiveButton(getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Context context = MpegCompressActivity.this;
                                    Toast.makeText(context, context.getString(R.string.downloading)
                                            , Toast.LENGTH_SHORT).show();

                                    if (ffmpegState==0)
                                        downloadFfmpeg();
                                    else
                                        downloadFfprobe();
                                    //
                                    dialog.cancel();

                                }
                            })
                    .setNegativeButton(getString(R.string.btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        MpegCompressActivity.this.finish();
                                    }
                                });
            AlertDialog alert = builder.create();
            alert.show();
        }else{
            showToolErrorDialog();
        }
    }

    public void OnClickCancel(View view){
        finish();
    }
    public void OnClickOK(View view){//返回
        if (fileSize(outputPath)==0){
            Toast.makeText(MpegCompressActivity.this, getString(R.string.err_process_file)
                    , Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("mp4_file_nm",outputPath);
        intent.putExtra("secs", segSecs);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    public void OnClickPlay(View view){
        ImageGridAdapter.playVideo(this,outputPath);
    }

    public void OnClickSeg0(View view){
        if (scaleRatio!=0.5){
            scaleRatio=0.5;
            //
            prepareEncode();
        }
    }
    public void OnClickSeg1(View view){
        if (scaleRatio!=1.0){
            scaleRatio=1.0;
            //
            prepareEncode();
        }
    }

    protected void resetViews(){
        TextView t;
        t=(TextView)findViewById(R.id.txtFileSize);
        if (t!=null)
            t.setText("");
        t=(TextView)findViewById(R.id.txtResolution);
        if (t!=null)
            t.setText("");
        t=(TextView)findViewById(R.id.txtDuration);
        if (t!=null)
            t.setText("");
        //
        ImageButton btn=(ImageButton)findViewById(R.id.btnPlay);
        btn.setVisibility(View.INVISIBLE);
        //
        ProgressBar p=(ProgressBar)findViewById(R.id.prgAnimate);
        p.setVisibility(View.VISIBLE);
        //
        Button btnOk=(Button)findViewById(R.id.btnOK);
        btnOk.setEnabled(false);
        //
        SegmentedControlButton segButton;
        segButton=(SegmentedControlButton)findViewById(R.id.segbtn1);
        if (segButton!=null)
            segButton.setEnabled(false);
        segButton=(SegmentedControlButton)findViewById(R.id.segbtn2);
        if (segButton!=null)
            segButton.setEnabled(false);
    }

    protected void updateFileInfo(){
        File file=new File(outputPath);
        int curSize=(int)(file.length()/1024);
        int fileSize=curSize;
        TextView t=(TextView)findViewById(R.id.txtFileSize);
        if (t!=null)
            t.setText(String.format("%dKB",fileSize));
        //
        Button btnOk=(Button)findViewById(R.id.btnOK);
        if (file.length()<=ApiConfig.maxUploadBytes){
            btnOk.setEnabled(true);
            t.setTextColor(Color.BLACK);
        }else{
            //超过文件大小
            btnOk.setEnabled(false);
            t.setTextColor(Color.RED);
            Toast.makeText(MpegCompressActivity.this, String.format(getString(R.string.err_mpeg_too_large),ApiConfig.maxUploadBytes/(1024*1024))
                    , Toast.LENGTH_LONG).show();
        }
        //
        ImageButton btn=(ImageButton)findViewById(R.id.btnPlay);
        btn.setVisibility(View.VISIBLE);
        //
        ProgressBar p=(ProgressBar)findViewById(R.id.prgAnimate);
        p.setVisibility(View.GONE);
        //
        showThumbnail(outputPath);
        TextView status=(TextView)findViewById(R.id.status);
        status.setText(getString(R.string.encode_completed));
        //
        MediaMetaInfo rc= ImageGridAdapter.getMediaMetaInfo(this,outputPath);
        if (rc!=null){
            outWidth=rc.width;
            outHeight=rc.height;

            t=(TextView)findViewById(R.id.txtResolution);
            if (t!=null)
                t.setText(String.format("%d x %d",outWidth,outHeight));
            t=(TextView)findViewById(R.id.txtDuration);
            if (t!=null)
                t.setText(String.format(getString(R.string.seconds),rc.secs));
            //
            SegmentedControlButton segButton;
            segButton=(SegmentedControlButton)findViewById(R.id.segbtn1);
            if (segButton!=null)
                segButton.setEnabled(true);
            segButton=(SegmentedControlButton)findViewById(R.id.segbtn2);
            if (segButton!=null)
                segButton.setEnabled(true);
        }else{
            Toast.makeText(MpegCompressActivity.this, "failed to encode video data!",Toast.LENGTH_LONG).show();
        }
    }

    protected void showThumbnail(String mp4){
        //生成视频的截图
        Bitmap bitmap= ThumbnailUtils.createVideoThumbnail(mp4, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap!=null){
            ImageView v=(ImageView)findViewById(R.id.imgThumbnail);
            if (v!=null)
                v.setImageBitmap(bitmap);
        }
    }
}
