// Stand-in for the vendor SDK's panel UI bean: the answer of the UI-upgrade request.
package com.tuyasmart.stencil.bean;

public class UiBean {
}
