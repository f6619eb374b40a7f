/*
 * Holds a group of data-point values keyed by dp id strings, along with a type, a name and an icon
 * font. Values are merged in through updateCurDpMapValue, and each merge ends with the subclass's
 * updateStatus.
 */
package com.tuya.smart.luncherwidget.operater.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MultiDpOperateBean {

    Map<String, Object> dpMaps;
    String type;
    String name;
    String iconFont;

    public MultiDpOperateBean() {
    }

    /**
     * The map is merged with itself, so no value changes; the effect is a first updateStatus call.
     * That call runs before subclass field initializers have executed.
     */
    public MultiDpOperateBean(Map<String, Object> curDpMaps) {
        this.dpMaps = curDpMaps;
        updateCurDpMapValue(curDpMaps);
    }

    public List<Object> getCurDpListValue() {
        List<Object> dpValueList = new ArrayList<>();
        // The list follows the map's own key iteration order. A bean built with the no-arg
        // constructor needs setCurDpMapValue before this is called.
        for (String key : dpMaps.keySet()) {
            dpValueList.add(dpMaps.get(key));
        }
        return dpValueList;
    }

    /**
     * 当设备属于双开/多开设备时，返回多个dp 的值的map
     *
     * @return 多dp 联合操作作用下的所有dp 值
     */
    public Map<String, Object> getCurDpMapsValue() {
        return dpMaps;
    }

    /**
     * 更新该多开设备下的状态值
     */
    public void setCurDpMapValue(Map<String, Object> curDpMaps) {
        if (curDpMaps == null) return;
        this.dpMaps = curDpMaps;
    }

    /**
     * 用新的非空 dp 值覆盖已有的 dp，然后刷新状态
     */
    public synchronized void updateCurDpMapValue(Map<String, Object> newDpMaps) {
        // Only keys that already exist are overwritten, and only with non-null values. Example:
        // {"1":true,"2":false} merged with {"2":true,"3":5} becomes {"1":true,"2":true}.
        for (String newDpId : newDpMaps.keySet()) {
            if (dpMaps.containsKey(newDpId) && newDpMaps.get(newDpId) != null) {
                dpMaps.put(newDpId, newDpMaps.get(newDpId));
            }
        }
        setCurDpMapValue(dpMaps);
        updateStatus();
    }

    /**
     * 获取涉及到的所有相关的dpId 列表
     */
    public List<Integer> getDpIdList() {
        List<Integer> dpIdList = new ArrayList<>();
        for (String key : dpMaps.keySet()) {
            // Each key must parse as an integer; a key such as "a1" makes Integer.valueOf throw
            // NumberFormatException.
            dpIdList.add(Integer.valueOf(key));
        }
        return dpIdList;
    }

    public abstract void updateStatus();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

}
