/*
 * Binds one camera data point, named by the subclass's getDpCode, to a typed operate bean built
 * from the device schema, and records whether that point can be operated. The constructor finds
 * the schema by code. For operators that are not stateless it also needs the schema's code to
 * match and a current value in the device dps, and then initOperator picks the bean class.
 * Accessors delegate to the bean and fall back to null, -1 or an empty string when none was built.
 * d and e send commands through CameraCommandSender, tagged with the subclass's operate type and
 * getActionType.
 */
package unnamed;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.operate.IDpOperator;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.BoolDpOperateBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.DpOperateBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumDpOperateBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.RawDpOperateBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.StringDpOperateBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.ValueDpOperateBean;

import java.util.Map;

public abstract class BaseDpOperator implements IDpOperator {
    /**
     * Null until initOperator recognizes the schema type; every delegating method checks it first.
     */
    public DpOperateBean dpOperateBean;
    /**
     * Becomes true only in initOperator, after a bean was built. It stays false for a null device,
     * a missing schema, a code mismatch, a missing value or an unrecognized schema type.
     */
    public boolean supported = false;
    public String devId;

    public BaseDpOperator(CameraDeviceBean cameraDeviceBean){
        if (cameraDeviceBean == null) {
            supported = false;
            return;
        }
        this.devId = cameraDeviceBean.getDevId();
        // Called while the base constructor runs, so the code returned must not depend on fields
        // that a subclass constructor sets.
        String dpName = getDpCode();
        Map<String, SchemaBean> schemaMap = cameraDeviceBean.getSchemaMap();
        Map<String, Object> dps = cameraDeviceBean.getDeviceBean().getDps();
        SchemaBean schemaBean = schemaMap.get(dpName);
        if (schemaBean == null) {
            supported = false;
            return;
        }
        Object value = null;
        // Stateless operators do not need a current value from the device dps
        if (!(this instanceof StatelessDpOperator)) {
            if (!schemaBean.code.equals(dpName)) {
                supported = false;
                return;
            }
            // The current value is read from dps by the schema id, not by the code.
            value = dps.get(schemaBean.id);
            if (value == null) {
                supported = false;
                return;
            }
        }
        initOperator(devId, schemaBean, dpName, value);
    }

    @Override
    public boolean isSupport() {
        return supported;
    }

    public abstract String getDpCode();

    public abstract CameraCommand.Action getOperateType();

    public CameraCommand.SubAction getActionType(){
        return CameraCommand.SubAction.SET_STATUS;
    }

    /**
     * Raw points are matched on getType before the schema type is examined, so they always get a
     * RawDpOperateBean. A schema type other than the four listed leaves the bean null and
     * supported false.
     */
    public final void initOperator(String devId, SchemaBean schemaBean, String dpName, Object value){
        String dpId = schemaBean.id;
        if ("raw".equals(schemaBean.getType())) {
            this.dpOperateBean = new RawDpOperateBean(devId, dpId, dpName, value, schemaBean);
            supported = true;
            return;
        }
        String property = schemaBean.getSchemaType();
        switch (property) {
            case "bool":
                this.dpOperateBean = new BoolDpOperateBean(devId, dpId, dpName, value, schemaBean);
                break;
            case "value":
                this.dpOperateBean = new ValueDpOperateBean(devId, dpId, dpName, value, schemaBean);
                break;
            case "enum":
                this.dpOperateBean = new EnumDpOperateBean(devId, dpId, dpName, value, schemaBean);
                break;
            case "string":
                this.dpOperateBean = new StringDpOperateBean(devId, dpId, dpName, value, schemaBean);
                break;
            default:
                return;
        }
        supported = true;
    }

    @Override
    public String getName(){
        return getDpCode();
    }

    @Override
    public String getID() {
        return this.dpOperateBean != null ? dpOperateBean.getDpId() : null;
    }

    @Override
    public Object b() {
        return (this.dpOperateBean == null) ? null : this.dpOperateBean.getCurDpValue();
    }

    @Override
    public void c(Object o) {
        if (this.dpOperateBean == null) {
            return;
        }
        this.dpOperateBean.setCurDpValue(o);
    }

    @Override
    public int getMax() {
        // Max, min and step report -1 when no bean exists.
        return (this.dpOperateBean == null) ? -1 : this.dpOperateBean.getMax();
    }

    @Override
    public int getMin() {
        return (this.dpOperateBean == null) ? -1 : this.dpOperateBean.getMin();
    }

    @Override
    public int getStep() {
        return (this.dpOperateBean == null) ? -1 : this.dpOperateBean.getStep();
    }

    @Override
    public String getUnit() {
        return (this.dpOperateBean == null) ? "" : dpOperateBean.getUnit();
    }

    @Override
    public String getDevId() {
        return devId;
    }

    @Override
    public String a(Object o) {
        if (this.dpOperateBean == null) {
            return "";
        }
        return dpOperateBean.getDps(o);
    }

    @Override
    public void d(int onSuccess) {
        // Publishes the value that b() currently holds, so a new value must be stored with c
        // before this is called.
        CameraCommandSender.publishValue(getDevId(), getOperateType(), getActionType(), b(), onSuccess);
    }

    @Override
    public void e(String devId, String dpId, int onSuccess) {
        // Passes the given devId and dpId through alongside this operator's own device id.
        CameraCommandSender.publishDps(getDevId(), getOperateType(), getActionType(), devId, dpId, onSuccess);
    }
}
