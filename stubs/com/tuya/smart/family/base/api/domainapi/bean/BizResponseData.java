// Stand-in for the vendor family module's use-case answer: the data it carries.
package com.tuya.smart.family.base.api.domainapi.bean;

public class BizResponseData<T> {
    public T data;

    public BizResponseData(T data) {
        this.data = data;
    }
}
