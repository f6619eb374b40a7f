// Stand-in for the vendor UI kit's scene request bean (one scene request of a batch).
package com.tuyasmart.stencil.bean;

public class SceneReqBean {
}
