/*
 * Marker interface for entrance containers; it declares no members.
 */
package com.tuya.smart.homepage.view.classic.menu

interface IEntranceContainer
