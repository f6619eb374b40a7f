/*
 * Builds platform Typefaces on API 29 and later from a font family resource, from font provider
 * results, or from a single resource font file, using the Font and FontFamily builders. Each
 * family path builds one Font per entry, skips entries that throw IOException, seeds a
 * FontFamily.Builder with the first font that loads and adds the rest, and returns null when none
 * load. It then picks the family member closest to the requested style with findBestFont and
 * styleDistance, and builds a CustomFallbackBuilder typeface with that member's style. Other
 * exceptions are swallowed and give null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatBaseImpl;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;

@RequiresApi(Build.VERSION_CODES.Q)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FontFamilyTypefaceImpl extends TypefaceCompatBaseImpl {

    /**
     * A slant mismatch costs 2, and each full 100 units of weight difference costs 1, using
     * integer division so a gap of 50 costs 0. For example, desired 700 upright against 400 italic
     * scores 2+3=5, and against 600 upright scores 0+1=1.
     */
    public static int styleDistance(@NonNull FontStyle start, @NonNull FontStyle end) {
        final int slantDiff = start.getSlant() == end.getSlant() ? 0 : 2;
        return slantDiff + Math.abs(start.getWeight() - end.getWeight()) / 100;
    }

    @Override
    public FontsContractCompat.FontInfo findBestInfo(FontsContractCompat.FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * The BOLD bit selects weight 700, otherwise 400, and the ITALIC bit selects the italic slant.
     * A candidate replaces the best only on a strictly lower score, so on a tie the earlier font
     * in the family wins.
     */
    public final Font findBestFont(@NonNull FontFamily family, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean slant = (style & Typeface.ITALIC) != 0;
        FontStyle desiredStyle = new FontStyle(weight, slant ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(desiredStyle, bestFont.getStyle());

        for (int i = 1; i < family.getSize(); i++) {
            Font candidate = family.getFont(i);
            int score = styleDistance(desiredStyle, candidate.getStyle());
            if (score < bestScore) {
                bestFont = candidate;
                bestScore = score;
            }
        }
        return bestFont;
    }

    @Nullable
    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int style) {

        Typeface typeface = null;
        try {
            FontResourcesParserCompat.FontFileResourceEntry[] variations = family.getEntries();
            FontFamily.Builder builder = null;
            // Entries are kept in resource order, and the first one that loads becomes the
            // builder's seed font.
            for (FontResourcesParserCompat.FontFileResourceEntry variation : variations) {
                try {
                    Font font = new Font.Builder(resources, variation.getResourceId())
                            .setWeight(variation.getWeight())
                            .setSlant(variation.isItalic()?FontStyle.FONT_SLANT_ITALIC:FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(variation.getTtcIndex())
                            .setFontVariationSettings(variation.getVariationSettings())
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                    // Font not available, ignore.
                }
            }
            if (builder == null) {
                // No font available.
                return null;
            }
            FontFamily fontFamily = builder.build();
            FontStyle bestFontStyle = findBestFont(fontFamily, style).getStyle();
            // The typeface style is the matched font's real style, not the requested one.
            typeface = new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(bestFontStyle)
                    .build();
        } catch (Exception e) {
        }

        // Stays null if any step before the build threw.
        return typeface;
    }

    @Nullable
    @Override
    public Typeface createFromFontInfo(Context context, @Nullable CancellationSignal cancellationSignal, @NonNull FontsContractCompat.FontInfo[] fonts, int style) {
        ContentResolver contentResolver = context.getContentResolver();
        FontFamily.Builder builder = null;
        try {
            for (FontsContractCompat.FontInfo font : fonts) {
                // try-with-resources closes each descriptor once its font is built. A null
                // descriptor is skipped like a font that failed to load.
                try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(font.getUri(), "r", cancellationSignal)) {
                    if (pfd == null) {
                        // PFD is not available, ignore.
                        continue;
                    }
                    Font platformFont = new Font.Builder(pfd)
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic()?FontStyle.FONT_SLANT_ITALIC:FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(platformFont);
                    } else {
                        builder.addFont(platformFont);
                    }
                } catch (IOException e) {
                    // Font not available, ignore.
                }
            }
            if (builder == null) {
                // No font is suitable.
                return null;
            }
            FontFamily fontFamily = builder.build();
            FontStyle bestFontStyle = findBestFont(fontFamily, style).getStyle();
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(bestFontStyle)
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int resId, String path, int style) {
        try {
            // Uses the font's own style and ignores both the style argument and path.
            Font platformFont = new Font.Builder(resources, resId).build();
            FontFamily fontFamily = new FontFamily.Builder(platformFont).build();
            return new Typeface.CustomFallbackBuilder(fontFamily).setStyle(platformFont.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
