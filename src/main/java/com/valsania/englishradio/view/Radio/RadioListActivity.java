/*
 * Shows the radio list screen. It fetches the station list from the server into the
 * application-wide radioList, derives a newest-first top list and favorite flags from it, and
 * fills displayList according to listMode and categoryId, with product rows first in some modes.
 * onResume drives refreshData, which loads from the server only when radioList is empty and then
 * rebuilds the list; the load rebuilds it again when its reply parses. The title and a single play
 * button mirror PlaybackController, and broadcast actions handled in onCustomAction keep them
 * current. Tapping a row opens a product screen, a web view or a radio info screen.
 */
package com.valsania.englishradio.view.Radio;

import api.ApiConfig;
import core.AppActions;
import app.api.ApiClient.RequestSigner;

import http.HttpCallback;

import adapter.RadioListAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsania.datastruct.RadioInfo;
import com.valsania.datastruct.define;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;
import com.valsania.englishradio.view.Product.ProductSubItemsActivity;

import model.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import playback.PlaybackController;

import base.BaseActivity3;

public class RadioListActivity extends BaseActivity3 {
    /**
     * Up to 20 stations from radioList, newest update_time first; rebuilt by refreshRadioData.
     */
    private ArrayList topRadios = new ArrayList();
    /**
     * Stations whose fav flag is set; rebuilt each time updateRadioList runs with a listMode other
     * than 0 or 1.
     */
    private ArrayList favoriteRadios = new ArrayList();
    /**
     * Rows the adapter shows; updateRadioList clears and refills this same list, since the adapter
     * is built once with it.
     */
    private ArrayList displayList = new ArrayList();
    /**
     * Chooses the rows: 0 shows the stations of categoryId, 1 shows topRadios, and any other value
     * shows favorites; set to 0 in onCreate.
     */
    private int listMode;
    /**
     * Products filled by the product manager in setupViews; in mode 0 with categoryId 1, and in
     * mode 2, they lead displayList, wrapped as radio rows.
     */
    private ArrayList productList = new ArrayList();
    private RadioListAdapter adapter = null;
    private int categoryId = 1;

    
    /**
     * Last state drawn on the play button, 1 to 4; updatePlayButton compares against it to skip
     * redundant redraws.
     */
    private int playState;

    /**
     * Returns early when the state is unchanged, so a running animation is not restarted. Leaving
     * state 2 stops the animation, because 2 is the only state that starts it. playState is
     * updated even when the button is missing.
     */
    private void updatePlayButton(int state)
    {
        if(playState==state)
            return;

        if(playState==2)
            JsonUtils.stopAnimation(RadioListActivity.this,R.id.imgbtn_play);
        playState=state;

        final ImageButton btn=(ImageButton)findViewById(R.id.imgbtn_play);
        if(null==btn)
            return;


        // The button is shown whenever a state is drawn; updatePlayControls hides it when nothing
        // is current.
        btn.setVisibility(View.VISIBLE);
        if(playState==1)
            btn.setImageResource(R.drawable.radio_icon_play);
        else if(playState==2) {
            btn.setImageResource(R.drawable.radio_icon_pause);
            JsonUtils.startAnimation(RadioListActivity.this,R.id.imgbtn_play);
        }
        else if(playState==3)
            btn.setImageResource(R.drawable.radio_icon_play_for_pause);
        else if(playState==4)
            btn.setImageResource(R.drawable.radio_icon_loading);

    }

