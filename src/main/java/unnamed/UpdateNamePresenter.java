/*
 * Mediates room renaming between a view and a room model. The model is built with this presenter's
 * handler, so its results arrive as Messages that handleMessage routes by code to view callbacks.
 * fetchRoom and updateName only forward requests to the model.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IUpdateNameView;
import com.tuya.smart.family.model.IUpdateNameModel;

import java.util.List;

public class UpdateNamePresenter extends BasePresenter {
    public IUpdateNameView view;
    public IUpdateNameModel model;

    public UpdateNamePresenter(Context context, IUpdateNameView view) {
        this.view = view;
        this.model = new RoomModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code 1 expects a Result wrapping the renamed room; the generic cast is
                // unchecked.
                Result<TRoomBean> resultFetch= (Result<TRoomBean>) msg.obj;
                TRoomBean roomBean = resultFetch.getObj();
                view.onRoomRenamed(roomBean);
                break;
            case 22:
                view.i7();

                break;
            case 2:
                // Code 2 reads the raw obj field and treats it as the list of room names.
                List<String> roomNames = (List<String>) ((Result)msg.obj).obj;
                view.showRoomNames(roomNames);
                break;
            // Codes 4, 5 and 7 each carry a Result whose error code and text go to onRequestFailed.
            case 4:
            case 5:
            case 7:
                Result<TRoomBean> result = (Result<TRoomBean>) msg.obj;
                view.onRequestFailed(result.errorCode, result.error);
                break;
            case 3:
                view.x6();

                break;
            case 8:
                view.onRenameFailed();
                break;
            case 6:
                view.mb();
                break;
        }

        // The superclass also sees every message, including the ones handled above; codes with no
        // case here reach only it.
        return super.handleMessage(msg);
    }

    public void fetchRoom() {
        model.O7();
    }

    public void updateName(long roomId, String name) {
        model.m4(roomId, name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, fetchRoom and updateName would throw NullPointerException, so neither may be
        // called once the presenter is destroyed.
        this.model = null;
    }

    public void onNameUpdateFailed(String msg){
        // Reports through the handler as code 8, so onRenameFailed runs on the handler's thread;
        // msg is not forwarded.
        mHandler.sendEmptyMessage(8);
    }
}
