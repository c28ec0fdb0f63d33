package com.belravel.common.android.ui

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Upper-cases the first letter of each space-separated word: "game day" gives "Game Day". */
fun String.toTitleCase(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

/**
 * Styles this drawable as a rectangle filled with bgColor, with a border of borderWidth dp in
 * borderColor and corners of radius dp.
 */
fun GradientDrawable.getStyledRectangleDrawable(bgColor: Int, borderColor: Int, borderWidth: Int, radius: Int): GradientDrawable {
    shape = GradientDrawable.RECTANGLE
    setColor(bgColor)
    setStroke(UiUtils.dpToPixels(borderWidth), borderColor)
    cornerRadius = UiUtils.dpToPixels(radius).toFloat()
    return this
}

/** The same as [GradientDrawable.getStyledRectangleDrawable], with the drawable passed first. */
@JvmName("styledRectangleDrawable")
fun getStyledRectangleDrawable(drawable: GradientDrawable, bgColor: Int, borderColor: Int, borderWidth: Int, radius: Int): GradientDrawable =
    drawable.getStyledRectangleDrawable(bgColor, borderColor, borderWidth, radius)

/** The same as [View.show], with the view passed in. */
@JvmName("showView")
fun show(view: View) = view.show()

/** The same as [View.hide], with the view passed in. */
@JvmName("hideView")
fun hide(view: View) = view.hide()
