// Stand-in for the RN encrypted-image upload plugin's bean: the signed cloud-storage place an upload
// goes to.
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

public class StorageSign {
}
