// Stand-in for the stencil library's text list adapter: one row a text, each row inflated from the
// layout the caller sets (its root, or else its first TextView, shows the text).
package com.tuyasmart.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> data = new ArrayList<>();
    private int layoutId;

    public TextAdapter(Context context) {
        this.context = context;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<String> texts) {
        data.clear();
        if (texts != null) {
            data.addAll(texts);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, parent, false) : new TextView(context);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = findText(holder.itemView);
        if (text != null) {
            text.setText(data.get(position));
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
