/*
 * Parses a JSON reply held in a JsonPayload and reports the outcome to a ResultEmitter, with
 * caseIndex picking one of seventeen branches (0 to 15, plus default). Each branch checks the
 * source, builds a JSONObject from the payload's json text and feeds it to an ImageInfoParser,
 * KeyValueParser or GroupParser variant. It then either emits a result and completes, or signals a
 * problem. The branches differ in parser variant, result type, which fields must be present, blank
 * handling, and whether problems go to onError or onFailure. A JSONException from malformed text
 * propagates to the caller of parse.
 */
package unnamed;

import kotlin.Result;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser implements UploadListener {
    /**
     * Fixed in the constructor, so a given instance always runs the same branch of parse.
     */
    public final int caseIndex;
    public final JsonPayload source;

    /**
     * Always selects branch 5, the group parser that reports problems through onFailure; the
     * context argument is neither stored nor read.
     */
    public JsonResponseParser(JsonPayload source, ParseContext context) {
        this.caseIndex = 5;
        this.source = source;
    }

    @Override // unnamed.UploadListener
    public final void parse(ResultEmitter emitter) throws JSONException {
        // Each branch ends with one outcome on the emitter (emit then complete, complete alone,
        // onError or onFailure), or with the unexpectedType call and no emitter call.
        switch (this.caseIndex) {
            case 0: {
                // Since source is declared as JsonPayload, this test fails only when source is
                // null, so unexpectedType runs only for a null payload and nothing is parsed.
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                // The JSONObject constructor throws JSONException for text that is not a JSON
                // object, leaving parse before any emitter call.
                JSONObject json = new JSONObject(this.source.json);
                // Variant 0 is also used by branch 14; branches 4 and 13 use variants 1 and 2.
                ImageInfoParser parser = new ImageInfoParser(0);
                parser.read(json);
                // A failed read is reported with the parser's own error code before any field is
                // looked at.
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.key;
                String value = parser.value;
                String thumbnailUrl = parser.thumbnailUrl;
                // All three strings only need to be non-null; empty strings are accepted here,
                // unlike the isBlank checks in branches 6 to 8.
                if (!(key == null || value == null || thumbnailUrl == null)) {
                    // The thumbnail is assigned after construction; the constructor receives null
                    // in that position.
                    ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                    metaData.thumbnailUrl = thumbnailUrl;
                    emitter.emit(new ImageMetaDataResult(metaData));
                    // complete follows emit so the listener gets the result before the end signal.
                    emitter.complete();
                    return;
                }
                // Reached when parsing succeeded but a required field is null, so a fixed
                // AuthError(3) is sent instead of a parser error code.
                emitter.onError(new AuthError(3));
                return;
            }
            // Branches 1, 2 and 3 are identical. KeyValueParser variant 6 must succeed and yield
            // both key and value, which become a FileInfo sent as an UploadedResult. Otherwise the
            // outcomes match branch 0.
            case 1: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                // The key comes from getKey(), while the value is read straight from the field.
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || value == null)) {
                    FileInfo fileInfo = new FileInfo(key, value);
                    emitter.emit(new UploadedResult(fileInfo));
                    emitter.complete();
                    return;
                }
                emitter.onError(new AuthError(3));
                return;
            }
            case 2: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || value == null)) {
                    FileInfo fileInfo = new FileInfo(key, value);
                    emitter.emit(new UploadedResult(fileInfo));
                    emitter.complete();
                    return;
                }
                emitter.onError(new AuthError(3));
                return;
            }
            case 3: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || value == null)) {
                    FileInfo fileInfo = new FileInfo(key, value);
                    emitter.emit(new UploadedResult(fileInfo));
                    emitter.complete();
                    return;
                }
                emitter.onError(new AuthError(3));
                return;
            }
            // Same flow as branch 0, but with ImageInfoParser variant 1.
            case 4: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                ImageInfoParser parser = new ImageInfoParser(1);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.key;
                String value = parser.value;
                String thumbnailUrl = parser.thumbnailUrl;
                if (!(key == null || value == null || thumbnailUrl == null)) {
                    ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                    metaData.thumbnailUrl = thumbnailUrl;
                    emitter.emit(new ImageMetaDataResult(metaData));
                    emitter.complete();
                    return;
                }
                emitter.onError(new AuthError(3));
                return;
            }
            // Unlike branch 9, every problem here goes to onFailure, including a successful parse
            // with no group, and it carries the parser's error code.
            case 5: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                GroupParser parser = new GroupParser(0);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                GroupMetaData group = parser.group;
                if (group != null) {
                    // The group is sanitized in place before it is wrapped, so the emitted result
                    // holds the cleaned data.
                    group.sanitize();
                    // Results.constructor_impl wraps the group before GroupResult receives it.
                    emitter.emit(new GroupResult(Results.constructor_impl(group)));
                    emitter.complete();
                    return;
                }
                // Reached only after isSuccess was true, yet the parser's error code is still what
                // gets reported.
                emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                return;
            }
            // There is no early isSuccess check: the fields are read first, and a non-blank key
            // and value produce an ImageMetaDataResult whatever the parser state. Otherwise
            // success completes with nothing emitted, error code 3 becomes
            // onFailure(AuthError(7)), and any other code goes to onError.
            case 6: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(7);
                parser.read(json);
                String key = parser.getKey();
                String value = parser.value;
                // isBlank treats strings made only of whitespace as missing; for example, key "a"
                // with value "  " falls through to the parser-state checks.
                if (!(key == null || StringsKt.isBlank(key))) {
                    if (!(value == null || StringsKt.isBlank(value) || StringsKt.isBlank(value))) {
                        ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                        // The value doubles as the thumbnail URL, since this parser supplies no
                        // separate one.
                        metaData.thumbnailUrl = value;
                        emitter.emit(new ImageMetaDataResult(metaData));
                        emitter.complete();
                        return;
                    } else if (parser.isSuccess()) {
                        emitter.complete();
                        return;
                    } else if (parser.getErrorCode() == 3) {
                        emitter.onFailure(new AuthError(7));
                        return;
                    } else {
                        emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                        return;
                    }
                } else if (parser.isSuccess()) {
                    emitter.complete();
                    return;
                } else if (parser.getErrorCode() == 3) {
                    emitter.onFailure(new AuthError(7));
                    return;
                } else {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
            }
            // Branches 7 and 8 follow branch 6 step for step, but emit the pair as a FileInfo
            // inside an UploadedResult.
            case 7: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(7);
                parser.read(json);
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || StringsKt.isBlank(key))) {
                    if (!(value == null || StringsKt.isBlank(value))) {
                        FileInfo fileInfo = new FileInfo(key, value);
                        emitter.emit(new UploadedResult(fileInfo));
                        emitter.complete();
                        return;
                    } else if (parser.isSuccess()) {
                        emitter.complete();
                        return;
                    } else if (parser.getErrorCode() == 3) {
                        emitter.onFailure(new AuthError(7));
                        return;
                    } else {
                        emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                        return;
                    }
                } else if (parser.isSuccess()) {
                    emitter.complete();
                    return;
                } else if (parser.getErrorCode() == 3) {
                    emitter.onFailure(new AuthError(7));
                    return;
                } else {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
            }
            case 8: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(7);
                parser.read(json);
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || StringsKt.isBlank(key))) {
                    if (!(value == null || StringsKt.isBlank(value))) {
                        FileInfo fileInfo = new FileInfo(key, value);
                        emitter.emit(new UploadedResult(fileInfo));
                        emitter.complete();
                        return;
                    } else if (parser.isSuccess()) {
                        emitter.complete();
                        return;
                    } else if (parser.getErrorCode() == 3) {
                        emitter.onFailure(new AuthError(7));
                        return;
                    } else {
                        emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                        return;
                    }
                } else if (parser.isSuccess()) {
                    emitter.complete();
                    return;
                } else if (parser.getErrorCode() == 3) {
                    emitter.onFailure(new AuthError(7));
                    return;
                } else {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
            }
            // Same as branch 5, but with GroupParser variant 2 and onError reporting; a successful
            // parse without a group sends AuthError(3).
            case 9: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                GroupParser parser = new GroupParser(2);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                GroupMetaData group = parser.group;
                if (group != null) {
                    group.sanitize();
                    emitter.emit(new GroupResult(Results.constructor_impl(group)));
                    emitter.complete();
                    return;
                }
                emitter.onError(new AuthError(3));
                return;
            }
            // A failed read goes to onError, but a successful read with a null key or value goes
            // to onFailure, using AuthError(7) when the error code is 3. Branch 15 is identical.
            case 10: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || value == null)) {
                    ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                    // The value also fills the thumbnail, as in branch 6.
                    metaData.thumbnailUrl = value;
                    emitter.emit(new ImageMetaDataResult(metaData));
                    emitter.complete();
                    return;
                } else if (parser.getErrorCode() == 3) {
                    emitter.onFailure(new AuthError(7));
                    return;
                } else {
                    emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
            }
            // Branches 11, 12 and default share this shape: like branch 10, but the pair becomes a
            // FileInfo inside an UploadedResult.
            case 11: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                // Records only whether either string is null; empty or blank strings count as
                // present.
                boolean missingValue = false;
                if (key == null || value == null) {
                    missingValue = true;
                }
                if (missingValue) {
                    if (parser.getErrorCode() == 3) {
                        emitter.onFailure(new AuthError(7));
                        return;
                    } else {
                        emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                        return;
                    }
                } else {
                    FileInfo fileInfo = new FileInfo(key, value);
                    emitter.emit(new UploadedResult(fileInfo));
                    emitter.complete();
                    return;
                }
            }
            case 12: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                boolean missingValue = false;
                if (key == null || value == null) {
                    missingValue = true;
                }
                if (missingValue) {
                    if (parser.getErrorCode() == 3) {
                        emitter.onFailure(new AuthError(7));
                        return;
                    } else {
                        emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                        return;
                    }
                } else {
                    FileInfo fileInfo = new FileInfo(key, value);
                    emitter.emit(new UploadedResult(fileInfo));
                    emitter.complete();
                    return;
                }
            }
            // ImageInfoParser variant 2 with all three fields required. Missing fields go to
            // onFailure as in branch 10, not to onError as in branches 0 and 4.
            case 13: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                ImageInfoParser parser = new ImageInfoParser(2);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.key;
                String value = parser.value;
                String thumbnailUrl = parser.thumbnailUrl;
                boolean hasAll = false;
                if (key != null && value != null && thumbnailUrl != null) {
                    hasAll = true;
                }
                if (hasAll) {
                    ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                    metaData.thumbnailUrl = thumbnailUrl;
                    emitter.emit(new ImageMetaDataResult(metaData));
                    emitter.complete();
                    return;
                } else if (parser.getErrorCode() == 3) {
                    emitter.onFailure(new AuthError(7));
                    return;
                } else {
                    emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
            }
            // Identical to branch 0, including ImageInfoParser variant 0.
            case 14: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                ImageInfoParser parser = new ImageInfoParser(0);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.key;
                String value = parser.value;
                String thumbnailUrl = parser.thumbnailUrl;
                if (!(key == null || value == null || thumbnailUrl == null)) {
                    ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                    metaData.thumbnailUrl = thumbnailUrl;
                    emitter.emit(new ImageMetaDataResult(metaData));
                    emitter.complete();
                    return;
                }
                emitter.onError(new AuthError(3));
                return;
            }
            // Identical to branch 10.
            case 15: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                if (!(key == null || value == null)) {
                    ImageMetaData metaData = new ImageMetaData(key, value, null, 28);
                    metaData.thumbnailUrl = value;
                    emitter.emit(new ImageMetaDataResult(metaData));
                    emitter.complete();
                    return;
                } else if (parser.getErrorCode() == 3) {
                    emitter.onFailure(new AuthError(7));
                    return;
                } else {
                    emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
            }
            // Runs for every caseIndex outside 0 to 15, negatives included, and behaves like
            // branches 11 and 12.
            default: {
                if (!(this.source instanceof JsonPayload)) {
                    Dimension2.unexpectedType();
                    return;
                }
                JSONObject json = new JSONObject(this.source.json);
                KeyValueParser parser = new KeyValueParser(6);
                parser.read(json);
                if (!parser.isSuccess()) {
                    emitter.onError(new ErrorCodeException(parser.getErrorCode(), null));
                    return;
                }
                String key = parser.getKey();
                String value = parser.value;
                boolean missingValue = false;
                if (key == null || value == null) {
                    missingValue = true;
                }
                if (missingValue) {
                    if (parser.getErrorCode() == 3) {
                        emitter.onFailure(new AuthError(7));
                        return;
                    } else {
                        emitter.onFailure(new ErrorCodeException(parser.getErrorCode(), null));
                        return;
                    }
                } else {
                    FileInfo fileInfo = new FileInfo(key, value);
                    emitter.emit(new UploadedResult(fileInfo));
                    emitter.complete();
                    return;
                }
            }
        }
    }

    /**
     * Any int is accepted: 0 to 15 pick the matching branch, and all other values run the default
     * branch.
     */
    public JsonResponseParser(JsonPayload source, int i) {
        this.caseIndex = i;
        this.source = source;
    }
}
