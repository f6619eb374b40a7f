package unnamed;

import android.os.Bundle;

/**
 * A screen with the app's toolbar (see BaseActivity). A page that names its layout (getLayoutId)
 * gets it set on create, then fills it in initData.
 */
public class BaseToolbarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            initData();
        }
    }

    /** The page's layout; 0: the page sets its own. */
    public int getLayoutId() {
        return 0;
    }

    public void initData() {
    }
}
