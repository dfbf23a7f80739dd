package com.valsania.englishradio.older;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.auth.LazyDefaults;
import app.proto.ActionResponse;
import app.proto.ActionType;
import app.util.Logger;
import io.grpc.stub.StreamObserver;

/**
 * The user service of the older screens: the program's own gRPC user service
 * (app/auth/LazyDefaults over app/proto's UserServiceGrpc), whose syncUserAct is the older
 * setUser (same actions, same messages under the program's names).
 */
public final class UserService {
    private final Context context;
    private LazyDefaults grpc;

    public UserService(Context context) {
        this.context = context;
    }

    private LazyDefaults grpc() {
        if (grpc == null) grpc = new LazyDefaults(context);
        return grpc;
    }

    /** Sends the user action with its parameters; false when no connection could be had. */
    public boolean setUser(ActionType action, Map<String, ?> params, StreamObserver<ActionResponse> observer) {
        HashMap<String, String> text = new HashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() != null) text.put(e.getKey(), e.getValue().toString());
        }
        boolean sent = grpc().syncUserAct(action, text, observer);
        if (!sent) observer.onError(new IllegalStateException("no connection to the user service"));
        return sent;
    }

    /** The device's location was mocked: the location shared with the server is taken back. */
    public void onLocationMocked() {
        setUser(ActionType.DELETE_LOCATION, new HashMap<String, String>(), new StreamObserver<ActionResponse>() {
            @Override
            public void onNext(ActionResponse value) {
                Logger.log("mocked location withdrawn: " + value.getResp().getRetCode());
            }

            @Override
            public void onError(Throwable t) {
                Logger.logException(t);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void logError(Throwable t) {
        Logger.logException(t);
    }
}
