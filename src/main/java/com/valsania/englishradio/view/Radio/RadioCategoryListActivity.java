package com.valsania.englishradio.view.Radio;

import api.ApiConfig;
import common.ProductLauncher;
import app.api.ApiClient.RequestSigner;

import storage.LocalDataStore;

import http.HttpCallback;

import model.Product;

import menu.MenuAdapter;
import menu.MenuItem;

import app.util.JsonUtils;

import playback.PlaybackController;

import base.BaseActivity3;

import tutorial.SequenceListener;
import tutorial.TapTargetSequence;
import tutorial.TargetListener;

import shape.TargetRadius;

import target.TapTarget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsania.datastruct.Cache.BasicCacheObject;
import com.valsania.datastruct.Cache.FileCacheObject;
import com.valsania.datastruct.NavigateInfo;
import com.valsania.datastruct.RadioCategoryItem;
import com.valsania.datastruct.RadioInfo;
import com.valsania.datastruct.RadioRss.RadioPlaylistData;
import com.valsania.datastruct.UserInfo;
import com.valsania.datastruct.define;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.User.BirthdayActivity;
import com.valsania.sharelibrary.controls.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity that displays the radio category sections. Also serves
 * as the event handler for the section views and manages the side menu,
 * player controls and page navigation history.
 * 首页界面，显示电台分类列表。也作为各分区视图的事件处理接口，并管理侧边菜单、播放器控件和页面导航历史记录。
 */
public class RadioCategoryListActivity extends BaseActivity3 implements ActionSheet.Listener {

	public static long backItemId;
	public static String firstSpecialCid;
	public static String secondSpecialCid;

	static {
		backItemId = 9999;
		firstSpecialCid = "10000002";
		secondSpecialCid = "10000003";
	}

	protected ProgressBar progressBar;

	protected ArrayList items = new ArrayList();

	protected NavigateInfo homeNavigate = null;
	protected NavigateInfo lastNavigate = null;

	protected ActionSheet adapter = null;
	private MenuAdapter menuAdapter = null;

	private boolean menuOpen;
	private int playState;
	private int pageNumber = 1;

	private ImageButton menuButton;
	private XListView listView;

	protected boolean newPageRequested = false;
	protected boolean pushBackPending = false;
	protected ArrayList backStack = new ArrayList();

	protected ArrayList cacheObjects = new ArrayList();
	protected String radioLang = "";
	protected String syncTime = "";

	protected boolean listMode = false;

	/**
	 * Releases cached playlist data for carousel sections to free memory.
	 * 释放轮播部分的缓存播放列表数据以释放内存。
	 */
	private void releaseCachedPlaylists() {

		for (RadioCategoryItem rss : (ArrayList<RadioCategoryItem>) items) {

			if (this.isCarouselSection(rss)) {
				RadioCategoryItem r1 = rss.item_list.get(0);
				if (r1.radio_data != null) {
					if (ERApplication.getServerManager().cacheManager.isCached()) {
						ERApplication.getServerManager().cacheManager.releaseCachedPlaylist(r1.radio_data.radio_id);
					}
				}
			}
		}

	}

	/**
	 * Loads playlist metadata from cache for a given radio station.
	 * 从缓存中加载给定电台的播放列表元数据。
	 * 
	 * @param ri the radio station whose playlist data to load
	 */
	private void loadPlaylistData(RadioInfo ri) {
		// 讀取playlist data
		try {

			RadioPlaylistData rpd = new RadioPlaylistData();
			rpd.radio_id = ri.radio_id;

			// 讀取但不更新.
			if (rpd.load(getApplicationContext())) {
				ri.playlistData = rpd;
			}

		} catch (Exception ex) {
			JsonUtils.logException(ex);
		}

	}

