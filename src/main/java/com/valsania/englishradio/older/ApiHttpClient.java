/*
 * Sends the older screens' form posts, gets, uploads and downloads through the program's shared
 * OkHttp manager, with the program's request headers. Each request copies its parameters into a
 * string map, reads the headers fresh and passes a listener that re-posts the outcome to the main
 * thread. Uploads first write the bytes to a temporary cache file, and a wrapping listener deletes
 * that file on either outcome. Download progress, errors and the finished bytes also reach the
 * caller on the main thread.
 */
package com.valsania.englishradio.older;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiParamsProvider;
import app.di.DeviceProvider;
import app.net2.DownloadListener;
import app.net2.ErrorListener;
import app.net2.OkHttpManager;
import dagger.hilt.android.EntryPointAccessors;
import http.FileDownloadCallback;
import http.HttpCallback;

/**
 * The older screens' HTTP client: form posts and gets through the program's own OkHttp client
 * (app/net2/OkHttpManager), with the program's request headers. The callback runs on the main
 * thread, onSuccess or onFailure and then onFinish.
 */
public final class ApiHttpClient {
    private final Context context;
    /**
     * Every callback is posted through this handler, so callers may touch views from onSuccess,
     * onFailure, onFinish or the download callbacks.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpManager okHttp;

    public ApiHttpClient(Context context) {
        this.context = context;
    }

    /**
     * The manager is looked up through the Hilt entry point on the first request and reused
     * afterwards.
     */
    private OkHttpManager http() {
        if (okHttp == null) {
            okHttp = EntryPointAccessors.fromApplication(context, DeviceProvider.class).getNetworkHelper();
        }
        return okHttp;
    }

    /**
     * The headers are read on each request, so a login or logout shows up in the next request.
     */
    private static HashMap<String, String> headers() {
        return ApiParamsProvider.INSTANCE.getParams().getHeaders();
    }

    /**
     * The null check runs inside the posted task, so a request with no callback still completes
     * and its outcome is simply dropped. A null body reaches onSuccess as "", and failures always
     * report status 0.
     */
    private ErrorListener listener(final HttpCallback callback) {
        return new ErrorListener() {
            @Override
            public void onResponse(final int code, final String body) {
                main.post(() -> {
                    if (callback == null) return;
                    callback.onSuccess(code, body == null ? "" : body);
                    callback.onFinish();
                });
            }

            @Override
            public void onFailure(final Exception error) {
                main.post(() -> {
                    if (callback == null) return;
                    callback.onFailure(0, error);
                    callback.onFinish();
                });
            }
        };
    }

    /**
     * Entries with a null key or value are dropped and values become strings. For example,
     * {"page": 2, "q": null} becomes {"page": "2"}, and null params give an empty map.
     */
    private static HashMap<String, String> copy(Map<String, ?> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) map.put(e.getKey(), e.getValue().toString());
            }
        }
        return map;
    }

    /** A form post of params to url. */
    public void post(String url, Map<String, ?> params, HttpCallback callback) {
        http().postForm(url, copy(params), headers(), listener(callback));
    }

    public void sendRequest(String url, Map<String, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    public void sendPost(String url, Map<String, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Posts the bytes as the request body (a file of type ext, e.g. ".jpg"), params in the query. */
    public void uploadFile(Context context, String url, Map<String, ?> params, byte[] data, String ext,
                           HttpCallback callback) {
        File file = null;
        try {
            // The suffix is the caller's extension. For example, ".jpg" gives a file such as
            // upload_123.jpg in the cache folder.
            file = File.createTempFile("upload_", ext, context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            // The wrapper deletes the temporary file before the outcome is handed on to the
            // main-thread listener.
            http().uploadFile(url, copy(params), headers(), file, ext, deleting(file, listener(callback)));
        } catch (IOException e) {
            // The write or file creation failed before any request was sent, so the file is
            // removed here and the failure goes through the usual listener, which still ends in
            // onFinish.
            if (file != null) file.delete();
            listener(callback).onFailure(e);
        }
    }

    /**
     * The file is deleted on the thread that delivers the outcome, before inner posts to the main
     * thread.
     */
    private static ErrorListener deleting(final File file, final ErrorListener inner) {
        return new ErrorListener() {
            @Override
            public void onResponse(final int code, final String body) {
                file.delete();
                inner.onResponse(code, body);
            }

            @Override
            public void onFailure(final Exception error) {
                file.delete();
                inner.onFailure(error);
            }
        };
    }

    public void sendGet(String url, Map<String, ?> params, HttpCallback callback) {
        get(url, params, callback);
    }

    /** A get of url with params as its query. */
    public void get(String url, Map<String, ?> params, HttpCallback callback) {
        http().get(url, copy(params), headers(), listener(callback));
    }

    public void upload(Context context, String url, Map<String, ?> params, byte[] data, String ext,
                       HttpCallback callback) {
        uploadFile(context, url, params, data, ext, callback);
    }

    public void request(String url, Map<String, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /**
     * Unlike listener(), this does not check for a null callback.
     */
    private DownloadListener downloadListener(final FileDownloadCallback callback) {
        return new DownloadListener() {
            @Override
            public void onFailure(String message) {
                main.post(() -> callback.onError(message));
            }

            @Override
            public void onProgress(long bytesWritten, long bytesTotal) {
                main.post(() -> callback.onProgress(bytesWritten, bytesTotal));
            }

            @Override
            public void onFinished(byte[] bytes) {
                main.post(() -> callback.onComplete(bytes));
            }

            @Override
            public void onComplete(byte[] bytes) {
                // A null body is turned into an empty array and routed through onFinished, so
                // onComplete on the caller's side never gets null.
                onFinished(bytes == null ? new byte[0] : bytes);
            }
        };
    }

    /** Downloads url (params in the query, or null) into memory. */
    public void download(Context context, String url, Map<String, ?> params, FileDownloadCallback callback) {
        // A null file tells the manager to hand the downloaded bytes back in memory.
        http().downloadFile(url, copy(params), headers(), null, downloadListener(callback));
    }

    /** Downloads url (params in the query, or null) into file. */
    public void downloadFile(Context context, String url, Map<String, ?> params, File file, FileDownloadCallback callback) {
        http().downloadFile(url, copy(params), headers(), file, downloadListener(callback));
    }
}
