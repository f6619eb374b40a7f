package unnamed;

/** Strings of the arming screens. */
public final class StringResources4 {
    public static final int hs_device_abnormal = R.string.hs_device_abnormal;
    public static final int hs_arm_add_device_tips = R.string.hs_arm_add_device_tips;
    public static final int hs_arm_set_mode_device_tips = R.string.hs_arm_set_mode_device_tips;
    public static final int ty_member_not_operate = R.string.ty_member_not_operate;
    public static final int hs_security_modes = R.string.hs_security_modes;
    public static final int hs_mode_desc_no = R.string.hs_mode_desc_no;
    public static final int hs_mode_desc_stay = R.string.hs_mode_desc_stay;
    public static final int hs_mode_desc_leaving = R.string.hs_mode_desc_leaving;
    public static final int hs_mode_desc_allhours = R.string.hs_mode_desc_allhours;
    public static final int hs_abnormal_device_title = R.string.hs_abnormal_device_title;

    private StringResources4() {
    }
}
