/*
 * Runs the add-face screen: the constructor builds a PhotoListModel on the base presenter's
 * handler, and initFaceViewPager ties a pager, a ProgressLine and the view's counter to that
 * model's photos and current index. handleAddRequest sends an accept or refuse for the model's
 * current name, loadNewFaceList fetches new faces for the current home into the model, and
 * onDestroy releases the model before the base presenter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.utils.FamilyManagerUtils;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.ArrayList;

public class FaceAddPresenter extends BasePresenter {
    public Context context;

    public IFaceAddView view;

    /**
     * Holds the photo items and the current 0-based index that the pager listener writes and
     * handleAddRequest reads through getCurrentName.
     */
    public PhotoListModel model;

    public FaceAddPresenter(Context context, IFaceAddView iView) {
        super(context);
        this.context = context;
        this.view = iView;
        // mHandler comes from BasePresenter, so the model reports back through the presenter's
        // handler.
        model = new PhotoListModel(context, mHandler);
    }

    public void initFaceViewPager(AddFaceItemViewPager viewPager, final ProgressLine progressLine) {
        FaceViewPagerAdapter adapter = new FaceViewPagerAdapter(context, model.getPhotoItems());
        viewPager.setCanScroll(false);
        viewPager.setAdapter(adapter);

        // The counter is 1-based: a model index of 0 is shown as 1 of getPhotoCount.
        view.ff(model.getPhotoCount(), model.getCurIndex() + 1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based while the progress line and counter take 1-based
                // values; position 2 is shown as 3.
                int displayIndex = position + 1;
                Logger3.d("onPageSelected", displayIndex + "");
                progressLine.setTarget(displayIndex);
                view.ff(model.getPhotoCount(), displayIndex);
                // The model keeps the raw 0-based position, not the shown value.
                model.setCurIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The progress total comes from getItemCount, while the counter above uses getPhotoCount.
        progressLine.setSum(model.getItemCount());
    }

    @Override
    public void onDestroy() {
        // model is a public field, so it is checked before release.
        if (model != null) {
            model.onDestroy();
        }
        super.onDestroy();
    }

    public void handleAddRequest(boolean isAccept) {
        // Accept is sent as type 1 and refuse as type 2.
        int type = isAccept ? 1 : 2;
        // With no current name nothing is sent, and the view gets h4, the same call as a
        // successful request.
        if (TextUtils.isEmpty(model.getCurrentName())) {
            view.h4();
            return;
        }
        FaceApi api = new FaceApi();

        // The request is scoped to the current home id and passes two empty strings for its last
        // two text fields.
        api.agreeOrRefuseAdd(FamilyManagerUtils.getCurrentHomeId(), model.getCurrentName(), type, "", "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                Logger3.d("aggreeOrRefuseAdd", "Failed");
                // A failure with a response shows that response's error message; a failure without
                // one falls back to view.l.
                if (bizResponse != null) {
                    view.z6(bizResponse.getErrorMsg());
                } else {
                    view.l();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                Logger3.d("aggreeOrRefuseAdd", "Success");
                view.h4();
            }
        });
    }

    public void showFaceList() {
        view.K1();
    }

    public void loadNewFaceList() {
        FaceApi api = new FaceApi();
        api.getNewFaceList(FamilyManagerUtils.getCurrentHomeId(), new Business.ResultListener<ArrayList<FacePhoto>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FacePhoto> data, String errorMessage) {
                Logger3.d("initNewFaceList", "failed");
                view.l();
                // After a failed load the face list is shown anyway.
                showFaceList();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FacePhoto> data, String errorMessage) {
                Logger3.d("initNewFaceList", "Success");
                // Photos are stored in the model before the view is told, so the view reads the
                // new list.
                model.setPhotos(data);
                view.X7();
            }
        });
    }

}
