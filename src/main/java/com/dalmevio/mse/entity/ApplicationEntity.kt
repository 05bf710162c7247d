/*
 * Serializable parsed entity with an optional title and a menu list that must be assigned before
 * it is read.
 */
package com.dalmevio.mse.entity

import java.io.Serializable

//lateinit类型不能问号

class ApplicationEntity:Serializable,ParserEntity{
    var title:String? = null
    lateinit var menu: List<MenuEntity>
}
