package com.tuya.smart.homepage.menu.api;

/** The home page presenter as the feature menu sees it: it follows the menu's switches. */
public interface HomePageMenuApiPresenter {
}
