package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick dps of a classic home card (DeviceListAdapter): one button each, with the dp's title,
 * selected while the dp is on and dimmed while it can't be used; a tap is handed to the listener.
 */
public class FuncAdapter extends FlowAdapter {
    public final LayoutInflater inflater;
    public final List<ClientDpUiBean> items = new ArrayList<>();
    public OnSceneItemClickListener listener;

    public FuncAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setItems(List<ClientDpUiBean> dps) {
        items.clear();
        if (dps != null) {
            items.addAll(dps);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSceneItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        ClientDpUiBean dp = items.get(position);
        TextView view = new TextView(inflater.getContext());
        view.setText(dp.getTitle());
        view.setSelected(dp.isCurrentDp());
        view.setEnabled(dp.getEnable());
        view.setAlpha(dp.getEnable() ? 1f : 0.5f);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, dp);
            }
        });
        return view;
    }
}
