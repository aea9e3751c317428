/*
 * Called by GridImageAdapter after it has removed the picture.
 */
package com.lanterel.common_base.view.nine

/**
 * 九宫格选图删除一张图片的回调：pos是删除前的位置，pic是这张图片的路径
 */
interface OnItemDelClickListener {
    fun onItemDelClick(pos: Int, pic: String)
}
