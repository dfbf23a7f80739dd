/*
 * Shows a paged, searchable list of emoticon categories fetched from the server, and opens a
 * category's image collection when a row is tapped. The search button and the three segment
 * buttons set the keyword and language filters, then call reloadFirstPage, which resets the page
 * counter and calls loadCategoryPage to post a signed request. Each successful reply parses
 * categories and marks any that the local emoticon database already holds as selected.
 * fillGridItems copies the categories into GridItem rows and showCategories displays them. The
 * adapter is created once and later only notified, so categories and gridItems must stay the same
 * list objects.
 */
package com.valsania.englishradio.view.Emoticon;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.ImageListAdapter;
import adapter.MessageListListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.valsania.datastruct.EmoticonCategory;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.sharelibrary.controls.SegmentedControlButton;

import model.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class EmojiCategoryListActivity extends BaseActivity2 implements MessageListListener
{
    protected ImageListAdapter categoryAdapter;
    private ProgressBar progressBar;
    /**
     * Raw list holding CategoryItem objects; a page-1 reply clears it and later pages append, so
     * it accumulates across pages.
     */
    private ArrayList categories = new ArrayList();
    /**
     * Backing list handed to the adapter; it is rebuilt in place rather than replaced so the
     * adapter keeps seeing it.
     */
    private ArrayList<GridItem> gridItems = new ArrayList<>();
    /**
     * Page sent as pg; reset to 1 by reloadFirstPage and advanced only inside the success
     * callback.
     */
    private int pageNo = 1;
    /**
     * Sent as clang; OnClickSeg0 sets it empty, and the other segments set en or chs.
     */
    private String language = "";
    private String keyword = "";

    /**
     * Passes the row's id and name as cid and title, which EmojiCollectionActivity reads to load
     * and label that category's images.
     */
    private void openCollection(GridItem item) {
        Intent launchNextActivity = new Intent(EmojiCategoryListActivity.this,
                EmojiCollectionActivity.class);
        launchNextActivity.putExtra("cid", item.item_id);
        launchNextActivity.putExtra("title", item.item_nm);
        startActivity(launchNextActivity);
    }

    /**
     * Rebuilds every row from categories on each call, so the grid mirrors the whole accumulated
     * list and not only the newest page.
     */
    private void fillGridItems() {
        this.gridItems.clear();
        for(int i=0;i<this.categories.size();i++){
            CategoryItem category = (CategoryItem) categories.get(i);
            GridItem gt = new GridItem();
            gt.item_id = category.id;

            gt.item_code = String.valueOf(category.id);
            gt.item_nm = category.name;
            gt.selected = category.selected;
            // For example, a category count of 12 is formatted into the sticker_count_pack string
            // as the row's description.
            gt.item_desc = String.format(getString(R.string.sticker_count_pack), category.count);
            gt.image_url = category.imageUrl;
            this.gridItems.add(gt);
        }
    }

    public void OnClickSearch(View v)
    {
        this.hideKeyboard();
        // The keyword is read only on tap, so typing alone does not reload the list.
        EditText _editTextKeyword = (EditText)findViewById(R.id.activity_authentication_register_edittext_keyword);
        keyword = _editTextKeyword.getText().toString();
        // A new filter restarts at page 1, so the reply clears the rows loaded under the old
        // filter.
        this.reloadFirstPage();
    }

    //ページの読み込み
    public void OnClickSeg0(View v)
    {
        hideKeyboard();
        language="";
        reloadFirstPage();

    }

    public void OnClickSeg1(View v)
    {
        hideKeyboard();
        language="en";
        reloadFirstPage();

    }
    public void OnClickSeg2(View v)
    {
        hideKeyboard();
        language="chs";
        reloadFirstPage();

    }

    public void OnClickView(View v)
    {
        Intent launchNextActivity = new Intent(this,
                EmoticonCategoryActivity.class);
        launchNextActivity.putExtra("browser_mode", false);
        launchNextActivity.putExtra("select_mode", false);
        startActivity(launchNextActivity);

    }

    @Override
    public void reloadCurrentPage() {
        // Re-requests whatever page number is stored, which the last reply may already have
        // advanced.
        this.loadCategoryPage(this.pageNo);
    }

    @Override
    public void reloadFirstPage() {
        this.pageNo = 1;
        this.loadCategoryPage(this.pageNo);
    }

    @Override
    public void onItemsChanged(int notifyType) {}


    public void showCategories()
    {
        this.fillGridItems();
        // The first displayed reply creates the adapter and click listener; later replies only
        // notify it, because gridItems is still the same list.
        if(this.categoryAdapter==null){

            this.categoryAdapter = new ImageListAdapter(EmojiCategoryListActivity.this, this.gridItems, R.layout.layout_sticker_cell, this);
            this.listView.setAdapter(this.categoryAdapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3)
                {
                    GridItem item=(GridItem) arg0.getItemAtPosition(arg2);
                    openCollection(item);
                }
            });
        }else{
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    public void loadCategoryPage(int pageNo) {
        progressBar.setVisibility(View.VISIBLE);

        // The URL is rebuilt on each call from the current base URL, so a resetServer after a
        // failure affects the next request.
        String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.API_PATH + "/get_emoticon_v2.php";

        HashMap<String,String> params = new HashMap<>();
        params.put("act", "1");
        params.put("clang", this.language);
        params.put("query", this.keyword);
        params.put("pg", String.valueOf(pageNo));

        // Called after every parameter is in the map, so the map is complete when it is signed.
        RequestSigner.sign(params);

        ERApplication.getPlayer().post( url, params, new http.HttpCallback(){
            @Override
            public void onSuccess(int statusCode, String response){
                try{
                    JSONObject j = new JSONObject(response);
                    int ret=j.getInt("ret");
                    if(ret==0)
                    {
                        // This tests the captured pageNo argument, not the field, so only a
                        // request for page 1 discards the earlier rows.
                        if(pageNo==1){
                            categories.clear();
                        }


                        JSONArray a = j.getJSONArray("a");
                        for(int i=0;i<a.length();i++)
                        {
                            JSONObject project = a.getJSONObject(i);
                            CategoryItem category = new CategoryItem();
                            category.parse(EmojiCategoryListActivity.this, project);

                            // Each category is checked against the local emoticon database by id,
                            // and it counts as selected when a local copy exists.
                            EmoticonCategory emoCategory = ERApplication.getInstance().emoticonDb.findCategory(String.valueOf(category.id));
                            category.selected = emoCategory != null;
                            categories.add(category);
                        }

                        // The page field advances only when b is anything other than 1, including
                        // when b is missing; with b equal to 1, the next reloadCurrentPage asks
                        // for the same page.
                        int b=JsonUtils.optInt(j,"b");
                        if(b!=1)
                        {
                            EmojiCategoryListActivity.this.pageNo++;
                        }
                        showCategories();
                    }else if(ret==2){
                        // A ret of 2 logs the user out, and any other non-zero ret shows an error;
                        // in both cases the list stays as it was.
                        ERApplication.getInstance().loginManager.logout();
                    }else{
                        JsonUtils.showError("");
                    }
                }catch(Exception e){
                    // Parse errors are only logged; categories added before the failure stay in
                    // the list but are not shown until showCategories next runs.
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error){
                JsonUtils.showError("");
                // A failed request also resets the server list before the next URL is built.
                ERApplication.getServerList().resetServer();
            }

            @Override
            public void onFinish(){
                // Ends both the refresh and the load-more states of the base list and hides the
                // spinner after the request.
                completeRefresh();
                completeLoadMore();
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_category_list);
        
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        super.setupListView(R.id.applayout);
        // progressBar and setupListView must come before this call, because loadCategoryPage shows
        // the bar at once and showCategories uses listView.
        this.reloadFirstPage();

        // Each segment label is set only when its button exists in the inflated layout.
        SegmentedControlButton rbt = (SegmentedControlButton)findViewById(R.id.blistsegbtn0);
        if(rbt!=null)
        {
            rbt.setText(getString(R.string.all));
        }
        rbt = (SegmentedControlButton)findViewById(R.id.blistsegbtn1);
        if(rbt!=null)
        {
            rbt.setText(getString(R.string.kira_emoji_lang_en));
        }
        rbt = (SegmentedControlButton)findViewById(R.id.blistsegbtn2);
        if(rbt!=null)
        {
            rbt.setText(getString(R.string.kira_emoji_lang_chs));
        }

        EditText _editTextKeyword = (EditText)findViewById(R.id.activity_authentication_register_edittext_keyword);
        if(_editTextKeyword!=null){
            _editTextKeyword.setFocusableInTouchMode(true);
        }
    }

}
