package app.common.data.model

/** A cell of a tools grid: a title row with its picture, or a tool. */
data class GridItem(val isTitle: Boolean, val name: String, val imageRes: Int)
