package com.tuya.smart.homepage.simple

/** Told when the home page's current family changes to another id. */
interface OnFamilyChange {
    fun onFamilyIdChanged(familyId: Long)
}
