/*
 * Shows one product's header (cover, name, score, rating stars, summary, store button) above a
 * two-segment list of its sub-items. onCreate picks the layout from the view_tmpl_id extra and
 * initialises data, and onStart fills the header on every start. A touch on the star image maps
 * the x position to a 0–5 rating. rateProduct redraws the stars at once and posts the rating to
 * the server, saving it in the DownloadStore only when the server replies with ret 0. The two
 * segment buttons swap the list adapter, and segment 1 is loaded lazily.
 */
package com.valsania.englishradio.view.Product;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.define;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import http.HttpCallback;

import product.BaseProductActivity;
import product.SubItemAdapter;

import model.DownloadStore;
import model.Product;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

public class ProductSubItemsActivity extends BaseProductActivity {

    /**
     * Draws the stored rating first, then attaches the touch handler that turns presses into new
     * ratings.
     */
    private void setupRatingTouch() {


        View starImgView = (ImageView) findViewById(R.id.product_ins_star);
        setRatingImage(product.rating);
        starImgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ImageView starImgView = (ImageView) v;
                int width = starImgView.getMeasuredWidth();
                // Only the initial press rates, so store is true there and each press both redraws
                // and posts the rating.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean store = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        store = true;
                    }
                    // map the touch position on the star image to a 0-5 rating
                    float X = (float) event.getX();
                    // Thresholds use integer division of the width: for width 500 they are 50,
                    // 100, 200, 300 and 400, so x = 250 gives rating 3 and x ≥ 400 gives 5.
                    if (X < (width / 10)) {
                        rateProduct(0, store);
                    } else if (X < (width / 5)) {
                        rateProduct(1, store);
                    } else if (X < (width * 2 / 5)) {
                        rateProduct(2, store);
                    } else if (X < (width * 3 / 5)) {
                        rateProduct(3, store);
                    } else if (X < (width * 4 / 5)) {
                        rateProduct(4, store);
                    } else {
                        rateProduct(5, store);
                    }

                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * When the app is installed, its launcher intent is started. Otherwise the store URL opens in
     * a viewer, and failures such as a bad URL or no handler are logged.
     */
    public void OnClickDownload(View v){

        if (installed){
            // launch the installed app
            Intent i;
            i = new Intent(Intent.ACTION_MAIN);
            i = getPackageManager().getLaunchIntentForPackage(product.packageName);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        }else {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(product.storeUrl));
                startActivity(i);
            } catch (Exception e) {
                JsonUtils.logException(e);
            }
        }

    }

    /**
     * Switching segments builds a new adapter over that segment's items; selecting the current
     * segment again does nothing.
     */
    public void OnClickSeg0(View view) {
        if (selectedSegment == 0) return;

        segmentAdapter = new SubItemAdapter(this, segments[0].items);
        listView.setAdapter(segmentAdapter);
        segmentAdapter.notifyDataSetChanged();
        selectedSegment = 0;
    }

    public void OnClickSeg1(View view) {

        if (selectedSegment == 1) return;

        segmentAdapter = new SubItemAdapter(this, segments[1].items);
        listView.setAdapter(segmentAdapter);
        segmentAdapter.notifyDataSetChanged();
        selectedSegment = 1;

        // Segment 1 is fetched only when first shown with an empty item list, so later switches
        // reuse the loaded items.
        if (segments[1].items.size() == 0){
            loadSegment();
        }
    }

    @Override
    public void onDataLoaded(HashMap map){
        super.onDataLoaded(map);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to 0, which selects the s1 layout; any other template id uses
        // the standard layout.
        int productView = getIntent().getIntExtra("view_tmpl_id", 0);
        if (productView==0) {
            setContentView(R.layout.activity_product_subitems_s1);

        }else{
            setContentView(R.layout.activity_product_subitems);
        }

        setupToolbar(R.id.toolbar);

        // Ads are enabled before the banner is set up.
        this.adsEnabled = true;
        this.setupBanner(R.id.productsubitem_ads_view, define.ADMOB_UNITID_MAIN);

        // init
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the header is refreshed whenever the screen returns to the
        // foreground.
        loadProductInfo();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    public void loadProductInfo(){
        try {
            ImageView imgView = (ImageView) findViewById(R.id.product_cover_view);
            // An empty cover URL falls back to the thumbnail.
            if (!product.coverUrl.equals("")) {
                ERApplication.getInstance().imageLoader.loadImage(product.coverUrl, imgView);
            }else{
                ERApplication.getInstance().imageLoader.loadImage(product.thumbUrl, imgView);
            }


            TextView titleView = (TextView) findViewById(R.id.product_ins_name);
            titleView.setText(product.name);

            TextView labelLuseful = (TextView) findViewById(R.id.product_ins_rating_label);
            String scoreText = getString(R.string.PRODUCTINFO_LABEL_MYRATE);
            scoreText += "&nbsp;";
            // The score is shown with two decimals, e.g. 3.456 becomes 3.46, and the text is
            // rendered as HTML so the bold colour and &nbsp; take effect.
            scoreText += "<b><font color=\"#ff9600\">"+String.format("%.2f",product.score)+"</font></b>&nbsp;";
            String ratingDesc = String.format(getString(R.string.product_rating), product.ratingCount);
            scoreText += ratingDesc;
            labelLuseful.setText(Html.fromHtml(scoreText));

            setupRatingTouch();

            TextView summaryView = (TextView) findViewById(R.id.product_summary_view);
            if (summaryView!=null){
                summaryView.setText(product.summary);
            }
            Button downloadBtn = (Button) findViewById(R.id.product_download_btn);
            // An empty store URL hides the button; otherwise its label depends on whether the app
            // is installed.
            if (TextUtils.isEmpty(product.storeUrl)){
                downloadBtn.setVisibility(View.GONE);
            }else {
                if (installed) {
                    downloadBtn.setText((CharSequence) getText(R.string.OPEN));
                } else {
                    downloadBtn.setText((CharSequence) getText(R.string.DOWNLOAD));
                }
            }

        }catch (Exception e) {
            JsonUtils.logException(e);
        }
    }

    /**
     * The stars are redrawn only when the rating changes, but a stored rating is posted even when
     * it is unchanged.
     */
    public void rateProduct(int rating, boolean store) {
        if (product.rating != rating) {
            product.rating = rating;
            setRatingImage(rating);
        }
        if (store) {

            String url = ERApplication.getServerList().getBaseUrl() + "/" + ApiConfig.apiDir + "/rate_product.php";

            HashMap params = new HashMap<String,String>();
            params.put("product_id", String.valueOf(product.id));
            params.put("rate", String.valueOf(rating));
            params.put("os", ERApplication.getInstance().appComponent.deviceOs);

            // Signs the finished parameter map, so every parameter must be added before this call.
            RequestSigner.sign(params);

            ERApplication.getPlayer().postRequest(url, params, new HttpCallback() {
                @Override
                public void onSuccess(int code, String response) {

                    try {
                        JSONObject obj = new JSONObject(response);
                        int ret = obj.getInt("ret");
                        // A non-zero ret leaves the stored product untouched; the star image has
                        // already changed locally.
                        if (ret!=0){
                            return;
                        }
                        // Persists the new rating under the product's current category and
                        // subcategory.
                        product.rating = rating;
                        DownloadStore downloadStore = ERApplication.getInstance().downloadStore;
                        downloadStore.updateProduct(product,ProductSubItemsActivity.this.product.category,ProductSubItemsActivity.this.product.subCategory);

                    }catch (JSONException e) {
                        JsonUtils.logException(e);
                    }
                }

                // Network failures are ignored silently, so the local rating is not rolled back.
                @Override
                public void onFailure(int code, Exception e) {

                }
            });

        }
    }

    /**
     * Values 0–5 select the matching star drawable; any other value leaves the image as it is.
     */
    public void setRatingImage(int rating) {
        ImageView starImgView;
        starImgView = (ImageView) findViewById(R.id.product_ins_star);
        if (rating == 0) {
            starImgView.setImageResource(R.drawable.star0);
        } else if (rating == 1) {
            starImgView.setImageResource(R.drawable.star1);
        } else if (rating == 2) {
            starImgView.setImageResource(R.drawable.star2);
        } else if (rating == 3) {
            starImgView.setImageResource(R.drawable.star3);
        } else if (rating == 4) {
            starImgView.setImageResource(R.drawable.star4);
        } else if (rating == 5) {
            starImgView.setImageResource(R.drawable.star5);
        }


    }
}
