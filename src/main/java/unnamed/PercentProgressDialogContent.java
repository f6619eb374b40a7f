/*
 * Drives a dialog slider with minus and plus arrows for picking an integer. The value is either
 * raw or, for bean types 2 and 3, a 0–100 percent or 1–100 level converted to and from the bean's
 * min–max range through RangeUtil. bindViews reads the ContentTypeSeekBarBean once, sets the seek
 * bar maximum to ceil(range / step) and wires the listeners. Each move passes through
 * convertProgressToValue, which depends on the shared forward flag, then updates the fill level,
 * arrow tints, label and the bean's current value. Drags and arrow taps report e() with the bean
 * position to a ConfirmReturnListener, and b pushes an outside value back onto the slider.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Formatter;
import java.util.Locale;

public class PercentProgressDialogContent extends DialogContent {

    public ImageView increasementButton;
    public ImageView decreaseButton;
    public ColorSeekBar seekBar;
    public TextView percentText;
    public LinearLayout percentLayout;

    /**
     * Arrow tints: opaque black for an arrow that can still move, translucent black for one at its
     * end; both are fixed in the constructor.
     */
    public final int normalColor;
    public final int disabledColor;

    /**
     * Bean position sent back with each reported value; the -1 default is replaced in the
     * constructor.
     */
    public int position = -1;

    public IDialogListener listener;
    public ContentTypeSeekBarBean contentBean;

    /**
     * 0 shows the raw value with scale and unit; 1, used for any non-zero bean type, shows a
     * whole-number percent.
     */
    public int valueType = 0;
    public int currentValue;
    public int maxValue = 0;
    public int minValue = 0;
    /**
     * Value units per slider notch, kept at least 1 so the progress arithmetic never divides by
     * zero.
     */
    public int step = 1;
    public int scale = 0;
    public String unit = "";
    public String targetUnit = "";

    /**
     * The Formatter and its buffer are cached across formatValue calls and rebuilt when the
     * default locale changes.
     */
    public Formatter formatter;
    public StringBuilder sb;

    /**
     * range is maxValue - minValue. forward chooses whether progress is counted from the low end
     * or from the high end, and it flips whenever the value hits either end.
     */
    public int range = 0;
    public boolean forward = true;

    /**
     * Runs after each layout pass of the content view to redraw the fill and cap the label at the
     * content width minus 126dp; it is removed when the view detaches.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            refreshProgressDrawable();
            int width = contentView.getWidth() - DensityUtils2.dp2px(contentView.getContext(), 126.0f);
            percentText.setMaxWidth(width);
        }
    };

    /**
     * The fields are set before bindViews because it reads contentBean at once.
     */
    public PercentProgressDialogContent(Context context, ContentTypeSeekBarBean bean, IDialogListener listener) {
        super(context, LayoutIds.uipsecs_layout_family_dialog_content_percent_progress, null);
        contentBean = bean;
        this.listener = listener;
        position = bean.getPosition();
        normalColor = Color.parseColor("#000000");
        disabledColor = Color.parseColor("#33000000");
        bindViews();
    }

    /**
     * The confirm-enabled flag is ignored here.
     */
    @Override
    public void a(boolean confirmBtnEnable) {

    }

    /**
     * Sets the level of progress layer 1 on a 0–10000 scale so the fill reaches under the thumb:
     * level = p·10000 + f·10000·(1−p), with p = progress/max and f = (thumb width − 2·thumb
     * offset) / track width. With p = 0.5 and f = 0.1 the level is 5000 + 1000·0.5 = 5500; at p =
     * 1 it is exactly 10000.
     */
    public final void refreshProgressDrawable() {
        int max = seekBar.getMax();
        int progress = seekBar.getProgress();
        if (seekBar.getProgressDrawable() instanceof LayerDrawable) {
            Drawable layerDrawable1 = ((LayerDrawable) seekBar.getProgressDrawable()).getDrawable(1);
            // With max 0 (min equals max) this is 0/0, which is NaN, and Math.round then sets the
            // level to 0.
            float p = (float) progress * 1.f / max;
            int progressWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            float thumbOffsetFraction = (seekBar.getThumb().getIntrinsicWidth() - seekBar.getThumbOffset() * 2) * 1.f / progressWidth;
            layerDrawable1.setLevel(Math.round(p * 10000 + thumbOffsetFraction * 10000 * (1 - p)));
        }
    }

    /**
     * Reads every setting from the bean, then builds the slider; any non-zero bean type forces
     * step to 1, so percent and level scales move one unit per notch.
     */
    public final void bindViews() {
        increasementButton = (ImageView) contentView.findViewById(IdRes4.iv_right);
        decreaseButton = (ImageView) contentView.findViewById(IdRes4.iv_left);
        percentText = (TextView) contentView.findViewById(IdRes4.tv_display);
        seekBar = (ColorSeekBar) contentView.findViewById(IdRes4.seek_value);
        percentLayout = (LinearLayout) contentView.findViewById(IdRes4.ll_percent);

        // INVISIBLE rather than GONE keeps the label's space in the row while it is hidden.
        if (contentBean.isShowPercentText()) {
            percentLayout.setVisibility(View.VISIBLE);
        } else {
            percentLayout.setVisibility(View.INVISIBLE);
        }

        step = contentBean.getStep();
        if (step < 1) {
            step = 1;
        }
        scale = contentBean.getScale();
        targetUnit = contentBean.getTargetUnit();
        maxValue = contentBean.getMax();
        minValue = contentBean.getMin();
        currentValue = contentBean.getCurrent();
        unit = contentBean.getUnit();

        // Type 2 maps the bean value to 0..100 and type 3 to 1..100 via RangeUtil; any other
        // non-zero type keeps the bean's min, max and current but still displays as a percent.
        if (contentBean.getType() == 0) {
            valueType = contentBean.getType();
        } else {
            step = 1;
            valueType = 1;
            if (contentBean.getType() == 2) {
                maxValue = 100;
                minValue = 0;
                currentValue = RangeUtil.valueToPercent(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
            } else if (contentBean.getType() == 3) {
                maxValue = 100;
                minValue = 1;
                currentValue = RangeUtil.valueToLevel(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
            }
        }

        // 最大值减最小值等于范围, 而非value max减去 step value
        range = maxValue - minValue;

        // ceil(range / step) notches: range 10 with step 3 gives 3 + 1 = 4, and the last notch
        // lands on the clamped top end.
        int maxProgress = computeMaxProgress();
        seekBar.setMax(maxProgress);
        // 设置初始位置
        percentText.setText(formatValue(currentValue));
        // The listener is dropped on detach, so it stops firing once the content view leaves the
        // window.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is read with the current direction before the flag changes, so the
                // move that reaches an end still uses the old direction.
                int realProgress = convertProgressToValue(progress);
                // 到达两端时切换方向
                if (realProgress == range) {
                    forward = false;
                } else if (realProgress == 0) {
                    forward = true;
                }

                refreshProgressDrawable();

                updateArrowColors(realProgress);

                // 同时设置 current 和 currentObject 属性, 与初始值相同时 currentObject 置空
                contentBean.setCurrent((int) e());
                // e() is read back from the seek bar, so for types 2 and 3 the bean gets the
                // converted device value, not the 0–100 figure shown.
                if (contentBean.getFirst() != (int) e()) {
                    contentBean.setCurrentObject(e());
                } else {
                    contentBean.setCurrentObject(null);
                }
                // The label shows the slider-scale value (percent or level for types 2 and 3),
                // while the bean above holds the converted value.
                percentText.setText(formatValue(realProgress + minValue));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only a ConfirmReturnListener hears the end of a drag; other IDialogListener types
            // get nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).c(position, e());
                    }
                }
            }
        });

        //设置progress数值
        int progress = progressForValue(currentValue - minValue);
        // Progress is ceil((current - min) / step), e.g. current 17, min 10, step 3 gives 2 + 1 =
        // 3; unless it stays 0, this fires the listener set above, which writes the bean through
        // e().
        seekBar.setProgress(progress);
        increasementButton.setVisibility(View.VISIBLE);
        decreaseButton.setVisibility(View.VISIBLE);

        // Icons change only when at least two ids are given: index 1 for the plus arrow, index 0
        // for the minus arrow.
        if (null != contentBean.getIconResourceId() && contentBean.getIconResourceId().length > 1) {
            increasementButton.setImageResource(contentBean.getIconResourceId()[1]);
            decreaseButton.setImageResource(contentBean.getIconResourceId()[0]);

        }

        // SeekBar clamps the new progress to 0..max, so a tap at an end changes nothing, yet the
        // listener still gets the unchanged e().
        increasementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                seekBar.setProgress(seekBar.getProgress() + 1);
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).c(position, e());
                    }
                }
            }
        });

        // Moves one notch down; the tint and label updates come from onProgressChanged, not from
        // this handler.
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                seekBar.setProgress(seekBar.getProgress() - 1);
                if (listener != null) {
                    if (listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) listener).c(position, e());
                    }
                }
            }
        });
        // Sets the starting tints, because onProgressChanged does not run when the initial
        // progress stays 0.
        updateArrowColors(convertProgressToValue(seekBar.getProgress()));
        if (contentBean.isWiserTheme()) {
            applyWiserTheme();
        }
    }

    /**
     * Replaces the progress drawable; refreshProgressDrawable still sets the layer-1 level if the
     * new drawable is a LayerDrawable.
     */
    public void applyWiserTheme() {
        seekBar.setProgressDrawable(seekBar.getResources().getDrawable(R.drawable.uispecs_wiser_color_seekbar_bg));
    }

    /**
     * Accepts only an Integer in device units: stores it on the bean, converts it again for types
     * 2 and 3 and moves the slider. min, max, step and range keep the values bindViews set, and
     * any other result type is ignored.
     */
    @Override
    public void b(Object result, IDpParseBean parser) {
        if (result instanceof Integer) {
            currentValue = (int) result;
            contentBean.setCurrent(currentValue);
            if (contentBean.getType() == 0) {
                valueType = contentBean.getType();
            } else {
                valueType = 1;
                if (contentBean.getType() == 2) {
                    currentValue = RangeUtil.valueToPercent(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
                } else if (contentBean.getType() == 3) {
                    currentValue = RangeUtil.valueToLevel(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
                }
            }
            seekBar.setProgress(progressForValue(currentValue - minValue));
        }
    }

    /**
     * Reads the slider back as an offset plus minValue, converts it to the bean's min–max range
     * for types 2 and 3 with RangeUtil, and returns it boxed as an Integer.
     */
    @Override
    public Object e() {
        int value = convertProgressToValue(seekBar.getProgress()) + minValue;
        if (contentBean.getType() == 2) {
            value = RangeUtil.percentToValue(value, contentBean.getMin(), contentBean.getMax());
        } else if (contentBean.getType() == 3) {
            value = RangeUtil.levelToValue(value, contentBean.getMin(), contentBean.getMax());
        }
        return value;
    }

    /**
     * ceil(range / step) in integer math; a range of 0 gives a maximum of 0.
     */
    public final int computeMaxProgress() {
        if (step < 1) {
            step = 1;
        }
        if (step == 1) {
            return range;
        } else {
            return ((range) / step) + (range % step == 0 ? 0 : 1);
        }
    }

    /**
     * Rounds up, so a value between notches goes to the next higher notch: value 5 with step 3
     * gives 1 + 1 = 2, which reads back as 6 in forward mode.
     */
    public final int progressForValue(int value) {
        return (value) / step + ((value) % step == 0 ? 0 : 1);
    }

    /**
     * Builds %d or %.{scale}f, then adds a percent sign for the percent type or the unit
     * otherwise. For the percent type the scale field is also reset to 0 for later calls.
     */
    public final String formatValue(int val) {

        if (valueType == 1) {
            scale = 0;
        }

        String format;
        if (scale == 0) {
            format = "%d";
        } else {
            // For example, scale 2 gives the pattern %.2f, which is applied to
            // RangeUtil.formatDecimal(value, 2).
            format = "%." + scale + "f";
        }

        Formatter currentFormatter = formatter;
        // A Formatter is bound to one locale, so a new one is made whenever the default differs
        // from the cached one's.
        if (currentFormatter == null || !currentFormatter.locale().equals(Locale.getDefault())) {
            // Buffer size is the pattern length plus the digit count of maxValue, e.g. %d with max
            // 100 gives 2 + 3 = 5.
            int capacity = format.length() + String.valueOf(maxValue).length();
            if (sb == null) {
                sb = new StringBuilder(capacity);
            } else {
                sb.ensureCapacity(capacity);
            }
            currentFormatter = new Formatter(sb, Locale.getDefault());
            formatter = currentFormatter;
        } else {
            // Reuse on the same locale
            sb.setLength(0);
        }

        int value = val;
        String result;
        if (scale == 0) {
            result = currentFormatter.format(format, value).toString();
        } else {
            result = currentFormatter.format(format, RangeUtil.formatDecimal(value, scale)).toString();
        }

        if (valueType == 1) {
            result = result + "%";
        } else {
            if (unit != null && !TextUtils.isEmpty(unit)) {
                result = result + unit;
            }
        }

        if (!TextUtils.isEmpty(targetUnit)) {
            // Converts the plain integer value rather than the formatted text, so the percent sign
            // or unit chosen above is replaced.
            result = TemperatureConverter.formatTemperature(unit, targetUnit, value + "", scale) + targetUnit;
        }

        return result;
    }

    /**
     * Maps a notch to an offset from minValue. Forward counts up in steps from 0, and backward
     * counts down in steps from range, so both ends stay reachable when step does not divide
     * range. With range 10, step 3 and max 4, forward gives 0, 3, 6, 9, 10 and backward gives 0,
     * 1, 4, 7, 10.
     */
    public final int convertProgressToValue(int progress) {
        int p = progress;

        if (forward) {
            p = progress * step;
            if (p > range) {
                p = range;
            }
        } else {
            p = range - (seekBar.getMax() - progress) * step;
            if (p < 0) {
                p = 0;
            }
        }

        return p;
    }

    /**
     * Takes an offset from minValue; maxValue - minValue is the same top end as range.
     */
    public final void updateArrowColors(int val) {
        // At an end the arrow pointing past it is disabled; the other is normal unless both ends meet.
        if (val == 0) {
            decreaseButton.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);
            increasementButton.setColorFilter(val == (maxValue - minValue) ? disabledColor : normalColor, PorterDuff.Mode.SRC_IN);
        } else if (val == (maxValue - minValue)) {
            increasementButton.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);
            decreaseButton.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
        } else {
            decreaseButton.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
            increasementButton.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
        }
    }

}
