package com.zentevik.bz.shot.entity

/** Answer of api/baZi/getBaZiCelebrity: one page of a dynasty's celebrities. */
class BaZiLibraryResp {
    var code: Int = 0
    var data: MutableList<BaZiLibraryModel> = ArrayList()
    /**
     * Number of pages for paging; 0 until a reply arrives.
     */
    var pageCount: Int = 0
}
