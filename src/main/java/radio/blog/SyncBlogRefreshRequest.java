/*
 * Builds the signed parameters for a blog refresh on the same endpoint as SyncBlogPageRequest,
 * differing by act "1", a fixed refresh "1" and no page or cmd values.
 */
package radio.blog;

import java.util.HashMap;

import app.api.BaseRequest;
import app.api.ApiClient;

/**
 * ブログの更新リクエスト
 */
public final class SyncBlogRefreshRequest extends BaseRequest {
    /**
     * 公開フラグ
     */
    public final boolean publicFlag;
    public String path;

    public SyncBlogRefreshRequest(boolean publicFlag) {
        this.publicFlag = publicFlag;
        this.path = "/ajax/radio/syncblog.php";
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * パラメータの生成
     */
    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();
        params.put("act", "1");
        params.put("public_flag", publicFlag ? "0" : "1");
        params.put("refresh", "1");
        // The session key is added only when publicFlag is true, which is also when public_flag is
        // sent as "0".
        if (publicFlag) {
            params.put("key", session().key());
        }
        return ApiClient.RequestSigner.sign(session(), params, false);
    }

}
