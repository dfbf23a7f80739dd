/*
 * Runs one of two radio keyword requests on a GrpcSyncRadioClient and reports the outcome through
 * an AuthResultCallback. Mode 0 builds a search request with search, language, keyword and page
 * parameters. It sends that request on a new RadioStub whose options carry a six-second deadline,
 * and passes the response to KeywordSearchCallback with the id at the head of the client's queue.
 * Any other mode sends a shorter request with the keyword and a page value through the client's
 * existing channelHolder, and ResponseHandler handles the reply. The task only reads fields fixed
 * at construction.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class RadioSearchTask implements AuthTask {
    /**
     * Selects the branch in run: 0 sends the deadline-limited search request, and every other
     * value sends the short request through channelHolder.
     */
    public final int mode;
    public final GrpcSyncRadioClient radioClient;
    public final String keyword;
    public final int page;

    public RadioSearchTask(GrpcSyncRadioClient radioClient, String keyword, int page, int mode) {
        this.mode = mode;
        this.radioClient = radioClient;
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public final void run(AuthResultCallback authResultCallback) {
        int mode = this.mode;
        GrpcSyncRadioClient client = this.radioClient;
        String keyword = this.keyword;
        int page = this.page;
        switch (mode) {
            case 0:
                try {
                    // isConnected is consulted only when no channel is held. The holder is checked
                    // again below, so the same exception is thrown if it is still null after that
                    // call.
                    if (client.channelHolder == null && !client.isConnected()) {
                        throw new IllegalStateException("Radio service unavailable");
                    }
                    RadioChannel radioChannel = client.channelHolder;
                    if (radioChannel == null) {
                        throw new IllegalStateException("Radio service unavailable");
                    }
                    TimeUnit unit = TimeUnit.SECONDS;
                    SecurityProviders providers = (SecurityProviders) radioChannel.providers;
                    StubOptions options = (StubOptions) radioChannel.options;
                    Objects.requireNonNull(unit, "units");
                    // Copy of the stub options with a 6 second deadline (given in nanoseconds)
                    TimeLimit deadline = new TimeLimit(6000000000L);
                    // A new stub is built for each call from the channel's providers and the
                    // deadline-limited options, so the deadline applies to this request alone and
                    // channelHolder is not reassigned.
                    StubOptionsBuilder optionsBuilder = StubOptions.toBuilder(options);
                    optionsBuilder.deadline = deadline;
                    StubOptions limitedOptions = new StubOptions(optionsBuilder);
                    RadioStub radioStub = new RadioStub(providers, limitedOptions);
                    // peek leaves the queue as it is. An empty queue gives a null lastId, which is
                    // passed to the callback unchanged.
                    QueueEntry peek = client.queue.peek();
                    String lastId = peek != null ? peek.id : null;
                    RequestBuilder newBuilder = RequestProto.newBuilder();
                    newBuilder.setUserId(client.getUserId());
                    newBuilder.setDeviceId(client.getDeviceId());
                    newBuilder.setAction(ActionCode.ACT_RADIORSS_GET);
                    // Four parameters follow in order: the search flag, the language, the caller's
                    // keyword and the page number as its decimal string (page 3 becomes "3").
                    newBuilder.addParam(AbstractPlaybackController.createKeyValueRequest("radio_search", "1"));
                    newBuilder.addParam(AbstractPlaybackController.createKeyValueRequest("radio_lang", "en"));
                    newBuilder.addParam(AbstractPlaybackController.createKeyValueRequest("keyword", keyword));
                    newBuilder.addParam(AbstractPlaybackController.createKeyValueRequest("page", String.valueOf(page)));
                    // Failures thrown while building or sending go to onException. Replies, and
                    // any result passed on to authResultCallback, go through
                    // KeywordSearchCallback.
                    radioStub.execute((RequestProto) newBuilder.build(), new KeywordSearchCallback(authResultCallback, client, lastId));
                } catch (Exception e) {
                    authResultCallback.onException(e);
                }
                return;
            default:
                try {
                    Logger3.log(client);
                    // Reports AuthError(11) when there is neither a cache handle nor a connection.
                    // The request below is then not built.
                    if ((CacheHandler) client.cacheHolder.handle == null && !client.isConnected()) {
                        authResultCallback.onError(new AuthError(11));
                        return;
                    }
                    RequestBuilder newBuilder2 = RequestProto.newBuilder();
                    newBuilder2.setUserId(client.getUserId());
                    newBuilder2.setDeviceId(client.getDeviceId());
                    newBuilder2.setAction(ActionCode.ACT_RADIORSS_GET);
                    newBuilder2.addParam(AbstractPlaybackController.createKeyValueRequest("a", keyword));
                    newBuilder2.addParam(AbstractPlaybackController.createPingRequest(page));
                    RequestProto build = (RequestProto) newBuilder2.build();
                    // When channelHolder is null the request is not sent and the callback hears
                    // nothing more from this branch.
                    RadioStub radioStub2 = client.channelHolder;
                    if (radioStub2 != null) {
                        radioStub2.execute(build, new ResponseHandler(client, authResultCallback, keyword, 2));
                    }
                } catch (Exception e) {
                    // Any exception here reports AuthError(11) and then calls resetAndRetry on the
                    // client with false.
                    authResultCallback.onError(new AuthError(11));
                    AbstractPlaybackController.resetAndRetry(client, false);
                }
                return;
        }
    }
}
