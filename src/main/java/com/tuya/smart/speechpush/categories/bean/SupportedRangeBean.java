package com.tuya.smart.speechpush.categories.bean;

/** The value range of a range controller: lowest, highest and step. */
public class SupportedRangeBean {

    public int min;
    public int max;
    public int precision;
}
