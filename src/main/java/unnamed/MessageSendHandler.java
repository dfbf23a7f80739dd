/*
 * A two-argument Kotlin function that sends a chat message to the view model's current channel.
 * The arity field selects the kind: 0 sends a voice recording with a numeric code, and any other
 * value sends a GIF URL with a caption. Both paths do nothing when the channel id is blank. Both
 * build the message through GroupChatRepository and save it locally before contacting the server,
 * and both always return Unit.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class MessageSendHandler implements Function2 {

    /**
     * Selects the branch in invoke: 0 for the voice path, anything else for the GIF path.
     */
    public final int arity;
    public final RadioPlayerViewModel owner;

    public MessageSendHandler(RadioPlayerViewModel owner, int arity) {
        this.arity = arity;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object a, Object b) {

        int which = this.arity;
        RadioPlayerViewModel vm0 = this.owner;

        switch (which) {

            case 0: {

                File file = (File)a;
                int code = (Integer)b;

                // These getClass calls act as null checks and throw NullPointerException on a null
                // value.
                file.getClass();

                String channel = vm0.channelId;

                if (!StringsKt.isBlank(channel)) {

                    PlaybackService fetcher = vm0.dataSource;

                    fetcher.getClass();
                    channel.getClass();

                    GroupChatRepository provider = fetcher.groupChat;

                    // When the session is not logged in, the voice message is dropped: nothing is
                    // saved or uploaded.
                    if (provider.accountSession.session.isLoggedIn()) {

                        // Two text arguments are empty strings, and the code is passed as decimal
                        // text, so 42 becomes "42".
                        CopyableRequest message = provider.createMessage(
                                channel,
                                "",
                                ContentKind.VOICE,
                                "",
                                String.valueOf(code)
                        );

                        // The local path is set before saveMessage so the stored copy refers to
                        // the recording.
                        message.filePath = file.getAbsolutePath();
                        provider.saveMessage(message);

                        // The id assigned by createMessage links the upload request to the saved
                        // message.
                        String messageId = message.id;
                        messageId.getClass();

                        // The upload is retried under SpanFactory.RETRY_POLICY, and SendSuccess
                        // and SendFailure (variant 3) both receive the message and the repository.
                        // Unlike the GIF path, this subscription is not added to the view model's
                        // disposables.
                        provider.remoteApi.upload(
                                new RadioRequest2(channel, code, messageId, 2),
                                file,
                                ".mp3"
                        ).withRetry(SpanFactory.RETRY_POLICY)
                                .subscribeAll(
                                        new SendSuccess(message, provider, 3),
                                        new SendFailure(message, provider, 3),
                                        TopBarControls.COMPLETION_ACTION
                                );
                    }
                }

                return Unit.INSTANCE;
            }

            default: {

                String url = (String)a;
                String caption = (String)b;

                url.getClass();

                String channel = vm0.channelId;

                if (!StringsKt.isBlank(channel)) {

                    CompositeDisposable bag = vm0.disposables;

                    PlaybackService fetcher = vm0.dataSource;

                    fetcher.getClass();
                    channel.getClass();

                    GroupChatRepository provider = fetcher.groupChat;

                    AsyncValue pipeline;

                    // A logged-out session becomes an error value rather than an early exit, so
                    // the failure still flows through the subscription below.
                    if (!provider.accountSession.session.isLoggedIn()) {
                        pipeline =
                                AsyncValue.error(new IllegalStateException("User not logged in"));
                    } else {

                        CopyableRequest message =
                                provider.createMessage(channel, "", ContentKind.GIF, url, null);

                        // The caption is set after createMessage and before saving, so the stored
                        // message includes it.
                        message.caption = caption;

                        provider.saveMessage(message);

                        // The request is built from the saved message's primaryText, url and id,
                        // and its result is mapped with MultiTypeAdapter variant 14.
                        MappedAsyncValue mapped =
                                provider.remoteApi.execute(
                                                new RadioApiRequest(
                                                        message.primaryText,
                                                        message.url,
                                                        message.id,
                                                        6
                                                )
                                        )
                                        .map(new MultiTypeAdapter(message, 14));

                        // The mapped value is wrapped in two CallbackAsyncValue layers: first with
                        // SendStep in mode 2, then with SendSuccess in mode 0.
                        SendStep step = new SendStep(message, provider, 2);
                        CallbackAsyncValue withStep = new CallbackAsyncValue(mapped, step, 2);
                        SendSuccess success = new SendSuccess(message, provider, 2);
                        pipeline = new CallbackAsyncValue(withStep, success, 0);
                    }

                    // The work runs on the background pool and is observed on the main thread.
                    // Adding the subscription to the bag ties its lifetime to the view model.
                    bag.add(pipeline
                            .subscribeOn(SchedulerPool.BACKGROUND)
                            .observeOn(UiSchedulers.mainThread())
                            .subscribe(
                                    TextInputClassifier.KIND_4,
                                    new MultiHandler(vm0, 23)
                            ));
                }

                return Unit.INSTANCE;
            }
        }
    }
}
