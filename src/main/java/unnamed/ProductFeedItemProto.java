/*
 * Immutable protobuf message for one feed item, with fields numbered 1 to 11: record id, title,
 * description, url, report date, product id, content url, view template id, format, a flag and an
 * rss id. dispatchMethod serves the protobuf runtime by ordinal, returning schema info, new
 * instances, builders, the registered default instance or a parser created once on first use.
 * String fields start out empty and numeric fields zero, so the getters return those values for
 * unset fields rather than null.
 */
package unnamed;

public final class ProductFeedItemProto extends LiteProtoMessage {
    public static final int DESC_FIELD_NUMBER = 3;
    public static final int FORMAT_FIELD_NUMBER = 9;
    /**
     * Volatile so that the double-checked locking in case 6 publishes a fully built parser safely.
     */
    private static volatile ProtoParser PARSER = null;
    public static final int PRODUCT_CONTENT_URL_FIELD_NUMBER = 7;
    public static final int PRODUCT_FLAG_FIELD_NUMBER = 10;
    public static final int PRODUCT_ID_FIELD_NUMBER = 6;
    public static final int PRODUCT_VIEW_TMPL_ID_FIELD_NUMBER = 8;
    public static final int REC_ID_FIELD_NUMBER = 1;
    public static final int REPORT_DATE_FIELD_NUMBER = 5;
    public static final int RSS_ID_FIELD_NUMBER = 11;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 4;
    private static final ProductFeedItemProto DEFAULT_INSTANCE = new ProductFeedItemProto();
    private int productFlag_;
    private long productId_;
    private int productViewTmplId_;
    private long recId_;
    private long rssId_;
    /**
     * These start as empty strings, so getTitle, getDesc, getUrl and getReportDate never return
     * null for an unset field.
     */
    private String title_ = "";
    private String desc_ = "";
    private String url_ = "";
    private String reportDate_ = "";
    private String productContentUrl_ = "";
    private String format_ = "";

    static {
        LiteProtoMessage.registerDefaultInstance(ProductFeedItemProto.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.LiteProtoMessage
    public final Object dispatchMethod(int i) {
        // Ordinals 0 to 6 are answered here; any other ordinal reaches unsupportedOperation, and
        // if that call returns, null comes back.
        switch (AppUtils3.methodOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The names follow field-number order 1 to 10, matching the constants declared
                // above.
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"recId_", "title_", "desc_", "url_", "reportDate_", "productId_", "productContentUrl_", "productViewTmplId_", "format_", "productFlag_", ""});
            case 3:
                return new ProductFeedItemProto();
            case 4:
                return new DefaultProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProductFeedItemProto.class) {
                        // Read again inside the lock so that concurrent first callers share a
                        // single parser instance.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                ProtoErrors.unsupportedOperation();
                return null;
        }
    }

    public final String getDesc() {
        return this.desc_;
    }

    public final long getRecId() {
        return this.recId_;
    }

    public final String getReportDate() {
        return this.reportDate_;
    }

    public final long getRssId() {
        return this.rssId_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getUrl() {
        return this.url_;
    }
}
