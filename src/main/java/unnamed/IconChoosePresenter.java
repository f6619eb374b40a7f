package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.device.base.info.bean.ChooseIconGridData;
import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.device.base.info.view.IIconChooseView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons a device may take: the product's image sets that DevBaseInfoPresenter hands over
 * (extra "data_intent"), each shown as its title followed by its images. A chosen icon goes back to the
 * caller as the "url" extra with result code 8, which DevBaseInfoPresenter checks for.
 */
public class IconChoosePresenter extends BasePresenter {
    public static final int RESULT_CODE_ICON = 8;
    private final Activity activity;
    private final IIconChooseView view;
    private final Intent intent;

    public IconChoosePresenter(Context context, IIconChooseView view, Intent intent) {
        this.activity = (Activity) context;
        this.view = view;
        this.intent = intent;
    }

    @SuppressWarnings("unchecked")
    public void loadIcons() {
        ArrayList<ChooseIconGridData> list = new ArrayList<>();
        List<ProductImageBean> sets = (List<ProductImageBean>) intent.getSerializableExtra(
                "data_intent");
        if (sets != null) {
            for (ProductImageBean set : sets) {
                list.add(new ChooseIconGridData(ChooseIconGridData.TYPE_TITLE, set.getName()));
                for (String url : set.getUrlList()) {
                    list.add(new ChooseIconGridData(ChooseIconGridData.TYPE_ICON, url));
                }
            }
        }
        view.showIcons(list);
    }

    public void onIconSelected(String iconName) {
        Intent data = new Intent();
        data.putExtra("url", iconName);
        activity.setResult(RESULT_CODE_ICON, data);
        activity.finish();
    }
}
