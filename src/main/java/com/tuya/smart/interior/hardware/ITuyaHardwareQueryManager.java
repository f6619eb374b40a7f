package com.tuya.smart.interior.hardware;

import unnamed.HardwareQueryParams;

/**
 * 硬件查询类
 */
public interface ITuyaHardwareQueryManager {
    /**
     * 创建一个新的硬件查询指令
     *
     * @param queryParams 查询硬件实体参数
     */
    ITuyaHardwareQuery newHardwareQueryInstance(HardwareQueryParams queryParams);
}
