// Stand-in for the value-added-service base module's repository mark (outside code): the type of the
// module's data repositories; it has no members.
package com.tuya.security.vas.base.service;

public interface IRepository {
}
