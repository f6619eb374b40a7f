// Stand-in for the advertisement module's banner bean, read from the activity-info answer.
package com.tuya.smart.advertisement.api.bean;

public class AdvertisementBean {
}
