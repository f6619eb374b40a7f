package unnamed;

/** View ids of the home cards, taken from the generated R. */
public final class IdRes3 {
    public static final int tv_dev_sensor_icon1 = R.id.tv_dev_sensor_icon1;
    public static final int tv_dev_sensor_icon2 = R.id.tv_dev_sensor_icon2;
    public static final int tv_dev_sensor_dp1 = R.id.tv_dev_sensor_dp1;
    public static final int tv_dev_sensor_dp2 = R.id.tv_dev_sensor_dp2;
    public static final int rl_dev_sensor_1 = R.id.rl_dev_sensor_1;
    public static final int rl_dev_sensor_2 = R.id.rl_dev_sensor_2;
}
