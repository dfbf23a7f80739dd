/*
 * Shows the emoticons stored under one category, loaded from the database by the category_id
 * intent extra, in a grid whose cells can be selected and edited. The delete button toggles edit
 * mode on every cell, and removeItem, the MessageListListener callback handed to the adapter,
 * deletes one emoticon from the database and both lists and then broadcasts
 * ACTION_USER_EMOJI_UPDATED. Tapping the title opens a dialog that renames the category in the
 * database.
 */
package com.valsania.englishradio.view.Emoticon;

import adapter.ImageListAdapter;
import adapter.MessageListListener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsania.datastruct.Emoticon;
import com.valsania.datastruct.EmoticonCategory;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import broadcast.LocalBroadcast;

import base.BaseActivity2;

public class EmoticonListActivity extends BaseActivity2 implements MessageListListener {

    private String categoryId = "";
    private ArrayList gridItems;
    private ArrayList emoticons;
    protected ImageListAdapter adapter;

    @Override
    public void removeItem(int index) {
        // emoticons and gridItems are built one-to-one by buildGridItems, so both are
        // bounds-checked and both are removed at the same index to stay aligned.
        if (index < 0 || index >= emoticons.size() || index >= gridItems.size()) {
            return;
        }
        Emoticon e = (Emoticon) emoticons.get(index);
        // Deletes by image hash within this category only.
        ERApplication.getInstance().db.deleteEmoticon(e.image_hash, e.category_id);
        emoticons.remove(index);
        gridItems.remove(index);

        adapter.notifyDataSetChanged();

        ImageButton btn = (ImageButton) findViewById(R.id.btnDelete);
        if (gridItems.size() == 0) {
            btn.setVisibility(View.INVISIBLE);
        } else {
            btn.setVisibility(View.VISIBLE);
        }
        // Tells other screens that the user's emoticon set has changed.
        LocalBroadcast.send(new Intent("ACTION_USER_EMOJI_UPDATED"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon_category_list);
        initGridView(R.id.gridView);
        gridView.setPullLoadEnable(false);
        gridView.setPullRefreshEnable(false);
        categoryId = getIntent().getStringExtra("category_id");
        EmoticonCategory category = ERApplication.getInstance().db.getEmoticonCategory(categoryId);
        // If the category is not found, the title keeps the layout's text.
        if (category != null) {
            TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
            txtTitle.setText(category.category_nm);
        }
        emoticons = new ArrayList();
        gridItems = new ArrayList();
        ERApplication.getInstance().db.loadEmoticons(categoryId, emoticons);
        refreshView();
    }

    private void buildGridItems() {
        gridItems.clear();
        for (int i = 0; i < emoticons.size(); i++) {
            Emoticon e = (Emoticon) emoticons.get(i);
            GridItem gridItem = new GridItem();
            gridItem.item_id = i;
            // item_code holds the image hash here, while the download screen uses the source URL.
            gridItem.item_code = e.image_hash;
            gridItem.item_nm = "";
            gridItem.image_data = e.img_data;
            gridItems.add(gridItem);
        }
    }

    /**
     * Flips each cell's editing flag, turning delete mode on or off for the whole grid.
     */
    public void OnClickDelete(View v) {
        for (int i = 0; i < gridItems.size(); i++) {
            GridItem it = (GridItem) gridItems.get(i);
            it.editing = !it.editing;
        }
        adapter.notifyDataSetChanged();
    }

    public void OnClickTitle(View v) {
        EmoticonCategory category = ERApplication.getInstance().db.getEmoticonCategory(categoryId);
        if (category == null) {
            return;
        }
        final Dialog mDialog = new Dialog(this, 0);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.ui_dialog_edittext);
        mDialog.setTitle(getString(R.string.title));
        final EditText titleEdit = mDialog.findViewById(R.id.title_edit);
        titleEdit.setText(category.category_nm);
        titleEdit.setHint(getString(R.string.title));
        final FancyButton btnOK = mDialog.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = titleEdit.getText().toString();
                // An empty title changes nothing and leaves the dialog open.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Reads the category again so the save uses the currently stored row.
                EmoticonCategory category = ERApplication.getInstance().db.getEmoticonCategory(categoryId);
                category.category_nm = s;
                ERApplication.getInstance().db.saveEmoticonCategory(category);
                TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
                txtTitle.setText(category.category_nm);

                mDialog.dismiss();
            }
        });

        final FancyButton btnCancel = mDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        if (mDialog.getWindow() != null) {
            mDialog.getWindow().getAttributes().windowAnimations = 2130772000;
            mDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }

        mDialog.show();

    }


    /**
     * The adapter is created once with selection and editing enabled; the delete button is hidden
     * while the category is empty.
     */
    public void refreshView() {
        buildGridItems();
        if (adapter == null) {
            adapter = new ImageListAdapter(this, gridItems, R.layout.list_item_emoticon, this);
            adapter.selectable = true;
            adapter.editable = true;


            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        ImageButton btn = (ImageButton) findViewById(R.id.btnDelete);
        if (emoticons.size() == 0) {
            btn.setVisibility(View.INVISIBLE);
        } else {
            btn.setVisibility(View.VISIBLE);
        }
    }
}
