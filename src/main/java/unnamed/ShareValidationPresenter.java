package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.sharedevice.view.IDevShareDetailView;

import java.util.Locale;

/**
 * The validity of a device share, picked on its own screen: forever, or until a date
 * ("YYYY-MM-DD"). The screen is started with the current choice as extras and hands the new one
 * back as its result, under the same names.
 */
public class ShareValidationPresenter {
    public static final String EXTRA_FOREVER = "shareForever";
    public static final String EXTRA_VALID_DATE = "validDate";

    private final Activity activity;
    private final IDevShareDetailView view;

    public ShareValidationPresenter(Activity activity, IDevShareDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    /** A share without a date is forever. */
    public boolean isShareForever() {
        Intent intent = activity.getIntent();
        return intent.getBooleanExtra(EXTRA_FOREVER, true) || intent.getStringExtra(EXTRA_VALID_DATE) == null;
    }

    public String getValidDate() {
        return activity.getIntent().getStringExtra(EXTRA_VALID_DATE);
    }

    /** Month is 1-based. */
    public void saveValidDate(boolean forever, int year, int month, int day) {
        Intent result = new Intent().putExtra(EXTRA_FOREVER, forever);
        if (!forever) {
            result.putExtra(EXTRA_VALID_DATE, String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        }
        activity.setResult(Activity.RESULT_OK, result);
        view.updateView();
        activity.finish();
    }
}
