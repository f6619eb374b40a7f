package com.tuya.smart.family.main.view.adapter;

/** The family list's footer items: add a family, join one. */
public class FamilyDragTouchAdapter {

    public interface OnFooterItemClickListener {
        void onAddFamilyClick();

        void onJoinFamilyClick();
    }
}
