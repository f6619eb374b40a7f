package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The left drawer's menu: one row per entry with its title and red dot; a tap hands the row's
 * position to the presenter. The "what's new" entry's dot follows the new-function flag.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuHolder> {
    private final Context context;
    private final PersonCenterControllerContract.Presenter presenter;
    private final ArrayList<MenuBean> data = new ArrayList<>();
    private boolean newFunctionFlag;

    public HomeMenuAdapter(Context context, PersonCenterControllerContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.newFunctionFlag = RedDotHelper.isRedDotShown();
    }

    public void setData(ArrayList<MenuBean> menuBeans) {
        data.clear();
        if (menuBeans != null) {
            data.addAll(menuBeans);
        }
        notifyDataSetChanged();
    }

    public void updateFlag(boolean flag) {
        newFunctionFlag = flag;
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.homepage_item_drawer_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuBean menu = data.get(position);
        holder.title.setText(menu.isDivider() ? "" : menu.getTitle());
        boolean dot = menu.isNeedShowRedDot() || ("newFunction".equals(menu.getTag()) && newFunctionFlag);
        holder.redDot.setVisibility(dot ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> presenter.onMenuItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View redDot;

        MenuHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_menu_title);
            redDot = itemView.findViewById(R.id.v_menu_red_dot);
        }
    }
}
