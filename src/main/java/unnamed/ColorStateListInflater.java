/*
 * Parses a selector XML resource into a ColorStateList. createFromXml skips to the first start
 * tag. createFromXmlInner then reads each item into a color and a state spec, collecting both in
 * parallel growable arrays. An item's color can come from a nested color-state-list resource. It
 * is adjusted by an alpha multiplier and, when a target L* is given, by a search for a color with
 * that lightness that keeps the hue while lowering chroma as needed. The final ColorStateList
 * keeps item order, so earlier items win on state matching.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.valsania.englishradio.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {

    /**
     * Holds one TypedValue per thread, reused across items and recursive calls so resource lookups
     * do not allocate each time.
     */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal();

    public static ColorStateList createFromXml(Resources resources, XmlResourceParser resourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int next;
        AttributeSet attrs = Xml.asAttributeSet(resourceParser);
        // Advances until START_TAG (2) or END_DOCUMENT (1). A document with no start tag is
        // rejected below.
        do {
            next = resourceParser.next();
            if (next == 2) {
                break;
            }
        } while (next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(resources, resourceParser, attrs, theme);
    }

    public static ColorStateList createFromXmlInner(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray a;
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are expected exactly one level below the selector. Deeper nested tags are stepped
        // over without being read.
        int innerDepth = parser.getDepth() + 1;
        // Colors and state specs are parallel arrays indexed by listSize. Both start at 20 slots
        // and grow together.
        int[][] stateSpecList = new int[20][];
        int listSize = 0;
        int[] colorList = new int[stateSpecList.length];
        while (true) {
            int next = parser.next();
            if (next == 1) {
                break;
            }
            int depth = parser.getDepth();
            // An END_TAG (3) above item depth is the selector's own closing tag, which ends
            // parsing.
            if (depth < innerDepth && next == 3) {
                break;
            }
            if (next == 2) {
                if (depth <= innerDepth && parser.getName().equals("item")) {
                    int[] itemAttrs = ColorStateListAttrs.ATTRS;
                    // With a theme, theme attributes referenced by the item are resolved; without
                    // one, only plain resource values are.
                    if (theme == null) {
                        a = r.obtainAttributes(attrs, itemAttrs);
                    } else {
                        a = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                    }
                    // A resource reference (anything other than -1) is resolved first, since it
                    // may point to another selector file rather than a plain color.
                    int resourceId = a.getResourceId(0, -1);
                    int defaultColor;
                    if (resourceId != -1) {
                        ThreadLocal threadLocal = TYPED_VALUE_CACHE;
                        TypedValue typedValue = (TypedValue) threadLocal.get();
                        if (typedValue == null) {
                            typedValue = new TypedValue();
                            threadLocal.set(typedValue);
                        }
                        r.getValue(resourceId, typedValue, true);
                        int type = typedValue.type;
                        // Types 28..31 are plain color values; anything else may be a nested color state list
                        if (type < 28 || type > 31) {
                            try {
                                // Recursive parse of the referenced selector. Only its default
                                // color is kept, so its own states are dropped.
                                XmlResourceParser nestedParser = r.getXml(resourceId);
                                try {
                                    defaultColor = createFromXml(r, nestedParser, theme).getDefaultColor();
                                } finally {
                                    nestedParser.close();
                                }
                            } catch (Exception ignored) {
                                // If the referenced resource cannot be parsed as a selector, the
                                // item's color attribute is read directly, with -65281 as the
                                // fallback.
                                defaultColor = a.getColor(0, -65281);
                            }
                        } else {
                            defaultColor = a.getColor(0, -65281);
                        }
                    } else {
                        defaultColor = a.getColor(0, -65281);
                    }
                    // The alpha multiplier comes from attribute index 1, else index 3, else 1.0,
                    // which means no change.
                    float alphaMod = a.hasValue(1) ? a.getFloat(1, 1.0f) : a.hasValue(3) ? a.getFloat(3, 1.0f) : 1.0f;
                    // On API 31 and later, index 2 is preferred when present; otherwise index 4 is
                    // read. The default of -1 means no L* was given.
                    float lStar = (Build.VERSION.SDK_INT < 31 || !a.hasValue(2)) ? a.getFloat(4, -1.0f) : a.getFloat(2, -1.0f);
                    // The TypedArray is recycled here, before the state loop, which only reads the
                    // raw AttributeSet.
                    a.recycle();
                    int attributeCount = attrs.getAttributeCount();
                    int[] stateSpec = new int[attributeCount];
                    int stateCount = 0;
                    for (int index = 0; index < attributeCount; index++) {
                        int attributeNameResource = attrs.getAttributeNameResource(index);
                        // Every attribute other than the color, either alpha, or lStar is treated
                        // as a state flag.
                        if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar) {
                            int nextStateCount = stateCount + 1;
                            if (!attrs.getAttributeBooleanValue(index, false)) {
                                // A state set to false is stored as its negated ID, so the state
                                // list matches only when that state is absent.
                                attributeNameResource = -attributeNameResource;
                            }
                            stateSpec[stateCount] = attributeNameResource;
                            stateCount = nextStateCount;
                        }
                    }
                    // Cuts the spec array down to the states actually collected, since it was
                    // sized for every attribute.
                    int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
                    // An L* outside 0 to 100, including the default -1, disables the lightness
                    // adjustment.
                    boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                    if (alphaMod != 1.0f || hasLStar) {
                        // The alpha is scaled and rounded. For example, an opaque color with
                        // alphaMod 0.5 gives (int)(255 × 0.5 + 0.5) = 128, clamped to 0–255.
                        int alpha = TopBarControls.clamp((int) ((Color.alpha(defaultColor) * alphaMod) + 0.5f), 0, 255);
                        modifyLStar:
                        if (hasLStar) {
                            // Search for a color with the requested L* and the same hue, lowering chroma as needed
                            Hct baseColor = Hct.fromInt(defaultColor);
                            float baseHue = baseColor.hue;
                            float highChroma = baseColor.chroma;
                            ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
                            // For near-gray input (chroma under 1) or a target that rounds to 0 or
                            // 100, the search is skipped and labToArgb(lStar) is used.
                            if (!(highChroma < 1.0d) && !(Math.round(lStar) <= 0.0d) && !(Math.round(lStar) >= 100.0d)) {
                                float hue = baseHue < 0.0f ? 0.0f : Math.min(360.0f, baseHue);
                                float lowChroma = 0.0f;
                                float midChroma = highChroma;
                                boolean firstPass = true;
                                Hct bestCandidate = null;
                                // Outer bisection on chroma until the bracket is under 0.4 wide.
                                // The first pass tests the original chroma unchanged.
                                while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                                    float bestLStarDiff = 1000.0f;
                                    float highTone = 100.0f;
                                    float lowTone = 0.0f;
                                    float bestDelta = 1000.0f;
                                    Hct candidate = null;
                                    // Inner bisection on tone from 0 to 100 until the bracket is
                                    // within 0.01, steering toward the target L*.
                                    while (Math.abs(lowTone - highTone) > 0.01f) {
                                        float midTone = ((highTone - lowTone) / 2.0f) + lowTone;
                                        int argb = Hct.from(midTone, midChroma, hue).toInt(ViewingConditions.DEFAULT);
                                        float red = AppHelpers.gammaToLuminance(Color.red(argb));
                                        float green = AppHelpers.gammaToLuminance(Color.green(argb));
                                        float blue = AppHelpers.gammaToLuminance(Color.blue(argb));
                                        float[] yRow = AppHelpers.srgbToXyzMatrix[1];
                                        float redPart = red * yRow[0];
                                        float redGreenPart = green * yRow[1] + redPart;
                                        // Relative luminance Y is taken from the Y row of the
                                        // sRGB-to-XYZ matrix applied to linearized channels,
                                        // scaled to 0–1.
                                        float y = (blue * yRow[2] + redGreenPart) / 100.0f;
                                        float candidateLStar;
                                        // This is the CIE L* formula: the linear segment applies
                                        // below the threshold, the cube-root form above it.
                                        if (y <= 0.008856452f) {
                                            candidateLStar = y * 903.2963f;
                                        } else {
                                            candidateLStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                        }
                                        float abs = Math.abs(lStar - candidateLStar);
                                        // A tone counts only if its L* is within 0.2 of the target
                                        // and its perceptual distance from the same tone and
                                        // chroma at the requested hue is at most 1.
                                        if (abs < 0.2f) {
                                            Hct fromArgb = Hct.fromInt(argb);
                                            Hct sameHue = Hct.from(fromArgb.tone, fromArgb.chroma, hue);
                                            float jDiff = fromArgb.jStar - sameHue.jStar;
                                            float aDiff = fromArgb.aStar - sameHue.aStar;
                                            float bDiff = fromArgb.bStar - sameHue.bStar;
                                            float delta = (float) (Math.pow(Math.sqrt((bDiff * bDiff) + ((aDiff * aDiff) + (jDiff * jDiff))), 0.63d) * 1.41d);
                                            if (delta <= 1.0f) {
                                                bestDelta = delta;
                                                bestLStarDiff = abs;
                                                candidate = fromArgb;
                                            }
                                        }
                                        // An exact match on both measures ends the tone search
                                        // early.
                                        if (bestLStarDiff == 0.0f && bestDelta == 0.0f) {
                                            break;
                                        }
                                        // If the candidate is too dark, the lower tone bound moves
                                        // up; otherwise the upper bound moves down.
                                        if (candidateLStar < lStar) {
                                            lowTone = midTone;
                                        } else {
                                            highTone = midTone;
                                        }
                                    }
                                    // A match at the original chroma is used at once. Leaving the
                                    // labelled block still applies the alpha below.
                                    if (firstPass) {
                                        if (candidate != null) {
                                            defaultColor = candidate.toInt(viewingConditions);
                                            break modifyLStar;
                                        }
                                        // Without a first-pass match, the chroma search starts at
                                        // the midpoint. For example, chroma 40 is next tried at
                                        // 20.
                                        midChroma = ((highChroma - lowChroma) / 2.0f) + lowChroma;
                                        firstPass = false;
                                    } else {
                                        // No match lowers the chroma ceiling. A match is kept and
                                        // raises the floor, so the search converges on the highest
                                        // chroma that still fits.
                                        if (candidate == null) {
                                            highChroma = midChroma;
                                        } else {
                                            bestCandidate = candidate;
                                            lowChroma = midChroma;
                                        }
                                        midChroma = ((highChroma - lowChroma) / 2.0f) + lowChroma;
                                    }
                                }
                                // If no chroma produced a match, the result falls back to
                                // labToArgb(lStar).
                                defaultColor = bestCandidate == null ? AppHelpers.labToArgb(lStar) : bestCandidate.toInt(viewingConditions);
                            } else {
                                defaultColor = AppHelpers.labToArgb(lStar);
                            }
                        }
                        // Keeps the RGB bits of the possibly replaced color and substitutes the
                        // scaled alpha byte.
                        defaultColor = (defaultColor & 16777215) | (alpha << 24);
                    }
                    int newSize = listSize + 1;
                    int length = colorList.length;
                    // When the arrays overflow, they grow to twice listSize, or to 8 when listSize
                    // is 4 or less. Starting from 20, the first growth is to 40.
                    int grownCapacity = 8;
                    if (newSize > length) {
                        if (listSize > 4) {
                            grownCapacity = listSize * 2;
                        }
                        int[] grownColors = new int[grownCapacity];
                        System.arraycopy(colorList, 0, grownColors, 0, listSize);
                        colorList = grownColors;
                    }
                    colorList[listSize] = defaultColor;
                    if (newSize > stateSpecList.length) {
                        if (listSize > 4) {
                            grownCapacity = listSize * 2;
                        }
                        int[][] grownSpecs = (int[][]) Array.newInstance(stateSpecList.getClass().getComponentType(), grownCapacity);
                        System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
                        stateSpecList = grownSpecs;
                    }
                    stateSpecList[listSize] = trimStateSet;
                    listSize = newSize;
                }
            }
        }
        // Copies only the filled slots, so the ColorStateList has exactly one entry per parsed
        // item. An empty selector gives empty arrays.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }
}
