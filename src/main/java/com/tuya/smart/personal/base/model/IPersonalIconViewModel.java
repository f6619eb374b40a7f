package com.tuya.smart.personal.base.model;

/** The avatar chooser's view model: loads the default avatars the user may pick. */
public interface IPersonalIconViewModel {
    void loadAvatars();
}
