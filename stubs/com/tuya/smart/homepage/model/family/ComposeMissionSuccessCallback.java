// Stand-in for the home page library's callback of a composed family request.
package com.tuya.smart.homepage.model.family;

import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

public interface ComposeMissionSuccessCallback {
    void onSuccess(HomeComplexBean bean);
}
