/*
 * Runs on the measurement runtime to check connectivity and queue batch uploads. uploadBatch must
 * be called on the worker thread after initialization. It turns the request URL into a URL,
 * serializes the batch and posts an UploadTask to the runtime's scheduler. A URL that fails to
 * parse is logged and the batch is not sent.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetworkUploadService extends ServiceComponent {
   public final int retryCount;

   public NetworkUploadService(ServiceHost host, int retryCount) {
      super(host);
      this.retryCount = retryCount;
   }

   private final void clearPending() {
   }

   private final void clearRetry() {
   }

   @Override
   public final void onInitialize() {
      int mRetryCount = this.retryCount;
   }

   /**
    * A missing ConnectivityManager, a SecurityException or no active network all count as
    * disconnected.
    */
   public boolean isNetworkConnected() {
      this.checkInitialized();
      ConnectivityManager connectivityManager = (ConnectivityManager)((MeasurementRuntime) this.runtime).context.getSystemService("connectivity");
      NetworkInfo databaseHelper = null;
      if (connectivityManager != null) {
         try {
            databaseHelper = connectivityManager.getActiveNetworkInfo();
         } catch (SecurityException e) {
            databaseHelper = null;
         }
      }

      return databaseHelper != null && databaseHelper.isConnected();
   }

   public void uploadBatch(String packageName, UploadRequest uri, MeasurementBatch localUri, UploadCallback settingsResp) {
      String address = uri.url;
      MeasurementRuntime helper = (MeasurementRuntime) this.runtime;
      this.checkOnWorkerThread();
      this.checkInitialized();

      try {
         // A bad address throws one of the caught exceptions before any work is posted.
         URL url = (new URI(address)).toURL();
         this.host.verifyState();
         byte[] payload = localUri.toByteArray();
         TaskScheduler scheduler = helper.scheduler;
         MeasurementRuntime.requireInitialized(scheduler);
         Map headers = uri.headers;
         // Null headers are replaced with an empty map, so UploadTask always receives a map.
         scheduler.post(new UploadTask(this, packageName, url, payload, headers == null ? Collections.EMPTY_MAP : headers, settingsResp));
      } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
         MeasurementLogger logger = helper.logger;
         MeasurementRuntime.requireInitialized(logger);
         // The log uses the app id from safeAppId together with the raw address.
         logger.error.log(MeasurementLogger.safeAppId(packageName), address, "Failed to parse URL. Not uploading MeasurementBatch. appId");
      }
   }
}
