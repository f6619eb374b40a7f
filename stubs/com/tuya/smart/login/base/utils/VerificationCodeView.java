// Stand-in for the log-in module's verification code input: one numeric field of etNumber
// characters that tells its listener of each change and of a full code, and shows an error state.
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class VerificationCodeView extends AppCompatEditText {
    public interface InputCompleteListener {
        /** The input changed. */
        void a1();

        /** All etNumber characters are in. */
        void c1();
    }

    private final int etNumber = 6;
    private InputCompleteListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                listener.a1();
                if (s.length() == etNumber) {
                    listener.c1();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public void setPwdMode(boolean pwdMode) {
        setTransformationMethod(pwdMode ? PasswordTransformationMethod.getInstance() : null);
    }

    public String getInputContent() {
        return String.valueOf(getText());
    }

    public int getEtNumber() {
        return etNumber;
    }

    /** Shows the code in the error colour. */
    public void f() {
        setTextColor(Color.rgb(0xE0, 0x2E, 0x2E));
    }

    /** Back to the normal colour. */
    public void d() {
        setTextColor(Color.BLACK);
    }
}
