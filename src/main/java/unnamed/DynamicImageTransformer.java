/*
 * Swaps inflated AppCompat image views for dynamic variants and re-applies a referenced src image,
 * tagging the view with that resource id; b() names ImageView as the handled type and a() does the
 * swap.
 */
package unnamed;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer;
import com.tuya.smart.dynamic.resource.view.DynamicImageButton;
import com.tuya.smart.dynamic.resource.view.DynamicImageView;

public class DynamicImageTransformer implements ViewAttributesTransformer {
   @Override
   public Class<? extends View> b() {
      return ImageView.class;
   }

   @Override
   public View a(View view, AttributeSet attrs) {
      if (view != null && this.b().isInstance(view)) {
         // Matching uses exact simple class names, so a subclass of either AppCompat type keeps
         // its original view but still goes through the src pass below.
         if (view.getClass().getSimpleName().equals(AppCompatImageButton.class.getSimpleName())) {
            view = new DynamicImageButton(view.getContext(), attrs);
         } else if (view.getClass().getSimpleName().equals(AppCompatImageView.class.getSimpleName())) {
            view = new DynamicImageView(view.getContext(), attrs);
         }

         // attrs must be non-null here, since it is read for every view that passes the type
         // check.
         for(int i = 0; i < attrs.getAttributeCount(); ++i) {
            String attributeName = attrs.getAttributeName(i);
            if (attributeName.equals("src") || attributeName.equals("android:src")) {
               String attributeValue = attrs.getAttributeValue(i);
               // Only values starting with @ are treated as references; a literal value is
               // skipped, and an attribute that is not a resource yields the default id 0.
               if (attributeValue != null && attributeValue.startsWith("@")) {
                  int resId = attrs.getAttributeResourceValue(i, 0);
                  this.applyResourceId(view, resId);
               }
            }
         }
      }

      return view;
   }

   public final void applyResourceId(View view, int resId) {
      ((ImageView)view).setImageResource(resId);
      view.setTag(DynamicResourceIds.resource_id_tag, resId);
   }
}
