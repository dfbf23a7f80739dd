/*
 * Receives signal callbacks over Binder and passes them to a listener. onTransact reads each
 * call's arguments by code, and the parsed values reach the listener through onSignalsReady or
 * onFailure.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class SignalCallbackStub extends RtbBinderStub implements SignalCallback {
  public final SignalListener callback;
  public SignalCallbackStub(TaggedDelegate delegate, SignalListener callback) {
    super("com.google.android.gms.ads.internal.signals.ISignalCallback");
    this.callback = callback;
  }

  @Override
  public final boolean onTransact(int code, Parcel source, Parcel parcel) {
    switch (code) {
      case 2:
        // Code 2 carries a single error string.
        String error = source.readString();
        ParcelUtils.checkFullyRead(source);
        onFailure(error);
        break;
      case 3:
          // Code 3 arrives as two strings and then a Bundle, in that order; the second string is
          // passed last to onSignalsReady.
          String mark = source.readString();
          String extra = source.readString();
          var bundle = (Bundle)ParcelUtils.createParcelable(source, Bundle.CREATOR);
          ParcelUtils.checkFullyRead(source);
        onSignalsReady(mark, bundle, extra);
        break;
      case 1:
          // Code 1 is acknowledged, but its two strings are read and dropped.
          source.readString();
          source.readString();
          ParcelUtils.checkFullyRead(source);
        break;
      default:
        // Unknown codes return false without writing a reply.
        return false;
    }
    // Each handled code writes a no-exception reply before returning true.
    parcel.writeNoException();
    return true;
  }

  @Override
  public final void onSignalsReady(String v, Bundle bundle, String extra) {
    // Only the first string reaches the listener, wrapped in a StringSignal inside a ValueHolder2.
    var butcher = new ValueHolder2(new StringSignal(v, 6), 10);
    callback.onResult(butcher) ;
  }
  
  @Override
  public final void onFailure(String error) {
    callback.onError(error);
  }
}