    /**
     * Acts on the button by state: 1 starts playback of the current radio or product and records
     * an event, 2 and 3 toggle play and pause, and 4 stops playback.
     */
    public void OnClickPlay(View v)
    {
        if(playState==1) {
            ERApplication.getInstance().isLoggedIn.preparePlayback();
            // Only a positive radio id is replayed as a radio; otherwise the current id is looked
            // up as a product id.
            if(PlaybackController.isRadio() && PlaybackController.getCurrentId()>0)
            {
                RadioInfo in=ERApplication.getInstance().findRadio(PlaybackController.getCurrentId());
                ERApplication.getInstance().playRadio(getApplicationContext(), in);
                // The event label falls back to "radio_" plus the id, e.g. "radio_7", when the
                // station is not in radioList.
                String v1="radio_" + String.valueOf(PlaybackController.getCurrentId());
                if(in!=null)
                    v1=in.title;
                trackEvent(String.valueOf(PlaybackController.getCurrentId()), v1,"radioPlay");
            }
            else
            {

                long id=PlaybackController.getCurrentId();

                Product p=ERApplication.getInstance().productManager.findProduct(id);
                // The product is played only when found, but the event is recorded either way.
                if(p!=null)
                AppActions.playProduct(getApplicationContext(),p.title,"","",p.imageUrl);

                trackEvent(String.valueOf(id), "product_" + String.valueOf(id), "productPlay");
            }
        }
        else if(playState==3){
            ERApplication.getInstance().isLoggedIn.togglePlayPause();
        }
        else if(playState==2){
            ERApplication.getInstance().isLoggedIn.togglePlayPause();
        }
        else if(playState==4){
            ERApplication.getInstance().isLoggedIn.stopPlayback();
        }

    }

    /**
     * Fetches the station list with a signed POST. The displayed list is rebuilt even when ret is
     * nonzero, and the loading and refresh indicators are cleared on both success and failure.
     */
    @Override
    public void loadRadioList()
    {
        String url= ERApplication.getServerList().getServerUrl()+"/"+ ApiConfig.apiDir+"/get_radiolist.php";
        HashMap map=new HashMap();
        map.put("key", JsonUtils.encode(ERApplication.getInstance().appComponent.appKey));
        RequestSigner.sign(map);

        ERApplication.getPlayer().post(url, map, new HttpCallback() {
            @Override
            public void onFinish()
            {
            }

            @Override
            public void onSuccess(int i, String s) {

                try
                {
                    JSONObject obj=new JSONObject(s);
                    int ret=obj.getInt("ret");
                    if(ret==0)
                    {
                        JSONArray ar=obj.getJSONArray("rec_list");
                        // Cleared only once ret is 0 and rec_list is present, so an error reply
                        // leaves the previous list intact; disp_no records each entry's position
                        // in the reply.
                        ERApplication.getInstance().radioList.clear();
                        for(int i2=0;i2<ar.length();i2++)
                        {
                            JSONObject radioObj=ar.getJSONObject(i2);
                            RadioInfo rr=new RadioInfo();
                            rr.load_fromJSON(radioObj);
                            rr.disp_no=i2;
                            ERApplication.getInstance().radioList.add(rr);
                        }

                        refreshRadioData();

                    }
                    updateRadioList();
                }
                catch (JSONException e){
                    // A malformed reply is logged, and the indicators below are still cleared.
                    JsonUtils.logException(e);
                }
                hideLoading();
                stopRefresh();
            }

            @Override
            public void onFailure(int i, Exception e) {
                // A failed request asks the server list to switch servers before the next load.
                ERApplication.getServerList().switchServer();
                hideLoading();
                stopRefresh();
            }
        });
    }

