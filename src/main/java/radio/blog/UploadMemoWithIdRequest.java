package radio.blog;

import java.util.HashMap;

import app.api.BaseRequest;
import app.api.ApiClient;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * メモアップロードリクエスト
 *
 * @property publicFlag 公開可否
 * @property secs 保存秒数
 * @property memo メモ
 * @property location 場所
 * @property uniqId ユニークID
 */
public  final class UploadMemoWithIdRequest extends BaseRequest {
    public final boolean publicFlag;
    public final int secs;

    public final String memo;
    public final String location;
    public final String uniqId;
    public String path;

    public UploadMemoWithIdRequest(boolean publicFlag, int secs, String memo, String location, String uniqId){
        this.publicFlag = publicFlag;
        this.secs = secs;
        this.memo = memo;
        this.location = location;
        this.uniqId = uniqId;
        // Same endpoint as UploadMemoRequest; this request sends act "16" and adds uniq_id.
        this.path = "/ajax/radio/uploadv2.php";
    }
    public String getPath(){
        return this.path;
    }

    /**
     * リクエストのパラメータを返す
     *
     *  @property act 16
     *  @property public_flag 公開可能フラグ
     *  @property secs 保存秒数
     *  @property memo メモ
     *  @property location 場所
     *  @property uniq_id ユニークID
     *
     */
    public HashMap getParams(){
        var params = MapsKt.hashMapOf(
                TuplesKt.to("act", "16"),
                TuplesKt.to("public_flag", publicFlag ? "0" : "1"),
                TuplesKt.to("secs", String.valueOf(secs)),
                TuplesKt.to("memo", memo == null ? "" : memo),
                TuplesKt.to("location", location == null ? "" : location),
                TuplesKt.to("uniq_id", uniqId == null ? "" : uniqId)
        );
        return ApiClient.RequestSigner.sign(session(), params, false);
    }
}
