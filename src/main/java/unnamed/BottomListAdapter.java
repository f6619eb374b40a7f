package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a bottom list dialog, one text each; the row equal to the selected value is bold. */
public class BottomListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private String selected;

    public BottomListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<?> data, String selected) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        String text = String.valueOf(items.get(position));
        row.setText(text);
        row.setTypeface(null, text.equals(selected) ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
