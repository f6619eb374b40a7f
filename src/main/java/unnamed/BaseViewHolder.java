package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/** A home card's holder: it draws the card as online or offline. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindState(HomeItemUIBean uiBean) {
        if (uiBean.isOnline()) {
            bindOnline(uiBean);
        } else {
            bindOffline(uiBean);
        }
    }

    public abstract void bindOnline(HomeItemUIBean uiBean);

    public abstract void bindOffline(HomeItemUIBean uiBean);
}
