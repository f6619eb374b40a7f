package unnamed;

/**
 * A screen with the app's toolbar (see BaseActivity).
 */
public class BaseToolbarActivity extends BaseActivity {
}
