/*
 * Looks up a contact's display name for a phone number through the PhoneLookup filter URI, falling
 * back to the number itself. resolveDisplayName checks READ_CONTACTS first and only then calls
 * queryDisplayName, which queries through the application context from ServiceLocator.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat

/**
 * 联系人解析器：根据电话号码查询通讯录中的联系人名称
 */
object ContactResolver {

    /**
     * 根据电话号码查询联系人显示名称
     * @param phoneNum 电话号码
     * @return 联系人名称，若未找到返回原始号码；号码为空时返回null
     */
    fun queryDisplayName(phoneNum: String?): String? {
        if (TextUtils.isEmpty(phoneNum)) return null

        // 查询数据库
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNum)
        )
        val cursor = ServiceLocator.getApplication().applicationContext?.contentResolver
            ?.query(uri, arrayOf("display_name", "number"), null, null, null)!!

        // 处理结果
        return try {
            // Only the first matching row is read, so when several contacts share the number the
            // provider's row order decides which name is returned.
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.run { getColumnIndex("display_name") }
                cursor.getString(nameIndex)
            } else {
                // 未找到联系人时返回原始号码
                phoneNum
            }
        } finally {
            // Closing in finally releases the cursor even if reading the column throws.
            cursor.close()
        }
    }

    /**
     * 对外接口：解析显示名称（含权限检查）
     * @param phoneNumber 电话号码
     * @return 联系人名称或原始号码
     */
    fun resolveDisplayName(phoneNumber: String?): String? {
        // The query runs once here as a test and again below for the result; a denied permission
        // or a null or empty name yields phoneNumber unchanged.
        return if (checkContactsPermission() == PackageManager.PERMISSION_GRANTED &&
            queryDisplayName(phoneNumber).isNullOrEmpty().not()
        ) {
            queryDisplayName(phoneNumber)
        } else {
            // 无权限或未找到联系人时返回原始号码
            phoneNumber
        }
    }

    /**
     * 检查读取联系人权限
     * @return 权限状态（GRANTED/DENIED）
     */
    fun checkContactsPermission(): Int {
        return ContextCompat.checkSelfPermission(
            ServiceLocator.getApplication().applicationContext,
            Manifest.permission.READ_CONTACTS
        )
    }
}
