// Stand-in for the vendor UI-spec list library's clickable plug: keeps a row click listener and
// makes the operator that wires it to each view holder.
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {
    void setOnItemClickListener(OnTextItemClickListener listener);

    IOperator<?> generateOperator();
}
