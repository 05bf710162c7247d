/*
 * Serializable desktop data. Reading menu or search before assignment throws, while the other
 * fields are nullable or default to false.
 */
package com.dalmevio.mse.entity

import java.io.Serializable

class DeskTopEntity:Serializable,ParserEntity{
   lateinit  var menu:List<DeskMenuEntity>
   lateinit  var search: List<DeskSearchEntity>
   var im: List<IMEntity>? = null

   var ad_action: ActionEntity? = null
   var sign_action: ActionEntity? = null
   var  isShowbell:Boolean = false
}
