package com.zentevik.bz.shot.entity

/** A tile of the 工具 grid: the tool's id and its title. */
class OtherToolsModel(val id: Int, val titleRes: Int)
