package com.tuya.scene.core.model;

/** Stands in for the scene core library's IAction: one element of a linkage rule. */
public interface IAction {
}
