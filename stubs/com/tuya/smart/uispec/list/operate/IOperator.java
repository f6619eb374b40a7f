// Stand-in for the vendor UI-spec list library's holder operator: work done once on each view
// holder a delegate creates (e.g. wiring its click listener).
package com.tuya.smart.uispec.list.operate;

public interface IOperator<VH> {
    void operate(VH holder);
}
