/*
 * TextView that can rewrite its own text while drawing so that a suffix string sits at the visible
 * end, optionally after "..." and under a ClickableSpan. setEllipsisSuffix stores the span and the
 * suffix. onDraw reads the current layout, estimates how many characters fit and asks
 * buildEllipsizedText for a replacement, which reuses one SpannableStringBuilder. If a replacement
 * is built, onDraw puts the span on the suffix and calls setText before drawing.
 */
package com.tuya.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Length of the "..." marker; it is also the smallest visible line end that allows truncation,
     * and the prefix length kept when no room is left.
     */
    public static final int ELLIPSIS_LENGTH = 3;
    @Nullable
    public ClickableSpan ellipsisSpan;
    @Nullable
    public SpannableStringBuilder ellipsizedText;
    /**
     * onDraw reads this on every draw; because it is volatile, a change made on another thread is
     * seen by the next draw.
     */
    public volatile boolean enableEllipsizeWorkaround = true;
    @Nullable
    public String ellipsisSuffix = null;

    public EllipsizeTextView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context,
                attrs);
    }

    @Nullable
    public final SpannableStringBuilder buildEllipsizedText(CharSequence text, int visibleTextLength, int lineVisibleEnd, boolean shouldEllipsize) {
        int suffixLength = ellipsisSuffix == null ? 0 : ellipsisSuffix.length();
        if (suffixLength == 0 || text.toString().endsWith(ellipsisSuffix)) {
            return null;
        }
        if (ellipsizedText == null) {
            ellipsizedText = new SpannableStringBuilder();
        } else {
            ellipsizedText.clear();
        }
        // Truncation happens only when the visible end is at index 3 or later and text plus suffix
        // exceeds the estimated capacity; otherwise the whole text simply gets the suffix.
        if (lineVisibleEnd >= ELLIPSIS_LENGTH && text.length() + suffixLength > visibleTextLength) {
            if (text instanceof String) {
                if (((String) text).substring(0, lineVisibleEnd).contains("\n")) {
                    ellipsizedText.append(text.subSequence(0, lineVisibleEnd));
                } else if (shouldEllipsize){
                    // Example: a visible end of 40 and a 4-character suffix give 40 - 3 - 4 = 33,
                    // so 33 characters, "..." and the suffix total exactly 40.
                    int rightIndex = lineVisibleEnd - ELLIPSIS_LENGTH - suffixLength;
                    if (rightIndex > 0) {
                        ellipsizedText.append(text.subSequence(0, rightIndex))
                                .append("...");
                    } else {
                        ellipsizedText.append(text.subSequence(0, ELLIPSIS_LENGTH))
                                .append("...");
                    }
                } else {
                    ellipsizedText.append(text.subSequence(0, lineVisibleEnd));
                }
                ellipsizedText.append(ellipsisSuffix);
            } else {
                if (text.toString().substring(0, lineVisibleEnd).contains("\n")) {
                    ellipsizedText.append(text.subSequence(0, lineVisibleEnd));
                } else if (shouldEllipsize) {
                    int rightIndex = lineVisibleEnd - ELLIPSIS_LENGTH - suffixLength;
                    if (rightIndex > 0) {
                        ellipsizedText.append(text.subSequence(0, rightIndex))
                                .append("...");
                    } else {
                        ellipsizedText.append(text.subSequence(0, ELLIPSIS_LENGTH))
                                .append("...");
                    }
                } else {
                    // Unlike the String branch, non-String text that is not ellipsized is kept
                    // whole instead of being cut at lineVisibleEnd.
                    ellipsizedText.append(text);
                }
                ellipsizedText.append(ellipsisSuffix);
            }
        } else {
            ellipsizedText.append(text)
                    .append(ellipsisSuffix);
        }
        return ellipsizedText;
    }

    public void setEllipsisSuffix(@Nullable ClickableSpan ellipsisSpan, @Nullable String suffix) {
        this.ellipsisSpan = ellipsisSpan;
        ellipsisSuffix = suffix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (enableEllipsizeWorkaround) {
            final Layout layout = getLayout();
            int suffixLength = ellipsisSuffix == null ? 0 : ellipsisSuffix.length();
            int maxLines = EllipsizeTextView.this.getMaxLines();
            /*判断是否有省略符号*/
            if (layout.getLineCount() >= getMaxLines()) {
                int visibleTextEnd;
                if (maxLines - 1 > 0) {
                    // The estimate assumes each line holds as many characters as the first.
                    // Example: 2 lines, a first line ending at 20 and a 4-character suffix give 2
                    // * 20 - 4 = 36.
                    visibleTextEnd = maxLines * layout.getLineVisibleEnd(0) - suffixLength;
                } else {
                    visibleTextEnd = layout.getLineVisibleEnd(getMaxLines() - 1);
                }
                ellipsizedText = buildEllipsizedText(getText(),
                        visibleTextEnd,
                        layout.getLineVisibleEnd(getMaxLines() - 1), true);
            } else {
                int visibleTextEnd;
                if (layout.getLineCount() - 1 > 0) {
                    visibleTextEnd = maxLines * layout.getLineVisibleEnd(0) - suffixLength;
                } else {
                    visibleTextEnd = layout.getLineVisibleEnd(layout.getLineCount() - 1);
                }
                // Text here uses fewer lines than the limit, so shouldEllipsize is false: it may
                // still be cut at its last visible end, but it never gets "...".
                ellipsizedText = buildEllipsizedText(getText(),
                        visibleTextEnd,
                        layout.getLineVisibleEnd(layout.getLineCount() - 1), false);
            }
            if (ellipsizedText != null) {
                if (ellipsisSpan != null) {
                    // The span covers exactly the trailing suffix; ellipsisSuffix cannot be null
                    // here because a non-null builder is returned only when a suffix exists.
                    ellipsizedText.setSpan(ellipsisSpan,
                            ellipsizedText.length() - ellipsisSuffix.length(),
                            ellipsizedText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // setText inside onDraw causes another layout and draw; on that pass the text
                // already ends with the suffix, nothing is built, and the rewrite stops.
                setText(ellipsizedText);
            }
        }
        super.onDraw(canvas);
    }

    public void setEnableEllipsizeWorkaround(boolean enable) {
        enableEllipsizeWorkaround = enable;
    }
}
