// Stand-in for the stencil library's data-point schema extension: how a data point's condition is
// evaluated ("cloud", "kafka" or "rn" forwarding), its type, and its value picker's input kind
// (1, 2, 4, 8) and style (0x10, 0x20).
package com.tuyasmart.stencil.bean;

import java.io.Serializable;

public class SchemaExt implements Serializable {
    private String forward;
    /** The data point's type ("value", "bool", "enum"). */
    private String type;
    private int inputType;
    private int inputStyle;

    public int getInputType() {
        return inputType;
    }

    public int getInputStyle() {
        return inputStyle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }
}
