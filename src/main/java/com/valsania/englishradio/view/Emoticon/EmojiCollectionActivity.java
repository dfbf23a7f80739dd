/*
 * Lets the user pick images from one emoticon category and save the chosen ones into the local
 * emoticon database. onCreate reads the category id and title from the launching intent and loads
 * page 1. Each page reply adds EmoticonImage entries, fills their bytes from the image cache, or
 * starts a download that stores the bytes and redraws. updateGrid rebuilds the GridItem rows and
 * counters from emoticons, and a tap toggles an image's selection. OnClickInstall writes the
 * selected images that have bytes in one database transaction, broadcasts the change and closes
 * the screen.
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
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valsania.datastruct.Emoticon;
import com.valsania.datastruct.EmoticonCategory;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import model.EmoticonImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import base.BaseActivity;

import toast.ToastHelper;

public class EmojiCollectionActivity extends BaseActivity implements MessageListListener
{
	private ImageListAdapter adapter = null;
	/**
	 * Raw list of EmoticonImage objects; grid position i is index i here, and the click listener
	 * relies on that.
	 */
	private ArrayList emoticons = new ArrayList();
	private ArrayList<GridItem> gridItems = new ArrayList<>();
	private int pageNo = 1;
	/**
	 * The first visible grid row is saved before a next-page load and restored after the reply, so
	 * appending rows does not jump the grid.
	 */
	private int scrollPosition = 0;
	protected boolean canLoadMore = true;
	/**
	 * Set by either pull gesture and cleared when the request finishes, so the last-item listener
	 * does not start a second load meanwhile.
	 */
	protected boolean refreshing = false;
	private PullToRefreshGridView pullRefreshView;
	private GridView gridView;
	private ProgressBar progressBar;
	private TextView selectionCountView;
	/**
	 * Taken from the cid extra; it is 0 when the intent has none.
	 */
	private int categoryId;
	private String title;
	/**
	 * True when the last reply's b was 1; the last-item listener requests another page only while
	 * this is false.
	 */
	private boolean hasMore;
	
	/**
	 * Fetches the image bytes and caches them under imageHash so later page loads skip the
	 * download, then redraws so the cell and the counts show the new data.
	 */
	private void downloadEmoticonImage(EmoticonImage image)
	{
        ERApplication.getPlayer().download(this, image.imageUrl, null, new http.FileDownloadCallback(){
			@Override
			public void onStart(String enqueueID) {
			}
            @Override
            public void onSuccess(byte[] response){
                // The bytes go onto the same object held in emoticons, which lets updateGrid and
                // OnClickInstall see them.
                image.imageData=response;
                ERApplication.getInstance().imageCache.put(image.imageHash, response);
                updateGrid();
            }

            @Override
            public void onProgress(long done, long total){
            }
        });
	}

	/**
	 * Sends act 3 with this category id; the reply is ignored, and a failure only resets the
	 * server list.
	 */
	private void reportInstall()
	{
		String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.API_PATH + "/get_emoticon_v2.php";
		HashMap<String,String> params = new HashMap<>();
		params.put("act", "3");
		params.put("cid", String.valueOf(categoryId));

		RequestSigner.sign(params);

        ERApplication.getPlayer().post( url, params, new http.HttpCallback(){
			@Override
			public void onSuccess(int statusCode, String response){

			}

			@Override
			public void onFailure(int statusCode, Exception error){
				ERApplication.getServerList().resetServer();
			}

			@Override
			public void onFinish() {}
		});
	}
	
	
	public void loadMore()
	{
		this.loadNextPage();
	}
	
	public void loadNextPage() 
	{
		this.scrollPosition = gridView.getFirstVisiblePosition();
		this.loadPage(this.pageNo);
	}
	
	public void loadFirstPage() 
	{
		this.pageNo = 1;
		this.loadPage(this.pageNo);
	}

    @Override
    public void onItemsChanged(int notifyType){

    }
	
	/**
	 * Recomputes all rows and both counters on each call; for example, three selected images of
	 * which two have bytes show 3 and 2 in the status text.
	 */
	protected void updateGrid()
	{
		gridItems.clear();
		int selectionCount = 0;
		int downloadCount = 0;

		for(int i=0;i<this.emoticons.size();i++)
		{
			EmoticonImage image=(EmoticonImage)this.emoticons.get(i);

			GridItem gt = new GridItem();
			// The row id is the index into emoticons, not a server id.
			gt.item_id = i;
			gt.item_nm = "";
			gt.selected = image.selected;
			if(image.selected)
			{
				selectionCount++;
				// Only selected images with downloaded bytes count here, which matches what
				// OnClickInstall will actually save.
				if(image.imageData!=null)
					downloadCount++;
			}
			gt.item_code = image.imageHash;
			gt.image_url = image.imageUrl;
			gt.image_data = image.imageData;
			this.gridItems.add(gt);
		}

		if(adapter==null)
		{
			adapter = new ImageListAdapter(EmojiCollectionActivity.this, gridItems, R.layout.layout_sticker_cell2, this);
			adapter.multiSelect = true;
			gridView.setAdapter(adapter);
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3)
				{
					// Indexes emoticons directly by position, which works because the rows are
					// built in the same order.
					EmoticonImage image=(EmoticonImage)emoticons.get(arg2);
					image.selected=!image.selected;
					updateGrid();
				}
			});
		}else
		{
			adapter.notifyDataSetChanged();
		}
		
		if(this.selectionCountView!=null)
		{
			String s = String.format(getString(R.string.emoji_selection_status), selectionCount,downloadCount);
			this.selectionCountView.setText(s);
		}
		
	}
	
	public void OnClickInstall(View v)
	{
		// The server report is sent asynchronously, and its outcome does not affect the local
		// install below.
		this.reportInstall();
		String category_id=String.valueOf(this.categoryId);
		EmoticonCategory category = ERApplication.getInstance().emoticonDb.findCategory(category_id);
		ERApplication.getInstance().emoticonDb.beginTransaction();
		// A category missing locally is inserted with the display number from getNextDispNo before
		// its images are added.
		if(category==null)
		{
			category = new EmoticonCategory();
			category.category_id=category_id;
			category.category_nm=this.title;
			category.disp_no = ERApplication.getInstance().emoticonDb.getNextDispNo();
			ERApplication.getInstance().emoticonDb.insertCategory(category);
		}
		int count=0;
		for(EmoticonImage image : (ArrayList<EmoticonImage>)this.emoticons)
		{
			// Selected images whose download has not finished are skipped and not counted.
			if(image.selected && image.imageData!=null)
			{
				Emoticon emoticon = new Emoticon();
				emoticon.image_hash=image.imageHash;
				emoticon.image_thumb_url=image.thumbUrl;
				emoticon.image_url=image.imageUrl;
				// Display numbers run 0, 1, 2 over the saved images only, so skipped images leave
				// no gaps.
				emoticon.disp_no = count;
				emoticon.category_id=category_id;
				emoticon.img_data=image.imageData;
				ERApplication.getInstance().emoticonDb.insertEmoticon(emoticon);

				count++;
			}
		}
		String s = String.format( getString(R.string.kira_emoji_install_status), count);
		// The commit happens before the toast and the broadcast, so ACTION_USER_EMOJI_UPDATED is
		// sent only after the rows are written.
		ERApplication.getInstance().emoticonDb.commit();
		ToastHelper.makeText(this, s).show();

		LocalBroadcast.send(new Intent("ACTION_USER_EMOJI_UPDATED"));

		finish();
	}

	public void loadPage(int pageNo) 
	{
		progressBar.setVisibility(View.VISIBLE);

		String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.API_PATH + "/get_emoticon_v2.php";

		HashMap<String,String> params = new HashMap<>();
		params.put("act", "2");
		params.put("cid", String.valueOf(this.categoryId));
		params.put("pg", String.valueOf(pageNo));

		RequestSigner.sign(params);

        ERApplication.getPlayer().post( url, params, new http.HttpCallback(){
			@Override
			public void onSuccess(int statusCode, String response){
				try {
					JSONObject j = new JSONObject(response);
					int ret = j.getInt("ret");
					if (ret == 0) {
						// The captured pageNo argument decides the clearing, so only a page-1
						// request drops the earlier images.
						if (pageNo == 1) {
							emoticons.clear();
						}

						JSONArray a = j.getJSONArray("a");
						for (int i = 0; i < a.length(); i++) {
							JSONObject project = a.getJSONObject(i);
							EmoticonImage image = new EmoticonImage();
							image.parse(EmojiCollectionActivity.this, project);
							// A cache hit supplies the bytes at once; only misses start a
							// download.
							image.imageData = ERApplication.getInstance().imageCache.get(image.imageHash);
							emoticons.add(image);
							if (image.imageData == null) {
								downloadEmoticonImage(image);
							}
						}

						// The page field advances only when b is not 1, and hasMore records
						// whether b was 1.
						hasMore = JsonUtils.optInt(j, "b") == 1;
						if (!hasMore) {
							EmojiCollectionActivity.this.pageNo++;
						}
						updateGrid();
						// The saved scroll position is restored only when the page field is above
						// 1 after this reply.
						if (EmojiCollectionActivity.this.pageNo > 1) {
							gridView.setSelection(scrollPosition);
						}
					}
				}catch(Exception e){
					// Parse errors are only logged; images added before the failure stay in
					// emoticons without being redrawn.
					JsonUtils.logException(e);
				}
			}

			@Override
			public void onFailure(int statusCode, Exception error){
				ERApplication.getServerList().resetServer();
			}

			@Override
			public void onFinish(){
				progressBar.setVisibility(View.INVISIBLE);
				pullRefreshView.N();
				// Clearing refreshing here lets the last-item listener load again after either
				// outcome.
				refreshing = false;
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emoji_collection);
		
		Intent launchIntent = this.getIntent();
		this.categoryId=launchIntent.getIntExtra("cid", 0);
		this.title=launchIntent.getStringExtra("title");
		
		TextView tv=(TextView)findViewById(R.id.activity_layout_title_title);
		if(tv!=null)
		{
			tv.setText(this.title);
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		
        pullRefreshView = (PullToRefreshGridView) findViewById(R.id.grid);
        pullRefreshView.setPullToRefreshOverScrollEnabled(true);
        gridView = pullRefreshView.getRefreshableView();
		
		selectionCountView = (TextView)findViewById(R.id.activity_emoji_collection_textview_count);
		
		// Both pull callbacks set refreshing first; one loads the next page and the other restarts
		// at page 1.
		pullRefreshView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void a(PullToRefreshBase p) {
				refreshing = true;
				loadMore();
			}

			@Override
			public void b(PullToRefreshBase p) {
				refreshing = true;
				refreshFirstPage();
			}
		});
        
        // Loads the next page only when no pull load is running and hasMore is false.
        pullRefreshView.setOnLastItemVisibleListener( new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(canLoadMore && !refreshing)
				{
					if(!hasMore)
					{
						loadNextPage();
					}
				}
			}
		});
        // Called last because loadPage shows progressBar, and its callbacks use gridView and
        // pullRefreshView, which must all be assigned already.
        this.loadFirstPage();
	}

	public void refreshFirstPage() {
		this.loadFirstPage();
	}

	public void OnClickSave(View v)
	{

	}

}
