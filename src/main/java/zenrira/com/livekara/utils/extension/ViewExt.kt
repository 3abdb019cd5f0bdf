/*
 * Kotlin shorthands for everyday view work: a lambda click handler (also callable from Java as
 * setOnClickActionOf), hiding and showing, and findViewById lookups typed by the function's name.
 */
package zenrira.com.livekara.utils.extension

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

@JvmName("setOnClickActionOf")
fun setOnClickAction(view: View, action: (View) -> Unit) {
    view.setOnClickAction(action)
}

/**
 * GONE also gives up the view's space in the layout, unlike INVISIBLE.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

// findViewById shorthands, named after the class they return: itemView.TextView(R.id.title)

fun View.View(id: Int): View = findViewById(id)

/**
 * Each lookup searches this view and its descendants for id, and the declared return type fixes
 * findViewById's type argument.
 */
fun View.TextView(id: Int): TextView = findViewById(id)

fun View.ImageView(id: Int): ImageView = findViewById(id)

fun View.EditText(id: Int): EditText = findViewById(id)

fun View.CardView(id: Int): CardView = findViewById(id)
