// Stand-in for the file uploader's StorageSign answer bean (read from the cloud's JSON).
package com.tuya.smart.file.uploader.bean;

public class StorageSign {
}
