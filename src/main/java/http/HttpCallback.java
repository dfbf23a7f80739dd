package http;

/**
 * The outcome of one request sent by the older screens: the status code and body, or the failure;
 * onFinish runs after either.
 */
public abstract class HttpCallback {
    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, Exception error);

    public void onFinish() {
    }
}
