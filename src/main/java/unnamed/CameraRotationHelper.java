/*
 * Holds, in fields set once by the constructor, the collaborators a camera rotation feature uses:
 * the application context, several helper objects, the constructing thread's looper with a handler
 * bound to it, and a fixed list of rotation angles. Rotation is switched on, and an orientation
 * sensor created, only on API level 35 or higher. On lower levels rotationEnabled stays false and
 * orientationSensor stays null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public final class CameraRotationHelper {
    public static final TrackSelectionResult ROTATION_ANGLES;
    public final Context appContext;
    public final FrameHelper frameHelper;
    public RotationListener listener;
    public String modelName;
    public MatrixHelper matrixHelper;
    public boolean rotationEnabled;
    public final TrackSelectionResult rotationAngles;
    public OrientationSensor orientationSensor;
    public final Looper looper;
    public final EventDispatcherAdapter surfaceHelper;
    public final long timeoutMs;
    public final TimerHelper timerHelper;
    public String versionName;
    public final LooperHandler handler;

    static {
        // The four right-angle rotations in degrees, checked for nulls before being wrapped as an
        // immutable list.
        Object[] angles = {0, 90, 180, 270};
        ListCursor emptyCursor = ImmutableList.EMPTY_CURSOR;
        MembershipUi.checkElementsNotNull(4, angles);
        ROTATION_ANGLES = ImmutableList.asList(4, angles);
    }

    public CameraRotationHelper(Context context) {
        // The application context is stored, so the helper never keeps the possibly shorter-lived
        // context it was given.
        this.appContext = context.getApplicationContext();
        this.timeoutMs = MuxerTrack.DEFAULT_TIMEOUT_MS;
        ListCursor emptyCursor = ImmutableList.EMPTY_CURSOR;
        TrackSelectionResult emptyResult = TrackSelectionResult.EMPTY;
        this.timerHelper = new TimerHelper(23);
        this.frameHelper = new FrameHelper(false, null, null, null, 0, true, true);
        MatrixHelper baseHelper = new MatrixHelper(this.appContext);
        this.matrixHelper = new MatrixHelper(baseHelper);
        this.surfaceHelper = new EventDispatcherAdapter(17);
        // The looper of the constructing thread; the handler created next posts its work to that
        // same thread.
        Looper current = MathUtils.currentLooper();
        this.looper = current;
        this.handler = new LooperHandler(current);
        // On levels below 35 this block is skipped, so code that reads orientationSensor must
        // handle null.
        if (Build.VERSION.SDK_INT >= 35) {
            this.rotationEnabled = true;
            this.orientationSensor = new OrientationSensor(context);
        }
        this.rotationAngles = ROTATION_ANGLES;
    }
}
