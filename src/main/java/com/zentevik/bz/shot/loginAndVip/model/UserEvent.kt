package com.zentevik.bz.shot.loginAndVip.model

/** Posted on EventBus when the user logs in or out or the VIP state changes. */
class UserEvent
