/*
 * Shows the user's downloaded items as a list and lets them play, inspect, batch-edit or delete
 * them. refreshList reloads the shared downloadedItems list from the application's DownloadStore
 * and redraws through one DownloadAdapter, which it creates on the first call. Tapping a row looks
 * up the Product and opens an action sheet. Play either launches the video player or hands the
 * PlaybackController a DownloadQueue built from the tapped entry onward. Every delete path removes
 * the file and then the store record before calling refreshList, so the list always reflects the
 * store.
 */
package com.valsania.englishradio.view.Product;

import util.DialogHelper;

import adapter.ItemClickListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.ChatroomActivity;
import com.valsania.englishradio.view.VideoPlayActivity;

import listener.DialogItemClickListener;

import ui.DownloadAdapter;

import model.DownloadEntry;
import model.DownloadStore;
import model.Product;

import dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.JsonUtils;

import playback.PlaybackController;

import playqueue.DownloadItem;
import playqueue.DownloadQueue;

import base.BaseActivity3;

public class ProductDownloadedListActivity extends BaseActivity3 implements ItemClickListener {

    /**
     * Created lazily by the first refreshList call (from onCreate), so onBroadcast and the edit
     * handlers rely on onCreate having run.
     */
    protected DownloadAdapter adapter;
    /**
     * Holds DownloadEntry objects; it is filled by DownloadStore.loadDownloads and shared by
     * reference with the adapter, so it must be changed in place rather than replaced.
     */
    protected ArrayList downloadedItems = new ArrayList();
    /**
     * Toggled by OnClickDelete and copied onto every entry; it starts false.
     */
    private boolean deleteMode = false;
    /**
     * Marks a queue built by this screen: prepareDownloadQueue stamps it on each new queue and
     * cancels an existing queue only when its currentId differs from it.
     */
    private int defaultId = -1001;


