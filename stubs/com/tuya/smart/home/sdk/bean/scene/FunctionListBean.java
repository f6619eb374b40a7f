// Stand-in for the cloud SDK's bean of one device function a scene action can use: its name, kind,
// product and data points.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;

public class FunctionListBean implements Serializable {
    private String functionName;
    private int functionType;
    private String productId;
    private List<FunctionDataPoint> dataPoints;

    public String getFunctionName() { return functionName; }
    public int getFunctionType() { return functionType; }
    public String getProductId() { return productId; }
    public List<FunctionDataPoint> getDataPoints() { return dataPoints; }

    public void setFunctionName(String functionName) { this.functionName = functionName; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setDataPoints(List<FunctionDataPoint> dataPoints) { this.dataPoints = dataPoints; }
}
