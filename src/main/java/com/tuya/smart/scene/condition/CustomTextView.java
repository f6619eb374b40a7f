/*
 * Text view implementing IOperatorView that keeps the selected operator position in a field,
 * starting at -1 before any setCurrentPosition call.
 */
package com.tuya.smart.scene.condition;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tuya.smart.uispecs.component.iview.IOperatorView;

import java.util.List;

public class CustomTextView extends AppCompatTextView implements IOperatorView {

    /**
     * -1 means no position has been set yet; getCurrentPosition returns the field as stored.
     */
    public int currentPosition = -1;

    public CustomTextView(@NonNull Context context) {
        super(context);
    }

    public void setOperators(List<String> list) {
    }

    @Override
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setOnSelectListener(OnSelectListener onSelectListener) {

    }

    @Override
    public void setBackgroundThemeColor(int i) {
    }

}
