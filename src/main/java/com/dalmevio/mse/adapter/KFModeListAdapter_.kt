/*
 * Binds each KFProperty to an item_kfmode row: name and capture-time text, a Glide-loaded cover
 * image, upload, modify and delete buttons, and a status label picked from the numeric
 * propertyState. The buttons are only registered as click targets here; whoever owns the adapter
 * receives the taps through BaseQuickAdapter's item-child click listener and tells them apart by
 * view id.
 */
package com.dalmevio.mse.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmevio.mse.R
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty

class KFModeListAdapter_ (data: List<KFProperty>) : BaseQuickAdapter<KFProperty, BaseViewHolder>(R.layout.item_kfmode, data) {
    override fun convert(helper: BaseViewHolder?, item: KFProperty?) {

        if (item != null && helper != null) {
            helper.setText(R.id.tvHousName, "房源名称：" + item.propertyName)
            // Takes the first ten characters of createPropertyDate for the time label.
            helper.setText(R.id.tvHousTime, "拍摄时间：" + item.createPropertyDate?.substring(0,10))
            // One default image serves as the placeholder while loading and as the fallback when
            // the load fails.
            val requestOptions = RequestOptions()
                .placeholder(R.mipmap.image_default)
                .error(R.mipmap.image_default)

            Glide.with(mContext)
                .load(item.coverImagePath)
                .apply(requestOptions)
                .into(helper.getView<ImageView>(R.id.ivHousImage))

            // Registering these views sends their taps to the owner's child-click listener,
            // separate from a tap on the row itself.
            helper.addOnClickListener(R.id.buHousUpload)
            helper.addOnClickListener(R.id.buHousModify)
            helper.addOnClickListener(R.id.item_house_delete)

            // Codes sharing a branch share a label, e.g. 21000 lands in the 20000/21000/30000
            // branch and shows the waiting-for-production text. Only 9000 and 10001 pass true to
            // setGone for home_btn_ll; every other code passes false.
            when(item.propertyState){
                0->
                    stateFail(helper, "当前状态：状态未知")
                9000->{
                    helper.setText(R.id.tvHousState, "当前状态：待拍摄")
                    helper.setGone(R.id.home_btn_ll, true)
                }
                10000->{
                    helper.setText(R.id.tvHousState, "当前状态：上传确认中")
                    helper.setGone(R.id.home_btn_ll, false)
                }
                10001->{
                    helper.setText(R.id.tvHousState, "当前状态：等待上传")
                    helper.setGone(R.id.home_btn_ll, true)
                }
                20000,
                21000,
                30000 ->
                    waiteMake(helper, "当前状态：等待制作")
                22000->
                    waiteMake(helper, "当前状态：已上传")
                40000 ->
                    waiteMake(helper, "当前状态：制作中")
                50000,
                60000,
                60100,
                63000 ->{
                    helper.setText(R.id.tvHousState, "当前状态：制作完成")
                    helper.setGone(R.id.home_btn_ll, false)
                }
                51000,
                61000,
                61100 ->
                    stateFail(helper, "当前状态：取消制作")
                52000,
                62000,
                62100,
                63100 ->{
                    stateFail(helper, "当前状态：制作失败")
                    helper.setGone(R.id.home_btn_ll, false)
                }
                else -> {
                    // Any code not listed, for example 70000, gets the same unknown-status label
                    // as 0.
                    stateFail(helper, "当前状态：状态未知")
                }
            }
        }
    }
    /**
     * Writes the status label and passes false for home_btn_ll, the same steps stateFail takes.
     */
    private fun waiteMake(helper: BaseViewHolder, status: String) {
        helper.setText(R.id.tvHousState, status)
        helper.setGone(R.id.home_btn_ll, false)
    }
    private fun stateFail(helper: BaseViewHolder, status: String) {
        helper.setText(R.id.tvHousState, status)
        helper.setGone(R.id.home_btn_ll, false)
    }
}
