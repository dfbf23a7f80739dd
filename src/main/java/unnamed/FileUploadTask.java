/*
 * Serves three unrelated entry points from one object whose four Object slots each entry point
 * casts to its own types. upload turns a file plus an UploadRequest into an OkHttp POST, with the
 * request's attributes applied to the URL and its headers set on the request, then hands the call
 * a MultiTypeHolder wrapping the sender and a ResultCallback. b builds one wz1 per entry of groups
 * for a renderer, after working out a pixel limit from the size bound. completeSignIn uses kind to
 * choose between exchanging a Google account for a Firebase credential and finishing an email-link
 * sign-in.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.Regex;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.RequestBody$Companion$asRequestBody$1;
import okhttp3.internal.connection.RealCall;

public final class FileUploadTask implements UploadListener, uz1, AuthTask {

    /**
     * Only completeSignIn reads kind: 2 selects the Google path and every other value the
     * email-link path. upload and b ignore it, so the slot contents must match whichever method
     * the caller will invoke.
     */
    public final int kind;
    /**
     * In upload, primary is the MessageStream, secondary the UploadRequest, tertiary the File and
     * label the file extension. b and completeSignIn cast the same slots to other types, so a
     * wrong constructor argument shows up only as a ClassCastException at the cast.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object label;

    public FileUploadTask(int kind, Object primary, Object secondary, Object tertiary, Object label) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.label = label;
    }

    /**
     * Makes the same assignments as the Object overload; a String label only selects this overload
     * at the call site.
     */
    public FileUploadTask(int kind, Object primary, Object secondary, Object tertiary, String label) {
        this.kind = kind;
        this.primary = primary;
        this.label = label;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public void upload(ResultEmitter resultEmitter) {
        MessageStream self = (MessageStream) this.primary;
        UploadRequest source = (UploadRequest) this.secondary;
        File file = (File) this.tertiary;
        String contentType = (String) this.label;

        // The target URL comes from the MessageStream for this request, while the URL attributes
        // and the headers both come from the UploadRequest.
        String targetUrl = self.getUploadUrl(source);
        Map<String, String> params = source.getAttributes();
        HashMap<String, String> headers = ((MultiTypeHolder) source.state).buildHeaders();

        // Failures that happen before the call is handed off are reported to callback.emitter, not
        // directly to resultEmitter; the same callback is later given to the MultiTypeHolder.
        ResultCallback callback = new ResultCallback(resultEmitter, 2);
        ResultEmitter emitter = (ResultEmitter) callback.emitter;

        OkHttpSender sender = self.sender;
        // These getClass calls sit before the try, so a null sender, URL, attribute map or file
        // throws NullPointerException to the caller instead of reaching emitter.fail.
        sender.getClass();
        targetUrl.getClass();
        params.getClass();
        file.getClass();

        try {
            Regex regex = MediaType.c;
            MediaType mime;
            // The extension picks the content type. Anything not listed, such as ".jpg" or
            // ".webp", is sent as image/jpeg, and a null label throws inside the try and is
            // reported through emitter.fail.
            switch (contentType) {
                case ".gif":
                    mime = MediaType.Companion.a("image/gif");
                    break;
                case ".mp4":
                    mime = MediaType.Companion.a("video/mp4");
                    break;
                case ".m4a":
                    mime = MediaType.Companion.a("audio/mp4");
                    break;
                case ".png":
                    mime = MediaType.Companion.a("image/png");
                    break;
                default:
                    mime = MediaType.Companion.a("image/jpeg");
                    break;
            }

            HttpUrl baseUrl = null;
            // If the parser rejects the URL, baseUrl stays null, and the request is failed with
            // InvalidRequestException and never sent.
            try {
                baseUrl = HttpUrl.Companion.b(targetUrl);
            } catch (IllegalArgumentException e) {
                // invalid URL, baseUrl stays null
            }
            HttpUrl.Builder urlBuilder = baseUrl != null ? baseUrl.g() : null;
            if (urlBuilder == null) {
                emitter.fail(new InvalidRequestException("Invalid request."));
                return;
            }

            // Every attribute goes through urlBuilder.a in map iteration order before the URL is
            // built, so the URL that is sent and the string given to the MultiTypeHolder are the
            // same finalUrl.h.
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.a(param.getKey(), param.getValue());
            }
            HttpUrl finalUrl = urlBuilder.b();

            int bufferSize = RequestBody.a;
            // The file itself becomes the body, typed with the MIME type chosen above; its
            // contents are written when the call sends the body, not here.
            RequestBody body = new RequestBody$Companion$asRequestBody$1(mime, file);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.d(finalUrl.h);
            requestBuilder.c("POST", body);

            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestBuilder.b(header.getKey(), header.getValue());
            }

            Request request = new Request(requestBuilder);
            OkHttpClient client = sender.client;
            client.getClass();

            // The request runs on the sender's OkHttpClient, and call.e receives a MultiTypeHolder
            // of kind 20 built from the sender, the callback and the final URL string.
            RealCall call = new RealCall(client, request);
            call.e(new MultiTypeHolder(20, sender, callback, finalUrl.h));
        } catch (Exception e) {
            emitter.fail(e);
        }
    }

    /**
     * Collects one wz1 per entry for one renderer. The threshold is
     * supportThresholds[rendererIndex], each entry's support value is supportResults[i], and every
     * entry gets a withinLimit flag based on the pixel limit computed first.
     */
    @Override
    public ys6 b(int rendererIndex, ai8 groups, int[] supportResults) {
        sz1 selector = (sz1) this.primary;
        String mimeType = (String) this.label;
        int[] supportThresholds = (int[]) this.secondary;
        Point maxSize = (Point) this.tertiary;

        int minThreshold = supportThresholds[rendererIndex];

        int maxWidth;
        // A supplied Point overrides both bounds; with no Point, selector.i and selector.j are
        // used.
        if (maxSize != null) {
            maxWidth = maxSize.x;
        } else {
            maxWidth = selector.i;
        }
        int maxHeight;
        if (maxSize != null) {
            maxHeight = maxSize.y;
        } else {
            maxHeight = selector.j;
        }
        boolean allowIncompatible = selector.l;

        int maxPixels = Integer.MAX_VALUE;
        // A limit is searched for only when both bounds are finite. If either is
        // Integer.MAX_VALUE, maxPixels stays Integer.MAX_VALUE and every entry is flagged
        // withinLimit.
        if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int i = 0; i < groups.a; i++) {
                androidx.media3.common.b format = groups.d[i];
                int width = format.w;
                int height = format.x;
                // Entries with non-positive dimensions are skipped and cannot set the limit.
                if (width > 0 && height > 0) {
                    int effectiveWidth;
                    int effectiveHeight;
                    // When selector.l is set and the entry's orientation differs from the bound's,
                    // the bound is turned around. For example, a 1080x1920 entry against a
                    // 1920x1080 bound is measured against 1080x1920.
                    if (allowIncompatible && (width > height) != (maxWidth > maxHeight)) {
                        effectiveWidth = maxHeight;
                        effectiveHeight = maxWidth;
                    } else {
                        effectiveWidth = maxWidth;
                        effectiveHeight = maxHeight;
                    }
                    Point idealSize;
                    // Cross-multiplying compares aspect ratios without division: the relatively
                    // wider side is pinned to the bound and the other side comes from dx8.g. For
                    // 1920x1080 inside 1280x720, 1920*720 equals 1080*1280, so the width is pinned
                    // at 1280.
                    if (width * effectiveHeight >= height * effectiveWidth) {
                        idealSize = new Point(effectiveWidth, dx8.g(height * effectiveWidth, width));
                    } else {
                        idealSize = new Point(dx8.g(width * effectiveHeight, height), effectiveHeight);
                    }
                    int pixels = width * height;
                    // The limit becomes the smallest pixel count among entries that reach at least
                    // 98% of their ideal size on both sides. With an ideal width of 1280, an entry
                    // needs a width of at least (int)(1254.4) = 1254.
                    if (pixels < maxPixels) {
                        int requiredWidth = (int) (idealSize.x * 0.98F);
                        int requiredHeight = (int) (idealSize.y * 0.98F);
                        if (width >= requiredWidth && height >= requiredHeight) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        }

        kx3 builder = rx3.k();
        for (int i = 0; i < groups.a; i++) {
            int bitrate = groups.d[i].b();
            boolean withinLimit = maxPixels == Integer.MAX_VALUE || bitrate != -1 && bitrate <= maxPixels;
            wz1 pending = new wz1(rendererIndex, groups, i, selector, supportResults[i], mimeType, minThreshold, withinLimit);
            builder.c(pending);
        }
        return builder.g();
    }

    /**
     * kind picks the sign-in path. Both paths register a completion listener, which carries the
     * supplied callback, on the Task returned by FirebaseAuth.a.
     */
    @Override
    public void completeSignIn(AuthResultCallback callback) {
        switch (this.kind) {
            case 2: {
                GoogleSignInAccount account = (GoogleSignInAccount) this.primary;
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.secondary;
                Activity activity = (Activity) this.tertiary;
                AuthCallback authCallback = (AuthCallback) this.label;
                // The account's b value is used as the ID token of a GoogleAuthCredential whose
                // second argument is null. Passing activity to addOnCompleteListener ties delivery
                // of the result to that Activity's lifecycle.
                String idToken = account.b;
                GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                Task task = firebaseAuth.a(credential);
                task.addOnCompleteListener(activity, new AuthCompleteListener(firebaseAuth, authCallback, callback));
                break;
            }
            default: {
                FirebaseAuth auth = (FirebaseAuth) this.primary;
                String emailLink = (String) this.label;
                AuthStateHolder holder = (AuthStateHolder) this.secondary;
                String email = (String) this.tertiary;
                // If EmailAuthCredential.i rejects the link, sign-in fails at once with
                // AuthError(3) and never starts. An accepted link first clears holder.e, then the
                // credential is built from the email and the link.
                if (EmailAuthCredential.i(emailLink)) {
                    holder.e = null;
                    if (EmailAuthCredential.i(emailLink)) {
                        EmailAuthCredential credential = new EmailAuthCredential(email, null, emailLink, null, false);
                        Task task = auth.a(credential);
                        task.addOnCompleteListener(new DispatchTask(17, callback, holder));
                    } else {
                        ErrorLog.logError("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
                    }
                } else {
                    callback.onError(new AuthError(3));
                }
                break;
            }
        }
    }
}
