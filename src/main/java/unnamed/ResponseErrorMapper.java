/*
 * Maps one failed or completed request to a result object. The errorCode given at construction
 * decides whether apply receives an UnknownHostException, a SocketException or an HttpResponse.
 * Each failure path reports a numeric code to the service's reporter and returns
 * ResponseHandler.errorResponse with its own status. A good response is parsed, checked by the
 * service's validator and copied into a ResponseResult with status 2.
 */
package unnamed;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class ResponseErrorMapper implements Operand {
    public final int errorCode;
    public final ResponseHandler service;
    public ResponseErrorMapper(ResponseHandler service, int i) {
        this.errorCode = i;
        this.service = service;
    }
    @Override
    public final Object apply(Object responseObject) {
        // The exception branches ignore the exception's content and differ only in the code they
        // report, 20007 or 20008; both return errorResponse(13).
        switch (this.errorCode) {
            case 0:
                UnknownHostException unknownHostException = (UnknownHostException) responseObject;
                this.service.reporter.reportError(20007);
                return ResponseHandler.errorResponse(13);
            case 1:
                SocketException socketException = (SocketException) responseObject;
                this.service.reporter.reportError(20008);
                return ResponseHandler.errorResponse(13);
            default:
                HttpResponse response = (HttpResponse) responseObject;
                ErrorReporter reporter = this.service.reporter;
                // Checked outside the try, so a non-200 status always yields errorResponse(7) and
                // never reaches the parser.
                if (response.statusCode != 200) {
                    reporter.reportErrorMessage(20003, new String(ParserUtil.emptyBody(), StandardCharsets.UTF_8));
                    return ResponseHandler.errorResponse(7);
                }
                try {
                    // Decoded with the platform default charset. A null body throws here and is
                    // caught below as code 20005.
                    String str = new String(response.body);
                    if (TextUtils.isEmpty(str)) {
                        reporter.reportError(20004);
                        return ResponseHandler.errorResponse(8);
                    }
                    ParsedResponse parsed = ParsedResponse.parse(ViewUtils.parseJson(str, true), ExtensionRegistry.getInstance());
                    // A header with no status, or an invalid one, is treated like an empty body:
                    // code 20004 and errorResponse(8).
                    if (!parsed.getHeader().hasStatus() || !parsed.getHeader().isValid()) {
                        reporter.reportError(20004);
                        return ResponseHandler.errorResponse(8);
                    } else {
                        // A response that parses but fails the service's validator reports 20006
                        // and returns errorResponse(12).
                        if (!this.service.validator.validate(parsed)) {
                            reporter.reportError(20006);
                            return ResponseHandler.errorResponse(12);
                        } else {
                            // Every write to a builder's instance follows a copyOnWrite call; keep
                            // that pairing when adding fields.
                            ResponseResultBuilder responseResultBuilder = ResponseResult.newBuilder();

                            BaseSession itemBuilder = ItemProto.newBuilder();
                            ProtoField itemField = parsed.getHeader().getItemField();
                            itemBuilder.copyOnWrite();
                            ((ItemProto) itemBuilder.instance).setField(itemField);
                            List items = parsed.getItems();
                            itemBuilder.copyOnWrite();
                            ((ItemProto) itemBuilder.instance).addAllItems((ProtoList) items);
                            ItemProto item = (ItemProto) itemBuilder.build();
                            responseResultBuilder.copyOnWrite();
                            ((ResponseResult) responseResultBuilder.instance).setItem(item);

                            KeyData keyData = parsed.getHeader().getKeyData();
                            responseResultBuilder.copyOnWrite();
                            ((ResponseResult) responseResultBuilder.instance).setKeyData(keyData);
                            responseResultBuilder.setStatus(2);
                            ResponseResult result = (ResponseResult) responseResultBuilder.build();
                            return result;
                        }
                    }
                } catch (Throwable th) {
                    // Any exception or error from decoding, parsing, validating or building ends
                    // here, as code 20005 with errorResponse(6).
                    reporter.reportException(20005, th);
                    return ResponseHandler.errorResponse(6);
                }
        }
    }
}
