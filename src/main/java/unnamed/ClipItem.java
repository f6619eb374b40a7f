package unnamed;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * A trim applied to a shape's path; Lottie's trim-path content.
 */
public class ClipItem extends TrimPathContent {
    public ClipItem(BaseLayer layer, ShapeTrimPath trimPath) {
        super(layer, trimPath);
    }
}
