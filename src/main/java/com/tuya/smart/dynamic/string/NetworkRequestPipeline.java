/*
 * Pipeline step that, when run, asks the dynamic info repository to fetch dynamic info.
 */
package com.tuya.smart.dynamic.string;

import unnamed.BasePipeline;
import unnamed.TyDynamicInfoRepository;

/**
 * 接口请求管道
 */
public class NetworkRequestPipeline extends BasePipeline {
    @Override
    public void run() {
        TyDynamicInfoRepository.getApi().fetchDynamicInfo();
    }
}
