/*
 * Binds each KFService to an item_service_list row as three labeled text lines: name, id and
 * remainCount, the remaining quantity.
 */
package com.dalmevio.mse.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.mse.R
import com.telveza.vrhouse.vrkanfang.outmodel.KFService

class KFServicesListAdapter(data: List<KFService>) : BaseQuickAdapter<KFService, BaseViewHolder>(R.layout.item_service_list,data) {

    override fun convert(helper: BaseViewHolder?, item: KFService?) {
        if (item != null && helper != null) {

            helper.setText(R.id.service_name,"名称:"+item.name)

            helper.setText(R.id.service_id,"ID:"+item.id)

            helper.setText(R.id.service_num,"余量:"+item.remainCount)

        }
    }
}
