// Stand-in for the scene SDK's cloud API table: each member gives an API name and its version.
package com.tuya.smart.scene.api.service

interface IAtopUrlConfig {
    fun A(): Pair<String, String>
    fun B(): Pair<String, String>
    fun C(): Pair<String, String>
    fun D(): Pair<String, String>
    fun E(): Pair<String, String>
    fun F(): Pair<String, String>
    fun G(): Pair<String, String>
    fun H(): Pair<String, String>
    fun a(): Pair<String, String>
    fun b(): Pair<String, String>
    fun c(): Pair<String, String>
    fun d(): Pair<String, String>
    fun e(): Pair<String, String>
    fun f(): Pair<String, String>
    fun g(): Pair<String, String>
    fun h(): Pair<String, String>
    fun i(): Pair<String, String>
    fun j(): Pair<String, String>
    fun k(): Pair<String, String>
    fun l(): Pair<String, String>
    fun m(): Pair<String, String>
    fun n(): Pair<String, String>
    fun o(): Pair<String, String>
    fun p(): Pair<String, String>
    fun q(): Pair<String, String>
    fun r(): Pair<String, String>
    fun s(): Pair<String, String>
    fun t(): Pair<String, String>
    fun u(): Pair<String, String>
    fun v(): Pair<String, String>
    fun w(): Pair<String, String>
    fun x(): Pair<String, String>
    fun y(): Pair<String, String>
    fun z(): Pair<String, String>
}