    /**
     * This screen shows ads and keeps its title bar.
     */
    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Ignores null and radio id 0. Template 1 opens the station's url in a web view; every other
     * template opens the info screen by radio id.
     */
    public void openRadio(RadioInfo r)
    {
        if(r==null || r.radio_id==0)
            return;

        if(r.view_tmpl_id==1)
        {
            Intent intent = new Intent(this, RadioHTMLWebView.class);
            intent.putExtra("url", r.url);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, RadioInfoActivity.class);
            intent.putExtra("radio_id", r.radio_id);
            startActivity(intent);
        }

    }

    /**
     * Rebuilds topRadios and marks favorites from the application-wide lists; updateRadioList must
     * run afterwards to show the result.
     */
    public void refreshRadioData()
    {
        if(ERApplication.getInstance().radioList==null)
        {
            topRadios=null;
            favoriteRadios=null;
        }
        int size=ERApplication.getInstance().radioList.size();
        // Copies radioList into an array and exchange-sorts it by update_time as strings, newest
        // first: a pair swaps when the earlier one compares smaller. For "a","c","b" the first
        // pass gives "c","a","b" and the second gives "c","b","a".
        RadioInfo[] sort_radios=new RadioInfo[size];
        for(int i=0;i< ERApplication.getInstance().radioList.size();i++)
            sort_radios[i]=(RadioInfo)ERApplication.getInstance().radioList.get(i);

        //sort
        for(int i=0;i<size;i++)
        {
            for(int i2=i+1;i2< size;i2++)
            {
                if(sort_radios[i].update_time.compareTo(sort_radios[i2].update_time)<0){
                    RadioInfo rr=sort_radios[i];
                    sort_radios[i]=sort_radios[i2];
                    sort_radios[i2]=rr;
                }
            }
        }

        // Keeps at most the first 20 after sorting: 35 stations give 20, and 5 give all 5.
        int top_size=Math.min(20, size);
        if(topRadios==null)
            topRadios=new ArrayList();
        topRadios.clear();
        for(int i=0;i<top_size;i++)
            topRadios.add(sort_radios[i]);

        //sync favoriate
        for(int i=0;i< ERApplication.getInstance().favoriteIds.size();i++)
        {
            // favoriteIds holds Integer ids; ids with no matching station are skipped. The loop
            // only sets fav and never clears it.
            int radio_id=((Integer)ERApplication.getInstance().favoriteIds.get(i)).intValue();
            RadioInfo r=ERApplication.getInstance().findRadio(radio_id);
            if(r!=null)
                r.fav=true;
        }
    }

    /**
     * Refills displayList from scratch: product rows come first in mode 0 with category 1 or in
     * mode 2, then the stations for the mode. The adapter and click listener are built on the
     * first call only, and play controls are refreshed at the end.
     */
    public void updateRadioList()
    {
        displayList.clear();

        if((listMode==0 && categoryId==1 ) || listMode==2)
        {
            //add product
            for(int i=0;i< productList.size();i++)
            {
                Product p=(Product)productList.get(i);

                RadioInfo rr=new RadioInfo();
                // Radio id -1 marks a product row for the click listener.
                rr.radio_id=-1;
                rr.title=p.title;
                rr.programinfo=p.description;
                rr.language="";
                rr.rate=p.rate;
                rr.listen_user_cnt=p.listenUserCount;
                rr.img_url=p.imageUrl;

                displayList.add(rr);
            }
        }

        if(listMode==0)
        {

            for(int i=0;i< ERApplication.getInstance().radioList.size();i++)
            {
                RadioInfo rr=(RadioInfo)ERApplication.getInstance().radioList.get(i);
                if(rr.cid==categoryId){
                    displayList.add(rr);
                }
            }
        }
        else if(listMode==1)
            displayList.addAll(topRadios);
        else {
            // Recomputed from the fav flags each time, so favorites marked in refreshRadioData
            // appear here.
            if (favoriteRadios == null)
                favoriteRadios = new ArrayList();
            favoriteRadios.clear();
            for (int i = 0; i < ERApplication.getInstance().radioList.size(); i++) {
                RadioInfo r = (RadioInfo) ERApplication.getInstance().radioList.get(i);
                if (r.fav)
                    favoriteRadios.add(r);
            }
            displayList.addAll(favoriteRadios);
        }

        if(adapter ==null)
        {
            adapter =new RadioListAdapter(this,displayList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(final AdapterView<?>parent,View v,int position,long id)
                {
                    try
                    {
                        final RadioInfo r = (RadioInfo) parent.getItemAtPosition(position);
                        // Product rows open the product sub-items screen with their id and
                        // template; the app id and installed flag are added only when the product
                        // names them.
                        if(r.radio_id==-1)
                        {
                            Product product=(Product)productList.get(position-1);
                            Intent intent=new Intent(RadioListActivity.this, ProductSubItemsActivity.class);
                            intent.putExtra("product_id", product.productId);
                            intent.putExtra("view_tmpl_id",product.viewTemplateId);

                            if(!JsonUtils.isEmpty(product.appId))
                                intent.putExtra("product_app_id",product.appId);

                            if(!JsonUtils.isEmpty(product.appId) && !JsonUtils.isEmpty(product.appPackage))
                            {
                                boolean installed= JsonUtils.isAppInstalled(RadioListActivity.this,product.appPackage);
                                intent.putExtra("product_app_installed",installed);
                            }
                            startActivity(intent);

                        }
                        else {
                            openRadio(r);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any failure while opening a row is logged instead of propagating out of
                        // the click handler.
                        JsonUtils.logException(e);
                    }
                }
            });
        }
        else
        {
            // Later calls reuse the adapter, which already holds displayList, and only report that
            // the rows changed.
            adapter.notifyDataSetChanged();
        }

        updatePlayControls();
    }

    /**
     * Uses the current playback title, or the app name when none is set.
     */
    protected String getTitleText()
    {
        if(TextUtils.isEmpty(PlaybackController.currentTitle))
            return  getString(R.string.app_name);
        else
            return PlaybackController.currentTitle;
    }

    /**
     * Installs the layout, so it must run before any view lookup. It also shows the title and the
     * version as "v" plus versionName, then loads products into productList.
     */
    protected void setupViews()
    {
        setContentView(R.layout.activity_radio_list);


        TextView tv=(TextView)findViewById(R.id.txt_title);
        if(tv!=null)
            tv.setText(getTitleText());


        //app version
        TextView txtVersion=(TextView)findViewById(R.id.txt_app_version);
        if(txtVersion!=null)
        {
            String strVer=String.format(Locale.getDefault(), "v%s", ERApplication.getInstance().processMode.versionName);
            txtVersion.setText(strVer);
        }



        ERApplication.getInstance().productManager.loadProducts(-1L, productList);
    }

    /**
     * Performs a device login only when the server session is not valid.
     */
    public void syncUserState()
    {
        if(!ERApplication.getServerManager().session.isValid()) {
            ERApplication.getInstance().userManager.deviceLogin();
        }
    }

    /**
     * Loads from the server only when radioList is empty; the rebuild below shows what is cached,
     * and loadRadioList rebuilds again when its reply arrives.
     */
    protected void refreshData()
    {
        if(ERApplication.getInstance().radioList.size()==0)
        {
            loadRadioList();
        }
        if(!ERApplication.getInstance().userSynced)
        {
            syncUserState();
        }
        refreshRadioData();
        updateRadioList();
    }

    /**
     * Null or empty titles are ignored, leaving the current text.
     */
    protected void setTitleText(String title)
    {
        if(TextUtils.isEmpty(title))
            return;
        ((TextView)findViewById(R.id.txt_title)).setText(title);
    }

    /**
     * Current id 0 means nothing is current: the default title shows and the play button is
     * hidden. Otherwise the title and button follow the controller. Errors such as a missing
     * button are logged.
     */
    public void updatePlayControls()
    {
        try {
            final ImageButton btn = (ImageButton) findViewById(R.id.imgbtn_play);
            if (PlaybackController.getCurrentId() == 0) {
                setTitleText(getTitleText());
            } else {
                setTitleText(PlaybackController.currentTitle);
                updatePlayButton(PlaybackController.getPlayState());
            }

            //show btn
            if (PlaybackController.getCurrentId() == 0)
                btn.setVisibility(View.GONE);
            else
                btn.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            JsonUtils.logException(e);
        }

    }

    @Override
    public void onCustomAction(Intent intent, String action)
    {
        // Status defaults to 1 when the broadcast omits it; an absent title leaves the text
        // unchanged, because setTitleText skips empty values.
        if("PLAYSTATUS_CHANGE".equals(action)) {

            int state=intent.getIntExtra("status", 1);
            updatePlayButton(state);
            String title=intent.getStringExtra("title");
            setTitleText(title);

        }
        else if("USER_DEVICE_LOGIN_SUCC".equals(action)) {
            // The rebuild is posted to a Handler on this thread's looper, so it runs after the
            // current callback returns.
            final Handler handler=new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateRadioList();
                }
            });

        }
        else {
            // Other actions go to the base class.
            super.onCustomAction(intent, action);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts in category mode.
        listMode=0;

        // Must precede initViews and setupAd, which are passed view ids from the layout it
        // installs.
        setupViews();

        initViews(R.id.btn_filter);
        // Create an ad.
        setupAd(R.id.layout_ad, define.ADMOB_UNITID_MAIN);
        mainScreen = true;
    }
    @Override
    protected void onResume()
    {
        // Rebuilds the list each time the screen returns to the foreground.
        super.onResume();
        refreshData();
    }
    @Override
    protected void onStart()
    {

        super.onStart();
    }

    @Override
    public void registerActions(IntentFilter intentFilter)
    {
        // Adds the device-login action so that onCustomAction receives it alongside the base
        // class's actions.
        super.registerActions(intentFilter);
        intentFilter.addAction("USER_DEVICE_LOGIN_SUCC");

    }
}
