/*
 * Represents one node of a server-driven page layout, either a section or an item inside a
 * section. It is built recursively from JSON, with child items parsed into item_list. While
 * loading, it registers radios, products and playlists in shared application managers. Product
 * sections with a content URL can fetch their items over HTTP through load_sect_content.
 * update_content refetches them once update_interval seconds have passed since last_updatetime.
 * The loading flag blocks overlapping requests, and a local broadcast announces each successful
 * refresh.
 */
package com.valsania.datastruct;

import app.api.ApiClient.RequestSigner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valsania.datastruct.RadioRss.RadioPlaylistData;
import com.valsania.englishradio.ERApplication;

import model.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import broadcast.LocalBroadcast;

import http.HttpCallback;

public class RadioCategoryItem {
    /**
     * Broadcast action sent after load_sect_content has replaced item_list with fresh server data.
     */
    public static String INTENT_RADIOCATEGORY_CONTENT_UPDATED = "INTENT_RADIOCATEGORY_CONTENT_UPDATED";


    /**
     * section_type is compared against these values. The config switch in load_fromJSON uses the
     * raw numbers 1 and 3, which match Navigator and AdFrame here.
     */
    public static int RadioSectionTypeNode = 0;
    // 首页导航栏
    public static int RadioSectionTypeNavigator = 1;
    // 分类界面
    public static int RadioSectionTypeCategory = 2;
    // 广告区块
    public static int RadioSectionTypeAdFrame = 3;
    // App区块
    public static int RadioSectionTypeAppFrame = 4;
    // 产品区块
    public static int RadioSectionTypeProduct = 5;
    // 列表项区块
    public static int RadioSectionTypeItemList = 6;
    // 公告栏
    public static int RadioSectionTypeMessage = 7;

    // section item 类型定义
    public static int RadioSectionItemTypeCategory = 0;
    /**
     * item_type is compared against these values. Any node with a positive product_id is forced to
     * the Product type.
     */
    public static int RadioSectionItemTypeRadio = 1;
    public static int RadioSectionItemTypeProduct = 2;
    public static int RadioSectionItemTypeAd = 3;

    // section item 类型定义
    public static int RadioSectionItemTypeApp = 4;
    public static int RadioSectionItemTypeMsg = 5;


     /**
      * context is replaced on every load_fromJSON and passed on to child loads and playlist saves.
      * ctx, below, comes from the constructor and is handed to child constructors.
      */
     public Context context;
     public long rec_id;
     public Product product_data;   // 本身为产品的
     public RadioInfo radio_data;  // 本身为广播的
     public int section_type;
     public int item_type;
     public int cell_tmpl;
     public String cname = "";  // name
     public String cname_color = ""; // name显示颜色
     public int target_page_id;
     public String app_package_nm = "";
     public long product_id;
     public String sect_content_url = "";
     public String cid = "";
     public String sid = "";
     public String cc = "";
     public String sc = "";
     public String ac = "";
     public String icon_url = "";
     public String icon_hash = "";
     public int flag_n;
     public int flag_h;
     /**
      * A value of 0 from the server becomes 3600 during load.
      */
     public int update_interval;  // 自动更新频率, 单位秒
     public boolean is_eof;
     public int ad_w; // 广告区块中广告图片的宽度
     public int ad_h; // 广告区块中广告图片的高度
     public int disp_cnt;  // 匹配内容区显示的数量
     public boolean enable_backPush;
     public boolean disable_cache;
     public int item_nm_align;  // 文本位置
    public JSONObject config;

     private Context ctx;
     /**
      * This is wall-clock milliseconds. Setting it to 0 makes the next update_content call
      * refetch.
      */
     public long last_updatetime;
     /**
      * Set by load_sect_content and cleared in the HTTP callback's onFinish, so only one request
      * per node is in flight.
      */
     public boolean loading;

     public ArrayList<RadioCategoryItem> item_list = new ArrayList<RadioCategoryItem>();

