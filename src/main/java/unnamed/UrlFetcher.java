/*
 * Builds a fetcher around a connection request whose URL is parsed and then rebuilt through
 * UrlCleaner. CHARSET holds ISO-8859-1 as a shared constant.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlFetcher {
  public static final Charset CHARSET = Charset.forName("ISO-8859-1");

  // Creates a fetcher whose request targets the given URL:
  public static UrlFetcher fromUrl(String url) {
    var that = new UrlFetcher();
    var result = that.response = new ConnectionRequest();
    // An empty URL is rejected before parsing is attempted.
    SharedHelpers.checkParameterNotEmpty(url, "url");
    try {
      // java.net.URL throws for a missing or unknown protocol, and the catch turns that into an
      // IllegalArgumentException that keeps the cause.
      URL u = new URL(url);
      result.url = new UrlCleaner(u).toUrl();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(Formatter.concat("The supplied URL, '", url, "', is malformed. Make sure it is an absolute URL, and starts with 'http://' or 'https://'. See https://jsoup.org/cookbook/extracting-data/working-with-urls"), e);
    }
    return that;
  }
  public ConnectionRequest response;

}
