// Stand-in for the vendor SDK's MVP view marker interface.
package com.tuya.smart.android.mvp.view;

public interface IView {
}
