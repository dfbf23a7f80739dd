/*
 * Builds the signed parameters for fetching one page of synced blog entries, adding the session
 * key only for public requests.
 */
package radio.blog;

import java.util.HashMap;

import app.api.BaseRequest;
import app.api.ApiClient;

/**
 * 同期ブログページリクエスト
 *
 * @property publicFlag 公開フラグ
 * @property cmdFlag コマンドフラグ
 * @property page ページ番号
 */
public final class SyncBlogPageRequest extends BaseRequest {
    public final boolean publicFlag;
    public final boolean cmdFlag;
    public final int page;
    public String path;

    public SyncBlogPageRequest(boolean publicFlag, boolean cmdFlag, int page) {
        this.publicFlag = publicFlag;
        this.cmdFlag = cmdFlag;
        this.page = page;

        this.path = "/ajax/radio/syncblog.php";
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();
        params.put("act", "2");
        // Inverted encoding: publicFlag true sends "0", false sends "1".
        params.put("public_flag", publicFlag ? "0" : "1");
        // cmd uses "1" and "2", never "0"; for example publicFlag true, cmdFlag false and page 3
        // give public_flag "0", cmd "2", pg "3" and a key entry.
        params.put("cmd", cmdFlag ? "1" : "2");
        params.put("pg", String.valueOf(page));
        if (publicFlag) {
            params.put("key", session().key());
        }
        return ApiClient.RequestSigner.sign(session(), params, false);
    }
}
