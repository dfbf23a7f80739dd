/*
 * Lists the user's earlier portrait images page by page from user_image_history.php, where act 1
 * lists, act 2 selects and act 3 deletes. onCreate calls onRefresh, which resets to page 1;
 * onLoadMore requests pageNumber, and each successful page moves pageNumber on unless the server
 * reports the end. Rows are kept unique by image_id. A row tap opens an action sheet: select sends
 * the chosen image's fields back to the caller and finishes, while delete removes the row locally.
 * After a successful delete, later list requests ask the server to refresh.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.valsania.datastruct.UserImageHistory;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import http.HttpCallback;

import listener.DialogItemClickListener;

import dialog.ActionSheetDialog;

import adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import base.BaseActivity2;

public class PortraitHistoryListActivity extends BaseActivity2 {

    private ProgressBar progressBar;
    /**
     * Next page to request. Example: page 1 without is_eof 1 moves it to 2, so onLoadMore asks for
     * page 2. With is_eof 1 it stays put, so a later load-more asks for the same page again, and
     * the image_id check drops the repeated rows.
     */
    private int pageNumber = 1;
    /**
     * Set to true only after a successful delete and never set back to false here, so from then on
     * every list request sends refresh=1.
     */
    private boolean refreshNeeded = false;
    /**
     * Changed in place by the list and delete callbacks, each followed by refreshAdapter so the
     * list view shows the change.
     */
    private ArrayList historyList = new ArrayList();
    /**
     * Stays null until the first refreshAdapter call creates it.
     */
    protected HistoryAdapter historyAdapter;

    @Override
    public void onLoadMore() {
        loadHistoryPage(pageNumber);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding rows, since it
        // treats page 1 as a refresh.
        pageNumber = 1;
        loadHistoryPage(pageNumber);
    }

    public void loadHistoryPage(final int reqPage) {
        progressBar.setVisibility(View.VISIBLE);

        String urlStr = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiDir + "/user_image_history.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "1");
        params.put("pg", String.valueOf(reqPage));
        params.put("refresh", refreshNeeded ? "1" : "0");
        RequestSigner.sign(params);
        ERApplication.getPlayer().post(urlStr, params, new HttpCallback() {

            @Override
            public void onSuccess(int statusCode, String responseBody) {

                try {
                    // Decided by the requested page, so a load-more that asks for page 1 also
                    // clears the list.
                    boolean isRefresh = reqPage == 1;
                    JSONObject responseData = null;
                    responseData = new JSONObject(responseBody);

                    int ret = responseData.getInt("ret");
                    if (ret == 0) {
                        if (isRefresh)
                            historyList.clear();

                        JSONArray recordList = responseData.getJSONArray("rec_list");
                        for (int i = 0; i < recordList.length(); i++) {
                            JSONObject objInRow = recordList.getJSONObject(i);

                            UserImageHistory obj = new UserImageHistory();
                            obj.load_fromJSON(objInRow);

                            //find existing item
                            UserImageHistory existingItem = findHistoryById(obj.image_id);
                            if (existingItem == null)
                                historyList.add(obj);
                        }

                        int isEof = JsonUtils.getInt(responseData, "is_eof");
                        if (isEof != 1)
                            pageNumber++;

                        // When ret is not 0 the list and page stay unchanged and no message is
                        // shown.
                        refreshAdapter();
                    }
                } catch (JSONException e) {
                    // A JSON error can happen partway through the rows, so the adapter is
                    // refreshed to show any rows already added before the message.
                    refreshAdapter();
                    JsonUtils.showMessage("");
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // Unlike the other requests here, a failed list load shows no message; it only
                // switches servers.
                ERApplication.getServerList().switchServer();
            }

            public void onFinish() {
                // Both pull indicators are stopped whichever gesture started the load, along with
                // the spinner.
                stopRefresh();
                stopLoadMore();

                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The order of the labels sets the positions handled below: 0 sets the image as portrait, 1
     * deletes it.
     */
    public void showImageOptions(final UserImageHistory history) {
        ArrayList ls = new ArrayList();
        ls.add(getString(R.string.set_as_my_portrait));
        ls.add(getString(R.string.delete));

        final ActionSheetDialog dialog = new ActionSheetDialog(this, (String[]) ls.toArray(new String[0]), null);
        dialog.setTitleVisible(false).setTitle(getString(R.string.MSG_PICK_TYPE)).show();

        dialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView view, View view2, int position, long id) {
                dialog.dismiss();

                if (position == 0)
                    selectHistoryImage(history);
                else if (position == 1) {
                    deleteHistoryImage(history);
                }
            }
        });
    }

    /**
     * Removes the row only after the server answers ret 0; otherwise the row stays and a message
     * is shown.
     */
    public void deleteHistoryImage(final UserImageHistory history) {
        progressBar.setVisibility(View.VISIBLE);

        String urlStr = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiDir + "/user_image_history.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "3");
        params.put("image_id", String.valueOf(history.image_id));

        RequestSigner.sign(params);
        ERApplication.getPlayer().post(urlStr, params, new HttpCallback() {
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject responseData = null;
                    responseData = new JSONObject(responseBody);

                    int ret = responseData.getInt("ret");
                    if (ret == 0) {
                        historyList.remove(history);
                        // Marks later list requests to send refresh=1.
                        refreshNeeded = true;

                        refreshAdapter();
                    } else
                        JsonUtils.showMessage("");
                } catch (JSONException e) {
                    JsonUtils.showMessage("");
                }
            }

            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showMessage("");
                ERApplication.getServerList().switchServer();
            }

            public void onFinish() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The first call creates the adapter over historyList, attaches it to the inherited listView
     * and sets the row click handler; later calls only notify the adapter of changes.
     */
    public void refreshAdapter() {
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(this, historyList, R.layout.view_user_history_row);

            //set history adapter
            listView.setAdapter(historyAdapter);

            //set click event
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView <?> arg0, View view, int i, long l) {
                    // Each row's item is taken from the adapter view and cast to UserImageHistory,
                    // then passed to the action sheet.
                    UserImageHistory history = (UserImageHistory) arg0.getItemAtPosition(i);
                    showImageOptions(history);
                }
            });
        } else
            historyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first entry with a matching image_id, or null when there is none or the list is
     * empty.
     */
    protected UserImageHistory findHistoryById(long iHistoryId) {
        for (int i = 0; i < historyList.size(); i++) {
            UserImageHistory element = (UserImageHistory) historyList.get(i);
            if (element.image_id == iHistoryId)
                return element;
        }
        return null;
    }

    /**
     * On ret 0 the server's image fields go back to the caller and this screen finishes; on any
     * other ret or a JSON error it stays open and shows a message.
     */
    public void selectHistoryImage(final UserImageHistory history) {
        //show progress bar
        progressBar.setVisibility(View.VISIBLE);

        //send request
        String urlStr = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiDir + "/user_image_history.php";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "2");
        params.put("image_id", String.valueOf(history.image_id));

        RequestSigner.sign(params);

        ERApplication.getPlayer().post(urlStr, params, new HttpCallback() {
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject responseData = null;
                    responseData = new JSONObject(responseBody);

                    int ret = responseData.getInt("ret");
                    if (ret == 0) {
                        Intent intent = new Intent();
                        // image_id is put as an int extra, the other three fields as strings.
                        intent.putExtra("image_id", JsonUtils.getInt(responseData, "image_id"));
                        intent.putExtra("image_url", JsonUtils.getString(responseData, "image_url"));
                        intent.putExtra("image_thumb_url", JsonUtils.getString(responseData, "image_thumb_url"));
                        intent.putExtra("update_time", JsonUtils.getString(responseData, "update_time"));
                        // The result is set before finish so the calling activity receives
                        // RESULT_OK with these extras.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else
                        JsonUtils.showMessage("");
                } catch (JSONException e) {
                    JsonUtils.showMessage("");
                }
            }

            public void onFailure(int statusCode, Exception error) {
                JsonUtils.showMessage("");
                ERApplication.getServerList().switchServer();
            }

            public void onFinish() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_portraith_history_list);

        //top control
        {
            // Must run before listView is used below and before any refreshAdapter call.
            initListView(R.id.topBarID);
        }
        //list view
        {
            listView.setPullLoadEnable(true);
        }

        // progressBar must be assigned before onRefresh, because loadHistoryPage uses it at once.
        progressBar = this.findViewById(R.id.progressId);
        progressBar.setVisibility(View.VISIBLE);

        onRefresh();
    }

}
