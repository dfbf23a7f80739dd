/*
 * Builds a native ad view in code and starts loading an ad from the constructor. A NativeAdView
 * holds an optional media area above a row with an icon, headline, body and button, and these
 * child views are registered with it. Only when the shared SoundState is enabled does it build a
 * loader with listeners and options, then request an ad either on a background executor or
 * directly. isCompact picks the layout variant and dpToPx converts every size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzbmv;

public final class NativeAdLayout extends FrameLayout {

    public final NativeAdView contentLayout;
    public final MediaView mediaView;
    public final ImageView iconView;
    public final TextView headlineView;
    public final TextView bodyView;
    public final Button callToActionButton;
    public int backgroundColor;
    public int headlineColor;
    public int bodyColor;
    public int buttonTextColor;
    public int buttonColor;

    public final int adType;
    public final Integer heightOverride;

    public boolean loadStarted;
    public NativeAd nativeAd;

    /**
     * adType 1 always gives the compact layout, and adType 2 selects the taller default height; a
     * non-null heightOverride replaces that default.
     */
    public NativeAdLayout(Context context, String adUnitId, int adType, Integer heightOverride, int backgroundColor, int headlineColor, int bodyColor, int buttonTextColor, int buttonColor) {
        super(context);

        this.adType = adType;
        this.heightOverride = heightOverride;

        this.contentLayout = new NativeAdView(context);
        this.mediaView = new MediaView(context);
        this.iconView = new ImageView(context);
        this.headlineView = new TextView(context);
        this.bodyView = new TextView(context);
        this.callToActionButton = new Button(context);

        this.backgroundColor = backgroundColor;
        this.headlineColor = headlineColor;
        this.bodyColor = bodyColor;
        this.buttonTextColor = buttonTextColor;
        this.buttonColor = buttonColor;

        contentLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        contentLayout.setClipChildren(true);
        contentLayout.setClipToPadding(true);
        contentLayout.setBackgroundColor(this.backgroundColor);

        LinearLayout innerLayout = new LinearLayout(getContext());
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

        // Compact layouts omit the media view, so it is neither added here nor registered with the
        // NativeAdView below.
        if (!isCompact()) {
            int heightDp;
            if (heightOverride != null) {
                heightDp = heightOverride;
            } else {
                heightDp = adType == 2 ? 250 : 100;
            }
            heightDp = heightDp - 86;
            // Worked heights: adType 2 with no override gives 250 − 86 = 164 dp. Other types give
            // 100 − 86 = 14, raised to the 90 dp floor. An override of 150 gives 64, also raised
            // to 90.
            heightDp = Math.max(heightDp, 90);
            mediaView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    dpToPx(heightDp)
            ));
            innerLayout.addView(mediaView);
        }

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Top padding separates the title row from the media view only when a media view is
        // present.
        titleLayout.setPadding(
                0,
                isCompact() ? 0 : dpToPx(8),
                0,
                0
        );
        iconView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32)));
        titleLayout.addView(iconView);

        LinearLayout titleTextLayout = new LinearLayout(getContext());
        titleTextLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take the space left between the icon and
        // the button.
        ViewGroup.MarginLayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f
        );
        textLayoutParams.setMarginStart(dpToPx(8));
        titleTextLayout.setLayoutParams(textLayoutParams);

        headlineView.setTypeface(Typeface.DEFAULT_BOLD);
        headlineView.setTextSize(14f);
        // Compact layouts limit headline and body to one line each, and other layouts to two.
        headlineView.setMaxLines(isCompact() ? 1 : 2);
        headlineView.setTextColor(headlineColor);
        titleTextLayout.addView(headlineView);

        bodyView.setTextSize(12f);
        bodyView.setMaxLines(isCompact() ? 1 : 2);
        bodyView.setTextColor(bodyColor);
        titleTextLayout.addView(bodyView);
        titleLayout.addView(titleTextLayout);

        callToActionButton.setAllCaps(false);
        // As non-clickable and non-focusable, the button does not consume touches itself.
        callToActionButton.setClickable(false);
        callToActionButton.setFocusable(false);
        callToActionButton.setTextColor(buttonTextColor);
        callToActionButton.setBackgroundColor(buttonColor);
        titleLayout.addView(callToActionButton);
        innerLayout.addView(titleLayout);

        contentLayout.addView(innerLayout);
        addView(contentLayout);

        contentLayout.setHeadlineView(headlineView);
        contentLayout.setBodyView(bodyView);
        contentLayout.setCallToActionView(callToActionButton);
        contentLayout.setIconView(iconView);

        if (!isCompact()) {
            contentLayout.setMediaView(mediaView);
        }

        // Load ads
        final SoundState ads = (SoundState) ActivityResumeSync.stateHolder.state.getValue();
        // When the state is disabled, the layout stays built but no loader is created and no
        // request is made.
        if (!ads.enabled) return;
        final Context adContext = getContext();
        Preconditions2.checkNotNull(adContext, "context cannot be null");
        final Pipeline pipeline = AdClientRegistry.INSTANCE.pipeline;
        final AdapterCreator adapterCreator = new AdapterCreator();
        final NativeAdLoaderBuilder loaderBuilder = (NativeAdLoaderBuilder) new AdLoaderBuilderTask(pipeline, adContext, adUnitId, adapterCreator).execute(
                adContext,
                false
        );
        // Each configuration step catches RemoteException separately and only logs it, so one
        // failure stops neither the later steps nor the load.
        try {
            loaderBuilder.setNativeAdListener(new NativeAdListenerAdapter(new DispatchTask(16, this, ads), 1));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }

        // Setup ad listener
        final NativeAdLayoutListener adListener = new NativeAdLayoutListener();
        try {
            loaderBuilder.setAdListener(new AdListenerAdapter(adListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.", e);
        }

        // Native ad options
        try {
            loaderBuilder.setNativeAdOptions(new zzbmv(4, false, -1, false, 1, null, false, 2, 0, false, 1-1));
        } catch (RemoteException e) {
            AdLog.warn("Failed to specify native ad options", e);
        }

        AdLoader adLoader;
        try {
            adLoader = new AdLoader(adContext, loaderBuilder.build());
        } catch (RemoteException e) {
            // If build fails, the AdLoader wraps a NoOpAdLoader instead, so adLoader is never null
            // for the load below.
            AdLog.error("Failed to build AdLoader.", e);
            final NoOpAdManager noOpManager = new NoOpAdManager();
            adLoader = new AdLoader(adContext, new NoOpAdLoader(noOpManager));
        }

        final AdRequestBuilder builder = new AdRequestBuilder();
        builder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");

        final AdRequestData adRequest = new AdRequestData(builder);

        // Load ad
        final Context context2 = adLoader.context;
        Flags.initialize(context2);
        // Both ExperimentalFlags.asyncLoad and Flags.asyncAdLoading must be true for the request
        // to run on the background executor. The return then skips the direct load, so exactly one
        // load path runs.
        if ((Boolean) ExperimentalFlags.asyncLoad.get()) {
            if ((Boolean) Settings2.INSTANCE.flagReader.read(Flags.asyncAdLoading)) {
                AdExecutors.background.execute(new DispatchRunnable(28, adLoader, adRequest));
                return;
            }
        }
        try {
            // Otherwise the load runs on the thread that is constructing this view.
            adLoader.loader.loadAd(CommonUtils.toAdRequestParcel(context2, adRequest));
        } catch (RemoteException e) {
            AdLog.error("Failed to load ad.", e);
        }
    }

    public final int dpToPx(int dp) {
        // The result is truncated toward zero; for example, 10 dp at density 2.75 gives 27 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    public final boolean isCompact() {
        if (adType == 1) return true;
        if (heightOverride != null) {
            // Overrides from 1 to 120 inclusive are compact, so 120 is compact while 121, 0 and
            // negatives get the media view.
            return 1 <= heightOverride && heightOverride < 121;
        }
        return false;
    }

}
