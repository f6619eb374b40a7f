package com.tuya.security.vas.message.ui

/**
 * A row of the value-added service message list: a date header or a message.
 */
interface ServiceMessageListItem
