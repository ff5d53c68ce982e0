package com.zentevik.bz.shot.entity

/** A kind of feedback the user can pick. */
class FeedbackTypeModel(var content: String = "")
