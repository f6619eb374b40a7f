package com.tuya.smart.activator.ui.kit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpandedBottomSheetDialog;

/**
 * Bottom sheet listing the home's gateways, one row each; an online gateway's row tells the listener
 * which one was chosen. Offline gateways are shown but cannot be chosen.
 */
public class BottomChooseGatewayDialog extends ExpandedBottomSheetDialog {
    private final List<DeviceGatewayBean> gateways;
    private GatewayChooseListener listener;

    public interface GatewayChooseListener {
        void onShow();

        void onGatewayChosen(String devId, String gatewayName);

        void onCancel();
    }

    public BottomChooseGatewayDialog(Context context, List<DeviceGatewayBean> gateways, boolean cancelable) {
        super(context);
        this.gateways = gateways == null ? new ArrayList<>() : gateways;
        setCancelable(cancelable);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (DeviceGatewayBean gateway : this.gateways) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, rows, false);
            row.setText(gateway.getDevName());
            row.setEnabled(gateway.isOnline());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGatewayChosen(gateway.getDevId(), gateway.getDevName());
                }
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        setContentView(scroll);
        setOnShowListener(d -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setGatewayChooseListener(GatewayChooseListener listener) {
        this.listener = listener;
    }
}
