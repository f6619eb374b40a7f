/*
 * Maps each camera mode to the string held in dpValue and returned by getDpValue.
 */
package unnamed;

public enum CameraMode {
    AUTO("auto"),
    IR("ir_mode"),
    COLOR("color_mode");
    
    public String dpValue;

    CameraMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return this.dpValue;
    }
}
