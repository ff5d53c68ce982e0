/*
 * Shows a name, a sentence and, while translateVisible is true, a shade view and the translation.
 * setTranslateVisible flips the flag and re-submits the data so every row rebinds with it.
 */
package com.zentevik.bz.shot.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.QiongTongBaoJianModel

class QiongTongBaoAdapter : BaseCaseAdapter<QiongTongBaoJianModel, BaseViewHolder>(R.layout.item_qiongtong_baojian) {

    /**
     * One flag for the whole adapter; convert reads it on each bind to show or hide both
     * translation views together.
     */
    private var translateVisible = false
    override fun convert(holder: BaseViewHolder, item: QiongTongBaoJianModel) {


        holder.setText(R.id.tv_name, item.name)
        // An empty or null name hides the name view.
        holder.setGone(R.id.tv_name, TextUtils.isEmpty(item.name))
        holder.setText(R.id.tv_good, item.sentence)
        if (translateVisible){
            holder.setGone(R.id.tv_section_shade,false)
            holder.setGone(R.id.tv_detail,false)
            holder.setText(R.id.tv_detail, item.translate)
        }else{
            holder.setGone(R.id.tv_section_shade,true)
            holder.setGone(R.id.tv_detail,true)
        }
    }

    /**
     * Re-submits the current data through setList so already shown rows rebind with the new visibility.
     */
    fun setTranslateVisible(visible: Boolean) {
        translateVisible = visible
        setList(data)
    }
}
