/*
 * Carries one camera event or command result between components as a mutable record: a device id
 * set at construction, an Action naming what happened, an optional SubAction refining it, an
 * untyped payload, an integer status and error details. The nested enums only supply the
 * vocabulary. Nothing here checks that a SubAction fits its Action, or that the payload type
 * matches either of them. Every field is public and also has a getter or setter, so both routes
 * read and change the same state, and a model can be filled in any order after the constructor.
 */
package unnamed;

public class CameraNotifyModel {

    /**
     * Finer step or variant of an Action, such as start, stop or a specific query. A new model
     * holds NONE until setSubAction is called. Inserting a constant anywhere but the end shifts
     * the ordinal() of every later constant.
     */
    public enum SubAction {
        START,
        STOP,
        SEEK,
        PAUSE,
        RESUME,
        VOICE,
        OVER,
        NONE,
        REQUEST_MONTH_DATE,// 请求每月存在数据的天
        REQUEST_DAY_DATE,
        REQUEST_STATUS,
        REQUEST_STORAGE,
        SET_STATUS,
        PROGRESS,
        FORMAT,
        UMOUNT,
        RECORD,//自动录制摄像机设置
        AUDIO,//声音提醒摄像机设置
        SDCARD_STATUS,//查询sd卡状态
        MEMORY_POINT_CRUISE_MODE,
        SWITCH,
        SEPARATION,
        SENSITIVITY,
        ALL_TIME,
        TIME_PIECE,
        RECORD_NATIVE,//本地录像标志
        VOLUME,
        CONTROLBORAD_REQUEST_DAY,
        CONTROLBORAD_STOP_PLAY,
        CONTROLBORAD_START_PLAY,
        CONTROLBORAD_STOP_PLAYBACK,
        CLOUD_CONFIG_DATA,//云存配置
        VIDEO_INFO,
        CONTROLBORAD_MUTE,//入侵报警静音和安防模式静音
        MOTION_SWITCH, // nvr子设备运动监测（移动侦测）开关
        MOTION_SCREEN_SETTING,//nvr子设备移动侦测区域的渲染
    }


    /**
     * Main event kind carried by a model. NULL is an ordinary constant and differs from a Java
     * null, which is what mAction holds until setAction runs.
     */
    public enum Action {
        MIC_SENSITIVITY_SETTING,
        VOICE_VOLUME_SETTING,
        ON_VIF_IP, //ONVIF的IP
        CHIME_TIME_SIGNAL,
        CHIME_SIGNAL,//小铃铛的绑定和解绑
        CONNECT,//连接摄像机的开关
        FRAME_DATA,
        FRAME_RATE,
        IFRAME,
        PREVIEW,   //预览的开关
        SNAP,   //抓拍的开关
        RECORD,  //录像的开关
        TOCO_CONFIG,
        TALK,    //双向语音modify
        MUTE_SET,    //双向语音modify 静音
        PLAYBACK,    //回放的开关
        PLAYBACK_DATA,
        NVR_PREVIEW,   //NVR批量预览
        FRAME_CHANGED,    //视频帧变化
        FRAME_DIRECTION,    //视频方向变化
        FRAME_FLIP,    // 图像翻转
        PLAYBACK_TIME,      //回放时间
        PLAYBACK_DELETE,    //删除录屏
        PLAYBACK_SPEED,    //录屏播发倍速
        PLAYBACK_DOWMLOAD,   //回放图像另存为本地
        HD_STATUS,      //NVR HDD 磁盘状态检测
        SDCARD,
        FIRMWARE_UPGRADE,
        SLEEP,
        INDICATOR_LIGHT,
        WDR,
        IR_NIGHT_VISION_MODE,    //夜视模式
        TRANSPARENT,
        WATERMARK,
        MOTION_MONITOR,     //移动侦测
        CORRECT,
        SOUND_SWITCH,
        SOUND_SENSITIVITY,
        OPTICAL,
        WIFI_SIGNAL,
        WIFI_SWITCH,
        TEMPERATURE_SIGNAL,
        HUMIDITY_SIGNAL,
        FPS,
        CALIBRATION,
        BULB,
        NULL,
        CLOUD_STORAGE, // 云存服务
        ELECTRIC,
        ALERT_SIREN,
        ELECTRIC_MODE, // 电池模式选择
        ELECTRIC_LOW_POWER_TIP, // 电量过低提示
        WIRELESS_AWAKE, // 无线唤醒
        SDCARD_RECORD_SWITCH, // sd卡录像开关&事件触发录像
        RECORD_MODEL,
        DUPLEX,  //双工模式
        ELECTRIC_LOCK, // 门锁电量
        PIR, // 热释传感器灵敏度
        DOOR_BELL_PICTURE,
        DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_RING_SOUNDS_SELECT,
        ANTI_FLICKER, // 防闪烁
        DOOR_BELL_RING_VOLUME,
        TOCO_DEVICE_VOLUME,
        TOCO_SET_DEVICE_VOLUME,
        CLOUD_VIDEO,   // 智能云视频
        DEVICE_RESTART, // 设备重启
        DEVICE_REMOVE, // 设备删除
        DEVICE_UPDATE, // 设备刷新，重新设置监听 给nvr子设备删除和添加使用
        DEVICE_SWITCH,  // 设备切换，重新设置监听
        CRY_SOUND,  //哭声检测
        SESSION,  //会话管理
        MEMORY_POINT,  // 记忆点
        HUNAN_FILTER, //人形过滤
        PET_FILTER, //宠物过滤
        NETWORK_STATUS, //重连状态接口
        DEVICE_STATUS, // 设备是否已经可控
        LLL_FULL_COLOR,// 低照度全彩
        DOOR_BELL_PREVIEW,//门铃预览
        FACE_RECOGNITION,//人脸识别

