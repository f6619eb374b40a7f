/*
 * Opens the evaluation screen for one device. If the app's current activity is an
 * AppCompatActivity, the constructor posts a lifecycle observer onto it. That observer's b
 * callback cancels every request on the business object. openEvaluation shows a loading dialog,
 * checks the device id and user id, then asks for the user's last evaluation. A failure or a null
 * result starts EvaluationDeviceActivity; a non-null result starts LastEvaluationActivity with
 * that result attached. Both cases use request code 3 and add deviceId as an extra.
 */
package com.tuya.evaluation.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.evaluation.activity.EvaluationDeviceActivity;
import com.tuya.evaluation.activity.LastEvaluationActivity;
import com.tuya.evaluation.bean.UserEvaluationBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.AppState;
import unnamed.ActivityNavigator2;
import unnamed.EvaluationBusiness;
import unnamed.LoadingDialogUtils;

public class EvaluationManager {

    /**
     * The request callbacks cast this to Activity, so it must be one when openEvaluation is used.
     */
    public Context context;
    public String deviceId;
    public EvaluationBusiness business;

    public EvaluationManager(Context context, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
        business = new EvaluationBusiness();

        // The observed activity is whichever is current at construction, which need not be
        // context.
        final Activity currentActivity = AppState.getCurrentActivity();
        if(currentActivity != null && currentActivity instanceof AppCompatActivity){
            // Posting to the main looper makes addObserver run on the main thread even when the
            // constructor runs on another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((AppCompatActivity)currentActivity).getLifecycle().addObserver(new DefaultLifecycleObserver() {

                        @Override
                        public void b(@NonNull LifecycleOwner owner) {
                            // Of all the observer callbacks, only b has a body.
                            if(business != null){
                                business.cancelAll();
                            }
                        }

                        @Override
                        public void A(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void c(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void e(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void p(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void r(@NonNull LifecycleOwner owner) {

                        }
                    });
                }
            });
        }
    }

    public void openEvaluation() {
        LoadingDialogUtils.show(context);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // A missing user gives a null uid, and TextUtils.isEmpty treats null as empty, so both
        // cases stop before any request is made.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String userId = user != null ? user.getUid() : null;
        if(TextUtils.isEmpty(userId)){
            return;
        }
        business.requestLastEvaluation(userId, deviceId, new Business.ResultListener<UserEvaluationBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserEvaluationBean datas, String errorMessage) {
                // A failed lookup is handled like having no earlier evaluation: the new-evaluation
                // screen opens.
                Intent intent = new Intent(context, EvaluationDeviceActivity.class);
                intent.putExtra("deviceId", deviceId);
                // All three launches use request code 3, so the result alone does not tell which
                // screen returned.
                ActivityNavigator2.startActivityForResult(((Activity)context), intent, 3, false);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserEvaluationBean datas, String errorMessage) {
                if(datas == null){
                    Intent intent = new Intent(context, EvaluationDeviceActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    ActivityNavigator2.startActivityForResult(((Activity)context), intent, 3, false);
                }else {
                    Intent intent = new Intent(context, LastEvaluationActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    // putExtra only compiles for this bean if it is Serializable or Parcelable.
                    intent.putExtra("lastEvaluation", datas);
                    ActivityNavigator2.startActivityForResult(((Activity)context), intent, 3, false);
                }
                // The dialog is dismissed after either screen is launched.
                LoadingDialogUtils.dismiss();
            }
        });
    }

}
