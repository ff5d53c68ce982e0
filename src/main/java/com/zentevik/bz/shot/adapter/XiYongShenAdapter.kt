/*
 * Binds a XiYongShenModel row as a titled analysis text plus a five-column grid of element icons.
 * Each icon comes from one name split out of xiYonShen and is drawn by a new WuXingAdapter on each
 * bind.
 */
package com.zentevik.bz.shot.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.XiYongShenModel

class XiYongShenAdapter : BaseCaseAdapter<XiYongShenModel, BaseViewHolder>(R.layout.item_bazi_she_tuan) {
    override fun convert(helper: BaseViewHolder, item: XiYongShenModel) {
        helper.setText(R.id.aim_title, item.title + ":")
        helper.setText(R.id.tv_desc, item.xiYonShenAnalysis)
        val recyclerView = helper.getView<RecyclerView>(R.id.rv)
        // Splitting on 、 gives one entry per name. An empty xiYonShen still yields one empty
        // entry, which WuXingAdapter leaves without an icon.
        val list = item.xiYonShen.split("、")
        if(list.isEmpty()) {
            recyclerView.visibility = View.GONE
        }else {
            recyclerView.visibility = View.VISIBLE
            val adapter: BaseQuickAdapter<String, BaseViewHolder> = WuXingAdapter()
            recyclerView.layoutManager = GridLayoutManager(context, 5)
            // A recycled holder keeps its decoration, so it is added on the first bind only.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(GridSpaceItemDecoration(5, 0, 10))
            recyclerView.adapter = adapter
            adapter.setList(list)
        }
    }
}
