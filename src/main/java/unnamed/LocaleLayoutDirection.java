/*
 * Returns the layout direction for a locale by passing it to
 * TextUtils.getLayoutDirectionFromLocale through the nested Api17Impl. ROOT_LOCALE is a locale
 * with an empty language and country.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Locale;

public final class LocaleLayoutDirection {
    public static final Locale ROOT_LOCALE = new Locale("", "");

    public static int getLayoutDirection(@Nullable Locale locale) {
        return Api17Impl.getLayoutDirectionFromLocale(locale);
    }

    @RequiresApi
    public static class Api17Impl {
        @DoNotInline
        public static int getLayoutDirectionFromLocale(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}
