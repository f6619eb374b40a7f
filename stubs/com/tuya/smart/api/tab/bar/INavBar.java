// Stand-in for the vendor tab library's bottom navigation bar of a tab style.
package com.tuya.smart.api.tab.bar;

public interface INavBar {
}
