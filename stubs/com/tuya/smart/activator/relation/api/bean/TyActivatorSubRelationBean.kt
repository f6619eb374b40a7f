// Stand-in for the pairing kit's relation bean: a room of the home (id and name) that a paired device can join.
package com.tuya.smart.activator.relation.api.bean

class TyActivatorSubRelationBean(val id: Long, val name: String?)
