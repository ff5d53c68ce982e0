/*
 * Lists shen-sha groups, each with a title and a nested vertical list of its entries shown through
 * SeniorShenShaChildAdapter.
 */
package com.zentevik.bz.shot.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.SeniorShenShaModel

class SeniorShenShaAdapter : BaseCaseAdapter<SeniorShenShaModel, BaseViewHolder>(R.layout.item_senior_shen_sha){
    override fun convert(holder: BaseViewHolder, item: SeniorShenShaModel) {
        holder.run {
            setText(R.id.tvTitle, item.title)
            val rvSeniorShenShaChild = getView<RecyclerView>(R.id.rvSeniorShenShaChild)
            // A fresh child adapter and layout manager are attached on every bind, so the nested
            // list always reflects the current item's list.
            val adapter = SeniorShenShaChildAdapter()
            rvSeniorShenShaChild.layoutManager = LinearLayoutManager(context)
            rvSeniorShenShaChild.adapter = adapter
            adapter.setList(item.list)
        }
    }
}
