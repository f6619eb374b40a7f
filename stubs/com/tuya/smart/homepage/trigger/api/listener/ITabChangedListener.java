// Stand-in for the home page trigger library's listener of home tab changes; its callers only keep
// the listeners.
package com.tuya.smart.homepage.trigger.api.listener;

public interface ITabChangedListener {
}
