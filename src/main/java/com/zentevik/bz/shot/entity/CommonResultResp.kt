package com.zentevik.bz.shot.entity

/** An answer that only says whether it worked. */
class CommonResultResp {
    /**
     * code is 0 and msg empty until a reply fills them.
     */
    var code = 0
    var msg = ""
}
