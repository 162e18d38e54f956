/*
 * Holds a float position change as old and new values, with a left or right direction.
 */
package com.mivitra.gifmaker.videotrim.widget

data class MoveInfo(val oldPosition: Float,
                    val newPosition: Float,
                    val direction: MoveDirection) {
  
  enum class MoveDirection {
    LEFT, RIGHT
  }
}