    // Implementation of ItemClickListener interface
    @Override
    public void onDownloadItemClick(int position) {
        // Position is an index into downloadedItems, the same list the adapter draws from.
        DownloadEntry downloadEntry = (DownloadEntry) downloadedItems.get(position);
        deleteDownload(downloadEntry.productId);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void showDeleteAllDialog() {
        // 1. Instantiate an AlertDialog.Builder
        AlertDialog.Builder builder = DialogHelper.createBuilder(this);

        String msg = getString(R.string.REMOVE_ALL_DOWNLOAD_CONFIRM_MSG);
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(msg).setCancelable(false).setPositiveButton(getString(R.string.REMOVE_ALL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                // The static helper just forwards to removeAllDownloads on this activity.
                deleteAllItems(ProductDownloadedListActivity.this);
                dialogInterface.cancel();
            }
        }).setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialogInterface.cancel();
            }
        });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Static bridges used from the anonymous dialog listeners; each simply calls the instance
     * method on the given activity.
     */
    static void openDeleteAllDialog(ProductDownloadedListActivity activity){
        activity.showDeleteAllDialog();
    }
    static void deleteAllItems(ProductDownloadedListActivity activity){
        activity.removeAllDownloads();
    }

    /**
     * Deletes each listed download's file (if present) and its store record, then empties the
     * list; refreshList then reloads from the store and hides the edit button since nothing
     * remains.
     */
    private void removeAllDownloads() {

        DownloadEntry downloadEntry;
        long productId;
        File fileObj;
        Iterator<DownloadEntry> it = downloadedItems.iterator();
        while (it.hasNext()) {
            downloadEntry = it.next();

            productId = downloadEntry.productId;
            // remove file
            fileObj = ERApplication.getInstance().fileHelper.getDownloadFile(getApplicationContext(), productId);
            if (fileObj != null) {
                if (fileObj.exists()) {
                    fileObj.delete();
                }
            }

            // remove object
            ERApplication.getInstance().downloadStore.removeDownload(productId);
        }
        downloadedItems.clear();
        refreshList();
    }

    /**
     * Builds the playback queue from the tapped product to the end of the list. For example, with
     * entries A, B, C and B selected, the queue holds B then C. If the product is not in the list,
     * the queue stays empty.
     */
    private void prepareDownloadQueue(Product product) {
        PlaybackController player = ERApplication.getInstance().playbackController;
        // Only a queue from an active player whose currentId is not the sentinel is cancelled
        // before being replaced.
        if (player.active) {
            if (player.queue != null) {
                if (player.queue.currentId != defaultId) {
                    DownloadQueue previousQueue = player.queue;
                    previousQueue.cancel();
                }
            }
        }
        player.active = true;

        // The fresh queue starts unpaused with state and count at 0, and is published to the
        // player only after all items are added.
        DownloadQueue queue = new DownloadQueue();
        queue.currentId = defaultId;
        DownloadItem item;
        queue.state = 0;
        queue.paused = false;
        queue.count = 0;

        DownloadEntry downloadEntry;
        boolean start = false;
        long productId;
        File fileObj;

        // queue the selected download and every download after it
        Iterator<DownloadEntry> it = downloadedItems.iterator();
        while (it.hasNext()) {
            downloadEntry = it.next();
            // Entries before the selected one are skipped; once it is found, start stays true, so
            // every later entry is queued as well.
            if (start == false) {
                if (downloadEntry.productId != product.id)
                    continue;
                start = true;
            }

            productId = downloadEntry.productId;
            fileObj = ERApplication.getInstance().fileHelper.getDownloadFile(getApplicationContext(), productId);
            item = queue.addItem(productId, fileObj.getAbsolutePath(), downloadEntry.format);
            item.title = downloadEntry.title;
            item.status = 1;
            item.index = downloadEntry.index;
            item.filePath = fileObj.getAbsolutePath();
        }

        player.queue = queue;

    }

    /**
     * Menu order matters: index 0 is Play and index 1 is product info, matching the position
     * checks in the listener below.
     */
    private void showItemMenu(final Product product) {
        List<String> menuList = new ArrayList<String>();

        menuList.add(getString(R.string.PLAY));

        menuList.add(getString(R.string.PRODUCTINFO_LABEL));

        final ActionSheetDialog dialog = new ActionSheetDialog(this, menuList.toArray(new String[0]), null);
        dialog.withCancelable(false).withTitle(getString(R.string.select_action)).show();
        dialog.setItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();

                if (position == 0) {
                    playItem(product);
                } else if (position == 1) {
                    openProductScreen(product);
                }

            }
        });


    }

    /**
     * Flips the shared delete flag, writes it onto each current entry, then redraws so the adapter
     * can show per-row delete controls.
     */
    public void OnClickDelete(View v) {
        deleteMode = !deleteMode;
        for (int index = 0; index < downloadedItems.size(); index++) {
            ((DownloadEntry) downloadedItems.get(index)).deleteMode = deleteMode;
        }

        refreshList();
    }

    /**
     * First press opens the edit action sheet; pressing again while the adapter is in edit mode
     * leaves edit mode.
     */
    public void OnClickEdit(View v) {
        if (!adapter.editMode) {
            showEditDialog();
            return;
        }
        // cancel edit
        adapter.editMode = false;
        adapter.notifyDataSetChanged();
    }


    public void onItemPressed(Product product) {
        showItemMenu(product);
    }

    /**
     * Template 4 opens the chat screen. Otherwise itemType 1 opens the sub-items list and anything
     * else opens the detail screen, both receiving product_id and view_tmpl_id.
     * ProductSubItemsActivity uses view_tmpl_id to pick its layout.
     */
    public void openProductScreen(Product product) {
        if (product == null)
            return;

        if (product.viewTemplateId == 4){
            // chat content
            Intent intent = new Intent(this, ChatroomActivity.class);
            intent.putExtra("product_id", product.id);
            startActivity(intent);
        } else {

            // default content

            Intent intent=null;
            if (product.itemType == 1) {
                intent = new Intent(this, ProductSubItemsActivity.class);
            } else {
                intent = new Intent(this, ProductDetailActivity.class);
            }
            intent.putExtra("product_id", product.id);
            intent.putExtra("view_tmpl_id", product.viewTemplateId);
            startActivity(intent);
        }

    }

    /**
     * Called through the adapter's item-click callback. It removes the file and store record for
     * one product, then reloads the list.
     */
    protected void deleteDownload(long productId) {

        File fileObj = ERApplication.getInstance().fileHelper.getDownloadFile(getApplicationContext(), productId);
        if (fileObj != null) {
            if (fileObj.exists()) {
                fileObj.delete();
            }
        }

        DownloadStore downloadStore = ERApplication.getInstance().downloadStore;
        downloadStore.removeDownload(productId);
        refreshList();
    }

    /**
     * Reloads entries from the store into the existing list object, so the adapter's data updates
     * in place.
     */
    public void refreshList() {

        DownloadStore downloadStore = ERApplication.getInstance().downloadStore;

        // update downloadedItem list
        downloadStore.loadDownloads(true, downloadedItems);

        if (adapter == null) {
            // Create the adapter to convert the array to views
            adapter = new DownloadAdapter(this, downloadedItems, this);
            // Attach the adapter to a ListView
            listView.setAdapter(adapter);
            // The row's DownloadEntry is resolved to its stored Product; any exception while
            // resolving or opening the menu is logged instead of crashing the activity.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        DownloadEntry downloadEntry = (DownloadEntry) parent.getItemAtPosition(position);

                        DownloadStore downloadStore = ERApplication.getInstance().downloadStore;

                        Product product = downloadStore.getProduct(downloadEntry.productId);
                        onItemPressed(product);
                    } catch (Exception e) {

                        JsonUtils.logException(e);
                    }
                }
            });

        } else {
            // update list
            adapter.notifyDataSetChanged();
        }

        // INVISIBLE keeps the button's layout space while the list is empty.
        ImageButton editBtn = (ImageButton) findViewById(R.id.product_edit_btn);
        if (editBtn != null) {
            if (downloadedItems.size() == 0) {
                editBtn.setVisibility(View.INVISIBLE);
            } else {
                editBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // activity/broadcast interface
    @Override
    public void onBroadcast(Intent intent, String name) {
        // Play-status broadcasts only trigger a redraw so rows can show progress; all other
        // broadcasts go to the base class.
        if ("PLAYSTATUS_CHANGE".equals(name)) {
            // show progress on UI
            adapter.notifyDataSetChanged();

            return;

        }
        super.onBroadcast(intent,name);
    }

    protected void playItem(Product product){
        PlaybackController pc = ERApplication.getInstance().playbackController;
        // Any current playback is stopped first, whether a video or audio follows.
        pc.stop();

        // mpeg4 files open in the video activity with the local file path; every other format goes
        // through the audio PlaybackController and its queue.
        if (product.format.equals("mpeg4")){
            // play video
            Intent intent = new Intent(this, VideoPlayActivity.class);
            File fileObj = ERApplication.getInstance().fileHelper.getDownloadFile(this, product.id);
            intent.putExtra("url", fileObj.getAbsolutePath());
            startActivity(intent);

        }else {

            // The queue must be in place before play is called, so playback can continue through
            // the following downloads.
            prepareDownloadQueue(product);

            File fileObj = ERApplication.getInstance().fileHelper.getDownloadFile(this, product.id);
            pc.setTitle(product.summary);
            pc.setMode(1);
            pc.play(product.id, fileObj.getAbsolutePath(), product.format);
        }

    }

    /**
     * Index 0 turns on the adapter's batch edit mode; index 1 asks for confirmation before
     * removing everything.
     */
    public void showEditDialog() {
        List<String> menuList = new ArrayList<String>();

        menuList.add(getString(R.string.BATCH_EDIT));
        menuList.add(getString(R.string.REMOVE_ALL));

        final ActionSheetDialog dialog = new ActionSheetDialog(this, menuList.toArray(new String[0]), null);
        dialog.withCancelable(false).withTitle(getString(R.string.select_action)).show();
        dialog.setItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();

                if (position == 0) {
                    // batch edit
                    adapter.editMode = true;
                    adapter.notifyDataSetChanged();
                    return;
                }

                if (position == 1) {
                    // remove all
                    ProductDownloadedListActivity.this.openDeleteAllDialog((ProductDownloadedListActivity.this));
                    return;
                }
            }
        });


    }

    /**
     * Layout and toolbar must exist before refreshList, because it binds the adapter to listView
     * and looks up the edit button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_downloaded_list);

        setupToolbar(R.id.toolbar);

        refreshList();

    }

    /**
     * Adds no filters of its own; registration is left entirely to the base class.
     */
    @Override
    public void registerFilter(IntentFilter broadcastFilter) {
        super.registerFilter(broadcastFilter);
    }
}
