/*
 * Shows a category's products as a pull-to-refresh grid. Pulling down calls `refreshList`, pulling
 * up calls `loadMoreList`, and reaching the last item calls `loadNextPage` when there are more
 * items and no load is running. `isLoading` is set when a pull starts and cleared, together with
 * the refresh indicator, in `onLoadComplete` and `onLoadError`. Each `onItemsLoaded` rebuilds the
 * whole grid from the array it is given.
 */
package com.valsania.englishradio.view.Product;

import adapter.GridItemAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.R;

import product.BaseProductActivity;

import model.Product;

import java.util.ArrayList;

import app.util.JsonUtils;

/**
   @ingroup EnglishRadio
   Grid样式的专辑列表Activity.
 */
public class ProductCollectionActivity extends BaseProductActivity {
	private GridView gridView=null;
	private PullToRefreshGridView pullToRefreshGrid=null;	

    private GridItemAdapter gridAdapter=null;
    private int pageIndex=0;
	@Override
	public void onLoadComplete(){
		isLoading=false;
		pullToRefreshGrid.onRefreshComplete();
	}
	
	@Override
	public void onLoadError(){
		isLoading=false;
		pullToRefreshGrid.onRefreshComplete();		
	}
	
	//调用自定创建米一个grid view item.
	private void populateGrid(ArrayList<Product> arr){
		  // The adapter is created once; later calls clear its items and rebuild them, so `arr`
		  // must hold the full list to show.
		  if (gridAdapter==null) {
				gridAdapter=new GridItemAdapter(this,R.layout.custom_grid_item);
				gridAdapter.items =new ArrayList<GridItem>();
			}else{
				gridAdapter.items.clear();
			}
			
			for(int i=0; i < arr.size(); i++)
			{
				Product row=(Product)arr.get(i);
				GridItem item =new GridItem();
				// Id and code are the list position; for example, the third product gets id 2 and
				// code "2".
				item.item_id=i;
				item.item_nm=row.name;
				item.item_code=String.valueOf(i);
				item.image_url=row.imageUrl;
					
				gridAdapter.items.add(item);
			}
			
			gridView.setAdapter(gridAdapter);
			
			// The listener captures this call's `arr`, so a tapped position maps to the same
			// product used to build that grid item.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {		  			
					  try {
				        Product row=(Product)arr.get(position);
				        openProduct(row);
					  }
					  catch(Exception err)
					  {
						  // Any failure while opening a product is logged, not rethrown.
						  JsonUtils.logException(err);
					  }
				    }
			 });
			gridAdapter.notifyDataSetChanged();	 
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);		
		pullToRefreshGrid = (PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
		pullToRefreshGrid.setPullToRefreshOverScrollEnabled(true);
		
		gridView=pullToRefreshGrid.getRefreshableView();
		pullToRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				isLoading=true;
				refreshList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				isLoading=true;
				loadMoreList();
			}
		});	
		
		pullToRefreshGrid.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
	            @Override
	            public void onLastItemVisible() {
	            	// Prevents a page load from starting while another load is running or when
	            	// there are no more items.
	            	if (hasMore && !isLoading){
	            	   loadNextPage();
	            	}
	            }
	     });
		
	    loadItems();
	    // The header shows the category name only when a category is set and the header view
	    // exists.
	    if (currentCategory!=null){
		 TextView tv = (TextView)findViewById(R.id.txt_header_nm);
		 if (tv!=null)
		    tv.setText(currentCategory.name);
	    }
	}
	
	@Override
	public void onItemsLoaded(ArrayList arrItems) {
		populateGrid(arrItems);
	}	

}
