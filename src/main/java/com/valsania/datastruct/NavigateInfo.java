package com.valsania.datastruct;

import app.util.JsonUtils;

//    导航信息
public class NavigateInfo {
    public String cid = "-1";
    public String sid = "-1";
    public String cc = "";
    public String sc = "";
    public String ac = "";

    public long product_id = 0;
    public int target_page_id = 101;
    public boolean disable_cache = false;       // 关闭Cache
    public int     table_offset_y = 0;          // 列表界面时，选定的行位置

    public String cache_hash = "";

    public NavigateInfo(){

    }

    public void copyfrom(NavigateInfo other){
        cid = other.cid;
        sid = other.sid;
        cc = other.cc;
        sc = other.sc;
        ac = other.ac;
        product_id = other.product_id;
        target_page_id = other.target_page_id;
        disable_cache = other.disable_cache;
        table_offset_y = other.table_offset_y;
        cache_hash = other.cache_hash;
    }

    /**
     * disable_cache, table_offset_y and cache_hash are left out. Fields are joined with a
     * unit separator character so that different splits of the same text give different input.
     */
    public String get_hash(){
        String ret = String.format("%s\u001f%s\u001f%s\u001f%s\u001f%s\u001f%d\u001f%d",
                cid,
                sid,
                cc,
                sc,
                ac,
                product_id,
                target_page_id);
        return JsonUtils.hash(ret);
    }

}
