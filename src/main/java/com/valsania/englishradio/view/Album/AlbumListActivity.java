/*
 * Shows one user's albums as a grid, loaded page by page from get_album.php into AlbumInfo
 * records. After each successful load, those records are turned into GridItems for an
 * ImageListAdapter. When the pal id equals the current user's id, extra owner features appear: add
 * and delete buttons, and a tap menu to view images, edit, or view the grid. A sliding form panel
 * is shared by create (act 1) and edit (act 2), and a confirmed delete sends act 4. Two toggles on
 * the form map to the album's public_flag. After any successful change, the refresh flag is set
 * and page 1 is reloaded.
 */
package com.valsania.englishradio.view.Album;

import app.api.ApiClient.RequestSigner;
import api.ApiConfig;
import http.HttpCallback;

import adapter.ImageListAdapter;
import adapter.MessageListListener;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ToggleButton;

import com.valsania.datastruct.AlbumInfo;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import anim.PanelAnimator;
import anim.ShowPanelAnimator;
import anim.HidePanelAnimator;
import dialog.ActionSheetDialog;
import listener.DialogItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class AlbumListActivity extends BaseActivity2 
implements  MessageListListener, PanelAnimator.PanelAnimatorListener {
	/**
	 * Page number for the next load. onRefresh resets it to 1, and a successful load advances it
	 * only when the server reports more pages.
	 */
	private int pageIndex = 1;
	//是否需要重讀？
    private boolean refresh = false;
    
    /**
     * albums and gridItems hold the same albums in the same order, so a grid position also indexes
     * albums (onDeleteItem relies on this).
     */
    private ArrayList albums;
	private ArrayList gridItems;
	private ImageListAdapter adapter;
	private ProgressBar progressBar; 
	
	/**
	 * Id of the user whose albums are listed. Comparing it with the current user's id switches the
	 * owner-only features on or off.
	 */
	protected int palId;
	
	private ImageButton addButton;
	private ImageButton deleteButton;
	
	/**
	 * editMode and editingAlbumId are set by the menu's edit item and cleared by Add and by Save,
	 * so Save knows whether to create or update.
	 */
	private boolean editMode = false;
	private int editingAlbumId = 0;
	
	/**
	 * Toggled by the delete button and copied into every GridItem's editing flag.
	 */
	private boolean deleteMode = false;
	
	private void openAlbumGrid(AlbumInfo album) {
		Intent intent = new Intent(this, AlbumPicGridActivity.class);
	    intent.putExtra("pal_id", this.palId);
	    intent.putExtra("album_id", album.album_id);
	    intent.putExtra("album_nm", album.album_nm);
	    
	    startActivity(intent);
	}
	
	public void onGridItemClick(final GridItem item) {
		
		// Grid items carry the album id as item_id, so the tap is resolved back to its AlbumInfo;
		// a tap with no matching album is ignored.
		AlbumInfo album = findAlbum(item.item_id);
		if (album==null)
			return;
		
		// Viewers who are not the owner skip the menu and go straight to the picture grid.
		if (this.palId!=ERApplication.getUserManager().getCurrentUser().user_id) {
			openAlbumGrid(album);
			return;
		}
				
		showAlbumMenu(album);

	}
	private void showAlbumMenu(final AlbumInfo album) {
		if (album==null)
			return;
		
		
		// The order of these labels fixes the click positions 0, 1 and 2 handled by the switch
		// below; reordering one requires reordering the other.
		final ArrayList actionNames = new ArrayList<String>();
		actionNames.add(getString(R.string.album_viewimage));
		actionNames.add(getString(R.string.album_edit));
		actionNames.add(getString(R.string.album_viewall));
		
		final ActionSheetDialog dlg = new ActionSheetDialog(this, (String[]) actionNames.toArray(new String[0]), null);
		dlg.setTitleVisible(false)
		.setCancelButtonText(getString(R.string.cancel)).show();
		dlg.setOnItemClickListener(new DialogItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dlg.dismiss();
				switch (position) {
					case 0:
					{
						Intent intent = new Intent(AlbumListActivity.this, AlbumPicListActivity.class);
					    intent.putExtra("album_id", album.album_id);
					    intent.putExtra("album_public_flag", album.public_flag);
					    intent.putExtra("album_nm", album.album_nm);
					    
					    startActivity(intent);
					}
					break;
					case 1:
					{
						//編輯
						EditText editTextNM = (EditText)findViewById(R.id.edt_name);
					    EditText editTextNaR = (EditText)findViewById(R.id.album_desc);
					    
					    ToggleButton swtFriend = (ToggleButton)findViewById(R.id.swt_friend);
					    ToggleButton swtStranger = (ToggleButton)findViewById(R.id.swt_stranger);
					    
					    editTextNM.setText(album.album_nm);
					    editTextNaR.setText(album.album_desc);
					    
					    // public_flag to toggles: 0 turns both on, 1 turns only friend on, and any
					    // other value turns both off. This is the reverse of the mapping in
					    // OnClickSave.
					    if (album.public_flag==0) {
					    	swtFriend.setChecked(true);
							swtStranger.setChecked(true);
						}
						else if (album.public_flag==1) {
					    	swtFriend.setChecked(true);
							swtStranger.setChecked(false);
						}
						else {
							swtFriend.setChecked(false);
							swtStranger.setChecked(false);
						}
	 
					    
					    // The id is stored before the form opens so that Save sends act 2 with
					    // this album id.
					    AlbumListActivity.this.editingAlbumId = album.album_id;
					    AlbumListActivity.this.editMode = true;
						showForm();
					}
					break;
					
					case 2:
					{
						openAlbumGrid(album);
					}
					break;
				}
				
			}
			});
	}
	/**
	 * Rebuilds gridItems from albums in place. Clearing and refilling the same list lets the
	 * adapter, which holds that list, pick up changes through notifyDataSetChanged.
	 */
	private void buildGridItems() {
		this.gridItems.clear();
		for (int i=0;i<this.albums.size();i++) {
			AlbumInfo album = (AlbumInfo)this.albums.get(i);
			
			GridItem gridItem = new GridItem();
			gridItem.item_id = album.album_id;
			gridItem.item_nm = album.album_nm;
			gridItem.item_desc = album.album_desc;
			gridItem.image_url = album.image_url;
			// The label shows the album's image count as text, for example 12 becomes "12".
			gridItem.item_label = String.valueOf(album.image_cnt);
			// New items inherit the current delete mode, so a reload while in delete mode keeps
			// the delete markers.
			gridItem.editing = this.deleteMode;
			
			if (album.public_flag==0)
				gridItem.item_memo = getString(R.string.item_memo_public);
			else if (album.public_flag==1)
				gridItem.item_memo = getString(R.string.item_memo_friend);
			else
				gridItem.item_memo = getString(R.string.item_memo_private);
							
			this.gridItems.add(gridItem);
		}
	}
	/**
	 * 隱藏表單
	 */
	private void hideForm() {
		// The panel stays on screen until the hide animation ends; onAnimationEnd then removes it
		// and brings the buttons back.
		View form = findViewById(R.id.form);
		PanelAnimator panelAnimator = new HidePanelAnimator();
	    // Only hideForm registers this activity as a listener, so onAnimationEnd follows the hide
	    // animation.
	    panelAnimator.setListener(this);
	    panelAnimator.animate(form);
	}
		
	//按下刪除按鈕
	private void deleteAlbum(final int albumId) {
		this.progressBar.setVisibility(View.VISIBLE);
		
		String webRoot = ERApplication.getNetworkHelper().getWebRoot();
        String albumApi = ApiConfig.albumApiDir;
		String strUrl = webRoot + "/" + albumApi + "/set_album.php";
		
        HashMap<String, String> params = new HashMap<String, String>();
	    params.put("album_id", String.valueOf(albumId));
		params.put("act", "4");
        
	    RequestSigner.sign(params);
		
        ERApplication.getHttpClient().request(strUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					boolean bFail = true;
					JSONObject json = new JSONObject(response);
	    			int ret = json.getInt("ret");
	    			if (ret==0) {
	    				// The flag is sent as refresh=1 on the reload that onRefresh starts
	    				// immediately, which restarts at page 1.
	    				AlbumListActivity.this.refresh = true;
	    				AlbumListActivity.this.onRefresh();			
	    				bFail = false;
	    			}
	    			else if (ret==2) {
	    				ERApplication.getAppServices().sessionManager.handleInvalidSession();
	    				bFail = false;
	    			}
	    			
	    			if (bFail)
	    				JsonUtils.logError("");
				}
				catch (Exception e) {
					JsonUtils.logError("");
				}
			}
			@Override
			public void onFailure(int statusCode, Exception ex) {
				JsonUtils.logError("");
				ERApplication.getNetworkHelper().showNetworkError();
			}
			@Override
			public void onFinish() {
				AlbumListActivity.this.progressBar.setVisibility(View.GONE);	
			}
        });		
	}
	private void showForm() {
		
		View view = findViewById(R.id.form);
	    // The panel is made visible before its show animation starts. The add and delete buttons
	    // become INVISIBLE rather than GONE, so the layout keeps their space.
	    view.setVisibility(View.VISIBLE);
	    
	    ShowPanelAnimator pAn = new ShowPanelAnimator();
	    pAn.animate(view);
	    
	    updateButtons(false);
	}
	@Override
	public void onAnimationStart(int status, Animator animation) {
	}
	@Override
	public void onAnimationCancel(int status, Animator animation) {
		
	}
	@Override
	public void onAnimationRepeat(int status, Animator animation) {
		
	}
	@Override
	public void onAnimationEnd(int status, Animator animation) {
		// Runs whatever status is passed: the form is removed from layout and the owner's buttons
		// return.
		findViewById(R.id.form).setVisibility(View.GONE);
		updateButtons(true);
	}
	
	//新增
	public void OnClickAdd(View view) {
		Animation clickAni = AnimationUtils.loadAnimation(this, R.anim.m_scale);
    	if (clickAni!=null && view!=null)
    		view.startAnimation(clickAni);
		
		// Clearing edit state makes the next Save create a new album instead of updating the last
		// one edited.
		this.editMode = false;
		this.editingAlbumId = 0;
		showForm();
	}
	
	/*
	* 取消表單
	*/
	public void OnClickCancel(View view) {
		hideForm();
	}
	
	public void OnClickDelete(View view) {
		Animation clickAni = AnimationUtils.loadAnimation(this, R.anim.m_scale);
    	if (clickAni!=null && view!=null)
    		view.startAnimation(clickAni);
    	
    	// Flips delete mode and updates the existing grid items in place, without a server call or
    	// a rebuild from albums.
    	this.deleteMode = !this.deleteMode;
    	for (int i=0;i<this.gridItems.size();i++) {
    		GridItem gridItem = (GridItem)this.gridItems.get(i);
    		gridItem.editing = this.deleteMode;
    	}
    	if (this.deleteButton!=null) {
    		if (this.deleteMode)
    			this.deleteButton.setImageResource(R.drawable.btn_action_delete_pic);
    		else
    			this.deleteButton.setImageResource(R.drawable.cancel_icon_off);
    	}
    	refreshAdapter();
	}
	
	
	
	/*
	* 儲存表單
	*/
	public void OnClickSave(View view) {
		hideKeyboard();
		
		EditText editTextNM = (EditText)findViewById(R.id.edt_name);
		EditText editTextNaR = (EditText)findViewById(R.id.album_desc);
		
		ToggleButton swtFriend = (ToggleButton)findViewById(R.id.swt_friend);
		ToggleButton swtStranger = (ToggleButton)findViewById(R.id.swt_stranger);
		
		
		String s = editTextNM.getText().toString().trim();
		// An empty or whitespace-only name marks the field with an error and leaves the form open;
		// nothing is sent.
		if (TextUtils.isEmpty(s)) {
			editTextNM.setError(getText(R.string.msg_nulltext));
			return;
		}

		String albumNM = s;
		String albumDesc = editTextNaR.getText().toString().trim();
		// Derived flag: both toggles off gives 2, friend only gives 1, and stranger on gives 0,
		// overriding friend. For example, both on sets 1 and then 0.
		int publicFlag = 2;
		if (swtFriend.isChecked())
			publicFlag = 1;
		if (swtStranger.isChecked())
			publicFlag = 0;
		
		// The form is hidden and reset to its defaults (both toggles on) before the request runs.
		// From here on, the entered values exist only in these local variables and the request
		// map.
		hideForm();
				
		//清除資料
		editTextNM.setText("");
		editTextNaR.setText("");
		
		swtFriend.setChecked(true);
		swtStranger.setChecked(true);
		
		this.progressBar.setVisibility(View.VISIBLE);
		
		
		String webRoot = ERApplication.getNetworkHelper().getWebRoot();
        String albumApi = ApiConfig.albumApiDir;
		String strUrl = webRoot + "/" + albumApi + "/set_album.php";
		
        HashMap<String, String> params = new HashMap<String, String>();
	    params.put("album_nm", albumNM);
		params.put("album_desc", albumDesc);
		params.put("public_flag", String.valueOf(publicFlag));
		
		// act 1 creates an album; act 2 updates the album whose id is added alongside.
		if (!this.editMode)
			params.put("act", "1");
		else {
			params.put("act", "2");
			params.put("album_id", String.valueOf(this.editingAlbumId));
		}
		
	    RequestSigner.sign(params);
		
	    // Edit state is cleared as soon as the request is built, whatever the server later
	    // answers.
	    this.editMode = false;
		this.editingAlbumId = 0;
		
        ERApplication.getHttpClient().request(strUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					boolean bFail = true;
					JSONObject json = new JSONObject(response);
	    			int ret = json.getInt("ret");
	    			if (ret==0) {
	    				AlbumListActivity.this.refresh = true;
	    				AlbumListActivity.this.onRefresh();			
	    				bFail = false;
	    			}
	    			else if (ret==2) {
	    				ERApplication.getAppServices().sessionManager.handleInvalidSession();
	    				bFail = false;
	    			}
	    			
	    			if (bFail)
	    				JsonUtils.logError("");
				}
				catch (Exception e) {
					JsonUtils.logError("");
				}
			}
			@Override
			public void onFailure(int statusCode, Exception ex) {
				JsonUtils.logError("");
				ERApplication.getNetworkHelper().showNetworkError();
			}
			@Override
			public void onFinish() {
				AlbumListActivity.this.progressBar.setVisibility(View.GONE);	
			}
        });
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albumlist);
		
		initListView(R.id.ptr_layout);
		
		// Paging stays off until a load reports more pages.
		listView.setPullLoadEnable(false);
		//不使用下拉更新
		listView.setPullRefreshEnable(false);
		
		// Both lists must exist before onRefresh, because the load callback and refreshAdapter
		// read them.
		this.albums = new ArrayList(); 
		this.gridItems = new ArrayList();
		
		this.palId = getIntent().getIntExtra("pal_id", 0);
		
		progressBar = ((ProgressBar) findViewById(R.id.progress));
		
		this.addButton = (ImageButton)findViewById(R.id.btn_new);
		this.deleteButton = (ImageButton)findViewById(R.id.btn_delete);
		
		progressBar.setVisibility(View.INVISIBLE);
		
		// Called before the first load, so non-owners never see the add and delete buttons.
		updateButtons(true);
		
		onRefresh();
	}
	private void updateButtons(boolean bShow) {
		// Non-owners always get GONE. For the owner, bShow chooses between VISIBLE and INVISIBLE.
		if (this.palId!=ERApplication.getUserManager().getCurrentUser().user_id) {
			//不是我的相簿，就不要出現按鈕
			this.addButton.setVisibility(View.GONE);
			this.deleteButton.setVisibility(View.GONE);
		}
		else {
			if (bShow) {
				if (this.addButton!=null)
					this.addButton.setVisibility(View.VISIBLE);
				
				if (this.deleteButton!=null)
					this.deleteButton.setVisibility(View.VISIBLE);
			}
			else {
				if (this.addButton!=null)
					this.addButton.setVisibility(View.INVISIBLE);
				if (this.deleteButton!=null)
					this.deleteButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	public void onBackPressed() {
		View view = findViewById(R.id.form);
		// While the form is open, Back closes it with the hide animation instead of leaving the
		// screen.
		if (view.getVisibility()==View.VISIBLE) {
			OnClickCancel(view);
		}
		else
			super.onBackPressed();
	}
	/**
	 * Linear scan by album id, used while loading to drop albums already in the list.
	 */
	public boolean hasAlbum(int id) {
		for (int i=0;i<this.albums.size();i++) {
			AlbumInfo album = (AlbumInfo)this.albums.get(i);
			if (album.album_id==id)
				return true;
		}
		return false;
	}
	/**
	 * Returns the first album with this id, or null when none matches.
	 */
	public AlbumInfo findAlbum(int id) {
		for (int i=0;i<this.albums.size();i++) {
			AlbumInfo album = (AlbumInfo)this.albums.get(i);
			if (album.album_id==id)
				return album;
		}
		return null;
	}
	/**
	 * Loads one page. Page 1 first clears albums; later pages append, skipping ids already
	 * present. For example, if page 2 repeats album 7 from page 1, it is kept once.
	 */
	public void loadAlbums(final int pg) {

		String webRoot = ERApplication.getNetworkHelper().getWebRoot();
        String albumApi = ApiConfig.albumApiDir;
		String strUrl = webRoot + "/" + albumApi + "/get_album.php";
		
        HashMap<String, String> params = new HashMap<String, String>();
	    params.put("pal_id", String.valueOf(this.palId));
		params.put("refresh", (this.refresh)?"1":"0");
		params.put("act", "1");
		params.put("pg", String.valueOf(pg));
	    RequestSigner.sign(params);
		
	    // Reset right after the request is built, so only the first load after a change asks for
	    // refresh=1.
	    this.refresh = false;
       
		ERApplication.getHttpClient().request(strUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					JSONObject json = new JSONObject(response);
					 
					boolean bFail = true;
					
	    			int ret = json.getInt("ret");
	    			
	    			if (ret==0) {
	    				 
	    				if (pg==1) 
	    					AlbumListActivity.this.albums.clear();
	    				 
	    				JSONArray recArray = json.getJSONArray("rec_list");
	    				for (int i = 0; i < recArray.length(); i++) {
							JSONObject jsonRec = recArray.getJSONObject(i);
							int id = JsonUtils.getInt(jsonRec, "album_id");
							if (!AlbumListActivity.this.hasAlbum(id)) {
								AlbumInfo rec = new AlbumInfo();
								rec.read_fromJSON(jsonRec);
								AlbumListActivity.this.albums.add(rec);
							}
						}
	    				// is_eof 1 turns pull-to-load off. Otherwise pageIndex moves on: a refresh
	    				// loads page 1 and sets it to 2, so the next onLoadMore asks for page 2.
	    				if (JsonUtils.getInt(json, "is_eof")==1) {
	    					AlbumListActivity.this.listView.setPullLoadEnable(false);
	    				}
	    				else {
	    					AlbumListActivity.this.pageIndex = AlbumListActivity.this.pageIndex+1;
	    					AlbumListActivity.this.listView.setPullLoadEnable(true);
	    				}
	    				 
	    				// The grid and adapter are updated only when ret is 0; other outcomes
	    				// leave the shown albums as they were.
	    				AlbumListActivity.this.buildGridItems();
	    				AlbumListActivity.this.refreshAdapter();
	    				 
	    				bFail = false;
	    			}
	    			else if (ret==2) {
	    				ERApplication.getAppServices().sessionManager.handleInvalidSession();
	    				bFail = false;
	    			}
	    			
	    			if (bFail)
	    				JsonUtils.logError("");
				}
				catch (Exception e) {
					JsonUtils.logException(e);
				}
			}
			@Override
			public void onFailure(int statusCode, Exception ex) {
				JsonUtils.logError("");
				ERApplication.getNetworkHelper().showNetworkError();
			}
			@Override
			public void onFinish() {
				// Runs after success or failure, so the list's refresh and load-more indicators
				// always stop.
				AlbumListActivity.this.stopRefresh();
				AlbumListActivity.this.stopLoadMore();
			}
       });
	}
	
	public void refreshAdapter() {
		 
		// The first call creates the adapter over gridItems and sets the click listener once;
		// later calls only notify it of changes.
		if (this.adapter==null) {
			this.adapter = new ImageListAdapter(this,this.gridItems,R.layout.grid_item_img,this);
			this.adapter.editable = true;
			listView.setAdapter(this.adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					GridItem item = (GridItem)parent.getItemAtPosition(position);
					
					onGridItemClick(item);
				}
			});
		}
		else
			this.adapter.notifyDataSetChanged();
		
		 
		
		// For the owner, an empty grid disables the delete button and resets its icon; any items
		// enable it again.
		if (this.palId==ERApplication.getUserManager().getCurrentUser().user_id) {
			if (this.gridItems.size()==0) {
	   			this.deleteButton.setImageResource(R.drawable.cancel_icon_off);
	   		 	this.deleteButton.setEnabled(false);
	   		 	
	   	   	}
	   		else
	   			this.deleteButton.setEnabled(true);
		 }  
	}
	@Override
	public void onRefresh() {
		// Refreshing always restarts paging at page 1, which clears albums when that page arrives.
		this.pageIndex = 1;
		loadAlbums(this.pageIndex);
	}

	@Override
	public void onLoadMore() {
		loadAlbums(this.pageIndex);
	}

	@Override
	public void onDeleteItem(final int position) {
		// Out-of-range positions are ignored; a valid position indexes albums because it matches
		// the grid order.
		if (position<0 || position>= this.albums.size())
			return;
		final AlbumInfo rec = (AlbumInfo)this.albums.get(position);
	 	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	 	alt_bld.setMessage(getResources().getString(R.string.album_delete))
	    .setCancelable(false)
	    .setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	// The delete request is sent only after the user confirms.
	        	deleteAlbum(rec.album_id);
	        	
	            dialog.cancel();
	        }
	    })
	    .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	             dialog.cancel();
	        }
	    });
	    final AlertDialog alert = alt_bld.create();
	    alert.show();
	}
	
	public void OnClickSwitchFriend(View view) {
		ToggleButton swtFriend = (ToggleButton)findViewById(R.id.swt_friend);
		ToggleButton swtStranger = (ToggleButton)findViewById(R.id.swt_stranger);
		
		// Turning friend off also turns stranger off.
		if (!swtFriend.isChecked())
			swtStranger.setChecked(false);
	}
	
	public void OnClickSwitchStranger(View view) {
		ToggleButton swtFriend = (ToggleButton)findViewById(R.id.swt_friend);
		ToggleButton swtStranger = (ToggleButton)findViewById(R.id.swt_stranger);
		
		// Turning stranger on also turns friend on. Together with the friend handler, this limits
		// the toggles to both on, friend only, or both off.
		if (swtStranger.isChecked())
			swtFriend.setChecked(true);
	}
}
