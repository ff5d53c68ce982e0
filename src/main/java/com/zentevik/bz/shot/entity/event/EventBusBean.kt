package com.zentevik.bz.shot.entity.event

/** An EventBus message: [tag] says what happened (e.g. 99996: the switches were fetched), with two payloads. */
class EventBusBean @JvmOverloads constructor(var tag: Int, var object1: Any? = null, var object2: Any? = null)
