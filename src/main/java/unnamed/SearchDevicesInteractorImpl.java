/*
 * Adapts a device repository to the search interactor: paging arguments pass straight to the
 * repository, and a callback forwards its outcome to the caller's listener.
 */
package unnamed;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.DevicesRepository;
import com.tuya.smart.activator.device.list.search.interactors.SearchDevicesInteractor;

public class SearchDevicesInteractorImpl implements SearchDevicesInteractor {
    public final DevicesRepository repository;

    public SearchDevicesInteractorImpl(DevicesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void a(String gid, int pageNo, int pageSize, final GetDevicesListListener listener) {
        // A callback is registered even when listener is null, and in that case both outcomes are
        // dropped.
        repository.a(gid, pageNo, pageSize, new DevicesRepository.GetDevicesListCallback() {
            @Override
            public void s(PageDevicesBean bean) {
                if (listener != null) {
                    // A page bean reported through s is passed through unchanged to listener.b.
                    listener.b(bean);
                }
            }

            @Override
            public void w() {
                if (listener != null) {
                    // Callback w carries no data, so listener.a is called without arguments.
                    listener.a();
                }
            }
        });
    }
}
