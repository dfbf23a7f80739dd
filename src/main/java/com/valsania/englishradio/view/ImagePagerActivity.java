/*
 * Pages through picture URLs with a ViewPager, each page a fresh ImageView filled by the
 * application's image loader. itemList is matched to imageList by position. showPage and
 * currentItem read the item at the pager's current position, and the buttons pass that item, with
 * the count views, to hooks that do nothing here and that a subclass can override.
 */
package com.valsania.englishradio.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;

import base.BaseActivity;

/**
 * Pictures one after another ("image_list": their URLs, from "index" on). In extra mode
 * ("extra_mode", with "item_list": an ImagePagerItem for each picture) a bar under the picture
 * shows its text and counts, with like, dislike and comment buttons that call the hooks below.
 */
public class ImagePagerActivity extends BaseActivity {
    /** Whether the signed-in user owns the pictures. */
    protected boolean isOwner;
    /**
     * Empty rather than null, so getCount and the index clamp work when no image_list was given.
     */
    protected String[] imageList = new String[0];
    protected ArrayList<ImagePagerItem> itemList = new ArrayList<>();
    protected ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        String[] images = getIntent().getStringArrayExtra("image_list");
        if (images != null) imageList = images;
        boolean extraMode = getIntent().getBooleanExtra("extra_mode", false);
        ArrayList<ImagePagerItem> items = getIntent().getParcelableArrayListExtra("item_list");
        // Outside extra mode the item list stays empty, so showPage writes only the position and
        // currentItem gives null. Pages beyond the item list get no bar text, and items beyond
        // imageList's length are never shown.
        if (extraMode && items != null) itemList = items;
        findViewById(R.id.layout_extra).setVisibility(extraMode ? View.VISIBLE : View.GONE);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page's key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The default picture shows while loading and also on failure, since loadImage
                // sets it as both placeholder and error.
                ERApplication.getInstance().imageLoader.loadImage(ImagePagerActivity.this, image, imageList[position], R.drawable.defpic);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Clamps the requested start into the list: index 7 with 5 pictures gives 4, and -2 gives
        // 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), imageList.length - 1));
        pager.setCurrentItem(index, false);
        // Filled directly, so the first page's text shows without waiting for a page change.
        showPage(index);
        // Captured by the click handlers and handed to the hooks, which can rewrite the counts in
        // place.
        final TextView pos = (TextView) findViewById(R.id.txt_pos);
        final TextView neg = (TextView) findViewById(R.id.txt_neg);
        final TextView cmt = (TextView) findViewById(R.id.txt_cmt);
        findViewById(R.id.btn_like).setOnClickListener(v -> {
            ImagePagerItem item = currentItem();
            if (item != null) onLikeClick(item, pos, neg);
        });
        findViewById(R.id.btn_dislike).setOnClickListener(v -> {
            ImagePagerItem item = currentItem();
            if (item != null) onDislikeClick(item, pos, neg);
        });
        findViewById(R.id.btn_comment).setOnClickListener(v -> {
            ImagePagerItem item = currentItem();
            if (item != null) onCommentClick(item, cmt);
        });
    }

    /** The item of the picture shown, or null outside extra mode. */
    protected ImagePagerItem currentItem() {
        int position = pager.getCurrentItem();
        // Any page past the item list's end gives null, for example page 3 with 2 items.
        return position < itemList.size() ? itemList.get(position) : null;
    }

    private void showPage(int position) {
        ((TextView) findViewById(R.id.txt_index)).setText((position + 1) + "/" + imageList.length);
        if (position >= itemList.size()) return;
        ImagePagerItem item = itemList.get(position);
        ((TextView) findViewById(R.id.txt_desc)).setText(item.desc);
        ((TextView) findViewById(R.id.txt_pos)).setText(String.valueOf(item.posCount != 0 ? item.posCount : item.praiseCount));
        ((TextView) findViewById(R.id.txt_neg)).setText(String.valueOf(item.negCount != 0 ? item.negCount : item.negativeCount));
        ((TextView) findViewById(R.id.txt_cmt)).setText(String.valueOf(item.commentCount));
    }

    /**
     * The three hooks do nothing here. A subclass overrides them to act on the item shown.
     */
    public void onLikeClick(ImagePagerItem item, TextView textViewPos, TextView textViewNeg) {
    }

    public void onDislikeClick(ImagePagerItem item, TextView textViewPos, TextView textViewNeg) {
    }

    public void onCommentClick(ImagePagerItem item, TextView textViewCmt) {
    }
}
