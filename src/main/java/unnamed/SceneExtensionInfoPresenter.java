package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.edit.activity.SceneExtensionInfoActivity;
import com.tuya.smart.scene.edit.view.ISceneExtensionInfoView;
import com.tuya.smart.scene.precondition.api.PreconditionService;

/**
 * The scene's extra info page (name, cover colour and icon, show on the home page, effective
 * period): reads what the editor hands in (SceneExtensionInfoActivity's extra keys) and hands the
 * edited values back as the page's result.
 */
public class SceneExtensionInfoPresenter extends BasePresenter {
    static final int REQUEST_EFFECTIVE_PERIOD = 18;

    private final Activity activity;
    private final ISceneExtensionInfoView view;
    private String colorString;
    private String iconUrl;
    private boolean homeButtonChecked;

    public SceneExtensionInfoPresenter(Activity activity, ISceneExtensionInfoView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    public void loadData() {
        Intent intent = activity.getIntent();
        colorString = intent.getStringExtra(SceneExtensionInfoActivity.extraColorString);
        iconUrl = intent.getStringExtra(SceneExtensionInfoActivity.extraIconUrl);
        homeButtonChecked = intent.getBooleanExtra(SceneExtensionInfoActivity.extraIsHomeButtonChecked, false);
        String name = intent.getStringExtra(SceneExtensionInfoActivity.extraSceneName);
        view.showTitle(name == null ? "" : name);
        view.setSaveEnabled(intent.getBooleanExtra(SceneExtensionInfoActivity.extraIsNeedDeleteButton, false));
        view.setButtonsEnabled(intent.getBooleanExtra(SceneExtensionInfoActivity.extraIsNeedCoverStyle, true),
                intent.getBooleanExtra(SceneExtensionInfoActivity.extraIsNeedCoverIcon, true));
        view.setConditionVisible(intent.getBooleanExtra(SceneExtensionInfoActivity.extraIsNeedShowHomeButton, false));
        view.setTaskVisible(homeButtonChecked);
        view.setRepeatVisible(intent.getBooleanExtra(SceneExtensionInfoActivity.extraIsNeedEffectivePeriod, false));
        view.showLoading();
        view.showDialog(null, null);
    }

    public String getColorString() {
        return colorString;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean hasIconStyle() {
        return activity.getIntent().getBooleanExtra(SceneExtensionInfoActivity.extraIsNeedCoverIcon, true);
    }

    public void setColor(String color) {
        colorString = color;
    }

    public void setIcon(String icon) {
        iconUrl = icon;
    }

    public void setHomeButtonChecked(boolean checked) {
        homeButtonChecked = checked;
    }

    /** Opens the effective-period page of the precondition module (when the app has it). */
    public void showEffectivePeriod() {
        PreconditionService service = ServiceLocator.findService(PreconditionService.class.getName());
        if (service != null) {
            service.s1(activity, new Intent(), REQUEST_EFFECTIVE_PERIOD);
        }
    }

    /** Back from the effective-period page: its text is shown again. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EFFECTIVE_PERIOD) {
            view.showLoading();
        }
    }

    /** Hands the name, cover and home-page choice back to the editor. */
    public void save() {
        Intent data = new Intent();
        data.putExtra(SceneExtensionInfoActivity.extraIsSceneUpdate, true);
        data.putExtra(SceneExtensionInfoActivity.extraSceneName, view.getSceneName());
        data.putExtra(SceneExtensionInfoActivity.extraIconUrl, iconUrl);
        data.putExtra(SceneExtensionInfoActivity.extraColorString, colorString);
        data.putExtra(SceneExtensionInfoActivity.extraIsHomeButtonChecked, homeButtonChecked);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
