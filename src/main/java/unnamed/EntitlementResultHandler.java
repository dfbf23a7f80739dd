/*
 * Turns a billing response into a typed result for an AuthResultCallback, and mode chooses between
 * two response shapes. Both paths first check billingResult and, if it failed, report its error
 * code through onError. Mode 0 reads status fields from the top level of json plus an optional
 * entitlement object, and builds a GoogleIapStatusResult. Any other mode needs a nested result
 * object and reports InvalidRequestException when it is absent; otherwise it builds a
 * PurchaseStatusResult from that object's fields. Every successful path completes the callback
 * through ResultFactory.complete.
 */
package unnamed;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class EntitlementResultHandler implements AuthTask {
    public final int mode;
    public final JsonModelBase billingResult;
    public final JSONObject json;

    public EntitlementResultHandler(JsonModelBase billingResult, JSONObject json, int mode) {
        this.mode = mode;
        this.billingResult = billingResult;
        this.json = json;
    }

    @Override
    public final void handle(AuthResultCallback callback) {
        JsonModelBase billingResult = this.billingResult;
        JSONObject json = this.json;
        switch (this.mode) {
            case 0:
                if (!billingResult.isSuccess()) {
                    callback.onError(new ErrorCodeException(billingResult.getErrorCode(), null));
                    return;
                }
                EntitlementSnapshot entitlementSnapshot = null;
                // With no entitlement object the snapshot stays null. Inside it, coins and
                // member_status become null when their key is absent, so a missing value stays
                // distinct from an explicit 0.
                JSONObject entitlementJson = json.optJSONObject("entitlement");
                if (entitlementJson != null) {
                    Integer coins = entitlementJson.has("coins") ? Integer.valueOf(entitlementJson.optInt("coins")) : null;
                    Integer memberStatus = entitlementJson.has("member_status") ? Integer.valueOf(entitlementJson.optInt("member_status")) : null;
                    String vipEndTime = entitlementJson.optString("vip_end_time", "");
                    // A blank vip_end_time, the default included, is passed on as null.
                    entitlementSnapshot = new EntitlementSnapshot(coins, memberStatus, StringsKt.isBlank(vipEndTime) ? null : vipEndTime);
                }
                String status = json.optString("status", "");
                // These getClass calls serve only as null checks on the strings read.
                status.getClass();
                // A missing server_txn_id reads as 0.
                long serverTxnId = json.optLong("server_txn_id", 0L);
                String purchaseState = json.optString("google_purchase_state", "");
                purchaseState.getClass();
                String ackState = json.optString("google_ack_state", "");
                ackState.getClass();
                String consumeState = json.optString("google_consume_state", "");
                consumeState.getClass();
                String message = json.optString("message", "");
                // A blank message is passed as null, the same as in the other branch.
                ResultFactory.complete(callback, new GoogleIapStatusResult(status, entitlementSnapshot, serverTxnId, purchaseState, ackState, consumeState, StringsKt.isBlank(message) ? null : message));
                return;
            default:
                if (!billingResult.isSuccess()) {
                    callback.onError(new ErrorCodeException(billingResult.getErrorCode(), null));
                    return;
                }
                // Unlike mode 0, this shape puts every field inside result, so its absence is an
                // error rather than a null.
                JSONObject resultJson = json.optJSONObject("result");
                if (resultJson == null) {
                    callback.onError(new InvalidRequestException("Missing result payload"));
                    return;
                }
                String resultStatus = resultJson.optString("status", "");
                resultStatus.getClass();
                String entitlementType = resultJson.optString("entitlement_type", "");
                entitlementType.getClass();
                // A missing coins_delta reads as 0, unlike the nullable coins in mode 0.
                int coinsDelta = resultJson.optInt("coins_delta", 0);
                String resultVipEndTime = resultJson.optString("vip_end_time", "");
                String str = StringsKt.isBlank(resultVipEndTime) ? null : resultVipEndTime;
                String resultPurchaseState = resultJson.optString("google_purchase_state", "");
                resultPurchaseState.getClass();
                String resultAckState = resultJson.optString("google_ack_state", "");
                resultAckState.getClass();
                String resultConsumeState = resultJson.optString("google_consume_state", "");
                resultConsumeState.getClass();
                long resultTxnId = resultJson.optLong("server_txn_id", 0L);
                String resultMessage = resultJson.optString("message", "");
                ResultFactory.complete(callback, new PurchaseStatusResult(resultStatus, entitlementType, coinsDelta, str, resultPurchaseState, resultAckState, resultConsumeState, resultTxnId, StringsKt.isBlank(resultMessage) ? null : resultMessage));
                return;
        }
    }
}
