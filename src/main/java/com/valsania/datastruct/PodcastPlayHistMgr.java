/*
 * Keeps per-podcast playback positions in a list ordered from least to most recently set. The
 * whole manager is written to a file cache as Gson JSON. remove writes immediately. Position
 * updates write at most once every 5 seconds, so frequent position reports do not each hit the
 * disk.
 */
package com.valsania.datastruct;

import android.content.Context;

import com.google.gson.Gson;
import com.valsania.datastruct.Cache.FileCacheObject;

import java.util.ArrayList;
import java.util.Date;

public class PodcastPlayHistMgr {


    private Date lastSaved = null;

    public ArrayList<PodcastPlayHistObject> items = new ArrayList<>();


    public PodcastPlayHistMgr(){
    }


    // region 公共函数

    public void load(Context ctx){
    }

    /**
     * This is the key the FileCacheObject file is stored under.
     */
    public static String getPrimaryKey(){
        return "PodcastPlayHist";
    }

    /**
     * Unknown ids are ignored. A real removal is saved at once, without the 5-second throttle.
     */
    public void remove(Context ctx, long podcast_id){
        PodcastPlayHistObject obj = find(podcast_id);
        if ( obj == null ){
            return;
        }
        items.remove(obj);
        save(ctx);
    }

    /**
     * A new entry is created for an unknown id. Either way the entry is moved to the end of the
     * list.
     */
    public void setItemPos(Context ctx, long podcast_id, int pos){
        PodcastPlayHistObject obj = find(podcast_id);
        if ( obj == null ){
            obj = new PodcastPlayHistObject();
            obj.podcast_id = podcast_id;
        }
        obj.last_pos = pos;
        items.remove(obj);
        // The oldest entry, at index 0, is dropped once more than 100 remain after the entry is
        // taken out.
        if ( items.size() > 100) {
            items.remove(0);
        }
        items.add(obj);
        // 检查是否需要写盘
        if ( needToSave()) {
            save(ctx);
        }
    }

    // 返回Null表示没找到
    public PodcastPlayHistObject find(long podcast_id){
        for (PodcastPlayHistObject obj: items) {
            if ( obj.podcast_id == podcast_id){
                return obj;
            }
        }
        return null;
    }

    /**
     * Gson serializes this whole object, including lastSaved as well as items. lastSaved is
     * updated before writing.
     */
    public void save(Context ctx){
        lastSaved = new Date();

        Gson gson = new Gson();
        String content = gson.toJson(this);
        if ( content == null ) {
            return;
        }

        // 写入缓存文件
        FileCacheObject cacheObj = new FileCacheObject(getPrimaryKey());
        cacheObj.save(ctx,content.getBytes());
    }

    // 距上次写盘至少5秒才需要再次写盘
    public boolean needToSave(){
        boolean ret = false;
        if ( lastSaved == null ){
            ret = true;
        }
        else {
            long now_tm = new Date().getTime();
            long delta = now_tm - lastSaved.getTime();
            // Example: a save 3000 ms ago gives false. A save 5000 ms or more ago, or no save yet,
            // gives true.
            ret = delta >= 5000;
        }
        return ret;
    }
    // endregion

}
