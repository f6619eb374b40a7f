// Stand-in for the value-added-service base module's service mark (outside code): the type of the
// module's data services; it has no members.
package com.tuya.security.vas.base.service;

public interface IService {
}
