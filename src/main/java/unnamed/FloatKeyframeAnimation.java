/*
 * Produces float values for a keyframe animation. getFloatValue takes the current keyframe and its
 * interpolated progress from the base class. A value callback, if set, may supply the value;
 * otherwise the value is linearly interpolated between the keyframe's start and end. The generic
 * getValue routes to the same path.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends BaseDataSet<Float> {


    public FloatKeyframeAnimation(List<Entry<Float>> keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        return getValueForKeyframe(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    /**
     * Returns the value callback's value if it gives one, otherwise linearly interpolates
     * between the keyframe's start and end values by <code>keyframeProgress</code>.
     */
    public float getValueForKeyframe(Entry<Float> keyframe, float keyframeProgress) {
        // Both values are checked before the callback is consulted, so a keyframe missing either
        // value throws even when a callback is set.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Float value =
                    valueCallback.getValueInternal(keyframe.startFrame,
                            keyframe.endFrame,
                            keyframe.startValue,
                            keyframe.endValue,
                            keyframeProgress,
                            getLinearCurrentKeyframeProgress(),
                            getProgress());
            // A null from the callback falls through to interpolation.
            if (value != null) {
                return value;
            }
        }
        // Linear interpolation: start 0, end 10 and progress 0.25 give 2.5.
        return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    @Override
    public Float getValue(Entry<Float> keyframe, float keyframeProgress) {
        return getValueForKeyframe(keyframe, keyframeProgress);
    }
}
