package com.valsania.englishradio.view;

import android.os.Bundle;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Product.ProductActivity;
import com.valsania.englishradio.view.Radio.RadioCategoryListActivity;

import base.BaseActivity2;

public class MainActivity extends BaseActivity2 {
    @Override
    protected void onPrepareLayout() {
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ERApplication.getCore().controller.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void setupTabItems() {
        ERApplication.getInstance().mainViewType = 2;

        addTabItem(R.string.tabbar_radio,R.drawable.ic_radio_unfocus,RadioCategoryListActivity.class);
        addTabItem(R.string.tabbar_goods,R.drawable.ic_shop_unfocus,ProductActivity.class);
    }
}
