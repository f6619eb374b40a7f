// Stand-in for the group use-case library's result of a group operation (success, progress, failures).
package com.tuya.group_usecase_api.core.result;

public interface IGroupResult {
}