	/**
	 * Toggles the left navigation menu between open and closed states with
	 * animation.
	 * 以动画方式在打开和关闭状态之间切换左侧导航菜单。
	 * 
	 * @param open true to open the menu, false to close it
	 */
	private void toggleMenu(boolean open) {
		menuOpen = open;
		// 菜单宽度固定为160dp
		int menuWidth = 160;
		int width0 = 0;
		int width1 = 0;
		float angle0 = 0;
		float angle1 = 0;
		if (!menuOpen) {
			// 160 dp becomes pixels with the screen density. At density 3.0 the menu is 480 px
			// wide. The list width is animated between 0 and that value.
			menuWidth = Math.round(dpToPx(this, menuWidth));
			width0 = menuWidth;
			width1 = 0;
			// When closing, the arrow rotates back from 90° to 0°. When opening, it rotates from
			// 0° to 90°. setFillAfter keeps the final angle after the animation ends.
			angle0 = 90;
			angle1 = 0;
		} else {
			menuWidth = Math.round(dpToPx(this, menuWidth));
			width0 = 0;
			width1 = menuWidth;
			angle0 = 0;
			angle1 = 90;
		}

		ValueAnimator closeAnimator = ValueAnimator.ofInt(width0, width1);
		closeAnimator.setDuration(200);
		closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listView.getLayoutParams().width = (Integer) animation.getAnimatedValue();
				listView.requestLayout();
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();  //组合动画
		animatorSet.play(closeAnimator);         //播放动画
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.start();

		// 箭头旋转

		RotateAnimation rotate1 = new RotateAnimation(angle0, angle1, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		rotate1.setDuration(200);
		rotate1.setInterpolator(new LinearInterpolator());
		rotate1.setFillAfter(true);

		menuButton.startAnimation(rotate1);
	}

	/**
	 * Updates the play button icon to reflect the current playback state.
	 * 更新播放按钮图标以反映当前播放状态。
	 * 
	 * @param status the playback state (1 to 4)
	 */
	private void updatePlayButton(int status) {
		ImageButton ib;

		// Nothing changes when the state is the same. When leaving state 2, the loading spin is
		// stopped before the new icon is set.
		if (playState != status) {
			// 轉變時，停止轉動
			if (playState == 2) {
				JsonUtils.stopSpin(this, R.id.play_button);
			}
			// playState is updated even when the button is not found below, so the next call
			// compares against the new state.
			playState = status;

			ib = (ImageButton) findViewById(R.id.play_button);
			if (ib == null) {
				return;
			}

			ib.setVisibility(View.VISIBLE);
			if (playState == 1) {
				ib.setImageResource(R.drawable.header_play);
			} else if (playState == 2) {
				ib.setImageResource(R.drawable.header_xloading);
				JsonUtils.startSpin(this, R.id.play_button);
			} else if (playState == 3) {
				ib.setImageResource(R.drawable.header_pause);
			} else if (playState == 4) {
				ib.setImageResource(R.drawable.header_stop);
			}
		}
	}

	/**
	 * Navigates to the birthday screen to show the birthday greeting.
	 * 导航到生日界面显示生日问候。
	 */
	private void openBirthday() {
		Intent intent = new Intent(this, BirthdayActivity.class);
		startActivity(intent);

	}

	/**
	 * Shows the side menu tutorial once.
	 * 只显示一次侧边菜单的提示。
	 */
	private void showTutorial() {
		// 5.0及以前，不显示提示
		if (Build.VERSION.SDK_INT <= 21) {
			return;
		}
		if (ERApplication.getLocationManager().getChannels().size() == 0) {
			// 有menu才显示
			return;
		}

		// The flag is set before the layout listener fires, so a second call cannot queue another
		// tutorial.
		if (ApiConfig.tutorialShown == false) {
			ApiConfig.tutorialShown = true;
			ApiConfig.initTutorial(this);

			menuButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// The listener removes itself so the tutorial starts once. It waits for layout
					// so getLocationOnScreen and getWidth return real values.
					menuButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					final TargetListener<TapTarget> listener = new TargetListener<TapTarget>() {
						@Override
						public void handleClick(TapTarget target) {
						}

						@Override
						public void handleLongClick(TapTarget target) {
						}
					};
					int[] xy = new int[2];
					menuButton.getLocationOnScreen(xy);
					// The target point is the horizontal centre of the menu button at its top
					// edge. The text overlay is placed 120 px below it.
					float x = xy[0] + menuButton.getWidth() / 2f;
					float y = xy[1];
					TapTarget tap1 = new TapTarget.Builder(RadioCategoryListActivity.this).setPoint(x, y)
							.setShape(new TargetRadius(120f)).setTitle(getString(R.string.Common_Menu_Title3))
							.setDescription(getString(R.string.Common_Menu_Description)).setOverlayPoint(100f, y + 120f)
							.setListener(listener).build();
					TapTarget[] arr = new TapTarget[] { tap1 };
					TapTargetSequence.with(RadioCategoryListActivity.this).setColor(R.color.colorAccent)
							.setDuration(1000L).setInterpolator(new DecelerateInterpolator(2f)).setTargets(arr).setCancelable(true)
							.setListener(new SequenceListener() {
								@Override
								public void onStarted() {
								}

								@Override
								public void onEnded() {
								}
							}).start();
				}

			});

		}

	}

	/**
	 * Restores cached playlist data for carousel sections from persistent storage.
	 * 从持久存储中恢复轮播部分的缓存播放列表数据。
	 */
	private void restoreCachedPlaylists() {
		for (RadioCategoryItem rss : (ArrayList<RadioCategoryItem>) items) {

			if (isCarouselSection(rss)) {
				RadioCategoryItem r1 = rss.item_list.get(0);
				if (r1.radio_data != null) {
					if (ERApplication.getServerManager().cacheManager.isCached()) {
						ERApplication.getServerManager().cacheManager.restoreCachedPlaylist(r1.radio_data.radio_id);
					}
				}
			}
		}
	}

	/**
	 * 在主线程刷新列表
	 */
	private void postRefreshList() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				refreshListAdapter();
			}
		});
	}

	/**
	 * Starts background fetch of playlist data for all carousel sections.
	 * 启动所有轮播部分播放列表数据的后台获取。
	 */
	private void loadPlaylists() {

		for (RadioCategoryItem rss : (ArrayList<RadioCategoryItem>) items) {

			if (this.isCarouselSection(rss)) {
				// 取第一筆
				RadioCategoryItem r1 = rss.item_list.get(0);
				if (r1.radio_data == null) {
					continue;
				}

				// If the cache manager reports cached, the station's cached playlist is released
				// instead of fetched. Only otherwise is fetchPlaylist called, which may still skip
				// the request.
				if (ERApplication.getServerManager().cacheManager.isCached()) {
					ERApplication.getServerManager().cacheManager.releaseCachedPlaylist(r1.radio_data.radio_id);
				} else {
					fetchPlaylist(r1.radio_data);
				}

			}
		}
	}

	/**
	 * 从本地读取所有轮播部分的播放列表信息
	 */
	private void loadAllPlaylistData() {

		for (RadioCategoryItem rss : (ArrayList<RadioCategoryItem>) items) {

			if (isCarouselSection(rss)) {
				RadioCategoryItem r1 = rss.item_list.get(0);
				RadioInfo ri = r1.radio_data;
				if (ri != null) {
					loadPlaylistData(ri);
				}
			}
		}
	}

	/**
	 * 生日当天显示生日按钮，并且每天只自动打开一次生日界面
	 */
	private void checkBirthday() {
		// The button is hidden first and shown again only when today matches the birthday. It is
		// shown even when the screen has already been opened.
		ImageButton button = findViewById(R.id.birthday_button);
		if (button == null) {
			;
		} else {
			button.setVisibility(View.GONE);
		}

		if (ERApplication.getSettings().hasUserInfo() == false) {
			return;
		}
		UserInfo u1 = ERApplication.getSettings().getUserInfo();

		Calendar cd = Calendar.getInstance();
		int yy = cd.get(Calendar.YEAR);
		int mm = cd.get(Calendar.MONTH);
		int dd = cd.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to compare with birth_month. For example,
		// March gives 2 + 1 = 3.
		mm = mm + 1;
		if (u1.birth_month != mm || u1.birth_day != dd) {
			return;
		}

		// 每年，只彈一次
		String key = String.format(Locale.US, "birthday_%d_%d_%d", yy, mm, dd);

		LocalDataStore store = ERApplication.getInstance().localStore;
		if (store.getFlag(key, false) == false) {
			store.setFlag(key, true);
			openBirthday();
		}

		if (button == null) {
			;
		} else {
			button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true if the given section is a carousel-type section (templates
	 * 6-10).
	 * 如果给定的部分是轮播类型的部分（模板6-10），则返回true。
	 * 
	 * @param rss the category section item to check
	 * @return true if the section is a carousel section with items
	 */
	private boolean isCarouselSection(RadioCategoryItem rss) {
		// Callers rely on this check. A true result guarantees item_list has at least one entry,
		// so item_list.get(0) cannot go out of range.
		if (rss.section_type == RadioCategoryItem.RadioSectionTypeCategory) {
			if (rss.cell_tmpl >= 6 && rss.cell_tmpl <= 10) {
				if (rss.item_list.size() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Navigates to a channel page selected from the side menu drawer.
	 * 从侧边菜单抽屉中选定的通道页面导航。
	 * 
	 * @param item the menu item representing the selected channel/page
	 */
	private void navigateToChannel(MenuItem item) {

		toggleMenu(false);

		NavigateInfo navigate = new NavigateInfo();
		navigate.target_page_id = item.pageId;
		navigate.cid = item.cid;
		navigate.sid = item.sid;
		navigate.cc = "";
		navigate.sc = "";
		navigate.ac = "";
		navigate.disable_cache = false;

		// A channel chosen from the menu always records the current page in history. syncTime is
		// cleared so the new page is requested without the previous page's sync time.
		this.pushBackPending = true;
		this.newPageRequested = true;
		this.pageNumber = 1;
		this.syncTime = "";
		this.navigate(navigate, this.pageNumber, false);

	}

	/**
	 * Called when a user clicks an app item within a section.
	 * 当用户单击节中的应用程序项时调用。
	 */
	@Override
	public void onAppItemClick(long rec_id, int item_index) {
		if (menuOpen) {
			toggleMenu(false);
		}

		RadioCategoryItem ri = findItemById(rec_id);
		if (ri == null) {
			return;
		}

		if (ri.item_list != null && item_index < ri.item_list.size()) {
			RadioCategoryItem c1 = ri.item_list.get(item_index);

			if (!TextUtils.isEmpty(c1.app_package_nm)) {
				// OpenApp
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(c1.app_package_nm));
				startActivity(goToMarket);
			}
		}

	}

	/**
	 * Reloads all page content.
	 * 重新加载页面内容。
	 */
	protected void reloadAll() {
		// The home page is loaded only when there are no sections or no radios yet. Otherwise the
		// existing list is redrawn.
		if (items.isEmpty() || ERApplication.getInstance().radioList.isEmpty()) {
			loadHome();
		}

		if (ERApplication.getInstance().loginChecked == false) {
			ensureLogin();
		}

		refreshListAdapter();
		loadAllPlaylistData();
		updateNowPlaying();
		refreshMenuAdapter();

		// The release runs after loadAllPlaylistData has read local playlist data and before
		// loadPlaylists decides whether to fetch.
		releaseCachedPlaylists();

		loadPlaylists();
		showTutorial();

		checkBirthday();
	}

	/**
	 * Fetches the playlist for a radio station from the server if the cached data
	 * is expired.
	 * 如果缓存数据已过期，则从服务器获取广播电台的播放列表。
	 * 
	 * @param radio the radio station to fetch the playlist for
	 */
	public void fetchPlaylist(final RadioInfo radio) {

		if (radio == null) {
			return;
		}
		// 正在加载中
		if (radio.playlistLoading) {
			return;
		}
		if (radio.playlistData != null) {
			if (radio.playlistData.needUpdate() == false) {
				return;
			}
		}

		radio.playlistLoading = true;

		String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_playlist.php";
		HashMap map = new HashMap();

		map.put("radio_id", String.valueOf(radio.radio_id));
		RequestSigner.sign(map);

		ERApplication.getPlayer().post(url, map, new HttpCallback() {

			@Override
			public void onFailure(int code, Exception error) {
			}

			@Override
			public void onFinish() {
				radio.playlistLoading = false;
			}

			@Override
			public void onSuccess(int code, String raw) {
				try {

					JSONObject jsonObject = new JSONObject(raw);
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {

						int found = jsonObject.getInt("found");
						if (found == 1) {
							JSONObject obj1 = jsonObject.getJSONObject("rec");

							if (radio.playlistData == null) {
								radio.playlistData = new RadioPlaylistData(radio.radio_id);
							}

							radio.playlistData.load_fromJSON(obj1);
							// Setting lastUpdate makes needUpdate() false for the next check, so
							// the fetch is not repeated right away.
							radio.playlistData.lastUpdate = new Date(); // 更新时间，避免重复加载

							// 寫入local
							radio.playlistData.save(getApplicationContext());

							// 有新值，才更新
							refreshListAdapter();

						}
					}

				} catch (JSONException e) {
					JsonUtils.logException(e);

				}
			}

		});

	}

	/**
	 * Fetches category/section data from the server via HTTP POST for the given
	 * navigation.
	 * 获取通过HTTP POST返回的类别/部分数据，用于指定的导航。
	 * 
	 * @param navigate the navigation page parameters
	 * @param pageID pending page ID
	 * @param add_flag whether to append results to the existing list
	 */
	protected void fetchCategories(final NavigateInfo navigate, final int pageID, final boolean add_flag) {
		progressBar.setVisibility(View.VISIBLE);

		String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiPath + "/get_radiocategory.php";
		HashMap map = new HashMap();

		map.put("key", JsonUtils.encodeKey(ERApplication.getInstance().appComponent.userKey));
		map.put("pg", String.valueOf(pageID));
		map.put("target_page_id", String.valueOf(navigate.target_page_id));
		map.put("cid", navigate.cid);
		map.put("sid", navigate.sid);
		map.put("cc", navigate.cc);
		map.put("sc", navigate.sc);
		map.put("ac", navigate.ac);
		map.put("radio_lang", radioLang);
		map.put("sync_time", syncTime);
		map.put("abi", Build.CPU_ABI);

		RequestSigner.sign(map);

		ERApplication.getPlayer().post(url, map, new HttpCallback() {

			@Override
			public void onFailure(int code, Exception error) {

				ERApplication.getServerList().reportError();
			}

			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so the progress bar and the
				// pull-to-refresh state are always reset.
				progressBar.setVisibility(View.INVISIBLE);
				stopRefresh();
				stopLoadMore();
			}

			@Override
			public void onSuccess(int code, String raw) {
				int ret = -1;
				try {
					ret = new JSONObject(raw).getInt("ret");
				} catch (JSONException e) {
					JsonUtils.logException(e);
				}
				if (ret == 0) {
					// 3小时过期
					BasicCacheObject bc = findCachedPage(navigate);
					// A page seen before reuses its cache object. A new page gets a 3-hour (10800 s)
					// file entry, keyed by the navigation hash.
					if (bc == null) {
						bc = new FileCacheObject(navigate.get_hash(), 10800);
						cacheObjects.add(bc);
					}

					bc.save(getApplicationContext(), raw.getBytes());
				}

				applyResponse(navigate, pageID, raw.getBytes());

			}

		});

	}

	/**
	 * Sets the header bar title text.
	 * 设置标题栏文本。
	 * 
	 * @param text the new title text to display
	 */
	protected void setHeaderTitle(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		TextView tv1 = (TextView) findViewById(R.id.mytitle);
		tv1.setText(text);
	}

	/**
	 * Updates the Now Playing section of the header and play button visibility.
	 * 更新标题部分和播放按钮可见性的播放信息。
	 */
	public void updateNowPlaying() {

		try {

			ImageButton ib = (ImageButton) findViewById(R.id.play_button);
			// 没有播放，
			if (PlaybackController.getCurrentId() == 0) {
				setHeaderTitle(getDefaultTitle());
			} else {
				setHeaderTitle(PlaybackController.currentTitle);

				// UI更改狀態
				updatePlayButton(PlaybackController.getPlayState());
			}
			if (PlaybackController.getCurrentId() == 0) {
				ib.setVisibility(View.GONE);
			} else {
				ib.setVisibility(View.VISIBLE);
			}

		} catch (Exception ex) {
			JsonUtils.logException(ex);

		}
	}

	/**
	 * Called when a radio play request is triggered for the given radio station.
	 * 当针对给定广播电台触发无线电播放请求时调用。
	 * 
	 * @param radio_id the unique identifier of the radio station
	 */
	@Override
	public void onRadioPlay(int radio_id) {

		ERApplication.getInstance().selectRadio(radio_id);
		RadioInfo ri = ERApplication.getInstance().findRadio(radio_id);
		if (ri != null) {
			trackEvent(String.valueOf(radio_id), ri.title, "radioPlay");
		}

	}

	public void OnClickBirthday(View view) {
		openBirthday();
	}

	/**
	 * Called when the menu button is clicked.
	 * 单击菜单按钮时调用。
	 */
	public void OnClickMenu(View view) {
		toggleMenu(!menuOpen);
	}

	/**
	 * Called when the play button is clicked.
	 * 单击播放按钮时调用。
	 */
	public void OnClickPlay(View view) {

		// State 1 resumes the current radio or product. States 2 and 3 both toggle pause, and
		// state 4 stops playback.
		if (playState == 1) {
			ERApplication.getInstance().isLoggedIn.playCurrent();

			// 继续,
			if (PlaybackController.isRadio() && PlaybackController.getCurrentId() > 0) {
				RadioInfo ri = ERApplication.getInstance().findRadio(PlaybackController.getCurrentId());
				ERApplication.getInstance().playRadio(getApplicationContext(), ri);
				// If the station is no longer in the radio list, the event is tracked as
				// "radio_<id>".
				String title = "radio_" + PlaybackController.getCurrentId();
				if (ri != null) {
					title = ri.title;
				}
				trackEvent(String.valueOf(PlaybackController.getCurrentId()), title, "radioPlay");
			} else {
				long id = PlaybackController.getCurrentId();
				// 产品继续
				Product p1 = ERApplication.getInstance().productStore.findProduct(id);
				if (p1 != null) {
					ProductLauncher.launch(getApplicationContext(), p1.launchTarget, "", "", p1.launchOption);
				}
				trackEvent(String.valueOf(id), "product_" + id, "productPlay");
			}

		} else if (playState == 2) {
			ERApplication.getInstance().isLoggedIn.togglePause();
		} else if (playState == 3) {
			ERApplication.getInstance().isLoggedIn.togglePause();

		} else if (playState == 4) {
			ERApplication.getInstance().isLoggedIn.stopPlayback();
		}

	}

	@Override
	public void loadHome() {

		this.pageNumber = 1;
		// The current homeNavigate is reused with its scroll row reset to 0, and force is true, so
		// the server is always asked. In that case no history entry is pushed.
		NavigateInfo navigate = this.homeNavigate;
		navigate.table_offset_y = 0;
		this.navigate(navigate, pageNumber, true);

	}

	@Override
	protected boolean supportsRefresh() {
		return true;
	}

	@Override
	protected boolean supportsLoadMore() {
		return false;
	}

	/**
	 * Navigates back to the previous page in the navigation stack.
	 * 导航回到导航堆栈中的上一页。
	 */
	protected void goBackInStack() {
		// With an empty stack, a default NavigateInfo is loaded. pushBackPending is not set, so
		// going back never adds a history entry.
		if (backStack.size() == 0) {

			NavigateInfo navigate = new NavigateInfo();

			this.pageNumber = 1;
			this.newPageRequested = true;

			this.navigate(navigate, pageNumber, false);

		} else {
			// 后退一层
			int last_index = backStack.size() - 1;
			NavigateInfo navigate = (NavigateInfo) backStack.get(last_index);
			// The entry is removed before navigating. Its saved table_offset_y restores the scroll
			// row once page 1 is applied.
			backStack.remove(last_index);

			this.pageNumber = 1;
			this.newPageRequested = true;

			this.navigate(navigate, pageNumber, false);

		}
	}

	protected void onFirstSpecialSection() {

	}

	/**
	 * Called when a product item is clicked within a section.
	 * 当区域中的产品项被单击时调用。
	 */
	@Override
	public void onProductClick(long rec_id, int item_index) {
		if (menuOpen) {
			toggleMenu(false);
		}

		RadioCategoryItem ri = this.findItemById(rec_id);
		if (ri == null) {
			return;
		}
		// A negative index means the section itself was clicked rather than one of its items.
		if (item_index < 0) {
			openProduct(ri.product_data);
		} else if (item_index < ri.item_list.size()) {
			RadioCategoryItem ri1 = ri.item_list.get(item_index);
			if (ri1.item_type == RadioCategoryItem.RadioSectionItemTypeProduct) {
				openProduct(ri1.product_data);
			}
		}

	}

	protected void onSecondSpecialSection() {

	}

	/**
	 * Opens a category item by navigating to its target page or showing its
	 * product/content.
	 * 通过导航到目标页面或显示其产品/内容来打开分类项目。
	 * 
	 * @param r1 the category section item to open
	 */
	protected void openCategoryItem(RadioCategoryItem r1) {

		// A positive target_page_id always navigates. Otherwise product_id > 0 opens the product.
		// Radio, product and app items with no target do nothing, and any other type still
		// navigates with its own parameters.
		if (r1.target_page_id > 0) {
			NavigateInfo navigate = new NavigateInfo();
			navigate.target_page_id = r1.target_page_id;
			navigate.cid = r1.cid;
			navigate.sid = r1.sid;
			navigate.cc = r1.cc;
			navigate.sc = r1.sc;
			navigate.ac = r1.ac;
			navigate.disable_cache = r1.disable_cache;

			this.pushBackPending = r1.enable_backPush;

			this.newPageRequested = true;
			this.pageNumber = 1;
			this.syncTime = "";
			this.navigate(navigate, this.pageNumber, false);
		} else {
			if (r1.product_id > 0) {
				openProduct(r1.product_data);
				return;
			}
			// 电台、产品、应用项目不导航
			if (r1.item_type == RadioCategoryItem.RadioSectionItemTypeRadio || r1.item_type == RadioCategoryItem.RadioSectionItemTypeProduct
					|| r1.item_type == RadioCategoryItem.RadioSectionItemTypeApp) {

			} else {

				NavigateInfo navigate = new NavigateInfo();
				navigate.target_page_id = r1.target_page_id;
				navigate.cid = r1.cid;
				navigate.sid = r1.sid;
				navigate.cc = r1.cc;
				navigate.sc = r1.sc;
				navigate.ac = r1.ac;
				navigate.disable_cache = r1.disable_cache;

				this.pushBackPending = r1.enable_backPush;

				this.newPageRequested = true;
				this.pageNumber = 1;
				this.syncTime = "";
				this.navigate(navigate, this.pageNumber, false);
			}
		}

	}

	/**
	 * Opens the product detail view for the given product.
	 * 打开给定产品的产品详细信息视图。
	 * 
	 * @param p1 the product whose details should be shown
	 */
	public void openProduct(Product p1) {
		ERApplication.getInstance().showProduct(this, p1);
	}

	/**
	 * Called when a category item is clicked within a section.
	 * 当单击区域中的分类项目时调用。
	 */
	@Override
	public void onCategoryItemClick(long rec_id, int item_index) {

		RadioCategoryItem ri = this.findItemById(rec_id);
		if (ri == null) {
			return;
		}

		if (item_index < 0) {
		} else if (item_index < ri.item_list.size()) {
			RadioCategoryItem r1 = ri.item_list.get(item_index);
			// The back row is matched by rec_id 9999 before the special cids are compared. The two
			// special hooks are empty here.
			if (r1.rec_id == backItemId) {

				goBackInStack();

			} else if (r1.cid.equals(firstSpecialCid)) {
				// 第一组特殊指令
				onFirstSpecialSection();

			} else if (r1.cid.equals(secondSpecialCid)) {
				// 第二组特殊指令
				onSecondSpecialSection();

			} else {
				// 点击
				openCategoryItem(r1);
			}

		}

	}

	/**
	 * Opens the radio station detail page or a web HTML view based on the station
	 * template.
	 * 打开广播电台详细信息页面或基于电台模板的Web HTML视图。
	 * 
	 * @param radio the radio station whose detail page should be opened
	 */
	public void openRadioDetail(RadioInfo radio) {
		if (radio == null || radio.radio_id == 0) {
			return;
		}
		if (radio.view_tmpl_id == 1) {
			Intent it = new Intent(this, RadioHTMLWebView.class);
			it.putExtra("url", radio.url);
			startActivity(it);
		} else {
			Intent it = new Intent(this, RadioInfoActivity.class);
			it.putExtra("radio_id", radio.radio_id);
			startActivity(it);
		}
	}

	/**
	 * Called when a radio item is clicked within a section.
	 * 当点击某个部分中的电台项目时调用。
	 */
	@Override
	public void onRadioItemClick(long rec_id, int item_index) {
		if (menuOpen) {
			toggleMenu(false);
		}

		RadioCategoryItem ri = this.findItemById(rec_id);
		if (ri == null) {
			return;
		}

		if (item_index < 0) {
			this.onCategoryClick(rec_id);
		} else if (item_index < ri.item_list.size()) {
			RadioCategoryItem ri1 = ri.item_list.get(item_index);
			if (ri1.item_type == RadioCategoryItem.RadioSectionItemTypeRadio) {
				// 進入電台介紹
				openRadioDetail(ri1.radio_data);
			}
		}

	}

	public float dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;

		return dp * density;
	}

	/**
	 * Handles broadcast actions received by this activity such as content updates,
	 * playback changes and playlist updates.
	 * 处理此活动接收的广播操作，例如内容更新、播放更改和播放列表更新。
	 */
	@Override
	public void onReceiveAction(Intent intent, String action) {

		if (action.equals(RadioCategoryItem.INTENT_RADIOCATEGORY_CONTENT_UPDATED)) {

			postRefreshList();

		} else if (action.equals("ACTION_APP_MENU_UPDATED")) {
			refreshMenuAdapter();

		} else if (action.equals("PLAYSTATUS_CHANGE")) {

			postRefreshList();

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					updateNowPlaying();
				}
			});
		}

		else if (action.equals("NOTIFICATION_RADIO_PLAYLIST_UPDATED")) {
			long radio_id = intent.getLongExtra("radio_id", 0);

			for (RadioCategoryItem rss : (ArrayList<RadioCategoryItem>) items) {

				if (isCarouselSection(rss)) {
					// item_list.get(0) is safe here because isCarouselSection already required a
					// non-empty list.
					RadioCategoryItem r1 = rss.item_list.get(0);
					RadioInfo ri = r1.radio_data;

					if (ri != null) {
						if (ri.radio_id == radio_id) {
							loadPlaylistData(ri);
							// 有新值，才更新
							postRefreshList();
							// Only the first carousel section whose station matches radio_id is
							// reloaded.
							return;
						}
					}
				}
			}
		} else if ("USER_DEVICE_LOGIN_SUCC".equals(action)) {

			// new Handler() binds to the looper of the thread running this method, not explicitly
			// to the main looper as postRefreshList does.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					refreshListAdapter();
				}
			});
		} else {
			super.onReceiveAction(intent, action);
		}
	}

	/**
	 * Creates the section list adapter on first use, otherwise refreshes it.
	 * 首次使用时建立列表adapter，否则刷新。
	 */
	public void refreshListAdapter() {
		if (adapter == null) {
			adapter = new ActionSheet(this, items, this);
			adapter.listMode = this.listMode;

			itemList.setAdapter(adapter);

			itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					try {
						RadioCategoryItem ri = (RadioCategoryItem) adapterView.getItemAtPosition(position);
						// The eof row only marks the end of the list, so a click on it is ignored.
						if (ri.is_eof) {
							// eof 只是告知列表结束，不是正式分区
						} else {
							onCategoryClick(ri.rec_id);
						}
					} catch (Exception ex) {
						JsonUtils.logException(ex);
					}
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRetry() {

		// This retries the current page with the current pageNumber and forces a server fetch.
		this.navigate(this.homeNavigate, pageNumber, true);
	}

	@Override
	public void onAppearing() {
		super.onAppearing();

		// The adapter is reset only when no content is being shown.
		if (!isContentShown()) {
			if (adapter != null) {
				adapter.reset();
			}
		}

		refreshListAdapter();
		checkBirthday();

	}

	/**
	 * Shows the menu button when channels exist, and creates or refreshes the
	 * side menu adapter.
	 * 有频道时显示菜单按钮，并建立或刷新侧边菜单adapter。
	 */
	public void refreshMenuAdapter() {

		// The menu button is visible only when at least one channel exists. showTutorial checks
		// the same condition.
		if (ERApplication.getLocationManager().getChannels().size() == 0) {
			menuButton.setVisibility(View.GONE);
		} else {
			menuButton.setVisibility(View.VISIBLE);
		}
		if (menuAdapter == null) {
			menuAdapter = new MenuAdapter(this, R.layout.dialog_action_item_2, ERApplication.getLocationManager().getChannels());

			// The new menu adapter highlights the current page. navigate() updates this highlight
			// on every later navigation.
			menuAdapter.selectedPageId = this.homeNavigate.target_page_id;
			listView.setAdapter(menuAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					try {
						MenuItem item = (MenuItem) adapterView.getItemAtPosition(position);

						// A menu entry with pageId 0 does not navigate.
						if (item.pageId == 0) {
							;

						} else {
							navigateToChannel(item);
						}

					} catch (Exception ex) {
						JsonUtils.logException(ex);
					}
				}
			});

		} else {
			menuAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onReturned() {
		super.onReturned();
		refreshListAdapter();
		checkBirthday();
	}

	protected BasicCacheObject findCachedPage(NavigateInfo navigate) {

		String key = navigate.get_hash();

		// The in-memory list is searched first and its entries are returned whatever their age. A
		// file entry is only taken, and then kept in memory, while it has not expired.
		for (int i = 0; i < cacheObjects.size(); i++) {
			BasicCacheObject c1 = (BasicCacheObject) cacheObjects.get(i);
			if (c1.equals(key)) {
				return c1;
			}

		}
		// 缓存3小时后过期
		BasicCacheObject c1 = new FileCacheObject(key, 10800);
		if (c1.load(getApplicationContext()) && !c1.expired()) {
			cacheObjects.add(c1);
			return c1;
		}

		return null;

	}

	/**
	 * Handles the hardware back button, closing the side menu or navigating back in
	 * the page stack.
	 * 处理硬件后退按钮，关闭侧边菜单或在页面堆栈中向后导航。
	 */
	@Override
	public void onBackPressed() {
		// Back first closes the side menu, then walks the page history. Only with an empty history
		// does it leave the activity.
		if (menuOpen) {
			toggleMenu(false);
		} else {
			if (backStack.size() > 0) {
				goBackInStack();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Called when the activity is first created to initialize views.
	 * 当活动首次创建以初始化视图时调用。
	 * 
	 * @param savedInstanceState saved instance state from previous creation
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initAd(R.id.adView, define.ADMOB_UNITID_MAIN);

		bindListView(R.id.listView1);

		// 回收的时候取消下载
		itemList.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				Object obj = view.getTag();
				if (obj instanceof ActionSheet.ViewHolder) {
					ActionSheet.ViewHolder holder = (ActionSheet.ViewHolder) obj;
					if (holder.imageRequest != null) {
						holder.imageRequest.cancel();
						holder.imageRequest.release();
					}
				}
			}
		});

		loaded = true;
		// homeNavigate must exist before onResume, because reloadAll may call loadHome, which
		// reads it.
		homeNavigate = new NavigateInfo();
		homeNavigate.target_page_id = ApiConfig.defaultPageId;

	}

	@Override
	protected void onResume() {
		super.onResume();

		reloadAll();
	}

	/**
	 * Finds a root-level section by its ID from the cached sections list.
	 * 从缓存的部分列表中通过ID查找根级别的部分。
	 * 
	 * @param rec_id the record ID of the section to find
	 * @return the found section, or null if not found
	 */
	protected RadioCategoryItem findSectionById(long rec_id) {
		RadioCategoryItem ri = null;

		for (int i = 0; i < items.size(); i++) {
			RadioCategoryItem r1 = (RadioCategoryItem) items.get(i);
			if (r1.rec_id == rec_id) {
				ri = r1;
				break;
			}
		}

		return ri;
	}

	protected RadioCategoryItem findItemById(long rec_id) {
		RadioCategoryItem ri = null;

		for (int i = 0; i < items.size(); i++) {
			RadioCategoryItem r1 = (RadioCategoryItem) items.get(i);
			if (r1.rec_id == rec_id) {
				ri = r1;
				break;
			}
		}

		return ri;
	}

	protected String getDefaultTitle() {
		// If the player has a current title, it is used instead of the no-playlist text.
		String title = getString(R.string.Home_No_Playlist);
		if (TextUtils.isEmpty(PlaybackController.currentTitle)) {

		} else {
			title = PlaybackController.currentTitle;
		}

		return title;
	}

	/**
	 * Called when a category header in a section is clicked.
	 * 当单击节中的类别标题时调用。
	 */
	@Override
	public void onCategoryClick(long rec_id) {

		if (menuOpen) {
			toggleMenu(false);
		}

		RadioCategoryItem r1 = this.findItemById(rec_id);
		if (r1 == null || r1.is_eof) {
			return;
		}

		openCategoryItem(r1);

	}

	/**
	 * Parses the server response body and populates the list with radio
	 * station/category sections.
	 * 解析服务器响应主体并使用电台/类别部分填充列表。
	 * 
	 * @param navigate the navigation parameters for this page
	 * @param pageID the current page number
	 * @param bytes the raw JSON response bytes
	 * @return true if parsing succeeded, false on error
	 */
	protected boolean applyResponse(NavigateInfo navigate, int pageID, byte[] bytes) {

		try {

			String raw = new String(bytes);
			JSONObject jsonObject = new JSONObject(raw);

			// retCode
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {

				// Page 1 replaces the list. Later pages keep existing sections, and parseSection
				// updates any whose s1 matches.
				if (pageID == 1) {
					// 从新取列表,
					items.clear();
				}

				// 记录上一次同步时间
				syncTime = JsonUtils.getString(jsonObject, "sync_time");

				JsonUtils.getBool(jsonObject, "reload");

				// Only a navigation that asked for a new page moves history. When pushBackPending
				// is set, the page being left is pushed with its current scroll row before
				// homeNavigate is replaced. The scroll row is read here, before refreshListAdapter
				// runs below, so the ListView still reports its position on the old content.
				if (this.newPageRequested) {
					if (this.pushBackPending) {
						homeNavigate.table_offset_y = this.itemList.getFirstVisiblePosition();

						backStack.add(homeNavigate);
						this.pushBackPending = false;
					}
					// homeNavigate becomes a fresh copy, never the caller's object. A stack entry
					// and the current page therefore never share one NavigateInfo.
					homeNavigate = new NavigateInfo();
					homeNavigate.copyfrom(navigate);
					this.newPageRequested = false;
				}

				parseSections(jsonObject);
			}

			// This and the refresh below also run when ret is non-zero, so the current list is
			// redrawn unchanged.
			this.releaseCachedPlaylists();

			refreshListAdapter();

			// Only page 1 restores a scroll row. For a page popped from backStack, this is the row
			// saved when that page was left.
			if (pageID == 1) {
				itemList.setSelection(navigate.table_offset_y);
			}

		} catch (Exception ex) {
			JsonUtils.logException(ex);
			return false;
		}

		return true;
	}

	/**
	 * Initializes the content view, header controls, side menu list, and
	 * menu button.
	 * 初始化内容视图、标题控件、侧边菜单列表和菜单按钮。
	 */
	protected void initViews() {

		setContentView(R.layout.activity_radio_category_list);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		TextView tv1 = (TextView) findViewById(R.id.mytitle);
		listView = (XListView) findViewById(R.id.category_menu_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		menuButton = (ImageButton) findViewById(R.id.menu_button);

		if (tv1 != null) {
			// 初次加载

			tv1.setText(getDefaultTitle());
			tv1.setClickable(true);

			tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PlaybackController.isRadio()) {
						RadioInfo ri = ERApplication.getInstance().findRadio(PlaybackController.getCurrentId());
						if (ri != null) {
							openRadioDetail(ri);
						}
					} else {
						Product p1 = ERApplication.getInstance().productStore.findProduct(PlaybackController.getCurrentId());
						if (p1 != null) {
							openProduct(p1);
						}
					}
				}
			});
		}

	}

	/**
	 * Attempts to load cached page data for the given navigation; returns true if
	 * the cache is valid.
	 * 尝试加载给定导航的缓存页面数据；如果缓存有效，则返回true。
	 * 
	 * @param navigate the navigation parameters identifying the page
	 * @return true if cached data was found and is still valid
	 */
	protected boolean loadFromCache(NavigateInfo navigate) {
		try {
			BasicCacheObject bc = findCachedPage(navigate);
			if (bc == null) {

			} else {
				if (bc.getData() != null) {
					// Cached data is always applied as page 1, so it clears items and restores the
					// saved scroll row.
					if (!applyResponse(navigate, 1, bc.getData())) {
						return false;
					}

					// The data is applied even when it has expired. The return value only tells
					// navigate whether a server fetch is still needed.
					return !bc.expired();
				}
			}
		} catch (Exception ex) {
			JsonUtils.logException(ex);
		}
		return false;
	}

	/**
	 * Navigates to the given page: shows from cache if available and not forced,
	 * otherwise fetches from the server.
	 * 导航到给定页面：如果可用且未强制，则从缓存中显示，否则从服务器获取。
	 * 
	 * @param navigate the navigation parameters identifying the target page
	 * @param pageID the page number to load
	 * @param force true to reload from the server even if cached
	 */
	protected void navigate(final NavigateInfo navigate, final int pageID, boolean force) {

		if (menuAdapter != null) {
			menuAdapter.selectedPageId = navigate.target_page_id;
			this.refreshMenuAdapter();
		}

		ERApplication.getLocationManager().selectCategory(navigate.target_page_id);

		this.restoreCachedPlaylists();

		// The order matters. With disable_cache set, the cache is never read. Otherwise
		// loadFromCache runs first and shows any cached data, even when force is true. A forced or
		// expired page therefore shows cached content at once and is then replaced by the fetch.
		if (navigate.disable_cache || !loadFromCache(navigate) || force) {

			fetchCategories(navigate, pageID, true);
		} else {

			this.showCachedContent();
		}

	}

	/**
	 * Ensures the user is logged in; shows the login dialog if the session is
	 * invalid.
	 * 确保用户已登录；如果会话无效，则显示登录对话框。
	 */
	public void ensureLogin() {

		if (!ERApplication.getServerManager().session.isSessionValid()) {
			ERApplication.getInstance().loginHelper.showLogin();
		}

	}

	/**
	 * Registers broadcast receiver actions for this activity.
	 * 注册此活动接收的广播操作。
	 */
	@Override
	public void registerActions(IntentFilter intentFilter) {
		super.registerActions(intentFilter);
		intentFilter.addAction(RadioCategoryItem.INTENT_RADIOCATEGORY_CONTENT_UPDATED);
		intentFilter.addAction("ACTION_APP_MENU_UPDATED");
		intentFilter.addAction("NOTIFICATION_RADIO_PLAYLIST_UPDATED");
		intentFilter.addAction("USER_DEVICE_LOGIN_SUCC");

	}

	/**
	 * Parses the "sect_list" JSON array and creates/updates section entries.
	 * 解析“sect_list”JSON数组并创建/更新部分条目。
	 * 
	 * @param jsonObject the parsed JSON response
	 */
	protected void parseSections(JSONObject jsonObject) {

		String syncTime = JsonUtils.getString(jsonObject, "sync_time");

		// If sync_time is missing or cannot be parsed as "yyyy-MM-dd HH:mm:ss", the current time
		// is used as the update time.
		Date date = new Date();
		if (!TextUtils.isEmpty(syncTime)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

				date = sdf.parse(syncTime);
			} catch (Exception ex) {
				JsonUtils.logException(ex);
			}
		}

		// The product store is emptied before parsing and committed afterwards. The catch sits
		// inside, so endUpdate and commit run even when sect_list is missing or malformed.
		ERApplication.getInstance().productStore.clear();
		ERApplication.getInstance().cacheStore.beginUpdate();
		ERApplication.getInstance().cacheStore.dirty = false;

		try {

			// sect_list array。分区列表
			JSONArray sects = jsonObject.getJSONArray("sect_list");
			for (int i = 0; i < sects.length(); i++) {
				JSONObject sect = sects.getJSONObject(i);
				parseSection(sect, date);
			}

		} catch (Exception ex) {
			JsonUtils.logException(ex);
		}

		ERApplication.getInstance().cacheStore.endUpdate();
		ERApplication.getInstance().productStore.commit();

	}

	/**
	 * Parses a single section JSON object and adds or updates it in the items list.
	 * 解析单个部分JSON对象并将其添加或更新到items列表中。
	 * 
	 * @param itemJSON the JSON object for one section
	 * @param date the sync timestamp used to set update_time on each item
	 */
	protected void parseSection(JSONObject itemJSON, Date date) {

		long s1 = JsonUtils.getLong(itemJSON, "s1");

		// 已经存在，
		RadioCategoryItem ri = findSectionById(s1);
		if (ri == null) {
			ri = new RadioCategoryItem(getApplicationContext());
			ri.load_fromJSON(getApplicationContext(), itemJSON, date);

			// 第一次
			items.add(ri);
		} else {
			// 已存在的分区，更新内容
			ri.load_fromJSON(this, itemJSON, date);
		}

	}
}
