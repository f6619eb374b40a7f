// Stand-in for the message module's repository contract: the home of a device or scene, marking
// read, listing and deleting messages; MessageRepositoryImpl is the one the app uses.
package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

public interface MessageRepository {
    void a(String devId, Business.ResultListener<GroupBean> listener);

    void b(String groupId, Business.ResultListener<GroupBean> listener);

    void c(int msgSrcId, Result<Boolean> result);

    void cancelAll();

    void d(int type, int offset, int limit, Result<List<MessageStatusBean>> result);

    void e(int type, String ids, String msgSrcIds, Result<Boolean> result);

    void f(int type, String devId, int offset, int limit, Result<List<MessageStatusBean>> result);

    void g(int type, String ids, Result<Boolean> result);

    void onDestroy();
}
