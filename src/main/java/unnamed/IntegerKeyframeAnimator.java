/*
 * Holds integer keyframes and wraps them in a new IntegerValueAnimation each time createAnimation
 * is called, for use by Lottie's keyframe animation system.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class IntegerKeyframeAnimator extends AnimatableValueBase<Integer, Integer> {

    public IntegerKeyframeAnimator(List<Entry<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerValueAnimation(keyframes);
    }
}
