package unnamed;

import android.content.Context;

/** The language that data point value names are shown in: the app's. */
public final class DpLanguageHolder {
    public static final DpLanguageHolder INSTANCE = new DpLanguageHolder();

    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
