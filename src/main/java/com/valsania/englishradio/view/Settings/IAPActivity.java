/*
 * Screen for in-app products, showing a toolbar and a list with pull-to-load and pull-to-refresh
 * switched off. It keeps a progress bar reference and lists for products and purchases, and calls
 * loadProducts once from onCreate after the views are set up.
 */
package com.valsania.englishradio.view.Settings;

import adapter.MessageListListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.valsania.englishradio.R;

import java.util.ArrayList;

import base.BaseActivity2;

public class IAPActivity extends BaseActivity2 implements MessageListListener {
	private ProgressBar progressBar;

	private ArrayList productList = new ArrayList();

	private ArrayList purchaseList = new ArrayList();

	protected void loadProducts() {

	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iap);

		// Runs after setContentView, so the toolbar id can be found in the inflated layout.
		initToolbar(R.id.toolbar);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		progressBar = (ProgressBar) findViewById(R.id.sharing_progress);

		// Called last, once the list and progress bar references exist.
		loadProducts();

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onPurchaseChanged(int itemId) {
		
	}
	
}
