/*
 * RecyclerView delegate that claims positions holding a TitleItem, inflates a title layout whose
 * root is a TextView, and binds the item's title text to it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;

import java.util.List;

public class TitleAdapter extends BaseItemDelegate<List<IDisplayableItem>> {
   public LayoutInflater inflater;

   public TitleAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public boolean isForViewType(@NonNull List<IDisplayableItem> data, int position) {
      // position must be a valid index of data.
      return data.get(position) instanceof TitleItem;
   }

   @Override
   public void onBindViewHolder(@NonNull List<IDisplayableItem> data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
      ((TitleViewHolder)holder).bindItem((TitleItem)data.get(position));
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      // The cast requires camera_recycle_item_title to have a TextView root; attachToRoot is
      // false, so the RecyclerView adds the view itself.
      TextView itemView = (TextView)this.inflater.inflate(CameraLayouts.camera_recycle_item_title, parent, false);
      return new TitleViewHolder(itemView);
   }

   /**
    * Holds the inflated TextView itself, since that view is the whole row.
    */
   public static class TitleViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;

      public TitleViewHolder(TextView itemView) {
         super(itemView);
         this.titleView = itemView;
      }

      public void bindItem(TitleItem item) {
         this.titleView.setText(item.getTitle());
      }
   }
}
