package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.os.LocaleListCompat;

/**
 * Helper for reading the locales of a {@link Configuration}.
 */
public final class LocaleCompat {

    /**
     * Return locale list of the given configuration.
     *
     * @param config A configuration object.
     * @return The configuration's locale list on API level 24 or higher.
     *         Below API level 24, a list which only contains configuration.locale.
     */
    @NonNull
    public static LocaleListCompat forConfiguration(@NonNull Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleListCompat.wrap(Api24Impl.getLocales(config));
        } else {
            return LocaleListCompat.create(config.locale);
        }
    }

    @RequiresApi(24)
    public static class Api24Impl {

        @DoNotInline
        public static LocaleList getLocales(Configuration config) {
            return config.getLocales();
        }
    }
}