    public RadioCategoryItem(Context _ctx){
        ctx = _ctx;
    }

    /**
     * lastUpate is forwarded to every child and used as the timestamp for playlists that have
     * none. Scalar fields are always overwritten. item_list, however, is appended to and never
     * cleared here.
     */
    public void load_fromJSON(Context _ctx, JSONObject json_obj, Date lastUpate) {
        context = _ctx;

        rec_id = JsonUtils.getLong(json_obj, "s1");
        section_type = JsonUtils.getInt(json_obj, "sA");
        item_type = JsonUtils.getInt(json_obj, "s2");
        cell_tmpl = JsonUtils.getInt(json_obj, "sB");
        cname = JsonUtils.getString(json_obj, "s9");
        cname_color = JsonUtils.getString(json_obj, "sC");
        item_nm_align = JsonUtils.getInt(json_obj, "sD");
        target_page_id = JsonUtils.getInt(json_obj, "sE");
        product_id = JsonUtils.getLong(json_obj, "pd");
        sect_content_url = JsonUtils.getString(json_obj, "sG");
        cid = JsonUtils.getString(json_obj, "s3");
        sid = JsonUtils.getString(json_obj, "s4");
        cc = JsonUtils.getString(json_obj, "cc");
        sc = JsonUtils.getString(json_obj, "sc");
        ac = JsonUtils.getString(json_obj, "ac");
        // Only the value 1 counts as true; a missing key or any other number gives false. The same
        // holds for is_eof below.
        enable_backPush = JsonUtils.getInt(json_obj, "sH") == 1;
        disable_cache = JsonUtils.getInt(json_obj, "sI") == 1;
        disp_cnt = JsonUtils.getInt(json_obj, "sJ");

        icon_url = JsonUtils.getString(json_obj, "s5");
        icon_hash = JsonUtils.getString(json_obj, "s6");
        flag_n = JsonUtils.getInt(json_obj, "s7");
        flag_h = JsonUtils.getInt(json_obj, "s8");
        update_interval = JsonUtils.getInt(json_obj, "sK");
        is_eof = JsonUtils.getInt(json_obj, "sL") == 1;

        app_package_nm = JsonUtils.getString(json_obj,"app_package_nm");

        if ( update_interval == 0 ){
            update_interval = 3600;  // 默认为1小时获取一次
        }

        // 本身为产品的
        if (product_id > 0) {
            // A cached Product is reused and refreshed in place, so other holders of that instance
            // see the new fields.
            product_data = ERApplication.getInstance().productManager.getCachedProduct(product_id);
            if (product_data == null) {
                // 没有的话,生成一个基本的
                product_data = new Product();
            }
            // This overrides whatever "s2" said, so product nodes are always treated as products.
            item_type = RadioSectionItemTypeProduct;
            product_data.loadFromJson(json_obj, false);
            ERApplication.getInstance().productManager.cacheProduct(product_data, 0, 0);
        }

        // config is cleared on each load and kept only for ad-frame sections (type 3). Navigator
        // and all other types discard it.
        config = null;
        if ( json_obj.has("config")){
           try {
               JSONObject conf_obj = json_obj.getJSONObject("config");
               if (conf_obj != null) {
                   switch (section_type) {
                       case 1:
                           break;
                       case 3:
                           // 广告模版
                           config = conf_obj;
                           break;
                   }
               }
           }catch (JSONException ex){
                JsonUtils.logError(ex);
           }
        }


        // An exception partway through stops the loop. Items already added stay in item_list.
        if (json_obj.has("item_list")) {
            try {
                JSONArray items = json_obj.getJSONArray("item_list");
                if ( items != null ){
                    JSONObject item_obj;
                    for( int i=0;i < items.length();i++){
                        item_obj = items.getJSONObject(i);
                        RadioCategoryItem item = new RadioCategoryItem(ctx);
                        // load_fromJSON reads "s2" again and may force the Product type, so the
                        // checks below use the final value.
                        item.item_type = JsonUtils.getInt(item_obj,"s2");
                        item.load_fromJSON(context,item_obj,lastUpate);
                        if ( item.item_type == RadioSectionItemTypeRadio ){
                            int radio_id = JsonUtils.getInt(item_obj,"a");
                            // An existing RadioInfo is updated in place rather than replaced. A
                            // new one is registered globally, so all sections share one instance
                            // per radio id.
                            item.radio_data = ERApplication.getInstance().findRadio(radio_id);
                            if ( item.radio_data  == null ){
                                item.radio_data = new RadioInfo();
                                item.radio_data.load_fromJSON(item_obj);
                                ERApplication.getInstance().addRadio(item.radio_data);
                            }
                            else {
                                item.radio_data.load_fromJSON(item_obj);
                            }
                            ERApplication.getInstance().radioManager.update(item.radio_data);
                        }
                        else if ( item.item_type == RadioSectionItemTypeProduct ){
                            long product_id = Product.getProductId(item_obj);
                            item.product_data= ERApplication.getInstance().productManager.getCachedProduct(product_id);
                            if ( item.product_data == null ){
                                item.product_data = new Product();
                            }
                            item.product_data.loadFromJson(item_obj,false);
                            // For product children the node's rec_id is replaced by the product's
                            // recId. cacheProduct receives the child's index i.
                            item.rec_id = item.product_data.recId;
                            ERApplication.getInstance().productManager.cacheProduct(item.product_data,0,i);
                        }
                        item_list.add(item);
                    }
                }
            }
            catch ( Exception ex){
                JsonUtils.logError(ex);
            }
        }

            // 解析播单
        if ( json_obj.has("pL")){
            try {
                // Every playlist is saved to disk even when its radio is not known yet. Only known
                // radios get it attached in memory.
                JSONArray items = json_obj.getJSONArray("pL");
                if ( items != null ){
                    for( int i=0;i < items.length();i++){
                        JSONObject item = items.getJSONObject(i);
                        RadioPlaylistData data = new RadioPlaylistData(item);
                        // For example, a playlist without its own timestamp takes lastUpate, the
                        // time passed in by the caller.
                        if ( data.lastUpdate == null){
                            data.lastUpdate = lastUpate;
                        }
                        // 存盘保持
                        data.save(context);
                        RadioInfo radio = ERApplication.getInstance().findRadio(data.radio_id);
                        if ( radio == null ){
                            continue;
                        }
                        // 检查缓存的播单和更新的时间
                        if ( radio.playlistData == null || radio.playlistData.lastUpdate == null ){
                            radio.playlistData = data;
                            continue;
                        }
                        // The incoming playlist wins only when it is strictly newer. Equal
                        // timestamps keep the cached one.
                        if ( radio.playlistData.lastUpdate.compareTo(data.lastUpdate) < 0 ){
                            radio.playlistData = data;
                        }
                    }
                }
            }
            catch (Exception ex){
                JsonUtils.logError(ex);
            }
        }

        //  第一次赋值，立即触发获取, json_obj中没有内容则触发Http请求
        if ( section_type == RadioSectionTypeProduct ){
                // 所有子元素都获得了信息
                if ( !TextUtils.isEmpty(sect_content_url)){
                    // An empty list fetches at once. Otherwise, any child product without a
                    // coverUrl sets last_updatetime to 0, so the next update_content call fetches
                    // again.
                    if ( item_list.size() == 0) {
                        load_sect_content();
                    }
                    else {
                        boolean has_dummy = false;
                        for (int i = 0; i < item_list.size(); i++) {
                            RadioCategoryItem item = item_list.get(i);
                            if (item.product_data != null && TextUtils.isEmpty(item.product_data.coverUrl)) {
                                has_dummy = true;
                                break;
                            }
                        }
                        if (has_dummy) {
                            last_updatetime = 0;
                        } else {
                            last_updatetime = System.currentTimeMillis();
                        }
                    }
                }
                else {
                    // With no content URL there is nothing to fetch; update_content also returns
                    // early in that case.
                    last_updatetime = System.currentTimeMillis();
                }
        }

    }

