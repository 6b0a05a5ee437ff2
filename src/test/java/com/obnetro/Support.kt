/*
 * Helpers shared by the Robolectric tests. They reset FavoritesPrefs and AlarmWidget's flag, send
 * widget broadcasts synchronously, and read back what a widget drew.
 */
package com.obnetro

import android.content.Context
import android.content.Intent
import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.obnetro.obnetro.FavoritesPrefs
import org.robolectric.Shadows.shadowOf

// Robolectric keeps static state between tests, so each test reloads what its fresh app data holds.
fun reloadSaved(context: Context) {
    FavoritesPrefs.loadPrefs(context)
    FavoritesPrefs.applyPrefs()
    // Order matters here: applyPrefs needs loadPrefs first.
    FavoritesPrefs.loadData(context)
    FavoritesPrefs.loadRecentWidgetIds(context, "alwaysRecentWidgetIds.xml")
    AlarmWidget.isNeedsRefresh = true
}

// The broadcast that the host, the daily alarm and the activity send.
fun sendToWidget(context: Context, action: String, ids: IntArray) {
    // An explicit intent to AlarmWidget; idling runs its receiver before the caller asserts.
    context.sendBroadcast(Intent(context, AlarmWidget::class.java).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
    shadowOf(Looper.getMainLooper()).idle()
}

// True when the image that the widget set on the view has any visible pixel.
fun drawn(widget: View, id: Int): Boolean {
    // A view without a bitmap drawable counts as not drawn.
    val bitmap = (widget.findViewById<ImageView>(id)!!.drawable as? BitmapDrawable)?.bitmap ?: return false
    // Checks every second row and column, so a 10 by 10 bitmap takes 25 reads; any non-zero alpha
    // counts as drawn.
    for (x in 0 until bitmap.width step 2) for (y in 0 until bitmap.height step 2) if (Color.alpha(bitmap.getPixel(x, y)) != 0) return true
    return false
}

// The RGB colour of a drawable as it shows in its current state.
fun rgb(drawable: Drawable?) = (drawable!!.current as BitmapDrawable).bitmap.getPixel(0, 0) and 0xFFFFFF
