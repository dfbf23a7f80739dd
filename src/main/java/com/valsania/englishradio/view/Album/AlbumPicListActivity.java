/*
 * Lists the signed-in user's own album images page by page and lets the user upload, delete,
 * re-describe and change the visibility of each picture. images holds the AlbumImage records, and
 * items holds the GridItem rows that rebuildItems builds from them in the same order, so list
 * positions and image ids map back to records. Every server action is a signed request whose
 * success callback edits images and items and then refreshes the adapter; ret 2 is passed to the
 * account manager as a token error. Tapping a row opens an overlay panel, and its Save button
 * sends the edited description and visibility for the image id remembered at tap time.
 */
package com.valsania.englishradio.view.Album;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.ImageListAdapter;
import adapter.MessageListListener;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valsania.datastruct.AlbumImage;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import anim.PanelAnimator;

import anim.ShowPanelAnimator;

import anim.HidePanelAnimator;

import listener.DialogItemClickListener;

import dialog.ActionSheetDialog;

import http.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class AlbumPicListActivity  extends BaseActivity2 implements MessageListListener,PanelAnimator.PanelAnimatorListener{

	/**
	 * Model records fetched or uploaded; records from album pages are also written to the local
	 * database when first seen.
	 */
	private ArrayList images;
	/**
	 * View rows derived from images; rebuilt wholesale by rebuildItems and patched in place by
	 * delete and save.
	 */
	private ArrayList items;
	
	protected ImageListAdapter adapter;
	
	private ProgressBar progressBar;
	private ImageButton navLeftButton;
	private ImageButton navRightButton;
	
	
	/**
	 * Next page to request on load-more; a page-1 response sets it back to 1, and it advances only
	 * when is_eof is not 1.
	 */
	private int page =1;
	/**
	 * Set after a successful delete so the next get_album request carries refresh=1; loadAlbumPage
	 * clears it once that request is built.
	 */
	private boolean refreshRequested = false;
	private int albumId = 0;
	/**
	 * Id of the image whose edit panel was last opened; OnClickSave sends its changes for this id.
	 */
	private int imageId = 0;
	/**
	 * Album visibility from the intent: in onCreate, 1 disables the stranger switch and 2 disables
	 * both switches.
	 */
	private int albumPublicFlag = 0;
	
	
	private View overlayView;
	/**
	 * Edit mode toggled by OnClickDelete; copied into every GridItem, including rows rebuilt
	 * later.
	 */
	private boolean editing =  false;
	
	@Override
	public void onAnimStart(int type,Animator animation) {  
		
	}

	@Override
	public void onAnimEnd(int type,Animator animation) {  
		
	}

	@Override
	public void onAnimCancel(int type,Animator animation) {  
		
	}

	/**
	 * The only animator in this class that gets this activity as listener is the one in
	 * dismissPanel, so this callback is where the closing panel is finally set GONE and the nav
	 * buttons return.
	 */
	@Override
	public void onAnimShown(int type,Animator animation) {  
		
		overlayView.setVisibility(View.GONE);
		
		setNavVisible(true);
	}
	
	

	private void rebuildItems()
	{
		// Every call creates fresh GridItem objects; their editing flag follows the activity's
		// current mode.
		items.clear();
		for (int i=0;i<images.size();i++) {
			AlbumImage image = (AlbumImage)images.get(i);
			GridItem item = new GridItem();
			item.item_id = image.image_id;
			item.item_nm ="";
			item.item_desc = image.desc;
			item.image_url =image.image_thumb_url;
			item.editing = editing;
			
			// 0 means public, 1 friends only, and any other value private; OnClickSave and the row
			// click use the same mapping.
			if (image.public_flag ==0){
				item.item_memo = getString(R.string.is_public);
			}else if (image.public_flag ==1){
				item.item_memo = getString(R.string.is_friend_public);
			}else{
				item.item_memo = getString(R.string.is_private);
			}
			
			items.add(item);
		}

				
	}
	
	@Override
	public void onImageSelected(byte[] imageBytes,File file) {
		uploadImage(imageBytes);
	}
	
	/**
	 * Sends the bytes as a .jpg to upload.php with act 7; a ret 0 response is itself read as the
	 * new AlbumImage, which is appended before the list is rebuilt, with no re-fetch of the album.
	 */
	public void uploadImage(byte[] imageBytes)
	{ 
		
		progressBar.setVisibility(View.VISIBLE);
		Toast.makeText(this, getString(R.string.text_npt_loaded), Toast.LENGTH_LONG).show();

		
		{
			String url = ERApplication.getServerList().getServerUrl() + "/"+ApiConfig.apiPath+"/upload.php";
			HashMap  params = new HashMap();
			params.put("act", String.valueOf(7)); 
			params.put("album_id", String.valueOf(albumId));
			
			RequestSigner.sign(params); 
			ERApplication.getPlayer().upload(this,url, params, imageBytes, ".jpg", new HttpCallback() {
				
				public void onFailure(int statusCode, Exception error) {
					
					JsonUtils.log("");

			    	ERApplication.getServerList().onRequestFailed();
					
				}
				
				public void onFinish() {
					progressBar.setVisibility(View.GONE); 
					
				}
				
				
				public void onSuccess(int statusCode, String content) 
				{  
					try {
						
						JSONObject jsonObj = new JSONObject(content);
						int ret=jsonObj.getInt("ret"); 
						if (ret ==0){
							AlbumImage image = new AlbumImage();
							image.read_fromJSON(jsonObj);
							images.add(image);
							updateList();
							
						}else
						{
							JsonUtils.log("");
						}
						
					} catch (JSONException e) {
						JsonUtils.log("");

						progressBar.setVisibility(View.INVISIBLE);

					} 
				}
				
			}   );
			
			
		}
		
		
		
	} 
	
	/**
	 * Hides with INVISIBLE rather than GONE, so the top navigation keeps its layout space while
	 * the panel is open; null buttons are skipped.
	 */
	private void setNavVisible(boolean bVisible)
	{
		if (bVisible){
			if (navLeftButton !=null){
				navLeftButton.setVisibility(View.VISIBLE);
			}
			
			if (navRightButton !=null){
				navRightButton.setVisibility(View.VISIBLE);
			}
		}else{
			if (navLeftButton !=null){
				navLeftButton.setVisibility(View.INVISIBLE);
			}
			
			if (navRightButton !=null){
				navRightButton.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	//find image by image_id
	private AlbumImage findImageById(int _image_id )
	{
		AlbumImage rec= null;
		for (int i=0;i<images.size();i++) {
			AlbumImage obj = (AlbumImage)images.get(i);
			if (obj.image_id ==_image_id){
				rec =obj;
				break ;
			}
		}
		return rec;
	}
	
	private GridItem findItemById(int _image_id )
	{
		GridItem rec= null;
		for (int i=0;i<items.size();i++) {
			GridItem obj = (GridItem)items.get(i);
			if (obj.item_id ==_image_id){
				rec =obj;
				break;
			}
		}
		return rec;
	}
	
	private void dismissPanel()
	{
		PanelAnimator animator = new HidePanelAnimator();
		animator.setListener(this);
		animator.animate( overlayView);
		
	}
	/**
	 * Makes the overlay visible before animating it in, and hides the nav buttons while the panel
	 * is open; they come back in onAnimShown.
	 */
	private void showPanel()
	{
		overlayView.setVisibility(View.VISIBLE);
		
		ShowPanelAnimator animator = new ShowPanelAnimator();
		animator.animate(overlayView);
		
		setNavVisible(false);
	}
	
	//when clicked to go to next page
	@Override
	public void onNextPage() {
		// Asks for the page the counter points to. The counter itself is advanced only by the
		// response, and only when more pages remain.
		loadAlbumPage(page);
	}
	@Override
	public void onFirstPage() {
		loadAlbumPage(1);
	}

	
	//delete image
	@Override
	public void onDeleteImage(int position) {
		// The position is used directly as an index into images, which works because rebuildItems
		// builds items in the same order.
		AlbumImage image = (AlbumImage)images.get(position);
		
		progressBar.setVisibility(View.VISIBLE);
		// Captured so the callback can look the image up again by id, since the lists may have
		// changed by the time the response arrives.
		final AlbumImage obj=image;
		{
			String url = ERApplication.getServerList().getServerUrl()+ "/" +ApiConfig.apiPath+"/set_album_pic.php";
			HashMap params = new HashMap();
			params.put("album_id", String.valueOf(albumId));
			params.put("image_id", String.valueOf(image.image_id));
			
			params.put("act", "3");
			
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
							// Marks server data as changed; the flag goes out with whichever album
							// request comes next.
							refreshRequested = true;
							AlbumImage image = findImageById(obj.image_id);
							GridItem item = findItemById(obj.image_id);
							
							// If either copy is already gone, the local lists are out of step, so
							// the album is reloaded from page 1 instead of patched.
							if (image!=null && item!=null)
							{
								images.remove(image);
								items.remove(item);
								adapter.notifyDataSetChanged();
							}else{
								//reload from first page
								onFirstPage();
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
						JsonUtils.log("");

					}
				}
				
				
			});
		}			
		
		
	}

	

	
	public void updateList()
	{
		// Items are rebuilt from images on every call, so any change made only to items and not
		// mirrored in images is lost here.
		rebuildItems();
		
		if (adapter == null)
		{
			// The adapter and its click listener are created once; later calls only notify it of
			// the rebuilt items.
			adapter = new ImageListAdapter(this, items,R.layout.list_item_album_pic,this	);
			adapter.editable = true;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					GridItem item = (GridItem)parent.getItemAtPosition(position);
					
					showPanel();

					EditText desc=(EditText)findViewById(R.id.description);
					ToggleButton switch_friend=(ToggleButton)findViewById(R.id.switch_friend);
					ToggleButton switch_stranger=(ToggleButton)findViewById(R.id.switch_stranger);

					
					// Looks the record up by item_id, which here is the image id, and that id is
					// stored in imageId for OnClickSave.
					AlbumImage image = findImageById(item.item_id);
					desc.setText(image.desc);
					// Public turns both switches on, friends-only turns on just the friend switch,
					// and private turns on neither; this is the inverse of the mapping in
					// OnClickSave.
					if (image.public_flag ==0){
						//public
						switch_friend.setChecked(true);
						switch_stranger.setChecked(true);
					}else if (image.public_flag ==1){
						//friend
						switch_friend.setChecked(true);
						switch_stranger.setChecked(false);
					}else{
						//private
						switch_friend.setChecked(false);
						switch_stranger.setChecked(false);
					}
					
					imageId = image.image_id;
					
					
				}
				
				
			});
		}else{
			adapter.notifyDataSetChanged();
		}
		
		ImageButton ib= (ImageButton)findViewById(R.id.topnavigation_rightitem_btn);
		// The right nav button is disabled when the list is empty and given the same icon
		// OnClickDelete uses outside edit mode.
		ib.setEnabled(items.size()>0);
		
		if (items.size()==0)
		{
			ib.setImageResource(R.drawable.topbar_home_02);
		}
		
		
	}
	

	public void loadAlbumPage(int pg)
	{

		// pal_id is the signed-in user's id, so this screen always requests the user's own album,
		// and each new record is stamped with that id.
		int pal_id = 0;
		{
			//get user_id
			pal_id = ERApplication.getSettings().getUserToken().user_id;
		}
		
		final int user_id = pal_id;

		{
			String url = ERApplication.getServerList().getServerUrl()+ "/" +ApiConfig.apiPath+"/get_album.php";
			
			final int myPage = pg;
			
			HashMap params = new HashMap();
			params.put("album_id", String.valueOf(albumId));
			params.put("pal_id", String.valueOf(pal_id));
			params.put("refresh", refreshRequested? "1":"0");
			params.put("act", "2");
			params.put("pg", String.valueOf(pg));
			RequestSigner.sign(params); 
			
			// Cleared as soon as the request is built, so refresh=1 is sent at most once per
			// delete.
			refreshRequested =false;
			
			ERApplication.getPlayer().request(url,params ,new HttpCallback(){
				
				@Override
				public void onFailure(int statusCode, Exception error) {
					
				}
				
				@Override
				public void onFinish(){
					
					//stop indicator
					stopRefresh();
					stopLoadMore();
					
					
				}
				
				@Override
				public void onSuccess(int statusCode, String content) 
				{

					try{
						JSONObject jsonObj=new JSONObject(content);
						
						int ret=jsonObj.getInt("ret");
						
						if (ret==0)
						{
							// A page-1 response replaces the list and resets the counter, which
							// also covers a reload triggered after a delete.
							if (myPage ==1){
								images.clear();
								page = 1;
							}
							
							JSONArray jsonAry = jsonObj.getJSONArray("rec_list");
							
							
							
							// Records are saved inside one transaction; endTransaction runs in
							// finally, so it is reached even if reading or saving a record throws.
							ERApplication.getInstance().dbHelper.beginTransaction();
							try {
							
							for(int j=0;j<jsonAry.length();j++)
							{
								JSONObject rec = jsonAry.getJSONObject(j);
								int image_id = JsonUtils.getInt(rec,"image_id");
								
								AlbumImage image = findImageById(image_id);
								// Images already held are neither re-read nor re-saved, so changes
								// to an existing record in a later response are ignored.
								if (image ==null){
									image = new AlbumImage();
									image.read_fromJSON(rec);
									image.user_id = user_id;
									
									images.add(image);
									
									image.save( ERApplication.getInstance().dbHelper.db);
								}
								
								
							} 
							
							} finally {
								ERApplication.getInstance().dbHelper.endTransaction();
							}
							
							boolean  eof =JsonUtils.getInt(jsonObj,"is_eof") ==1;
							// Example: starting at page 1, a non-final page moves the counter to
							// 2; if page 2 is final the counter stays at 2, so another load-more
							// asks for page 2 again and known ids are skipped.
							if (!eof){
								
								page++;
							}
							
							updateList();
							
							
						}else if (ret==2)
						{
							// token error
							ERApplication.getInstance().accountManager.handleTokenError();
							
						}
					}catch(Exception e)
					{

					}
					
					
				}
				
				
			});
		}			
		
		
	}

	//On click the add into album 
	public void OnClickAdd(View view)
	{
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		if (shake!=null &&view!=null){    
			view.startAnimation(shake);  
		} 
		
		 
		//selection group
		ArrayList stringlist=new ArrayList();
		// The sheet has a single entry, so only position 0 starts pickImage.
		stringlist.add(getString(R.string.localalbum_setting));
		
		final ActionSheetDialog dialog=new ActionSheetDialog(this,  (String [])stringlist.toArray(new String[0])  ,null);
		
		dialog.setTitleVisible(false)
		.setCancelText(getString(R.string.text_cancel))
		.show();


		 
		
		
			
		dialog.setOnItemClickListener(new DialogItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id)
			{
				dialog.dismiss();
			
				if (position==0){
					 pickImage();
				}
				
				 
			}
		});	
		
	}
	
	 
			public void OnClickDelete(View view)
			{	

				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				if (shake!=null &&view!=null){    
					view.startAnimation(shake);  
				} 
				
				 
				//editing
				editing = !editing;
				
				for (int i=0;i<items.size();i++)
				{
					GridItem item = (GridItem)items.get(i);
					item.editing = editing;
				}
				
				if (navRightButton!=null){
					if (editing){
						navRightButton.setImageResource(R.drawable.topbar_done_01);
					}else{
						navRightButton.setImageResource(R.drawable.topbar_home_02);
					}
					
				}
				
				adapter.notifyDataSetChanged();
				 
				
			
			}
			 
			public void OnClickCancel(View view)
			{	

				
				dismissPanel();
				
				
			}
			
		 
			public void OnClickSave(View view)
			{	 

				hideKeyboard();

				EditText desc=(EditText)findViewById(R.id.description);
				ToggleButton switch_friend=(ToggleButton)findViewById(R.id.switch_friend);
				ToggleButton switch_stranger=(ToggleButton)findViewById(R.id.switch_stranger);
				
				String obj_desc= desc.getText().toString().trim();
				
				// The flag starts at 2 (private); a checked friend switch gives 1 and a checked
				// stranger switch overrides it to 0, e.g. both on gives 0, friend only gives 1 and
				// neither gives 2.
				int obj_public_flag = 2;
			
				if (switch_friend.isChecked()){
					obj_public_flag =1;
				}
				if (switch_stranger.isChecked()){
					obj_public_flag =0;
				}
				
				dismissPanel();
				
				// Values are copied into finals before the request because imageId can be changed
				// by another row tap before the response arrives.
				final int myImageId = imageId;
				final String myDesc = obj_desc;
				final int myPublicFlag = obj_public_flag;
				
				
				progressBar.setVisibility(View.VISIBLE);
				String url = ERApplication.getServerList().getServerUrl() + "/"+ApiConfig.apiPath+"/set_album_pic.php";
				HashMap  params = new HashMap();
				params.put("album_id", String.valueOf(albumId)); 
				params.put("image_id", String.valueOf(myImageId));
				params.put("desc", myDesc);
				params.put("public_flag", String.valueOf(myPublicFlag));

				params.put("act", "1");
				
				
				RequestSigner.sign(params); 
				ERApplication.getPlayer().request(url, params, new HttpCallback()
				{ 

					@Override
					public void onFailure(int statusCode, Exception error) {
						
						JsonUtils.log("");

				    	ERApplication.getServerList().onRequestFailed();
						
					}
					
					@Override
					public void onFinish() {
						progressBar.setVisibility(View.GONE); 
					}

					@Override
					public void onSuccess(int statusCode, String content) 
					{
						try {
							
							JSONObject jsonObj = new JSONObject(content);
							
							
							int ret=jsonObj.getInt("ret"); 
							
							if (ret ==0){
								
								// Both copies are updated in place instead of reloading, so the
								// list shows the new description and visibility label at once.
								AlbumImage image = findImageById(myImageId) ;
								if (image !=null){
									image.public_flag = myPublicFlag;
									image.desc= myDesc;
								}
								GridItem item = findItemById(myImageId);
								if (item!=null){
									item.item_desc=myDesc;
									if (image.public_flag ==0){
										item.item_memo = getString(R.string.is_public);
									}else if (image.public_flag ==1){
										item.item_memo = getString(R.string.is_friend_public);
									}else{
										item.item_memo = getString(R.string.is_private);
									}
								}
								
								adapter.notifyDataSetChanged();
								
								
								
							}else if (ret ==2){
								
								// token error
								ERApplication.getInstance().accountManager.handleTokenError();
							}else{
								
								//error
								JsonUtils.log("");
							}
							 
	
							
							
						} catch (Exception e) {
							JsonUtils.log("");
						}
						
						
						
					}
					
					
				}); 
				
			}
			
			
			
			public void OnClickSwitchFriend(View v)
			{

				ToggleButton switch_friend=(ToggleButton)findViewById(R.id.switch_friend);
				
				// Turning friends off also turns strangers off, and OnClickSwitchStranger turns
				// friends on along with strangers, so these handlers never leave strangers on
				// without friends.
				if (!switch_friend.isChecked()){
					ToggleButton switch_stranger=(ToggleButton)findViewById(R.id.switch_stranger);
					switch_stranger.setChecked(false);
				}
				
			}
			
			public void OnClickSwitchStranger(View v)
			{
				
				ToggleButton switch_stranger=(ToggleButton)findViewById(R.id.switch_stranger);
				
				if (switch_stranger.isChecked()){
					ToggleButton switch_friend=(ToggleButton)findViewById(R.id.switch_friend);
					switch_friend.setChecked(true);
				}
				
				
			}

	@Override
	public void onBackPressed() {
	    // Back first closes an open edit panel; it leaves the screen only when no panel is
	    // visible.
	    if (overlayView != null && overlayView.getVisibility() == View.VISIBLE ) {
			OnClickCancel(null);
		} else {
			super.onBackPressed();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_list);
		
		initListView(R.id.message_list);
		
		images = new ArrayList();
		items = new ArrayList();
		
		Intent intent = getIntent();
		albumId = intent.getIntExtra("album_id", 0);
		albumPublicFlag = intent.getIntExtra("album_public_flag", 0);
		String album_nm = intent.getStringExtra("album_nm");
		if (!TextUtils.isEmpty(album_nm)){
			TextView title=(TextView)findViewById(R.id.topnavigation_center_title);
			title.setText(album_nm);
		}
		
		overlayView=findViewById(R.id.overlayView);
		// The overlay starts hidden; showPanel reveals it on a row tap.
		if (overlayView !=null){
			overlayView.setVisibility(View.GONE);
		}
		
		progressBar=(ProgressBar) findViewById(R.id.topnavigation_progressbar);
		
		navLeftButton = (ImageButton) findViewById(R.id.topnavigation_leftitem_btn);
		navRightButton = (ImageButton) findViewById(R.id.topnavigation_rightitem_btn); 
		
		ToggleButton switch_friend=(ToggleButton)findViewById(R.id.switch_friend);
		ToggleButton switch_stranger=(ToggleButton)findViewById(R.id.switch_stranger);
		
		if (albumPublicFlag == 1){
			switch_stranger.setEnabled(false);
		}else if (albumPublicFlag == 2){
			switch_friend.setEnabled(false);
			switch_stranger.setEnabled(false);
		}
		
		// Loads page 1; updateList creates the adapter only when a successful response arrives.
		onFirstPage();
		

	}

}
