/*
 * A blog post editor built on a sortable nine-photo grid. Adding a photo runs a chain: camera
 * permission, then storage or media permission, then the photo picker with request code 1, whose
 * result the hosting activity passes to onPhotoResult. Sending moves to a worker thread. There,
 * each selected photo is resized into a cache file and scanned for barcodes, and a per-slot
 * qrLevel is set from keyword matches. The worker then returns to the main thread to call
 * OnClickSave. attach() must run before any of this, because it sets the activity and creates
 * imageEditor.
 */
package com.valsania.englishradio.view.Blog.BlogEdit;

import api.ApiConfig;

import imaging.ImageEditor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.valsania.englishradio.R;

import app.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlogEditView extends BlogEditBaseView implements  BGASortableNinePhotoLayout.Delegate {

    private BGASortableNinePhotoLayout photoLayout;
    /**
     * Passed to the picker as its preselected list; the send thread reads the grid's own data
     * through a local of the same name instead.
     */
    private ArrayList selectedPhotos = new ArrayList<>();
    /**
     * Created in attach(), so resizing on send needs attach() to have run.
     */
    private ImageEditor imageEditor;

    private void showDialog(String title, String msg) {

        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {

                    // The positive button opens this app's settings page; the negative button only
                    // dismisses the dialog.
                    onPermissionDialogOk(dialog, whichButton);
                })

                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void requestCameraPermission() {

        // The toast is only a hint; the Dexter check below runs either way and makes the actual
        // request.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getActivity(), this.getResources().getText(R.string.permission), Toast.LENGTH_LONG).show();
        }
        Dexter.withContext(getContext())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Storage is requested only after the camera is granted, so the picker
                        // opens only when both are allowed.
                        requestStoragePermission();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        BlogEditView.this.showDialog(BlogEditView.this.getResources().getString(R.string.permission_required), BlogEditView.this.getResources().getString(R.string.permission));

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    }
                }).check();
    }

    private void requestStoragePermission() {
        String permName = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Picks the permission by API level: on SDK 34, for example, READ_MEDIA_IMAGES is
        // requested; below 33 it is READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33)
            permName = Manifest.permission.READ_MEDIA_IMAGES;
        Dexter.withContext(getContext())
                .withPermission(permName)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startPicker();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        // A storage denial shows only a toast, with no settings dialog, and the
                        // picker is not started.
                        Toast.makeText(getActivity(), BlogEditView.this.getResources().getText(R.string.permission), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    }
                }).check();
    }



    private void onPermissionDialogOk(DialogInterface dialog, int which) {

        openAppSettings(getActivity());
    }



    private void openAppSettings(Activity activity) {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null));
        // NEW_TASK lets the settings screen start as its own task.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(settingsIntent);
    }


    private void onAddPhotoClick() {
        requestCameraPermission();
    }

    private void startPicker() {
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(getContext())
                .maxChooseCount(photoLayout.getMaxItemCount() - photoLayout.getItemCount())
                .selectedPhotos(selectedPhotos)
                .pauseOnScroll(false)
                .build();
        // Request code 1 is the one onPhotoResult accepts.
        getActivity().startActivityForResult(photoPickerIntent, 1);
    }

    public BlogEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void resetForm() {
        resetView();
        showPanel();
    }

    public void onPhotoResult(int requestId, int res, Intent data) {
        // Only a successful result for code 1 is handled; a result from the preview screen (code
        // 2) is ignored here.
        if (res == Activity.RESULT_OK && requestId == 1) {
            photoLayout.c0(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int oldPosition, int toPosition, ArrayList models) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList models) {
        onAddPhotoClick();
    }

    @Override
    public void c(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList models) {
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity())
                .e(models)
                .f(models)
                .d(photoLayout.getMaxItemCount())
                .b(position)
                .isFromTakePhoto(false)
                .build();
        // Opens the preview at the tapped position with request code 2.
        getActivity().startActivityForResult(photoPickerPreviewIntent, 2);
    }

    @Override
    public void d(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList models) {
        photoLayout.i0(position);
    }

    private void init(Context context) {
        inflate(context, R.layout.blog_editview, this);


        photoLayout = findViewById(R.id.photoLayout);
        // Nine matches the nine slots built below; the send loop reads slot i for photo i, so the
        // grid must not hold more photos than there are slots.
        photoLayout.setMaxItemCount(9);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        photoLayout.setSortable(true);
        photoLayout.setDelegate(this);

        // These slots have no views of their own; the grid draws the thumbnails, and the slots
        // only carry per-image upload state.
        for (int i = 0; i < 9; i++) {
            BlogImageItem imgView = new BlogImageItem();
            imgView.index = i;
            imgView.imageView = null;
            imgView.markView = null;
            imgView.deleteButton = null;
            imageItems.add(imgView);
        }

    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void attach(Activity act, BlogEditListener listener, int requestID) {
        super.attach(act, listener, requestID);
        imageEditor = new ImageEditor(act);

    }
    @Override
    public void resetView() {

        // Each slot is reset and its files cleared, so nothing from a previous post carries over.
        for (int i = 0; i < imageItems.size(); i++) {
            BlogImageItem imgView = (BlogImageItem) imageItems.get(i);
            imgView.reset(true);
            imgView.clearFiles();
        }

        {
            ImageButton btnLocation = findViewById(R.id.btn_Location);
            btnLocation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    OnClickLocation(arg0);
                }
            });
        }
        {
            // The send listener is set again on each resetView call, which replaces the previous
            // one; until resetView runs (for example through resetForm), the send button has no
            // listener.
            sendButton = findViewById(R.id.fabSend);
            sendButton.setEnabled(true);
            sendButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View arg0) {

                    hideKeyboard();
                    // The progress dialog stays up until the main-thread runnable below cancels
                    // it.
                    BlogEditView.this.showProgress(getActivity().getString(R.string.Message_pleaseWait));
                    sendButton.setEnabled(false);
                    //compress pictures for uploading
                    new Thread() {
                        public void run() {

                            // Photo i is written into slot i, in the grid's current order.
                            ArrayList<String> selectedPhotos = (ArrayList<String>) photoLayout.getData();
                            for (int i = 0; i < selectedPhotos.size(); i++) {
                                String item = selectedPhotos.get(i);

                                File file = new File(item);
                                BlogImageItem imgView = (BlogImageItem) imageItems.get(i);
                                imgView.uploaded = false;
                                imgView.qrLevel = 0;
                                // Each send makes a fresh random cache name, so a resized copy
                                // from an earlier send is never reused.
                                imgView.fileName = UUID.randomUUID().toString();
                                imgView.sourceFile = new File(getActivity().getCacheDir(), imgView.fileName);
                                // sourceFile points at the resized copy, while the barcode scan
                                // below reads the original file.
                                imageEditor.resizeImage(Uri.fromFile(file), imgView.sourceFile, ImageEditor.defaultImageSize);
                                // A new scanner is created for each photo and closed in finally,
                                // whether the scan succeeds or fails.
                                BarcodeScanner scanner = BarcodeScanning.getClient();
                                try {
                                    InputImage image =
                                            InputImage.fromFilePath(getActivity(), Uri.fromFile(file));
                                    Task<List<Barcode>> result = scanner.process(image)
                                            .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                                                @Override
                                                public void onSuccess(List<Barcode> barcodes) {

                                                    // An empty barcode list leaves qrLevel at 0.
                                                    for (Barcode barcode : barcodes) {
                                                        String rawData = barcode.getRawValue();

                                                        String url = "";
                                                        if (barcode.getValueType() == Barcode.TYPE_URL) {
                                                            if (barcode.getUrl() != null)
                                                                url = barcode.getUrl().getUrl();
                                                        }
                                                        // Level 2 means a blocked keyword, 1 a warning
                                                        // keyword, 0 neither. The higher of the raw text and
                                                        // the URL counts. With several barcodes the highest
                                                        // level among them stays.
                                                        imgView.qrLevel =  Math.max(imgView.qrLevel, Math.max(keywordLevel(rawData), keywordLevel(url)));

                                                    }
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {


                                                    // A failed scan is only logged; the photo is still
                                                    // sent, with qrLevel left at 0.
                                                    JsonUtils.logException(e);
                                                }
                                            });
                                    // Blocks this worker until the scan completes; a failed task
                                    // makes await throw, and the catch below logs it.
                                    Tasks.await(result);
                                } catch (Exception e) {

                                    JsonUtils.logException(e);
                                } finally {
                                    scanner.close();
                                }
                            }

                            // Returns to the main thread for the dialog and OnClickSave, 500 ms
                            // after the loop finishes.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            progressDialog.cancel();
                                            // arg0 is the send button that started this run.
                                            OnClickSave(arg0);
                                        }
                                    }, 500);
                        }
                    }.start();
                }
            });
        }


        {
            EditText txtComment = findViewById(R.id.EditContent);
            txtComment.setText("");
        }
        {
            EditText txt = findViewById(R.id.etLocation);
            txt.setText("");
        }
        // Empties the grid so the next post starts with no photos.
        photoLayout.setData(new ArrayList<>());
    }

    /**
     * Lowercases the text and checks for substring matches. Blocked keywords are checked first, so
     * text matching both lists returns 2. For example, with "abc" blocked and "ab" as a warning
     * keyword, "xABCx" becomes "xabcx" and returns 2.
     */
    private int keywordLevel(String rawData) {
        // Null or empty text, such as a URL barcode with no URL, scores 0.
        if(TextUtils.isEmpty(rawData))
            return 0;
        rawData = rawData.toLowerCase();
        for(String str : (ArrayList<String>) ApiConfig.blockedKeywords)
        {
            if(rawData.contains(str))
            {
                return 2;
            }
        }
        for(String str : (ArrayList<String>) ApiConfig.warningKeywords)
        {
            if(rawData.contains(str))
            {
                return 1;
            }
        }
        return  0;
    }

}