    /**
     * The request carries product_id, rec_id as sect_id, the encoded app key and disp_cnt as the
     * page size, all signed by RequestSigner.
     */
    public void load_sect_content(){
        if ( loading ){
            return;
        }

        loading = true;

        HashMap<String,String> params = new HashMap<String, String>();
        params.put("product_id",String.valueOf(product_id));
        params.put("sect_id", String.valueOf(rec_id));
        params.put("app_key", JsonUtils.encodeKey(ERApplication.getInstance().appConfig.appKey));
        params.put("page_sz", String.valueOf(disp_cnt));
        RequestSigner.sign(params);
        // The timestamp is set before the request, so after a failure update_content waits a full
        // update_interval before retrying.
        last_updatetime = System.currentTimeMillis();

        ERApplication.getPlayer().post(sect_content_url, params, new HttpCallback() {
            @Override
            public void onSuccess(int status_code, String content) {
                                try {

                                    JSONObject jobj = new JSONObject(content);
                                    int resp_ret = JsonUtils.getInt(jobj, "ret");
                                    if (resp_ret == 0) {
                                        // If "rec_list" is missing or any entry fails to parse,
                                        // the JSONException is logged and the current item_list is
                                        // left unchanged.
                                        JSONArray rec_list = jobj.getJSONArray("rec_list");
                                        // The old items are replaced only when "ret" is 0 and
                                        // every entry of "rec_list" parses.
                                        ArrayList<RadioCategoryItem> new_list = new ArrayList<RadioCategoryItem>();
                                        for (int i = 0; i < rec_list.length(); i++) {
                                            JSONObject item = rec_list.getJSONObject(i);
                                            RadioCategoryItem new_item = new RadioCategoryItem(ctx);
                                            // Each entry gets the current time, which becomes the
                                            // lastUpdate for any playlists inside it that lack
                                            // one.
                                            Date lastUpate = new Date();
                                            new_item.load_fromJSON(context, item, lastUpate);
                                            // A fresh Product replaces whatever the child's own
                                            // load set up. This includes a cached instance that
                                            // was reused when the entry had a positive "pd".
                                            new_item.product_data = new Product();
                                            new_item.product_data.loadFromJson(item, false);
                                            new_list.add(new_item);
                                        }
                                        item_list.clear();
                                        item_list.addAll(new_list);
                                        // 更新成功
                                        last_updatetime = System.currentTimeMillis();
                                        LocalBroadcast.send(new Intent(INTENT_RADIOCATEGORY_CONTENT_UPDATED));
                                    }
                                    else if (resp_ret == 2) {
                                        // session过期
                                        ERApplication.getInstance().sessionManager.handleSessionExpired();
                                    }
                                }
                                catch (JSONException ex) {
                                    JsonUtils.logError(ex);
                                }
            }

            @Override
            public void onFailure(int sessionExpired, Exception e) {
                 // onFinish still runs afterwards to clear loading.
                 ERApplication.getServerManager().initializeServerList();
            }

            @Override
            public void onFinish() {
                loading = false;
            }

        });
    }

    /**
     * Returns without action when there is no URL or a request is already running.
     */
    public void update_content(){
        if( TextUtils.isEmpty(sect_content_url)){
            return;
        }

        if ( loading ){
            return;
        }

        // 检查是否需要更新
        long secs = (System.currentTimeMillis() - last_updatetime) / 1000;
        // Example: with update_interval 3600, a last update 4000 s ago triggers a fetch, while one
        // 1800 s ago only logs. A last_updatetime of 0 always gives a large enough gap.
        if ( secs >= update_interval ){
            // 需要更新
            load_sect_content();
        }
        else {
            JsonUtils.logInfo(String.format("%s last update is %d secs before",cname,secs));
        }
    }

}
