package unnamed;

import com.tuya.smart.homepage.activationtip.api.IDeviceDataSource;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供设备数据源，只返回蓝牙在线且wifi启用状态为1的设备
 */
public class OnlineDeviceDataSource implements IDeviceDataSource {

    public IDeviceDataSource source;

    public static volatile OnlineDeviceDataSource instance;

    public OnlineDeviceDataSource(IDeviceDataSource source) {
        this.source = source;
    }

    public static void clearInstance(){
        instance = null;
    }

    /**
     * The source is used only when the instance is created. Later calls return the existing
     * instance and ignore their argument.
     */
    public static OnlineDeviceDataSource getInstance(IDeviceDataSource source){

        if(instance == null){
            synchronized (OnlineDeviceDataSource.class){
                if(instance == null){
                    instance = new OnlineDeviceDataSource(source);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> result = new ArrayList<>();
        if(source != null){
            List<DeviceBean> sourceList = source.getHomeDeviceList(homeId);
            if(sourceList != null && sourceList.size()>0){
                StringBuilder sb = new StringBuilder();
                sb.append("getHomeDeviceList :").append(sourceList.size());
                for(DeviceBean bean : sourceList){

                    boolean isBLEOnline = bean.getCommunicationOnline(CommunicationEnum.BLE);
                    sb.append("list deviceBean :").append(bean.name).append(",")
                            .append(bean.getWifiEnableState()).append(",")
                            .append("isOnline:").append(isBLEOnline);

                    if(isBLEOnline && bean.getWifiEnableState() == 1){
                        result.add(bean);
                    }
                }
            }
        }
        return result;
    }
}
