// Stand-in for the UI kit's scroll-manager type: something that controls how a pager scrolls.
package com.tuya.smart.uispecs.component;

public interface IScrollManager {
}
