package api;

/**
 * Paths of the app's HTTP API under the server's base URL, as the older screens build their
 * request URLs: base URL + "/" + path + "/xxx.php".
 */
public final class ApiConfig {
    public static String apiPath = "ajax/radio";
    public static String apiDir = apiPath;
    public static String API_PATH = apiPath;
    public static String queryPath = apiPath;
    public static String basePath = apiPath;
    public static String albumApiDir = apiPath;
    /** Suggestions are sent to the live-radio API. */
    public static String submitPath = "ajax/liveradio";

    private ApiConfig() {
    }
}
