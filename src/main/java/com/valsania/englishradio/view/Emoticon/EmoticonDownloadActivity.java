/*
 * Takes a comma-separated list of emoticon source URLs from the launching intent, resolves each
 * against the local database and the server, downloads the images into a selectable grid, and
 * saves the selected ones into a category the user picks. Control runs as a chain of callbacks:
 * onCreate calls fetchSourceInfo, whose success path drops duplicates and calls
 * downloadMissingImages, and each downloadImage success starts the next missing image. OnClickSave
 * then opens the category picker, whose ACTION_CATEGORY_SELECTED broadcast leads to
 * fetchServerInfo and then saveSelectedEmoticons, which can pause for uploadEmoticon and resume
 * afterwards. The emoticons list is the state every step reads and changes, gridItems is rebuilt
 * from it for display, and progress is the index where the save loop resumes.
 */
package com.valsania.englishradio.view.Emoticon;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import adapter.ImageListAdapter;
import adapter.MessageListListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.datastruct.Emoticon;
import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import http.FileDownloadCallback;
import http.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class EmoticonDownloadActivity extends BaseActivity2 implements MessageListListener {
    /**
     * Empty until the category-picker broadcast arrives; saveEmoticonToCategory stamps it onto
     * each saved emoticon.
     */
    private String categoryId = "";
    /**
     * Display copies rebuilt from emoticons on every refreshGrid, one GridItem per emoticon in the
     * same order.
     */
    private ArrayList gridItems;
    private ArrayList emoticons;
    protected ImageListAdapter adapter;
    /**
     * Index into emoticons where saveSelectedEmoticons resumes after an upload; fetchServerInfo
     * resets it to 0 before each save pass.
     */
    private int progress = 0;
    /**
     * Number of emoticons written to a category during this activity, reported in the final toast.
     */
    private int savedCount = 0;

    @Override
    public void registerFilterActions(IntentFilter intentFilter) {
        super.registerFilterActions(intentFilter);
        // Lets onBroadcastReceived get the category chosen in the picker that OnClickSave opens.
        intentFilter.addAction(EmoticonCategoryActivity.ACTION_CATEGORY_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon_list);
        emoticons = new ArrayList();
        gridItems = new ArrayList();
        // Each comma-separated entry is treated as one source URL, and its hash is the database
        // key, so an emoticon stored earlier is reused with its saved fields and image data.
        String iconList = getIntent().getStringExtra("icon_list");
        String[] arr = iconList.split(",");
        String idList = "";
        for (int i = 0; i < arr.length; i++) {
            String hash = JsonUtils.hashString(arr[i]);
            Emoticon e = ERApplication.getInstance().db.getEmoticonBySrcUrlHash(hash);
            if (e == null) {
                e = new Emoticon();
                e.src_url_hash = hash;
            }
            e.src_url = arr[i];
            emoticons.add(e);
            // Joins the hashes with commas and no leading or trailing comma, e.g. URLs u1,u2 give
            // "h1,h2".
            if (idList.equals("")) {
            } else {
                idList = idList + ",";
            }
            idList = idList + e.src_url_hash;
        }
        // The grid is first filled on the fetchSourceInfo callback path, through refreshGrid, not
        // here.
        fetchSourceInfo(idList);
        initGridView(R.id.gridView);
        gridView.setPullLoadEnable(false);
        gridView.setPullRefreshEnable(false);
    }

    /**
     * Copies each emoticon's display fields into a new GridItem; item_code carries src_url, which
     * findEmoticon uses to map a tapped cell back to its emoticon.
     */
    private void buildGridItems() {
        gridItems.clear();
        for (int i = 0; i < emoticons.size(); i++) {
            Emoticon e = (Emoticon) emoticons.get(i);
            GridItem gridItem = new GridItem();
            gridItem.item_id = i;
            gridItem.item_code = e.src_url;
            gridItem.item_nm = "";
            gridItem.item_desc = e.src_url;
            gridItem.image_url = e.image_url;
            gridItem.selected = e.selected;
            gridItem.image_data = e.img_data;
            gridItem.failed = e.failed;
            gridItems.add(gridItem);
        }
    }

    /**
     * Opens the category picker in select mode; the choice comes back as an
     * ACTION_CATEGORY_SELECTED broadcast, not as an activity result.
     */
    public void OnClickSave(View v) {
        Intent intent = new Intent(this, EmoticonCategoryActivity.class);
        intent.putExtra("browser_mode", false);
        intent.putExtra("select_mode", true);
        startActivity(intent);
    }

    /**
     * Creates the adapter and click handler only on the first call; later calls refill the same
     * gridItems list in place and notify the adapter.
     */
    public void refreshGrid() {
        buildGridItems();
        if (adapter == null) {
            adapter = new ImageListAdapter(this, gridItems, R.layout.list_item_emoticon, this);
            adapter.selectable = true;
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                    GridItem it = (GridItem) parent.getItemAtPosition(position);
                    Emoticon e = findEmoticon(it);
                    // A cell whose src_url no longer matches any emoticon is ignored.
                    if (e == null) {
                        return;
                    }
                    // toggle a downloaded image, retry one that is still missing
                    if (e != null && e.img_data != null) {
                        e.selected = !e.selected;
                        refreshGrid();
                    } else if (e != null && e.img_data == null) {
                        downloadImage(e);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search by src_url, so with duplicate source URLs the first one wins; returns null if
     * none matches.
     */
    public Emoticon findEmoticon(GridItem it) {
        for (int i = 0; i < emoticons.size(); i++) {
            Emoticon e = (Emoticon) emoticons.get(i);
            if (e.src_url.equals(it.item_code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Looks up server records for the selected images' hashes, copies their image and thumbnail
     * URLs and sets server_hash_exists, then starts the save pass from index 0. Called from
     * onBroadcastReceived with a comma-joined hash list.
     */
    public void fetchServerInfo(String imageHashList) {
        Toast.makeText(this, getString(R.string.download_msg), Toast.LENGTH_LONG).show();
        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.k + "/get_emoticon.php";
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "3"); // look up images by hash
        param.put("image_hash", imageHashList);
        RequestSigner.v(param);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject json_obj = new JSONObject(response);
                    int ret = json_obj.getInt("ret");
                    if (ret == 0) {
                        JSONArray rec_list = json_obj.getJSONArray("rec_list");
                        if (rec_list != null) {
                            for (int i = 0; i < rec_list.length(); i++) {
                                JSONObject rec = rec_list.getJSONObject(i);
                                String image_hash = JsonUtils.getString(rec, "image_hash");
                                // There is no break here, so every emoticon sharing this image
                                // hash gets the server fields.
                                for (int j = 0; j < getEmoticons(EmoticonDownloadActivity.this).size(); j++) {
                                    Emoticon e = (Emoticon) getEmoticons(EmoticonDownloadActivity.this).get(j);
                                    if (e.image_hash.equals(image_hash)) {
                                        e.image_url = JsonUtils.getString(rec, "image_url");
                                        e.image_thumb_url = JsonUtils.getString(rec, "image_thumb_url");
                                        e.server_hash_exists = true;
                                    }
                                }
                            }
                        }
                        // Resets the resume index so saveSelectedEmoticons starts from the first
                        // emoticon.
                        setProgress(EmoticonDownloadActivity.this, 0);
                        saveSelectedEmoticons();
                    } else if (ret == 2) {
                        ERApplication.getInstance().session.relogin();
                        // Shows the finished state so the save button is usable again; the save
                        // pass is not retried here.
                        setLoadingState(true);
                    } else {
                        JsonUtils.logError("");
                        setLoadingState(true);
                    }
                } catch (Exception e) {
                    JsonUtils.logException(e);
                    setLoadingState(true);
                }
            }


            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logError("");
                // Switches to another server for later requests; this callback does not change the
                // loading state.
                ERApplication.getServerList().switchServer();
            }

            @Override
            public void onFinish() {
            }
        };

        ERApplication.getPlayer().post(url, param, callback);
    }

    /**
     * Static accessors the anonymous callbacks use to reach the activity's fields.
     */
    static ArrayList getEmoticons(EmoticonDownloadActivity e) {
        return e.emoticons;
    }

    static int getProgress(EmoticonDownloadActivity e) {
        return e.progress;
    }

    static void setProgress(EmoticonDownloadActivity e, int m) {
        e.progress = m;
    }

    /**
     * Downloads one image, preferring the server copy in image_url over the original src_url. On
     * success it stores the bytes, derives a hash if the server gave none, saves the emoticon,
     * then starts the next image still lacking data, so each success pushes the chain forward. A
     * failure marks the cell and ends that chain until the user taps the cell.
     */
    public void downloadImage(final Emoticon e) {
        String s;
        if (!TextUtils.isEmpty(e.image_url)) {
            s = e.image_url;
        } else {
            s = e.src_url;
        }
        // Cleared before each attempt; the grid shows the new state on the next refreshGrid.
        e.failed = false;
        ERApplication.getPlayer().download(this, s, null, new FileDownloadCallback() {
            @Override
            public void onSuccess(byte[] data) {
                e.img_data = data;
                // Without a server hash, the bytes are written to a temp file in the cache dir so
                // JsonUtils.hashFile can hash them; the finally block deletes the file whether
                // hashing worked or not.
                if (TextUtils.isEmpty(e.image_hash)) {
                    File f = null;
                    try {
                        f = File.createTempFile("temp.gif", null, EmoticonDownloadActivity.this.getCacheDir());
                        FileOutputStream out = new FileOutputStream(f);
                        try {
                            out.write(data);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        e.image_hash = JsonUtils.hashFile(f);
                    } catch (Exception e) {
                        JsonUtils.logException(e);
                    } finally {
                        if (f != null) {
                            f.delete();
                        }
                    }
                }
                // Only an emoticon with a hash is stored and preselected; if hashing failed it
                // stays unselected, and onBroadcastReceived skips it anyway.
                if (!TextUtils.isEmpty(e.image_hash)) {
                    ERApplication.getInstance().db.saveEmoticon(e);
                    e.selected = true;
                }
                refreshGrid();
                // continue with the next image that is still missing
                for (int i = 0; i < getEmoticons(EmoticonDownloadActivity.this).size(); i++) {
                    Emoticon em = (Emoticon) getEmoticons(EmoticonDownloadActivity.this).get(i);
                    if (em.img_data == null) {
                        downloadImage(em);
                        return;
                    }
                }
                // Reached only when no emoticon lacks image data.
                setLoadingState(true);
            }

            @Override
            public void onFailure(String error) {
                // Does not go on to other missing images; tapping the cell calls downloadImage
                // again.
                e.failed = true;
                refreshGrid();
            }

            @Override
            public void onProgress(long downloaded, long total) {
            }
        });
    }


    /**
     * Asks the server which source-URL hashes it knows, and copies its image URL, hash and
     * thumbnail onto the matching emoticon. Then duplicates are dropped and missing images are
     * downloaded; a parse error skips the dedupe but still refreshes and downloads.
     */
    public void fetchSourceInfo(String imageHashList) {
        final String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.k + "/get_emoticon.php";
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "2"); // fetch available source
        param.put("src_url_hash", imageHashList);
        RequestSigner.v(param);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject json_obj = new JSONObject(response);
                    int ret = json_obj.getInt("ret");
                    if (ret == 0) {
                        JSONArray rec_list = json_obj.getJSONArray("rec_list");
                        if (rec_list != null) {
                            for (int i = 0; i < rec_list.length(); i++) {
                                JSONObject rec = rec_list.getJSONObject(i);
                                String src_url_hash = JsonUtils.getString(rec, "src_url_hash");

                                for (int j = 0; j < getEmoticons(EmoticonDownloadActivity.this).size(); j++) {
                                    Emoticon e = (Emoticon) getEmoticons(EmoticonDownloadActivity.this).get(j);
                                    if (e.src_url_hash.equals(src_url_hash)) {
                                        e.image_url = JsonUtils.getString(rec, "image_url");
                                        e.image_hash = JsonUtils.getString(rec, "image_hash");
                                        e.image_thumb_url = JsonUtils.getString(rec, "image_thumb_url");
                                        e.server_image_exists = true;
                                        // Each record updates at most one emoticon, the first with
                                        // that src_url_hash.
                                        break;
                                    }
                                }
                            }
                        }
                        removeDuplicateEmoticons();
                        refreshGrid();
                        downloadMissingImages();
                    } else if (ret == 2) {
                        // After relogin this callback neither fills the grid nor downloads
                        // anything.
                        ERApplication.getInstance().session.relogin();
                    }
                } catch (Exception e) {
                    JsonUtils.logException(e);
                    refreshGrid();
                    downloadMissingImages();
                }
            }


            @Override
            public void onFailure(int statusCode, Exception error) {
                ERApplication.getServerList().switchServer();

            }
        };

        ERApplication.getPlayer().post(url, param, callback);
    }

    /**
     * Walks from the end and removes an emoticon when an earlier one has the same non-empty
     * image_hash, so the first occurrence is kept. Example: hashes [A, "", A]: i=2 matches j=0 and
     * index 2 is removed; i=1 is compared only with j=0, A differs from "", so it stays. Going
     * backwards keeps the earlier, still unvisited indexes valid after remove(i).
     */
    public void removeDuplicateEmoticons() {
        for (int i = emoticons.size() - 1; i >= 0; i--) {
            Emoticon e = (Emoticon) emoticons.get(i);
            for (int j = i - 1; j >= 0; j--) {
                Emoticon e2 = (Emoticon) emoticons.get(j);
                if (e2.image_hash.equals("")) {
                    continue;
                }
                if (e2.image_hash.equals(e.image_hash)) {
                    emoticons.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Sends the pairing of source URL, its hash and the image hash without waiting on the result;
     * the response is read only to relogin on ret 2, and parse errors are swallowed.
     */
    public void syncEmoticonToServer(Emoticon e) {
        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.k + "/get_emoticon.php";
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "6"); // sync emoticon to server
        param.put("src_url", e.src_url);
        param.put("src_url_hash", e.src_url_hash);
        param.put("image_hash", e.image_hash);
        RequestSigner.v(param);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject resp_obj = new JSONObject(response);
                    int ret = resp_obj.getInt("ret");
                    if (ret == 0) {
                    } else if (ret == 2) {
                        ERApplication.getInstance().session.relogin();
                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onFailure(int statusCode, Exception error) {
                ERApplication.getServerList().switchServer();
            }
        };

        ERApplication.getPlayer().post(url, param, callback);
    }

    /**
     * Walks emoticons from progress onward. A selected, downloaded emoticon with a thumbnail URL
     * is saved at once, while one without a thumbnail is uploaded and the loop returns, to be
     * resumed by uploadEmoticon's success callback. Example: 4 emoticons, only index 1 lacks a
     * thumbnail: i=0 is saved, i=1 sets progress to 1 and uploads; on success progress becomes 2
     * and the loop restarts at i=2. When the loop ends, the toast reports savedCount and the
     * activity finishes.
     */
    public void saveSelectedEmoticons() {
        for (int i = progress; i < emoticons.size(); i++) {
            Emoticon e = (Emoticon) emoticons.get(i);
            if (e.selected && e.img_data != null) {
                // images without a thumbnail on the server are uploaded first; the upload resumes this loop
                if (TextUtils.isEmpty(e.image_thumb_url)) {
                    updateProgressText(i);
                    uploadEmoticon(e);
                    return;
                }
                // server_hash_exists comes from fetchServerInfo and server_image_exists from
                // fetchSourceInfo: the server knows the image but not this source URL's pairing.
                if (!e.server_image_exists && e.server_hash_exists) {
                    syncEmoticonToServer(e);
                }
                saveEmoticonToCategory(e);
                updateProgressText(i);
            } else {
                updateProgressText(i);
            }
        }
        Toast.makeText(this, String.format(getString(R.string.downloaded_emoticon), savedCount), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Places the emoticon at the next display number the database gives for the chosen category;
     * depends on categoryId set by the broadcast.
     */
    public void saveEmoticonToCategory(Emoticon e) {
        e.category_id = categoryId;
        int m = ERApplication.getInstance().db.getNextDispNo(categoryId);
        e.disp_no = m;
        ERApplication.getInstance().db.saveEmoticon(e);
        savedCount++;
    }

    /**
     * Stores m as the resume index and shows it as a share of all emoticons, e.g. m=1 of 4 shows
     * "25%". Since m is the index being handled, the last of 4 items shows 75%.
     */
    public void updateProgressText(int m) {
        progress = m;
        // Guards the percentage division against an empty list.
        if (emoticons.size() > 0) {
            TextView txtMsg = ((TextView) findViewById(R.id.txtMsg));
            String s = String.format("%s %.0f%%", getString(R.string.download_msg), (double) m * 100d / (double) emoticons.size());
            txtMsg.setText(s);
        }
    }

    /**
     * false shows the spinner and hides the save button while work runs; true brings the button
     * back and shows the finished message.
     */
    public void setLoadingState(boolean finishState) {
        if (!finishState) {
            ((ProgressBar) findViewById(R.id.progressBar1)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btnSave)).setVisibility(View.INVISIBLE);
            TextView txtMsg = ((TextView) findViewById(R.id.txtMsg));
            txtMsg.setText(getString(R.string.download_msg));
            ((ImageView) findViewById(R.id.imgIcon)).setVisibility(View.GONE);
        } else {
            ((ProgressBar) findViewById(R.id.progressBar1)).setVisibility(View.GONE);
            ((Button) findViewById(R.id.btnSave)).setVisibility(View.VISIBLE);
            TextView txtMsg = ((TextView) findViewById(R.id.txtMsg));
            txtMsg.setText(getString(R.string.download_finished));
            ((ImageView) findViewById(R.id.imgIcon)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts downloads for at most three emoticons that lack image data, marking those it passes
     * that already have data as selected; each download then chains to further missing images.
     * Example: with images missing at indexes 1, 2 and 4, all three start and the method returns
     * at index 4 without refreshing, so later emoticons are not marked here. With fewer than three
     * missing, the loop completes, refreshes and shows the finished state while those downloads
     * may still be running.
     */
    public void downloadMissingImages() {
        int count = 0;
        for (int i = 0; i < emoticons.size(); i++) {
            Emoticon e = (Emoticon) emoticons.get(i);
            if (e.img_data == null) {
                downloadImage(e);
                count++;
                if (count >= 3) {
                    return;
                }
            } else {
                e.selected = true;
            }
        }
        refreshGrid();
        setLoadingState(true);
    }

    @Override
    public void onBroadcastReceived(Intent intent, String action) {
        // The category picker reports its choice here; an empty category id stops the save before
        // it starts.
        if (action.equals(EmoticonCategoryActivity.ACTION_CATEGORY_SELECTED)) {
            categoryId = intent.getStringExtra("category_id");
            if (TextUtils.isEmpty(categoryId)) {
                return;
            }
            String imageHash = "";
            // Only selected emoticons with a known hash are sent, e.g. h1 (selected), ""
            // (selected), h3 (unselected) give "h1".
            for (int i = 0; i < emoticons.size(); i++) {
                Emoticon e = (Emoticon) emoticons.get(i);
                if (!e.selected) {
                    continue;
                }
                if (TextUtils.isEmpty(e.image_hash)) {
                    continue;
                }
                if (!TextUtils.isEmpty(imageHash)) {
                    imageHash = imageHash + ",";
                }
                imageHash = imageHash + e.image_hash;
            }
            setLoadingState(false);
            fetchServerInfo(imageHash);
        }
    }

    /**
     * Required by MessageListListener; removal is not offered on this screen.
     */
    @Override
    public void removeItem(int index) {
    }


    /**
     * Uploads an emoticon's bytes as a .gif together with its source URL. On ret 0 it copies the
     * returned URLs and hash, saves the emoticon, moves progress past it and resumes
     * saveSelectedEmoticons. On any error or failure it shows the finished state instead of
     * resuming, and the activity stays open.
     */
    public void uploadEmoticon(final Emoticon e) {
        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.k + "/upload.php";
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "11");
        param.put("src_url", e.src_url);
        RequestSigner.v(param);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject resp_obj = new JSONObject(response);
                    int ret = resp_obj.getInt("ret");
                    if (ret == 0) {
                        JSONObject rec = resp_obj.getJSONObject("rec");
                        e.image_url = JsonUtils.getString(rec, "image_url");
                        e.image_thumb_url = JsonUtils.getString(rec, "image_thumb_url");
                        e.image_hash = JsonUtils.getString(rec, "image_hash");
                        saveEmoticonToCategory(e);
                        // Moves past the uploaded item so the resumed loop does not upload it
                        // again.
                        updateProgressText(getProgress(EmoticonDownloadActivity.this) + 1);
                        saveSelectedEmoticons();
                    } else {
                        JsonUtils.logError("");
                        setLoadingState(true);
                    }
                } catch (Exception e) {
                    JsonUtils.logError("");
                    setLoadingState(true);
                }
            }


            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logError("");
                setLoadingState(true);
                ERApplication.getServerList().switchServer();
            }
        };

        ERApplication.getPlayer().upload(getApplicationContext(), url, param, e.img_data, ".gif", callback);
    }

}
