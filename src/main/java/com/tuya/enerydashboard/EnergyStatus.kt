/*
 * Marks fields and parameters with an annotation that exists only in source.
 */
package com.tuya.enerydashboard

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)       //表示注解可以在参数和字段上生效
annotation class EnergyStatus
