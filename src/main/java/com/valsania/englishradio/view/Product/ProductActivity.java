/*
 * Shows products in a two-column list. `loadItems` shows cached data from the previous launch at
 * once when there is any, then always requests fresh items. `onItemsLoaded` builds the adapter and
 * click handler on the first load and afterwards only refreshes it. Tapping an item opens that
 * product.
 */
package com.valsania.englishradio.view.Product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.valsania.datastruct.define;
import com.valsania.englishradio.R;

import product.BaseProductActivity;
import product.SubItemAdapter;

import model.Product;

import helper.CacheHelper;

import java.util.ArrayList;

/**
 * @ingroup EnglishRadio
 * 双列列表
 */

public class ProductActivity extends BaseProductActivity {
	@Override
	public void onItemsLoaded(ArrayList arr){
		// A null result is ignored and the current list is kept.
		if (arr==null)
			return;
		// Only the first call uses `arr` to build the adapter; later calls just notify the
		// existing adapter.
		if (listAdapter==null){
			SubItemAdapter adapter=new SubItemAdapter(this,arr);
			listAdapter=adapter;
			adapter.doubleColumn=true;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Product product=(Product)parent.getItemAtPosition(position);
					openProduct(product);
				}
			});		 					
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}	
	
	@Override
	public	void loadItems(){
	      //get cache from last launch      
	      final Context context=this.getApplicationContext();
	      final String keyPostfix=getCacheKey();
	      String strCacheData=CacheHelper.loadCache(context,keyPostfix);
	      // Cached items are parsed with the current `listMode` before the network request, so the
	      // list can appear before the response arrives.
	      if ( !TextUtils.isEmpty(strCacheData) )
	      {      	  
                parseItems(strCacheData,listMode);
	       }
	        requestItems();
	}	
	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		progressBar=(ProgressBar)findViewById(R.id.pb_loading);
		initAdView(R.id.adLayout_main, define.ADMOB_UNITID_MAIN);

		initHeader(R.id.header_header);
		// Set before `loadItems` so the loaded items can be cached.
		cacheEnabled=true;
		loadItems();
	}
	
	public void OnClickMenu(View v){
		Intent i = new Intent(this, ProductDownloadedListActivity.class);
		startActivity(i);
	}	
}
