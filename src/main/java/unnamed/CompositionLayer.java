/*
 * Groups child layers into one layer. It builds each child from its model, pairs matte layers with
 * the layers they mask, and links children to parents by id. Progress, bounds, key-path lookups
 * and drawing are then passed on to the children. The layers list keeps the children in model
 * order, while drawing and progress walk it from last to first. An optional time-remap animation
 * replaces the incoming progress with a remapped time before that value reaches the children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
  /**
   * Holds the children in model order and leaves out layers used as mattes. Drawing starts at the
   * last entry, so index 0 is painted last and ends up on top.
   */
  public final List<BaseLayer> layers = new ArrayList<>();
  public final RectF tempBounds = new RectF();
  public final RectF clipRect = new RectF();
  public Paint layerPaint = new Paint();

  /**
   * Null when the model has no time remap and no TIME_REMAP callback has been set.
   */
  @Nullable public BaseKeyframeAnimation<Float, Float> timeRemapping;

  public CompositionLayer(LottieDrawable lottieDrawable, LayerModel layerModel,
      List<LayerModel> layerModels, Composition composition) {
    super(lottieDrawable, layerModel);

    AnimatableFloat timeRemappingAnimation = layerModel.getTimeRemapping();
    if (timeRemappingAnimation != null) {
      timeRemapping = timeRemappingAnimation.createAnimation();
      addAnimation(timeRemapping);
      timeRemapping.addUpdateListener(this);
    } else {
      timeRemapping = null;
    }

    // Keyed by layer id. It also holds matte layers, so a matte can still act as another layer's
    // parent.
    LongSparseMap<BaseLayer> layerMap = new LongSparseMap<>(composition.getLayers().size());
    BaseLayer mattedLayer = null;
    // Models are walked from last to first. When a layer with an ADD or INVERT matte type is met,
    // the next layer visited, which is the model just before it, becomes its matte and is not
    // added to layers. Example: models [M, L] where L has ADD gives layers = [L], and M becomes
    // L's matte.
    for (int i = layerModels.size() - 1; i >= 0; i--) {
      LayerModel lm = layerModels.get(i);
      BaseLayer layer = BaseLayer.forModel(lm, lottieDrawable, composition);
      // A model that forModel returns null for is skipped entirely, so it neither becomes a matte
      // nor clears a pending one.
      if (layer == null) {
        continue;
      }
      layerMap.put(layer.getLayerModel().getId(), layer);

      if (mattedLayer != null) {
        mattedLayer.setMatteLayer(layer);
        mattedLayer = null;
      } else {
        // Because the walk runs backwards, inserting each layer at index 0 restores model order.
        layers.add(0, layer);

        switch (lm.getMatteType()) {
          case ADD:
          case INVERT:
            mattedLayer = layer;
            break;
        }
      }
    }

    for (int i = 0; i < layerMap.size(); i++) {
      BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
      if (layerView == null) {
        continue;
      }
      // If no built layer has the parent id, the layer stays without a parent.
      BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().getParentId());
      if (parentLayer != null) {
        layerView.setParentLayer(parentLayer);
      }
    }
  }

  @Override
  public void resolveKeyPath(
      LayerKeyPath keyPath, int depth, List<LayerKeyPath> accumulator,
      LayerKeyPath currentPartialKeyPath) {
    for (int i = 0; i < layers.size(); i++) {
      BaseLayer layer = layers.get(i);
      layer.resolveKeyPathInLayer(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override
  public void setProgress(@FloatRange float progress) {
    super.setProgress(progress);
    if (timeRemapping != null) {
      // The added 0.01 keeps the divisor nonzero. Example: a remap value of 2 at 30 fps gives 60;
      // with start frame 0 and 120 duration frames, progress is 60 / 120.01 ≈ 0.49996.
      float durationFrames = lottieDrawable.getComposition().getDurationFrames() + 0.01f;
      float remappedTime = timeRemapping.getValue()
          * layerModel.getComposition().getFrameRate();
      progress = (remappedTime - layerModel.getComposition().getStartFrame())
          / durationFrames;
    }
    if (timeRemapping == null) {
      // Without a remap, the layer's start progress shifts the incoming progress, so children see
      // 0 at the point where this layer starts.
      progress = progress - layerModel.getStartProgress();
    }
    // A stretch of zero is skipped to avoid dividing by zero. Example: progress 0.5 with stretch 2
    // becomes 0.25.
    if (layerModel.getTimeStretch() != 0f) {
      progress = progress / layerModel.getTimeStretch();
    }
    for (int i = layers.size() - 1; i >= 0; i--) {
      layers.get(i).setProgress(progress);
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    for (int i = layers.size() - 1; i >= 0; i--) {
      // Reset for each child so one child's bounds never carry over to the next. RectF.union
      // ignores an empty rectangle, so a child with no bounds adds nothing.
      tempBounds.set(0, 0, 0, 0);
      layers.get(i).getBounds(tempBounds, boundsMatrix, true);
      outBounds.union(tempBounds);
    }
  }

  @Override public <T> void addValueCallback(
      T property, @Nullable ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // A null callback only clears the callback on any existing remap animation. A non-null
    // callback replaces timeRemapping with an animation driven by that callback.
    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        if (timeRemapping != null) {
          timeRemapping.setValueCallback(null);
        }
      } else {
        timeRemapping = new CallbackKeyframeAnimation<>(callback);
        timeRemapping.addUpdateListener(this);
        addAnimation(timeRemapping);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    DrawTrace.beginSection("CompositionLayer#draw");
    clipRect.set(0, 0, layerModel.getWidth(), layerModel.getHeight());
    parentMatrix.mapRect(clipRect);

    // The group alpha is applied once, to the combined image, but only when the drawable's
    // opacity-to-layers option is on, there is more than one child, and alpha is partial. This
    // keeps overlapping children from blending translucently with each other.
    boolean isDrawingWithOffscreenLayer = lottieDrawable.isApplyingOpacityToLayersEnabled()
        && layers.size() > 1 && parentAlpha != 255;

    if (isDrawingWithOffscreenLayer) {
      layerPaint.setAlpha(parentAlpha);
      ClipUtil.saveLayer(canvas, clipRect, layerPaint);
    } else {
      canvas.save();
    }

    if (isDrawingWithOffscreenLayer) {
      // Children then draw fully opaque into the offscreen layer, and the alpha takes effect when
      // the layer is restored.
      parentAlpha = 255;
    }

    for (int i = layers.size() - 1; i >= 0; i--) {
      boolean nonEmptyClip = true;
      // An empty clipRect, with zero width or height, means no clipping is applied. When clipRect
      // returns false the clip has become empty, and that child is skipped.
      if (!clipRect.isEmpty()) {
        nonEmptyClip = canvas.clipRect(clipRect);
      }
      if (nonEmptyClip) {
        layers.get(i).draw(canvas, parentMatrix, parentAlpha);
      }
    }
    // Ends either the save or the saveLayer started above.
    canvas.restore();
    DrawTrace.endSection("CompositionLayer#draw");
  }
}
