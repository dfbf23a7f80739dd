/*
 * Lists the emoticon categories from the application's database by name and handles taps by
 * position. The list is read again on every resume, so categories changed elsewhere show when the
 * screen returns. The tap handler reads the same field, so a position always indexes the list that
 * the adapter was built from.
 */
package com.valsania.englishradio.view.Emoticon;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valsania.datastruct.EmoticonCategory;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;

import base.BaseActivity;
import broadcast.LocalBroadcast;

/**
 * The user's emoticon categories. In select mode ("select_mode") a tap tells the screen that
 * asked which category was chosen (ACTION_CATEGORY_SELECTED with "category_id", and the
 * "image_hash" it was given) and closes; otherwise a tap opens the category's emoticons.
 */
public class EmoticonCategoryActivity extends BaseActivity {
    public static final String ACTION_CATEGORY_SELECTED = "ACTION_CATEGORY_SELECTED";

    /**
     * Replaced, not updated, in onResume. The names shown are built from it in the same order, so
     * adapter positions match its indexes.
     */
    private ArrayList<EmoticonCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon_category);
        initToolbar(R.id.toolbar);
        // Both extras are read once here and captured by the tap handler. image_hash is only
        // passed on in the broadcast, and is null when the caller gave none.
        final boolean selectMode = getIntent().getBooleanExtra("select_mode", false);
        final String imageHash = getIntent().getStringExtra("image_hash");
        ListView list = (ListView) findViewById(R.id.category_list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            EmoticonCategory category = categories.get(position);
            if (selectMode) {
                LocalBroadcast.send(new Intent(ACTION_CATEGORY_SELECTED)
                        .putExtra("category_id", category.category_id).putExtra("image_hash", imageHash));
                // Closes right after the choice is sent, so one tap in select mode makes a single
                // selection.
                finish();
            } else {
                startActivity(new Intent(this, EmoticonListActivity.class).putExtra("category_id", category.category_id));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        categories = ERApplication.getInstance().db.getEmoticonCategories();
        ArrayList<String> names = new ArrayList<>();
        for (EmoticonCategory category : categories) names.add(category.category_nm);
        ((ListView) findViewById(R.id.category_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
