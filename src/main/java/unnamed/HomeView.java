package unnamed;

import com.tuya.smart.homepage.view.api.IHomeView;

/** The home page presenter's hold on the page: forwards to the page while one is bound. */
public class HomeView implements IHomeView {
    private IHomeView view;

    public void init(long homeId, IHomeView view, Object extra) {
        this.view = view;
    }

    @Override
    public void setGatewayEntranceVisible(boolean visible) {
        if (view != null) view.setGatewayEntranceVisible(visible);
    }

    @Override
    public void setSecurityEntranceVisible(boolean visible) {
        if (view != null) view.setSecurityEntranceVisible(visible);
    }

    @Override
    public void setEnergyEntranceVisible(boolean visible) {
        if (view != null) view.setEnergyEntranceVisible(visible);
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
        if (view != null) view.setIpcPreviewVisible(visible);
    }

    @Override
    public void updateFamilyName(String name) {
        if (view != null) view.updateFamilyName(name);
    }

    @Override
    public void updateDashboard(boolean weatherState) {
        if (view != null) view.updateDashboard(weatherState);
    }

    @Override
    public void onFamilyUpdated() {
        if (view != null) view.onFamilyUpdated();
    }

    @Override
    public void startDeviceDiscovery() {
        if (view != null) view.startDeviceDiscovery();
    }

    @Override
    public void onNetworkStatusChange(boolean connected) {
        if (view != null) view.onNetworkStatusChange(connected);
    }

    @Override
    public void updateToolbar(boolean show) {
        if (view != null) view.updateToolbar(show);
    }

    @Override
    public void updateHeadPic() {
        if (view != null) view.updateHeadPic();
    }

    @Override
    public void checkEmptyList() {
        if (view != null) view.checkEmptyList();
    }

    @Override
    public boolean isPageVisible() {
        return view != null && view.isPageVisible();
    }
}
