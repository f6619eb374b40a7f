// Stand-in for the UI kit's list-exposure service, found in the service registry under this class's
// name: it makes an exposure reporter for a list.
package com.tuya.smart.widget.exposure.api;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsItemViewReporterService extends MallServiceApi {
    public abstract ItemViewReporterApi createReporter(RecyclerView recyclerView) throws IllegalArgumentException;
}
