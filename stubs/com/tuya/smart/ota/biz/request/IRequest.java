// Stand-in for the OTA module's request contract: a cloud request that answers one result type.
package com.tuya.smart.ota.biz.request;

public interface IRequest<T> {
}
