// Stand-in for the file uploader's FileUploadResult answer bean (read from the cloud's JSON).
package com.tuya.smart.file.uploader.bean;

public class FileUploadResult {
}
