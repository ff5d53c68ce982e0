package com.zentevik.bz.shot.entity

/** A row of the birthplace drop-down: a title and its value. */
class BirthplaceModel(var title: String = "", var value: String = "")
