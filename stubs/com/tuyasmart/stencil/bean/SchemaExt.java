// Stand-in for the stencil library's data-point schema extension: how a data point's condition is
// evaluated ("cloud", "kafka" or "rn" forwarding).
package com.tuyasmart.stencil.bean;

import java.io.Serializable;

public class SchemaExt implements Serializable {
    private String forward;

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }
}