        SNAP_OPERATION,  // 直接抓拍回调
        TALK_OPERATION, // 直接语音对讲
        TALK_RESULT,
        RECORD_OPERATION, //直接本地录像抓拍回调
        RECORD_RESULT,


        SDCARD_RECORD_MUTE_SWITCH, // sd卡录像 录像保存至sd卡时是否静音

        SDCARD_RECORD_LOOP_SWITCH, // sd卡录像 录像保存至sd卡时是否覆盖录像

        DISPLAY_BRIGHT,//亮度

        DISPLAY_CONTRAST,//对比度

        DISPLAY_SHARPNESS,//锐度

        SIREN_VOLUME,//单点报警音量

        SIREN_DURATION,//单点报警时长


        VIDEO_LAYOUT, //画面排布
        OBJECT_OUTLINE, // 物体外写框

        TRIGGER_SIREN,//报警自检
        NVR_DOUBLE_CLICK,//双击事件

        //NVR关联灯模式
        STATION_INDICATOR, //nvr灯光模式

        //存储关联的接口
        STATION_STORAGE_SUPPORT, //当前nvr设备是否支持存储
        STATION_SD_STORAGE, //SD卡当前存储方式
        STATION_SD_STATUS, //SD卡状态
        STATION_SD_FORMAT, //SD卡格式化
        STATION_SD_UMOUNT,//SD卡卸载
        STATION_SD_FORMAT_STATE,//SD卡格式化中状态

        STATION_HDD_STORAGE, //Hdd卡当前存储方式
        STATION_HDD_STATUS, //Hdd卡状态
        STATION_HDD_FORMAT, //Hdd卡格式化
        STATION_HDD_UMOUNT,//Hdd卡卸载
        STATION_HDD_FORMAT_STATE,//Hdd卡格式化中状态

        STATION_STORAGE_CUR_SET,//当前存储设置
        STATION_ALERT_SIREN, //报警提示音


        CAMERA_WORK_MODE,  //wifi设备的电池供电模式

        STATION_DEVICE_RESTART,//重启nvr主机

        //预置点集合
        PRESET_SET, // 巡航点设置
        PRESET_ACTION, // 巡航点点位设置

        NIGHT_VISION_MODE, // IPC设备的夜视模式
        SIREN_SOUND, // 声音选择
        ELECTRIC_REPORT, //电池电量上报

        IPC_AP_MODE,
        IPC_AP_SWITCH,
        IPC_AP_WIFI_CONNECT_SUCCESS,
        IPC_AP_WIFI_CONNECTED,
        IPC_AP_SYNC_TIME,
        IPC_DOORBELL_FEEDBACK, // 门铃拒接反馈
        IPC_DOORBELL_REMOTE_UNLOCK, // 门铃远程开门
        IPC_DOORBELL_REMOTE_UNLOCK_MONITOR, // 门铃远程开门监听器
        IPC_DOORBELL_REMOTE_UNLOCK_REQUEST,
        IPC_DOORBELL_REMOTE_UNLOCK_RESULT,
        IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH,
        MOTION_MONITOR_LINKED,
        IPC_PIR,
        IPC_PIR_SENSITIVITY,

        NVR_SUB_DP_REPORT,  //nvr子设备dp点上报

        STATION_SIREN_SWITCH, //单点报警键开关
        STATION_SIREN_VOLUME, //单点报警音量
        STATION_SIREN_SOUND, //单点报警声音
        STATION_SIREN_INTERVAL, //单点报警间隔

        STATION_DOORBELL_SWITCH, //门铃开关
        STATION_DOORBELL_RINGTONE, //门铃铃音设置
        STATION_DOORBELL_VOLUME, //门铃音量大小
        STATION_DOORBELL_DURATION, //门铃持续时间
    }

    /**
     * Stays null after construction until setAction or a direct write sets it.
     */
    public Action mAction;
    /**
     * Defaults to NONE rather than null, so readers can compare it without a null check unless
     * someone stores null here.
     */
    public SubAction mSubAction = SubAction.NONE;
    /**
     * Payload of any type. Readers must cast it to whatever the sender stored, and a wrong guess
     * fails only at the cast.
     */
    public Object mObj;
    public String devId;
    /**
     * Integer status that defaults to 0; this class gives no meaning to any value.
     */
    public int status = 0;
    public String errorCode;
    public String errorMsg;
    /**
     * Numeric error status kept apart from the string errorCode. It defaults to 0 and is left out
     * of toString.
     */
    public int errorStatus;

    /**
     * Sets only the device id, which is not checked and may be null; every other field keeps its
     * default.
     */
    public CameraNotifyModel(String devId) {
        this.devId = devId;
    }

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        mAction = action;
    }

    /**
     * Only read access is offered for devId, but the field is public and non-final, so it can
     * still be reassigned directly.
     */
    public String getDevId() {
        return devId;
    }

    public SubAction getSubAction() {
        return mSubAction;
    }

    public void setSubAction(SubAction subAction) {
        mSubAction = subAction;
    }

    public Object getObj() {
        return mObj;
    }

    /**
     * Stores the given reference itself, so later changes to a mutable payload show through this
     * model.
     */
    public void setObj(Object t) {
        mObj = t;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in which string fields are quoted and null ones print as null.
        // For a fresh model with devId abc, the output is CameraNotifyModel{devId='abc',
        // action=null, subAction=NONE, obj=null, status=0, errorCode='null', errorMsg='null'}.
        return "CameraNotifyModel{" +
                "devId='" + devId + '\'' +
                ", action=" + mAction +
                ", subAction=" + mSubAction +
                ", obj=" + mObj +
                ", status=" + status +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
