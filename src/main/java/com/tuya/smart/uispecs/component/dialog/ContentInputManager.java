package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.widget.EditText;

import unnamed.BaseDialog;

/** A dialog body with one text field (a hint, the current text); the footer hands on what was typed. */
public class ContentInputManager extends BaseDialog {
    public final EditText input;

    public ContentInputManager(Context context, String hint, String text) {
        super(context, new EditText(context));
        input = (EditText) contentView;
        input.setHint(hint);
        input.setText(text);
    }

    /** Focuses the field when shown, so that the soft keyboard comes up with the dialog. */
    public void setAutoShowKeyboard(boolean show) {
        if (show) {
            input.requestFocus();
        }
    }

    @Override
    public Object getResult() {
        return input.getText().toString();
    }
}
