// Stand-in for the network-pool module's dialog that takes a router's name and password: r() fills
// the name, p() sets who hears the confirmed name and password, q() shows it busy while the device
// switches (its confirm button disabled).
package com.tuya.smart.netpool.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddWifiDialog extends Dialog {
    public interface ClickAddWifiDialogListener {
        void a(String ssid, String pwd);
    }

    public final EditText ssidInput;
    public final EditText passwordInput;
    public final Button confirm;
    private ClickAddWifiDialogListener listener;

    public AddWifiDialog(Context context, String title) {
        super(context);
        ssidInput = new EditText(context);
        passwordInput = new EditText(context);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirm = new Button(context);
        confirm.setText(title);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.a(ssidInput.getText().toString(), passwordInput.getText().toString());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(context);
        heading.setText(title);
        layout.addView(heading);
        layout.addView(ssidInput);
        layout.addView(passwordInput);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void r(String ssid) {
        ssidInput.setText(ssid == null ? "" : ssid);
    }

    public void p(ClickAddWifiDialogListener listener) {
        this.listener = listener;
    }

    public void q(boolean busy) {
        confirm.setEnabled(!busy);
    }
}
