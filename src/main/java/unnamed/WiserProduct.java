/*
 * Lists the supported products with name, type code, description and product id. getPid(int) maps
 * a type code to a pid: 0 gives "l23zumfy", any other code gives "".
 */
package unnamed;

/**
 * 智配 产品列表
 */
public enum WiserProduct {
    /**
     * 自定义插座
     */
    CUSTOM_SOCKET_WISER_SMART_SWITCH("Wiser Custom Socket Smart Switch", 0, "10", "l23zumfy");
    public String name;
    public String pid;

    public String getDesc() {
        return desc;
    }

    public String getPid() {
        return pid;
    }

    public String desc;
    public int typeCode;

    /**
     * 根据类型获取 pid
     * @param type 设备的 typeCode
     * @return pid
     */
    public static String getPid(int type){
        if(type == CUSTOM_SOCKET_WISER_SMART_SWITCH.typeCode){
            return CUSTOM_SOCKET_WISER_SMART_SWITCH.getPid();
        }
        return "";
    }

    WiserProduct(String name, int typeCode, String desc, String pid) {
        this.name = name;
        this.typeCode = typeCode;
        this.desc = desc;
        this.pid = pid;
    }
}
