package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.google.android.material.resources.MaterialResources;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Library members that the minifier merged under one name: Channel(capacity),
 * Flow.distinctUntilChanged, Material's MaterialResources.getColorStateList and material3's
 * HorizontalDivider, the last called with an explicit composer.
 */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    /** Channel(capacity); the mask and the undelivered-element handler are left at their defaults. */
    public static Channel<Object> create(int capacity, int mask, Object onUndeliveredElement) {
        return ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }

    /** Flow.distinctUntilChanged(). */
    public static <T> Flow<T> distinct(Flow<? extends T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    /** MaterialResources.getColorStateList(context, attributes, index). */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** HorizontalDivider(modifier, thickness, color); mask bits: modifier 0, thickness 1, color 2. */
    public static void divider(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        DividerHandOnKt.dividerHandOn(modifier, thickness, color, mask, composer, 0);
    }

    /** HorizontalDivider under its short compiled name. */
    public static void f(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        DividerHandOnKt.dividerHandOn(modifier, thickness, color, mask, composer, 0);
    }
}
