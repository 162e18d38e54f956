/*
 * Carries a thumb type, a time that can be updated, and a simultaneous-change flag.
 */
package com.mivitra.gifmaker.videotrim.widget

data class ChangeInfo(val thumbType: Thumb.Type,
                      var time: Long,
                      val isSimultaneousChange: Boolean)
