package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.List;

/** Puts a delegate list on a RecyclerView and hands it the rows to show. */
@SuppressWarnings("rawtypes")
public class ListController {
    private ItemAdapter adapter;

    public void setup(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        adapter = new ItemAdapter(delegates);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setItems(List<IUIItemBean> items) {
        adapter.setItems(items);
    }
}
