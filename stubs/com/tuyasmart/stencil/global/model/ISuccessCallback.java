// Stand-in for the stencil library's success callback: told the new name once a rename succeeds.
package com.tuyasmart.stencil.global.model;

public interface ISuccessCallback {
    void onSuccess(String name);
}
