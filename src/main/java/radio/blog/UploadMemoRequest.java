package radio.blog;

import java.util.HashMap;

import app.api.BaseRequest;
import app.api.ApiClient;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * メモアップロードリクエスト
 * リクエストクラスを継承している。
 *
 * @param publicFlag 公開可能フラグ
 * @param secs 保存秒数
 * @param memo メモ
 * @param location 場所
 */
public  final class UploadMemoRequest extends BaseRequest {
    public final boolean publicFlag;
    public final int secs;
    public final String memo;
    public final String location;
    public String path;

    public UploadMemoRequest(boolean publicFlag, int secs, String memo, String location){
        this.publicFlag = publicFlag;
        this.secs = secs;
        this.memo = memo;
        this.location = location;
        // Shared with UploadMemoWithIdRequest, which differs by act "16" and an extra uniq_id.
        this.path = "/ajax/radio/uploadv2.php";
    }

    @Override
    public String getPath(){
        return this.path;
    }

    /**
     * リクエストのパラメータを返す
     *
     *  @property act 13
     *  @property public_flag 公開可能フラグ
     *  @property secs 保存秒数
     *  @property memo メモ
     *  @property location 場所
     *
     */
    @Override
    public HashMap getParams(){
        var params = MapsKt.hashMapOf(
                TuplesKt.to("act", "13"),
                TuplesKt.to("public_flag", publicFlag ? "0" : "1"),
                TuplesKt.to("secs", String.valueOf(secs)),
                TuplesKt.to("memo", memo == null ? "" : memo),
                TuplesKt.to("location", location == null ? "" : location)
        );
        // All parameters must be in the map before signing; the signed map is returned.
        return ApiClient.RequestSigner.sign(session(), params, false);
    }

}
