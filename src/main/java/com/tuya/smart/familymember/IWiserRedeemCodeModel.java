package com.tuya.smart.familymember;

/**
 * 兑换码model
 */
public interface IWiserRedeemCodeModel {
}
