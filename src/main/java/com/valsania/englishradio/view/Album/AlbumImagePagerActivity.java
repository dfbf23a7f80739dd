/*
 * Adds album-specific behaviour to the shared image pager: like and dislike votes, a comment
 * screen, and an owner flag. A vote posts the image id with a review of 1 or -1 and act 6 to
 * set_album_pic.php. On ret 0 it copies the server's positive and negative counts into the pager
 * item and its two labels. The pal id comes from the launching intent; it decides isOwner and is
 * passed on to the comment screen.
 */
package com.valsania.englishradio.view.Album;

import app.api.ApiClient.RequestSigner;
import api.ApiConfig;
import http.HttpCallback;
import app.util.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.view.ImageCommentActivity;
import com.valsania.englishradio.view.ImagePagerActivity;
import com.valsania.englishradio.view.ImagePagerItem;

import java.util.HashMap;

import org.json.JSONObject;

public class AlbumImagePagerActivity extends ImagePagerActivity {
	
	/**
	 * Album owner's id from the intent; 0 when the extra is absent.
	 */
	private int palId = 0;
	/**
	 * Sends one vote for pyItem. On success the counts are replaced by the totals the server
	 * returns rather than adjusted locally, so the labels match the server even after repeated
	 * taps.
	 */
	private void submitReview(final ImagePagerItem pyItem,
			final TextView textViewPos,final TextView textViewNeg,int review) {
		
         String webRoot = ERApplication.getNetworkHelper().getWebRoot();
         String albumApi = ApiConfig.albumApiDir;
		 String strUrl = webRoot + "/" + albumApi + "/set_album_pic.php";
         
         HashMap<String, String> params = new HashMap<String, String>();
	     params.put("image_id", String.valueOf(pyItem.imageId));
	     params.put("review", String.valueOf(review));
	     params.put("act", "6");
	     
	     RequestSigner.sign(params);
	     
    	ERApplication.getHttpClient().request(strUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					boolean bFail = true;
					JSONObject json = new JSONObject(response);
	    			int ret = json.getInt("ret");
	    			if (ret==0) {
	    				//正確
	    				pyItem.posCount = JsonUtils.getInt(json, "pos_cnt");
	    				pyItem.negCount = JsonUtils.getInt(json, "neg_cnt");
	    				
	    				textViewPos.setText(String.valueOf(pyItem.posCount));
	    				textViewNeg.setText(String.valueOf(pyItem.negCount));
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
				// A failed request shows the network error and leaves the item's counts and labels
				// unchanged.
				JsonUtils.logError("");
				ERApplication.getNetworkHelper().showNetworkError();
			}
    	});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.palId = getIntent().getIntExtra("pal_id", 0);
		
		// The palId>0 test means a missing extra (0) never makes the viewer the owner, even if the
		// current user's id were 0.
		this.isOwner = (this.palId>0) && (this.palId==ERApplication.getUserManager().getCurrentUser().user_id);
	}
	
	@Override
	public void onCommentClick(final ImagePagerItem pyItem,final TextView textViewCmt) {
		Intent intent = new Intent(this, ImageCommentActivity.class);
	    // The pal id travels with the image id so the comment screen knows whose album the image
	    // belongs to.
	    intent.putExtra("image_id", pyItem.imageId);
	    intent.putExtra("pal_id", this.palId); 
	    startActivity(intent);
	}
	@Override
	public void onDislikeClick(final ImagePagerItem pyItem,final TextView textViewPos,final TextView textViewNeg) {
		
		// A dislike is sent as review -1; the like handler below sends 1.
		submitReview(pyItem,textViewPos,textViewNeg,-1);
		
	}
	@Override
	public void onLikeClick(final ImagePagerItem pyItem,final TextView textViewPos,final TextView textViewNeg) {
		submitReview(pyItem,textViewPos,textViewNeg,1);
		
		
	}

}
