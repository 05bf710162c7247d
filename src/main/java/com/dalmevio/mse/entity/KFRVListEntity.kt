/*
 * Multi-type list item whose type is fixed at construction and reported by getItemType so an
 * adapter can pick a layout.
 */
package com.dalmevio.mse.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class KFRVListEntity(type:Int):MultiItemEntity{
    private var type: Int = 0
    companion object {
        val TEXT = 1
        val IMAGE = 2
    }

    init {
     this.type = type
    }
    override fun getItemType(): Int {
        return type
    }
}
