/*
 * Reads a text appearance style resource once into fields, then resolves its font and colors and
 * applies them to a TextPaint. GlobalFlag picks between two font paths: loadFont fetches the font
 * resource synchronously, while fetchFont and applyFontAsync draw with a fallback typeface at once
 * and swap in the resource font when its asynchronous load completes. Both paths share the mutable
 * typeface and fontResolved fields, and once fontResolved is set, later calls reuse the cached
 * typeface. resolveTypeface builds the fallback from the family name or the typeface index.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.res.ResourcesCompat;

@RestrictTo
public class TextAppearance {
    @Nullable
    public final ColorStateList textColor;
    @Nullable
    public final ColorStateList textColorHint;
    @Nullable
    public final ColorStateList textColorLink;

    public final int textStyle;
    public final int typefaceIndex;

    @Nullable
    public final String fontFamily;

    @FontRes
    public final int fontResId;
    public final boolean textAllCaps;

    @Nullable
    public final ColorStateList shadowColor;

    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public final float textSize;

    /**
     * Null until resolved, and written by resolveTypeface, loadFont and the asynchronous font
     * callback.
     */
    public Typeface typeface;
    /**
     * Set after any load attempt, whether it succeeded or not, and from then on the cached
     * typeface is returned.
     */
    public boolean fontResolved = false;

    public TextAppearance(@NonNull Context context, @StyleRes int id) {
        TypedArray a = context.obtainStyledAttributes(id, StyleableRes.TextAppearance);
        // Each read falls back to the default given in the call when the style lacks that
        // attribute, so an absent text size leaves textSize at 0.
        textSize = a.getDimension(StyleableRes.TextAppearance_android_textSize, 0);

        textColor = StyleAttrUtils.getColorStateList(context, a, StyleableRes.TextAppearance_android_textColor);
        textColorHint = StyleAttrUtils.getColorStateList(context, a, StyleableRes.TextAppearance_android_textColorHint);
        textColorLink = StyleAttrUtils.getColorStateList(context, a, StyleableRes.TextAppearance_android_textColorLink);
        textStyle = a.getInt(StyleableRes.TextAppearance_android_textStyle, Typeface.NORMAL);
        // Defaults to 1, which resolveTypeface maps to sans serif.
        typefaceIndex = a.getInt(StyleableRes.TextAppearance_android_typeface, 1);

        // This single index feeds both fields below: fontResId is 0 when that attribute holds no
        // resource reference, and fontFamily holds its string form.
        final int tfIndex = StyleAttrUtils.getIndexWithValue(a, StyleableRes.TextAppearance_fontFamily, StyleableRes.TextAppearance_android_fontFamily);
        fontResId = a.getResourceId(tfIndex, 0);
        fontFamily = a.getString(tfIndex);
        textAllCaps = a.getBoolean(StyleableRes.TextAppearance_textAllCaps, false);
        shadowColor = StyleAttrUtils.getColorStateList(context, a, StyleableRes.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(StyleableRes.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(StyleableRes.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(StyleableRes.TextAppearance_android_shadowRadius, 0);

        // Recycling hands the TypedArray back, so it must come after every read above.
        a.recycle();
    }

    public final void resolveTypeface() {
        String fontFamilyName;
        // Only an empty typeface is filled, and a family name, when present, is tried before the
        // index.
        if (typeface == null && (fontFamilyName = fontFamily) != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }

        if (typeface == null) {
            // For example, typefaceIndex 3 with textStyle BOLD gives a bold monospace typeface,
            // and any index outside 1 to 3 uses the default typeface.
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;

                case 2:
                    typeface = Typeface.SERIF;
                    break;

                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;

                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public Typeface getResolvedTypeface() {
        resolveTypeface();
        return typeface;
    }

    @NonNull
    @VisibleForTesting
    public Typeface loadFont(@NonNull Context context) {
        // Once resolved, the cached typeface is returned without touching the context.
        if (fontResolved) {
            return typeface;
        }

        // A restricted context skips the resource load, which leaves only the fallback from
        // resolveTypeface.
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontResId);
                if (typeface != null) {
                    // Re-creates the font with the requested style so that bold or italic set in
                    // the style still apply.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Fall back to the typeface resolved below
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }

        // Fills the typeface when the resource load was skipped, failed or returned null, and
        // keeps any typeface that is already set.
        resolveTypeface();

        // Set even when loading failed, so a later call returns the fallback instead of retrying.
        fontResolved = true;

        return typeface;
    }

    public void fetchFont(@NonNull Context context, @NonNull final FontRequestCallback callback) {
        if (GlobalFlag.isEnabled()) {
            loadFont(context);
        } else {
            resolveTypeface();
        }

        // There is no font resource to fetch, so the fallback from above is final.
        if (fontResId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            // true tells the caller the typeface was ready during this call, while the
            // asynchronous success below passes false.
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            // Results arrive later, and until then typeface holds the fallback. Every outcome,
            // including the exceptions below, marks the font resolved, so later calls return at
            // once with the cached typeface.
            ResourcesCompat.getFont(context, fontResId,
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            fontResolved = true;
                            callback.onFontRetrievalFailed(reason);
                        }

                        @Override
                        public void onFontRetrieved(@NonNull Typeface font) {
                            typeface = Typeface.create(font, textStyle);
                            fontResolved = true;
                            callback.onFontRetrieved(typeface, false);
                        }
                    }, null);
        } catch (Resources.NotFoundException e) {
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void applyFontAsync(@NonNull Context context, @NonNull final TextPaint paint, @NonNull final FontRequestCallback callback) {
        // Sets the fallback typeface first so that text can draw before the fetched font arrives,
        // and on failure the paint keeps it.
        updateTypeface(paint, getResolvedTypeface());
        fetchFont(context, new FontRequestCallback() {
            @Override
            public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolved) {
                updateTypeface(paint, typeface);
                callback.onFontRetrieved(typeface, fontResolved);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    public void updateDrawState(@NonNull Context context,
                                @NonNull final TextPaint drawState,
                                @NonNull final FontRequestCallback callback) {
        // On the synchronous path the callback is never invoked, while the colors below are set
        // either way.
        applyFont(context, drawState, callback);

        if (textColor != null) {
            // Picks the color for the paint's current drawable state, falling back to the default
            // color when no state matches.
            drawState.setColor(textColor.getColorForState(drawState.drawableState, textColor.getDefaultColor()));
        } else {
            drawState.setColor(Color.BLACK);
        }

        if (shadowColor != null) {
            drawState.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor.getColorForState(drawState.drawableState, shadowColor.getDefaultColor()));
        } else {
            // Radius and offsets are still applied, but the transparent color means no shadow
            // shows.
            drawState.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.TRANSPARENT);
        }
    }

    public void applyFont(@NonNull Context context,
                          @NonNull final TextPaint paint,
                          @NonNull final FontRequestCallback callback) {
        if (GlobalFlag.isEnabled()) {
            updateTypeface(paint, loadFont(context));
        } else {
            applyFontAsync(context, paint, callback);
        }
    }

    public void updateTypeface(@NonNull TextPaint textPaint, @NonNull Typeface typeface) {
        textPaint.setTypeface(typeface);

        // Style bits requested but missing from the typeface are simulated. With textStyle
        // BOLD_ITALIC (3) and a bold typeface (1), fake is 3 & ~1 = 2, so fake bold stays off and
        // the text is skewed by -0.25 for italic.
        int fake = textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        // Text size is reset from the style on every call, replacing any size set on the paint
        // before.
        textPaint.setTextSize(textSize);
    }
}
