/*
 * Applies one successful blog-page response to the activity on the main thread, and only if the
 * channel shown is still the one the request was made for. It copies the activity's list and lets
 * the server manager fill the copy from the response. It links each blog to its cached author and
 * collects the ids of authors missing from the cache or out of date. It then adds a header item on
 * page 1, copies settings and paging flags from the response, rebuilds the visible list and
 * requests the collected users.
 */
package com.valsania.englishradio.view.Blog;

import android.view.View;

import com.valsania.app.grpc.GrpcBlogServiceOuterClass;
import com.valsania.app.grpc.GrpcPackage;
import com.valsania.datastruct.BlogInfo;
import com.valsania.datastruct.BlogSetting;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import java.util.ArrayList;
import java.util.Date;

import app.util.JsonUtils;

class ApplyBlogResponseTask implements Runnable {
    final GrpcBlogServiceOuterClass.GrpcGetBlogResponse response;
    final ArrayList userIds;
    final GetBlogObserver observer;
    ApplyBlogResponseTask(GetBlogObserver observer,GrpcBlogServiceOuterClass.GrpcGetBlogResponse response,ArrayList userIds){
        this.observer = observer;
        this.response = response;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        // If the user switched channel while the request was in flight, the response is dropped
        // and only the list state is refreshed.
        if(observer.channelIndex != BasicBlogActivity.getChannelIndex(observer.activity)){
            // Channel changed
            observer.activity.updateListState();
            return;
        }
        // Working on a copy leaves the shown list untouched until it is rebuilt near the end.
        ArrayList<BlogInfo> blogList =  new ArrayList<BlogInfo>(observer.activity.blogList);
        ERApplication.getInstance().serverManager.fillBlogs(observer.activity,response,blogList,observer.activity);
        // Blogs ready, parse user info
        for(GrpcPackage.GrpcKeyValuePair p: response.getUserlistList()){
            String key = p.getKey();
            String value = p.getValue();
            // Keys are user ids and values are last-update stamps; a non-numeric key or value
            // makes parseInt or parseLong throw NumberFormatException.
            int user_id = Integer.parseInt(key);
            long last_update = Long.parseLong(value);
            UserInfo userInfo = ERApplication.getDataManager().userCache.getUserInfo(user_id);
            if(userInfo != null) {

                // Example: a cached last_update of 100 against a server value of 120 queues the id
                // for refetch, while equal stamps do not.
                if(userInfo.last_update < last_update){
                    userIds.add((long)user_id);
                }
            }else{
                userIds.add((long)user_id);
            }
            // Update user for each blog
            for(BlogInfo blog_info:blogList){
                if(blog_info.user_id != user_id)
                    continue;
                // For an author not in the cache, userInfo is null here, so that author's blogs
                // get a null user.
                blog_info.mUserinfo = userInfo;
            }
        }
        // Assign the player to each blog video
        for(BlogInfo binfo:blogList){
            if(binfo.content_type == 4){
                binfo.mVideoPlayerManager = observer.activity.nextVideoPlayer();
            }
        }

        // Add header for first page
        if(observer.page ==1) {
            // The header item, content_type -1, is inserted only when the list is empty or does
            // not already start with one, so a reloaded first page does not get two headers.
            if(blogList.size() <=0 || blogList.get(0).content_type != -1) {
                BlogInfo blogInfo = new BlogInfo();
                blogInfo.content_type = -1;
                blogList.add(0, blogInfo);
            }
        }

        GrpcBlogServiceOuterClass.GrpcJalsaTor pbJalsaTor = response.getSettings();
        if(pbJalsaTor != null) {

            if(observer.activity.blogSetting == null) {
                observer.activity.blogSetting = new BlogSetting();
            }
            observer.activity.blogSetting.blog_title = JsonUtils.decodeText(pbJalsaTor.getTitle());
            observer.activity.blogSetting.image_url = pbJalsaTor.getImageUrl();
            observer.activity.blogSetting.image_thumb_url = pbJalsaTor.getImageThumbUrl();
            observer.activity.blogSetting.user_id = observer.activity.palId;
            observer.activity.blogSetting.public_flag = observer.activity.publicFlag;

        }
        // Reset before reading the params, so a response without an eof entry counts as not at the
        // end.
        observer.activity.endOfList = false;
        for (GrpcPackage.GrpcKeyValuePair p : response.getParamsList()) {
            String _key = p.getKey();
            String _value = p.getValue();
            if(_key.equals("eof")){
                observer.activity.endOfList = "1".equals(_value);
            }else  if(_key.equals("st")){
                observer.activity.syncTime = _value;
            }

        }
        observer.activity.canLoadMore = !observer.activity.endOfList;
        if(!observer.activity.endOfList) {
            // Example: page 2 not at the end sets pageNum to 3; at the end, pageNum keeps its old
            // value and canLoadMore is false.
            observer.activity.pageNum = observer.page + 1;
        }
        if (observer.activity.loadingBar != null) {
            observer.activity.loadingBar.setVisibility(View.GONE);
        }
        observer.activity.onBlogsReady();
        observer.activity.blogList.clear();
        for(BlogInfo blogInfo:blogList){
            // Blogs that are not visible are dropped and get no link preview.
            if(!observer.activity.isBlogVisible(blogInfo)){
                continue;
            }
            observer.activity.blogList.add(blogInfo);
            // Fetch preview for this item
            observer.activity.fetchLinkPreview(blogInfo);
        }
        // The empty state is worked out from the list just shown, not the one it replaced.
        observer.activity.updateEmptyState();
        observer.activity.lastRefreshDate  = new Date();
        observer.activity.refreshAdapter();
        // Called last, so the request carries every id gathered from the user list above.
        observer.activity.fetchUserInfoGrpc(userIds);
    }
}
