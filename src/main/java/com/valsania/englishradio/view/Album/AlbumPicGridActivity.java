/*
 * Shows the images of one album as a thumbnail grid and opens a full-screen pager when one is
 * tapped. onCreate reads the album id, name and pal_id from the launching intent, then
 * reloadFromStart asks get_album.php for page 1. Each successful page appends images not yet held
 * to the shared images list and, until the server reports the last page, requests the next page.
 * When that chain ends, refreshGrid turns images into GridItems whose position equals the list
 * index. A tap hands that index and the whole list to AlbumImagePagerActivity.
 */
package com.valsania.englishradio.view.Album;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.GridItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.AlbumImage;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.ImagePagerItem;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity;

public class AlbumPicGridActivity extends BaseActivity
{
	/**
	 * Accumulated AlbumImage records for every page loaded so far, in server order; grid positions
	 * and the pager start index are indices into this list.
	 */
	private ArrayList images=new ArrayList();
	
	private GridView gridView;
	private GridItemAdapter adapter= null;
	private ProgressBar progressBar;
	
	
	/**
	 * Next page to request; loadPage's success callback advances it while more pages remain, and
	 * reloadFromStart sets it back to 1.
	 */
	private int page =1;
	private int albumId=0;
	private String albumName="";
	private int palId =0;
	
	public void reloadFromStart()
	{
		page =1;
		loadPage(page);
	}
	
	/**
	 * Builds a URL array and a parcelable item list from images in the same order, so position
	 * selects the same picture in both; the pager receives the whole album, not just the tapped
	 * image.
	 */
	public void openPager(int position)
	{
		ArrayList image_list=new ArrayList() ;
		ArrayList item_list=new ArrayList() ;
		
		for (int i=0;i<images.size();i++) {
			AlbumImage image = (AlbumImage)images.get(i);
			ImagePagerItem item =new ImagePagerItem();
			image_list.add(image.image_url);
			
			
			item.imageId = image.image_id;
			item.imageUrl = image.image_url;
			item.thumbUrl = image.image_thumb_url;

			item.albumId = image.album_id;
			item.praiseCount = image.praise_cnt;
			item.negativeCount = image.negative_cnt;
			item.commentCount = image.comment_cnt;
			item.viewCount = image.view_cnt;
			
			item.updateTime = image.update_time;
			item.desc = image.desc;
			
			item_list.add(item);
			
		}
		
		Intent photoIntent=new Intent(this, AlbumImagePagerActivity.class);
		photoIntent.putExtra("image_list", (String[])image_list.toArray(new String[0]));
		photoIntent.putParcelableArrayListExtra("item_list", item_list);
		photoIntent.putExtra("index", position);
		photoIntent.putExtra("extra_mode",true);
		photoIntent.putExtra("pal_id",palId);
		startActivity(photoIntent);
	}

	protected void refreshGrid() 
	{
		if (adapter==null){
			adapter = new GridItemAdapter(this,R.layout.list_item_image_grid_item);
			adapter.items =new ArrayList();
		}else{
			adapter.items.clear();
		}
		
		for (int i=0;i<images.size();i++) {
			
			AlbumImage image = (AlbumImage)images.get(i);
			GridItem item =new GridItem();
			// The item id is the list index rather than the image id, which lets a click position
			// be used directly as an index into images in openPager.
			item.item_id = i;
			item.item_nm = "";
			item.item_code = String.valueOf(i);
			item.image_url = image.image_thumb_url;
			
			adapter.items.add(item);
		}

	
		gridView.setAdapter(adapter);
		// The adapter and listener are set again on every refresh, but the same adapter instance
		// is reused across reloads.
		gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> parent, View v,
	                                   int position, long id) {
	        	   openPager(position);
	           }
	       });
		
		
		adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Linear scan by image_id used to drop records already loaded; with ids 5 and 7 held, a page
	 * returning 7 and 9 adds only 9.
	 */
	public boolean containsImage(int _image_id)
	{
		boolean bFound  = false;
		for (int i=0;i<images.size();i++) {
			AlbumImage image = (AlbumImage)images.get(i);
			if (image.image_id == _image_id){
				bFound = true;
				break;
			}
		}
		return bFound;
	}
	
	/**
	 * Loads page pg and, while is_eof is not 1, requests the next page from the success callback.
	 * The grid is redrawn after the last page, or with the images read so far when a response
	 * cannot be parsed. If a request fails or returns a non-zero ret,
	 * the chain stops and the grid keeps its previous content.
	 */
	public void loadPage(int pg)
	{

		progressBar.setVisibility(View.VISIBLE);
		final int myPage = pg;
		{
			String url = ERApplication.getServerList().getServerUrl()+ "/" +ApiConfig.apiPath+"/get_album.php";
			HashMap params = new HashMap();
			params.put("pal_id", String.valueOf(palId));
			params.put("album_id", String.valueOf(albumId));
			params.put("act", "2");
			params.put("pg", String.valueOf(pg));
			RequestSigner.sign(params); 
			ERApplication.getPlayer().request(url,params ,new HttpCallback(){
				
				@Override
				public void onFailure(int statusCode, Exception error) {
					
					JsonUtils.log("");
					

			    	ERApplication.getServerList().onRequestFailed();
					
				}
				
				@Override
				public void onFinish(){
					progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onSuccess(int statusCode, String content) 
				{ 

					try{
						JSONObject jsonObj=new JSONObject(content);
						
						int ret=jsonObj.getInt("ret");
						if (ret==0)
						{
							// Only a page-1 response empties the list, so a reload replaces old
							// content while later pages of the same chain append.
							if (myPage ==1){
								images.clear();
							}
							
							JSONArray jsonAry = jsonObj.getJSONArray("rec_list");
							
							int j,len=jsonAry.length();
							for(j=0;j<len;j++)
							{
								JSONObject rec = jsonAry.getJSONObject(j);
								int image_id = JsonUtils.getInt(rec,"image_id");
								if (!containsImage(image_id)){
									AlbumImage image = new AlbumImage();
									image.read_fromJSON(rec);
									images.add(image);
								}
							}
							
							boolean  eof =JsonUtils.getInt(jsonObj,"is_eof") ==1;
							if (eof){
								refreshGrid();
							}else{
								// Advances the shared field rather than myPage, so the chain
								// continues from whatever page counter the activity holds.
								page++;
								loadPage(page);
							}
							
							
						}else if (ret==2)
						{
							// token error
							ERApplication.getInstance().accountManager.handleTokenError();
							
						}else
						{
							JsonUtils.log("");
						}
					}catch(Exception e)
					{
						JsonUtils.log(String.valueOf(e));
						refreshGrid();
					}
					
					
				}
				
				
			});
		}			
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Missing extras fall back to 0, and albumName is null when album_nm is absent.
		albumId = intent.getIntExtra("album_id", 0);
		albumName = intent.getStringExtra("album_nm");
		palId = intent.getIntExtra("pal_id",0);
		
		setContentView(R.layout.activity_album_images);

		
		TextView title=(TextView)findViewById(R.id.topnavigation_center_title);
		title.setText(albumName);
		progressBar=(ProgressBar) findViewById(R.id.topnavigation_progressbar);
		
		gridView = (GridView)findViewById(R.id.gridView);

		
		reloadFromStart();


	}

}
