// Stand-in for the UI kit's image-text view: a text with an edit icon; a tap hands the text to the
// image-click listener (the scene editor's name field).
package com.tuya.smart.uispecs.component.imagetext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ImageTextView extends TextView {
    public interface ImageClickListener {
        void onImageClick(String text, String[] clipboardText, int type);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageClickListener(final ImageClickListener listener) {
        setOnClickListener(v -> listener.onImageClick(getImageText(), null, 0));
    }

    public String getImageText() {
        return getText().toString();
    }

    public void setImageText(String text) {
        setText(text);
    }
}
