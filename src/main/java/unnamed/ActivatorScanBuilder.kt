/*
 * Holds the settings for an activator scan in a mutable fluent builder. Each setter stores one
 * value and returns the same instance, so calls can be chained in any order. Each getter returns
 * the stored value as it is, and calling a setter again overwrites the earlier value. No value is
 * validated, and unset values keep their defaults: an empty scan-type list, a timeout of 60000,
 * and null for everything else.
 */
package unnamed

import android.content.Context
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.android.ble.api.ScanType

class ActivatorScanBuilder {
    /**
     * Starts as an empty list rather than null, so getScanTypeList never returns null, unlike the
     * other list getters.
     */
    private var _scanTypeList: List<TyActivatorScanType> = ArrayList()
    fun getScanTypeList() = _scanTypeList
    /**
     * The list is assigned as given, not copied here, so later changes to a mutable list passed in
     * show through getScanTypeList.
     */
    fun setScanTypeList(scanTypeList: List<TyActivatorScanType>): ActivatorScanBuilder {
        this._scanTypeList = scanTypeList
        return this@ActivatorScanBuilder
    }

    /**
     * Used when setMillisTimeout is never called; no bound is checked, so zero or negative values
     * are stored unchanged.
     */
    private var _millisTimeout: Long = 60000
    fun getMillisTimeout() = _millisTimeout
    fun setMillisTimeout(millisTimeout: Long): ActivatorScanBuilder {
        this._millisTimeout = millisTimeout
        return this@ActivatorScanBuilder
    }

    /**
     * The builder keeps a strong reference to the Context passed in for as long as the builder
     * itself is reachable.
     */
    private var _context: Context? = null
    fun getContext() = _context
    fun setContext(context: Context): ActivatorScanBuilder {
        this._context = context
        return this@ActivatorScanBuilder
    }

    private var _ssid: String? = null
    fun getSsid() = _ssid
    fun setSsid(ssid: String): ActivatorScanBuilder {
        this._ssid = ssid
        return this@ActivatorScanBuilder
    }

    private var _pwd: String? = null
    fun getPwd() = _pwd
    /**
     * This is the only setter that accepts null, so it is the only way to reset a field to null
     * after it was set.
     */
    fun setPwd(pwd: String?): ActivatorScanBuilder {
        this._pwd = pwd
        return this@ActivatorScanBuilder
    }

    private var _gwId: String? = null
    fun getGwId() = _gwId
    fun setGwId(gwId: String): ActivatorScanBuilder {
        this._gwId = gwId
        return this@ActivatorScanBuilder
    }

    private var _token: String? = null
    fun getToken() = _token
    fun setToken(token: String): ActivatorScanBuilder {
        this._token = token
        return this@ActivatorScanBuilder
    }

    private var _blueToothScanTypeList: List<ScanType>? = null
    fun getBlueToothScanTypeList() = _blueToothScanTypeList
    fun setBluetoothScanTypeList(scanTypeList: List<ScanType>): ActivatorScanBuilder {
        this._blueToothScanTypeList = scanTypeList
        return this@ActivatorScanBuilder
    }

    private var _gwRouterIdList: List<String>? = null
    fun getGwRouterIdList() = _gwRouterIdList
    fun setGwRouterIdList(gwRouterIdList: List<String>): ActivatorScanBuilder {
        this._gwRouterIdList = gwRouterIdList
        return this@ActivatorScanBuilder
    }

    private var _lightningIdList: List<String>? = null
    fun getLightningIdList() = _lightningIdList
    fun setLightningIdList(lightningIdList: List<String>): ActivatorScanBuilder {
        this._lightningIdList = lightningIdList
        return this@ActivatorScanBuilder
    }

    private var _freePwdIdList: List<String>? = null
    fun getFreePwdIdList() = _freePwdIdList
    fun setFreePwdIdList(freePwdIdList: List<String>): ActivatorScanBuilder {
        this._freePwdIdList = freePwdIdList
        return this@ActivatorScanBuilder
    }

    /**
     * Lists all eleven fields in declaration order, and string templates print any unset field as
     * "null".
     */
    override fun toString(): String {
        return "TyActivatorScanBuilder(scanTypeList=$_scanTypeList, millisTimeout=$_millisTimeout, context=$_context, ssid=$_ssid, pwd=$_pwd, gwId=$_gwId, token=$_token, blueToothScanTypeList=$_blueToothScanTypeList, gwRouterIdList=$_gwRouterIdList, lightningIdList=$_lightningIdList, freePwdIdList=$_freePwdIdList)"
    }


}
