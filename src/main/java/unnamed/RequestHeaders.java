/*
 * Six fixed header fields, built once in the static initializer: the scheme field with https and
 * http, the method field with POST and GET, the gRPC content-type key with application/grpc, and
 * te with trailers.
 */
package unnamed;

public abstract class RequestHeaders {
    public static final HeaderField HTTPS_SCHEME;
    public static final HeaderField HTTP_SCHEME;
    public static final HeaderField POST_METHOD;
    public static final HeaderField GET_METHOD;
    public static final HeaderField GRPC_CONTENT_TYPE;
    public static final HeaderField TE_TRAILERS;

    static {
        // Each name is read once and shared by both fields that use it.
        ByteSequence schemeName;
        HTTPS_SCHEME = new HeaderField(schemeName = HeaderField.TARGET_SCHEME, "https");
        HTTP_SCHEME = new HeaderField(schemeName, "http");
        ByteSequence methodName;
        POST_METHOD = new HeaderField(methodName = HeaderField.TARGET_METHOD, "POST");
        GET_METHOD = new HeaderField(methodName, "GET");
        GRPC_CONTENT_TYPE = new HeaderField(GrpcHeaders.CONTENT_TYPE_KEY.name, "application/grpc");
        TE_TRAILERS = new HeaderField("te", "trailers");
    }
}
