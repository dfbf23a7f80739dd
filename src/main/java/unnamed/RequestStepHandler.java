/*
 * Turns a JsonPayloadModel reply into either a delivered result or a ServerError on the given
 * context. A successful payload has its metadata cleared, when present, and is delivered. A
 * failure with a code other than 5 or 6 becomes a ServerError carrying that code. Codes 5 and 6
 * are delivered with their detail stored when one exists, and kind decides whether an empty detail
 * counts.
 */
package unnamed;

public final class RequestStepHandler implements RequestHandler {
    public final int kind;
    public final JsonPayloadModel payload;

    public RequestStepHandler(JsonPayloadModel jsonPayloadModel) {
        this.kind = 0;
        this.payload = jsonPayloadModel;
    }

    @Override
    public final void handle(Context2 context) {
        switch (this.kind) {
            // Kind 1, set by the two-argument constructor, accepts any non-null detail, including
            // "", for codes 5 and 6.
            default: {
                if (this.payload.isSuccessful()) {
                    GroupMetaData metadata = this.payload.metadata;
                    if (metadata != null) {
                        metadata.clear();
                    }
                    ResultDispatcher.deliver(context, this.payload);
                } else if (this.payload.getCode() != 5 && this.payload.getCode() != 6) {
                    context.onError(new ServerError(this.payload.getCode(), null));
                } else {
                    String detail = this.payload.getDetail();
                    if (detail != null) {
                        // getDetail's result is written into the detail field so that the
                        // delivered payload carries it.
                        this.payload.detail = detail;
                        ResultDispatcher.deliver(context, this.payload);
                    } else {
                        context.onError(new ServerError(this.payload.getCode(), null));
                    }
                }
                return;
            }
            // Kind 0 requires a non-empty detail; a null or "" detail with code 5 or 6 becomes a
            // ServerError.
            case 0: {
                if (this.payload.isSuccessful()) {
                    GroupMetaData metadata = this.payload.metadata;
                    if (metadata != null) {
                        metadata.clear();
                    }
                    ResultDispatcher.deliver(context, this.payload);
                } else if (this.payload.getCode() != 5 && this.payload.getCode() != 6) {
                    context.onError(new ServerError(this.payload.getCode(), null));
                } else {
                    String detail = this.payload.getDetail();
                    if (detail != null && detail.length() != 0) {
                        this.payload.detail = this.payload.getDetail();
                        ResultDispatcher.deliver(context, this.payload);
                    } else {
                        context.onError(new ServerError(this.payload.getCode(), null));
                    }
                }
                return;
            }
        }
    }

    /**
     * Sets kind 1; only the payload is kept from the arguments.
     */
    public RequestStepHandler(JsonPayloadModel jsonPayloadModel, SchedulerProvider schedulerProvider) {
        this.kind = 1;
        this.payload = jsonPayloadModel;
    }
}
