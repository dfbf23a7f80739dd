/*
 * Builds one signed ACT_RADIORSS_GET request from the captured fields and sends it to the radio
 * gRPC service, reporting results and failures through a Context2. handle first makes sure the
 * client has a channel and that the signed request still matches the captured account, then adds
 * the action and optional parameters, turns numeric ids into longs, attaches a six-second deadline
 * to call options built from the holder's options, and sends through a RadioStub with an observer
 * given the context. Any exception on the way goes to context.onError instead of leaving handle.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class RadioRssRequest implements RequestHandler {
    public final GrpcSyncRadioClient client;
    public final String action;
    /**
     * Joined with commas into history_targets; left out when empty.
     */
    public final List historyTargets;
    public final Map extraParams;
    public final boolean episode;
    /**
     * Must not be null: a null cursor makes handle throw inside the try, which ends in onError; an
     * empty cursor adds no parameter.
     */
    public final String cursor;
    /**
     * Decimal strings; entries that do not parse as a long are dropped.
     */
    public final List ids;
    /**
     * Null skips the account check in handle.
     */
    public final Long accountId;
    public final String pinNode;

    public RadioRssRequest(GrpcSyncRadioClient client, Long accountId, String action, String pinNode, List historyTargets, Map extraParams, boolean episode, String cursor, List ids) {
        this.client = client;
        this.accountId = accountId;
        this.action = action;
        this.pinNode = pinNode;
        this.historyTargets = historyTargets;
        this.extraParams = extraParams;
        this.episode = episode;
        this.cursor = cursor;
        this.ids = ids;
    }

    @Override
    public final void handle(Context2 context) {
        String kind;
        GrpcSyncRadioClient client = this.client;
        String action = this.action;
        List historyTargets = this.historyTargets;
        Map extraParams = this.extraParams;
        String cursor = this.cursor;
        List ids = this.ids;
        try {
            // Connects on demand; if there is no channel and tryConnect fails, the request ends in
            // onError with "Radio service unavailable".
            if (client.channelHolder == null && !client.tryConnect()) {
                throw new IllegalStateException("Radio service unavailable");
            }
            SignedRequest signedRequest = client.signedRequest();
            Long accountId = this.accountId;
            if (accountId != null) {
                // With an accountId, the signed request must be for that same account and carry a
                // non-empty token; for example id 42 against a signed request for 43 fails.
                if (signedRequest.accountId() != accountId.longValue() || signedRequest.token().length() <= 0) {
                    throw new IllegalStateException("Radio account changed");
                }
            }
            MessageBuilder builder = RequestBuilder.newBuilder();
            builder.setSignedRequest(signedRequest);
            builder.setClientInfo(client.clientInfo());
            builder.setAction(ActionType.ACT_RADIORSS_GET);
            builder.addParam(AbstractPlaybackController.param("er_for_you_v1", action));
            String pinNode = this.pinNode;
            if (pinNode != null) {
                builder.addParam(AbstractPlaybackController.param("pin_node", pinNode));
            }
            if (!historyTargets.isEmpty()) {
                // A limit of -1 turns off truncation, so every target is joined; for example ["a",
                // "b"] becomes "a,b".
                builder.addParam(AbstractPlaybackController.param("history_targets", CollectionsKt.joinToString(historyTargets, ",", "", "", -1, "...", null)));
            }
            for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet()) {
                builder.addParam(AbstractPlaybackController.param((String) entry.getKey(), (String) entry.getValue()));
            }
            // Only these four actions carry kind, chosen from the episode flag.
            if (CollectionsKt.listOf((Object[]) new String[]{"record", "history", "save_add", "save_remove"}).contains(action)) {
                if (this.episode) {
                    kind = "episode";
                } else {
                    kind = "radio";
                }
                builder.addParam(AbstractPlaybackController.param("kind", kind));
            }
            if (cursor.length() > 0) {
                builder.addParam(AbstractPlaybackController.param("cursor", cursor));
            }
            if (SetsKt.setOf((Object[]) new String[]{"catalog", "catalog_page", "catalog_feed", "pin_add", "tags_save"}).contains(action)) {
                // Catalog, pin and tag actions add the first system locale's country, but only
                // when the code has exactly two characters.
                String country = Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
                country.getClass();
                if (country.length() != 2) {
                    country = null;
                }
                if (country != null) {
                    builder.addParam(AbstractPlaybackController.param("country", country));
                }
            }
            // For ids ["12", "x", "7"] this yields 12 and 7, added in that order.
            ArrayList idList = new ArrayList();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                Long longOrNull = StringsKt.toLongOrNull((String) iterator.next());
                if (longOrNull != null) {
                    idList.add(longOrNull);
                }
            }
            Iterator idIterator = idList.iterator();
            while (idIterator.hasNext()) {
                long id = ((Number) idIterator.next()).longValue();
                builder.l();
                ((RequestBuilder) builder.b).addId(id);
            }
            // Read again before sending; a null holder here also ends in onError.
            ChannelHolder channelHolder = client.channelHolder;
            if (channelHolder == null) {
                throw new IllegalStateException("Radio service unavailable");
            }
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ca7 channel = (ca7) channelHolder.channel;
            ur0 options = (ur0) channelHolder.options;
            options.getClass();
            Objects.requireNonNull(timeUnit, "units");
            // Deadline of six seconds, in nanoseconds.
            rt1 deadline = new rt1(6000000000L);
            // The deadline is set on a builder made from the holder's options, and the stub uses
            // the options built from that builder.
            wg8 optionsBuilder = ur0.c(options);
            optionsBuilder.a = deadline;
            ur0 timedOptions = new ur0(optionsBuilder);
            RadioStub stub = new RadioStub(channel, timedOptions);
            yg3 observer = new yg3(context, 2);
            stub.send((RequestBuilder) builder.j(), observer);
        } catch (Exception e) {
            context.onError(e);
        }
    }
}
