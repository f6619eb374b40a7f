/*
 * Drives the progress dialog for a panel package load. startLoad registers this object on the SDK
 * event bus, shows a progress view and records the ui id, ui version, RN version and product id in
 * params. When the listener is a PanelLoadCallback, startLoad also calls onPanelReady. Download
 * messages then reach handleLoadEvent through onEventMainThread, but only when listener.b accepts
 * the panel's id, version and package type. handleLoadEvent either moves the progress bar or, on
 * failure, unregisters, records the error code and calls onLoadFailed; unregisterEvents detaches
 * from the bus and dismisses the dialog.
 */
package com.tuya.enerydashboard.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuyasmart.stencil.event.PanelDownloadEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.PanelDownloadMessage;
import unnamed.PanelInfoParser;
import unnamed.ProgressUtils;
import unnamed.StringRes;

public class EnergyPanelLoadManager<T extends PanelLoadManager.OnPanelLoadListener>
		implements PanelDownloadEvent {

	public T listener;
	public Activity activity;

	/**
	 * Collects uiId, uiVersion, rnVersion and pId from startLoad and errorCode from a failed
	 * download; later puts overwrite earlier values and the map is never cleared here.
	 */
	public Map<String, String> params = new HashMap<>();
	public long startTime;

	/**
	 * Stays empty until startLoad parses a non-null UiInfo.
	 */
	public String uiId = "";
	public String version = "";

	public EnergyPanelLoadManager(@NonNull T listener, @NonNull Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	/**
	 * 退出
	 */
	public void unregisterEvents() {
		// Once unregistered, onEventMainThread gets no more download messages; the dismiss then
		// closes the dialog shown by startLoad.
		TuyaSmartSdk.getEventBus().unregister(EnergyPanelLoadManager.this);
		ProgressUtils.dismiss();
	}

	/**
	 * 处理下载监听，仅处理监听类型为 1 的事件
	 *
	 * @param listenerType  监听事件的类型
	 * @param downloadType  1：加载完成，2：下载进度，3：下载失败
	 * @param progress      下载进度，仅 [0, 100) 范围内更新
	 * @param errorCode     失败时记录的错误码
	 */
	public final void handleLoadEvent(int listenerType ,int downloadType, int progress,
								 String errorCode, String errorMsg) {
		// Events with any other listener type are ignored entirely.
		if (1 == listenerType) {
			switch (downloadType) {
				case 1:
					// Completion sets the bar to 100 whatever progress value came with the event.
					ProgressUtils.setProgress(activity, 100);
					break;
				case 2:
					// Values outside [0, 100), such as -1 or 100, are dropped, so only a
					// completion event can bring the bar to 100.
					if (progress >= 0 && progress < 100) {
						ProgressUtils.setProgress(activity, progress);
					}
					break;
				case 3:
					unregisterEvents();
					params.put("errorCode", errorCode);

					// A listener that is not a PanelLoadCallback gets no failure notice; the error
					// code is then only kept in params.
					if (listener instanceof PanelLoadCallback) {
						((PanelLoadCallback) listener).onLoadFailed();
					}
					break;
				default:
					break;
			}

		}
	}

	public void startLoad(UiInfo uiInfo, String pid) {
		// Registration comes before the null check, so even a null uiInfo leaves this object
		// registered until unregisterEvents is called.
		TuyaSmartSdk.getEventBus().register(this);
		if (null == uiInfo)
			return;
		ProgressUtils.show(activity, TyTheme.INSTANCE.getM1(),
				TyTheme.INSTANCE.B4().getN1(), TyTheme.INSTANCE.B4().getN7(), "",
				activity.getResources().getString(StringRes.loading), animationFinishListener);

		ProgressUtils.reset(activity);
		// parse yields a pair: its first part is stored as uiId and its second part is the UI
		// version.
		uiId = PanelInfoParser.parse(uiInfo).first;
		String uiVersion = PanelInfoParser.parse(uiInfo).second;
		// String concatenation turns a null into the text "null"; rnVersion and pId are stored as
		// they are, null included.
		params.put("uiId", "" + uiId);
		params.put("uiVersion", "" + uiVersion);
		params.put("rnVersion", uiInfo.getAppRnVersion());
		params.put("pId", pid);
		startTime = System.currentTimeMillis();
		if (listener instanceof PanelLoadCallback) {
			((PanelLoadCallback) listener).onPanelReady(uiInfo);
		}
	}

	@Override
	public void onEventMainThread(PanelDownloadMessage event) {
		// Messages that listener.b rejects are dropped, so each manager reacts only to the
		// packages its listener accepts.
		if (listener.b(event.getPanelInfo().getId(),
				event.getPanelInfo().getVersion(), event.getPanelInfo().getPackageType())) {
			handleLoadEvent(event.getPanelInfo().getListenerType(), event.getDownloadType(),
					event.getProgress(), event.getErrorCode(), event.getErrorMsg());
		}
	}

	public interface OnPanelLoadListener {

	}

	/**
	 * startLoad and handleLoadEvent check for this type with instanceof; other listener types
	 * never get onPanelReady or onLoadFailed.
	 */
	public static abstract class PanelLoadCallback implements PanelLoadManager.OnPanelLoadListener {

		/**
		 * 开始加载面板时回调
		 */
		public abstract void onPanelReady(UiInfo uiInfo);

		/**
		 * 加载RN失败
		 */
		public abstract void onLoadFailed();
	}

	/**
	 * When the progress view reports that its animation has finished, this detaches from the bus,
	 * dismisses the dialog, then calls listener.a.
	 */
	public ProgressView.OnAnimationFinishListener animationFinishListener = new ProgressView.OnAnimationFinishListener() {
		@Override
		public void a() {
			unregisterEvents();
			listener.a();
		}
	};

}
