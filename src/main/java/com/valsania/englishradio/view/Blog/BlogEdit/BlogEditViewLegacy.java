/*
 * An older blog editor with nine fixed image views. Each view is paired with a mark view and a
 * delete button and wrapped in a BlogImageItem slot, and each view's tag holds its slot index.
 * Tapping an empty slot offers the album (request 10) or the camera (request 11). onImageResult
 * saves the returned image to the cache, and setImage shows a 256-pixel thumbnail of it in the
 * slot chosen earlier. setBlog loads an existing post's text, location and server images into the
 * slots, and lockEditing makes every slot read-only.
 */
package com.valsania.englishradio.view.Blog.BlogEdit;

import imaging.ImageEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valsania.datastruct.BlogImage;
import com.valsania.datastruct.BlogInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import listener.DialogItemClickListener;

import dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class BlogEditViewLegacy extends BlogEditBaseView {
    private ImageEditor imageEditor;

    /**
     * Three parallel lists indexed by slot, 0 to 8; entry i in each belongs to the same slot.
     */
    protected ArrayList imageViews = new ArrayList();
    protected ArrayList deleteButtons = new ArrayList();
    protected ArrayList markViews = new ArrayList();
    /**
     * The slot that was tapped, remembered so that a result arriving later lands in that slot.
     */
    public int selectedIndex = 0;
    /**
     * These request codes must match the codes checked in onImageResult.
     */
    private int requestCapture = 11;
    private int requestEdit = 12;
    private int requestPick = 10;
    public BlogEditViewLegacy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.blog_editview_legacy, this);
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView1));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView2));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView3));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView4));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView5));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView6));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView7));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView8));
        this.imageViews.add((ImageView)this.findViewById(R.id.imageView9));


        this.markViews.add((ImageView)this.findViewById(R.id.ivMark1));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark2));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark3));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark4));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark5));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark6));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark7));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark8));
        this.markViews.add((ImageView)this.findViewById(R.id.ivMark9));

        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove1));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove2));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove3));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove4));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove5));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove6));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove7));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove8));
        this.deleteButtons.add((ImageButton)this.findViewById(R.id.btnRemove9));

        // All three lists hold nine entries, so every slot gets its image, mark and delete views.
        for (int i = 0; i < this.imageViews.size(); i++) {
            BlogImageItem imgView = new BlogImageItem();
            imgView.index = i;
            imgView.imageView = (ImageView) this.imageViews.get(i);
            imgView.markView = (ImageView) this.markViews.get(i);
            imgView.deleteButton = (ImageButton) this.deleteButtons.get(i);
            this.imageItems.add(imgView);
        }
        // Wires the click listeners and index tags that the click handlers depend on.
        resetView();

    }

    private void setImage(File image, int index) {
        BlogImageItem imgView = (BlogImageItem) this.imageItems.get(index);
        imgView.reset(true);

        // Each image gets a new random cache name, so a thumbnail never overwrites one held by
        // another slot.
        String fileName = UUID.randomUUID().toString();
        File avatarImg = new File(getActivity().getCacheDir(), fileName);

        // The slot keeps the full image as sourceFile and displays the 256-pixel copy as
        // thumbFile.
        this.imageEditor.resizeImage(Uri.fromFile((File) image), avatarImg, 256);
        imgView.reset(true);
        imgView.sourceFile = image;
        imgView.thumbFile = avatarImg;
        imgView.imageView.setImageDrawable(Drawable.createFromPath(avatarImg.getAbsolutePath()));
        // The delete button appears only once the slot holds an image.
        imgView.deleteButton.setVisibility(View.VISIBLE);
        imgView.fileName = fileName;
    }

    protected void bindBlog(BlogInfo blog) {
        if (blog == null)
            return;

        EditText editText = findViewById(R.id.EditContent);
        editText.setText(blog.content);


        setLocation(blog.location);



        // Image i goes into slot i, which relies on the blog having no more images than the nine
        // slots.
        for (int i = 0; i < blog.image_list.size(); i++) {
            BlogImage image = blog.image_list.get(i);
            BlogImageItem on = (BlogImageItem) this.imageItems.get(i);
            ERApplication.getInstance().imageLoader.displayImage(blog.image_list.get(i).image_thumb_url, on.imageView);
            on.deleteButton.setVisibility(View.VISIBLE);
            on.markView.setVisibility(View.GONE);
            on.imageId = image.image_id;
            on.imageUrl = image.image_url;
            on.thumbUrl = image.image_thumb_url;
            // These slots carry a thumbUrl, which makes OnClickEditBlogImage ignore taps on them.
            on.uploaded = true;
        }
    }

    public void setBlog(BlogInfo blog) {
        if (blog == null)
            return;
        // Resets first so that slots filled for a previously shown blog are cleared.
        resetView();
        this.blogInfo = blog;
        this.blogId = blog.rec_id;
        bindBlog(this.blogInfo);
        showPanel();
    }

    public void onImageResult(int requestCode, int resultcode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled capture leaves the slot unchanged.
        if (requestCode == requestCapture && resultcode == -1) {

            // With no capture result, nothing is saved and the slot stays as it was.
            if (this.imageEditor.getCaptureResult(resultcode, data) == null)
                return;
            File dataFolder = getActivity().getCacheDir();
            String fileName = UUID.randomUUID().toString();
            File tempFile = new File(dataFolder, fileName);
            this.imageEditor.saveResult(resultcode, data, tempFile);
            this.setImage(tempFile, selectedIndex);
        } else if (requestCode == requestPick && resultcode == -1) {

            if (this.imageEditor.getPickResult(resultcode, data) == null)
                return;
            File dataFolder = getActivity().getCacheDir();
            String fileName = UUID.randomUUID().toString();
            File tempFile = new File(dataFolder, fileName);
            this.imageEditor.saveResult(resultcode, data, tempFile);
            this.setImage(tempFile, selectedIndex);
        } else if (requestCode == requestEdit && resultcode == -1) {
            File dataFolder = getActivity().getCacheDir();
            // Reads a fixed name per slot, for example slot 3 gives tmpEditor_3.jpg; it is used
            // only if that file exists.
            String fileName = String.format("tmpEditor_%d.jpg", selectedIndex);
            File tempFile = new File(dataFolder, fileName);
            if (tempFile.exists())
                this.setImage(tempFile, selectedIndex);
        }
    }


    public void OnClickDelBlogImage(View view) {
        if (view == null)
            return;
        // The Integer tag set in resetView gives the slot index.
        int selectIndex = (int) (Integer) view.getTag();


        BlogImageItem imgView = (BlogImageItem) this.imageItems.get(selectIndex);

        // A local image is only removed from its slot; otherwise the server-side image is deleted
        // by its id.
        if (imgView.sourceFile != null) {
            removeImage(imgView);
            return;
        }
        int image_id = imgView.imageId;
        deleteImage(image_id);


    }

    public void OnClickEditBlogImage(View view) {
        if (view == null)
            return;

        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.longer_shake);
        if (shake != null)
            view.startAnimation(shake);
        int selectIndex = (int) (Integer) view.getTag();

        BlogImageItem imgView = (BlogImageItem) this.imageItems.get(selectIndex);
        // Server images (those with a thumbUrl set) cannot be replaced; the shake still plays
        // before this check.
        if (!TextUtils.isEmpty(imgView.thumbUrl))
            return;
        selectedIndex = selectIndex;
        // Only an empty slot opens the sheet; tapping a slot that holds a local image only shakes
        // it.
        if (imgView.sourceFile == null) {
            final ArrayList<String> items = new ArrayList<String>();
            items.add(getContext().getString(R.string.pick_from_album));
            items.add(getContext().getString(R.string.take_photos));

            ActionSheetDialog sheet = new ActionSheetDialog(getActivity(), (String[]) items.toArray(new String[]{}), null);

            sheet.cancelOnTouchOutside(false).title(getContext().getString(R.string.please_select)).show();
            sheet.setOnItemClickListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sheet.dismiss();
                    // The positions follow the order the items were added: 0 for the album, 1 for
                    // the camera.
                    switch (position) {
                        case 0:
                            imageEditor.pickPhoto(getActivity(), requestPick);
                            break;
                        case 1:
                            imageEditor.takePhoto(getActivity(), requestCapture);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        for (int i = 0; i < this.imageItems.size(); i++) {
            BlogImageItem imgView = (BlogImageItem) this.imageItems.get(i);
            imgView.reset(true);
        }
    }

    @Override
    public void attach(Activity act, BlogEditListener listener, int requestID) {
        super.attach(act, listener, requestID);
        imageEditor = new ImageEditor(act);

    }

    @Override
    public void lockEditing() {
        // Makes the images unclickable and hides their delete and mark views before the base lock
        // runs.
        for (int i = 0; i < this.imageViews.size(); i++) {
            ((ImageView) this.imageViews.get(i)).setClickable(false);
            ((ImageButton) this.deleteButtons.get(i)).setVisibility(View.GONE);
            ((ImageView) this.markViews.get(i)).setVisibility(View.GONE);
        }
        super.lockEditing();
    }

    @Override
    public void resetView() {
        super.resetView();
        for (int i = 0; i < this.imageViews.size(); i++) {
            ImageView imgView = (ImageView) this.imageViews.get(i);
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    OnClickEditBlogImage(arg0);
                }
            });
            // The index tag is read back by both click handlers.
            imgView.setTag(i);
            imgView.setClickable(true);
            imgView.setVisibility(View.VISIBLE);

            ((ImageButton) this.deleteButtons.get(i)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    OnClickDelBlogImage(arg0);
                }
            });
            ((ImageButton) this.deleteButtons.get(i)).setTag(i);
            ((ImageButton) this.deleteButtons.get(i)).setVisibility(View.GONE);

            ((ImageView) this.markViews.get(i)).setVisibility(View.GONE);
        }
    }
}
