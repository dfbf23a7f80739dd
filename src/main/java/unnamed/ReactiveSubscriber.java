/*
 * Turns stream callbacks for one request into work queued on the client that owns it. onNext,
 * onError and onComplete never handle the event directly: each wraps the work, together with
 * requestId, in a PlaybackCall and enqueues it on client. Variant 0 treats client as a
 * ChatStreamController and any other value as a GrpcSyncRadioClient, so a client of the other type
 * fails with ClassCastException on the first callback.
 */
package unnamed;

public final class ReactiveSubscriber implements ResultListener {
    // Selects which client type the callbacks are posted to
    public final int variant;
    public final StreamClient client;
    /**
     * Copied into every PlaybackCall, so every call queued by this subscriber carries the id given
     * at construction.
     */
    public final long requestId;

    public ReactiveSubscriber(StreamClient client, long requestId, int variant) {
        this.variant = variant;
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public final void onError(StreamMessage message) {
        int variant = this.variant;
        long requestId = this.requestId;
        StreamClient client = this.client;
        switch (variant) {
            case 0:
                {
                    StreamClient controller = (ChatStreamController) client;
                    // Errors use SwitchedAction with 3 on the chat path and 6 on the radio path;
                    // events use 4 and 7, and completion uses separate callback classes.
                    SwitchedAction switchedAction = new SwitchedAction(3, controller, message);
                    controller.enqueue(new PlaybackCall(controller, requestId, switchedAction));
                    return;
                }
            default:
                {
                    StreamClient radioClient = (GrpcSyncRadioClient) client;
                    SwitchedAction switchedAction = new SwitchedAction(6, radioClient, message);
                    radioClient.enqueue(new PlaybackCall(radioClient, requestId, switchedAction));
                    return;
                }
        }
    }

    @Override
    public final void onComplete() {
        int variant = this.variant;
        long requestId = this.requestId;
        StreamClient client = this.client;
        switch (variant) {
            case 0:
                {
                    ChatStreamController controller = (ChatStreamController) client;
                    // Completion carries no value, so it queues ChatCallback(controller, 1), or
                    // GrpcCallback(radioClient, 2) on the radio path, rather than a
                    // SwitchedAction.
                    ChatCallback callback = new ChatCallback(controller, 1);
                    controller.enqueue(new PlaybackCall(controller, requestId, callback));
                    return;
                }
            default:
                {
                    GrpcSyncRadioClient radioClient = (GrpcSyncRadioClient) client;
                    GrpcCallback callback = new GrpcCallback(radioClient, 2);
                    radioClient.enqueue(new PlaybackCall(radioClient, requestId, callback));
                    return;
                }
        }
    }

    @Override
    public final void onNext(Object value) {
        int variant = this.variant;
        long requestId = this.requestId;
        StreamClient client = this.client;
        switch (variant) {
            case 0:
                {
                    // value is cast to the event type of the chosen path, so a GrpcEvent reaching
                    // variant 0 throws ClassCastException, and the reverse also holds.
                    ChatEvent chatEvent = (ChatEvent) value;
                    StreamClient controller = (ChatStreamController) client;
                    SwitchedAction switchedAction = new SwitchedAction(4, controller, chatEvent);
                    controller.enqueue(new PlaybackCall(controller, requestId, switchedAction));
                    return;
                }
            default:
                {
                    GrpcEvent grpcEvent = (GrpcEvent) value;
                    StreamClient radioClient = (GrpcSyncRadioClient) client;
                    SwitchedAction switchedAction = new SwitchedAction(7, radioClient, grpcEvent);
                    radioClient.enqueue(new PlaybackCall(radioClient, requestId, switchedAction));
                    return;
                }
        }
    }
}
