// Stand-in for the network-pool module's dialog shown when a device's Wi-Fi switch timed out: one
// button reconnects the device (a), the other goes back home (b).
package com.tuya.smart.netpool.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class TimeOutDialog extends Dialog {
    public interface TimeOutDialogListener {
        void a();

        void b();
    }

    public final Button reconnect;
    public final Button home;
    private TimeOutDialogListener listener;

    public TimeOutDialog(Context context) {
        super(context);
        reconnect = new Button(context);
        reconnect.setText("Reconnect");
        reconnect.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.a();
            }
        });
        home = new Button(context);
        home.setText("Home");
        home.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.b();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(reconnect);
        layout.addView(home);
        setContentView(layout);
    }

    public void e(TimeOutDialogListener listener) {
        this.listener = listener;
    }
}
