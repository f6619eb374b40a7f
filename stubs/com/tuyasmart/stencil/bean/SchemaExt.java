// Stand-in for the stencil library's data-point schema extension: how a data point's condition is
// evaluated ("cloud", "kafka" or "rn" forwarding), and its type.
package com.tuyasmart.stencil.bean;

import java.io.Serializable;

public class SchemaExt implements Serializable {
    private String forward;
    /** The data point's type ("value", "bool", "enum"). */
    private String type;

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
