/*
 * Binder stub that receives sign-in callback transactions and delivers the Status they carry to a
 * pending result. The mode fixed at construction decides which transaction code is accepted. Mode
 * 0 handles code 102 and mode 1 handles code 103, and receiving the other of the two throws
 * UnsupportedOperationException.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInCallbacksStub extends BinderStub implements IInterface {
    public final int mode;
    public final SignInCallback callback;

    public SignInCallbacksStub(SignInCallback callback, int mode) {
        // Registers under the ISignInCallbacks interface descriptor.
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 1);

        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Held as a BasePendingResult so setResult can complete it with the received Status.
        BasePendingResult callback = this.callback;
        int mode = this.mode;
        switch (code) {
            // Code 101 parcels are read fully, including an account and a status, so the data is
            // consumed. Nothing is delivered, and false is returned after logging.
            case 101:
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finishRead(data);
                SignInLogger.logUnexpected();
                return false;

            case 102:
                Status result = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finishRead(data);
                switch (mode) {
                    case 0:
                        callback.setResult(result);
                        // writeNoException marks the reply as successful before the transaction is
                        // reported as handled.
                        reply.writeNoException();
                        return true;

                    default:
                        throw new UnsupportedOperationException();
                }

            case 103:
                Status status2 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finishRead(data);
                switch (mode) {
                    case 1:
                        callback.setResult(status2);
                        reply.writeNoException();
                        return true;

                    default:
                        throw new UnsupportedOperationException();
                }

            default:
                break;
        }

        return false;
    }
}
