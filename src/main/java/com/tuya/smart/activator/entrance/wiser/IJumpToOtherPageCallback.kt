/*
 * Declares an empty marker interface with no members to implement.
 */
package com.tuya.smart.activator.entrance.wiser

interface IJumpToOtherPageCallback
