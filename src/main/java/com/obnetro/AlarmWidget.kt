/*
 * Draws and refreshes home-screen alarm widgets and routes taps on them to the main activity. The
 * companion object holds the state that must outlive each short-lived receiver instance: known
 * widget ids, cached text bitmaps, the daily alarm and the refresh flags. An update broadcast
 * first goes through onUpdate, which syncs the id list and loads FavoritesPrefs, then through
 * updateWidget and renderText for each widget, and finally reschedules the next daily alarm. Taps
 * come back as broadcasts with a per-widget action and are turned into an activity launch.
 */
package com.obnetro

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.widget.RemoteViews
import com.obnetro.obnetro.FavoritesPrefs
import java.io.File
import java.util.Calendar

class AlarmWidget : AppWidgetProvider() {

    /**
     * The base class call runs first, so an update broadcast has already gone through onUpdate
     * before the alarm is rescheduled here; the daily alarm itself fires this same action and so
     * keeps rearming itself.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        var action = intent!!.action
        if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            WidgetRenderer.scheduleDailyUpdate(context)
            return
        }
        else if (action == AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
            // Looks the alarm's PendingIntent up again when a restarted process no longer holds it.
            cancelAlarm(context)
            return
        }

        // Any action other than the widget's own tap actions stops here after the base class has
        // handled it.
        if (!action!!.startsWith("okopenthedoor")) return

        // Forces the next onUpdate to rebuild caches, since the activity may change what the
        // widgets show.
        isNeedsRefresh = true
        // The widget id follows the "okopenthedoor" prefix
        action = action.substring(13)
        // The prefix is 13 characters, so the action "okopenthedoor42" yields id 42.
        val appWidgetId = Integer.parseInt(action)

        // Start our main activity
        val intentMain = Intent()
        intentMain.setClass(context, obnetro::class.java)
        intentMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intentMain.putExtra("Uniqid", "ClickWidget")
        intentMain.putExtra("appWidgetId", appWidgetId)
        // Both extras are the ones buildPendingIntent stored, so the activity learns which widget
        // and which view was tapped.
        intentMain.putExtra("appWidgetIds", intent.extras!!.getIntArray("appWidgetIds"))
        intentMain.putExtra("bButton", intent.extras!!.getBoolean("bButton"))
        context.startActivity(intentMain)
    }


    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Guards against overlapping updates; every exit below must clear this flag or later
        // updates are skipped until the process restarts.
        if (updating) return

        updating = true

        val time = System.currentTimeMillis()
        // A full rebuild happens at most once a minute unless something else sets the flag, e.g. a
        // widget added or removed or an earlier render failure.
        if (time - lastUpdateTime > 60 * 1000) {
            lastUpdateTime = time
            isNeedsRefresh = true
        }

        if (widgetIds == null || isNeedsRefresh) {
            widgetIds = ArrayList()
        }
        if (textCache == null || isNeedsRefresh) {
            textCache = ArrayList()
        }

        val componentName = ComponentName(context, AlarmWidget::class.java)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        // Ids no longer reported by the system are dropped first, then new ones are added; either
        // change forces a refresh.
        if (removeWidgets(allWidgetIds)) isNeedsRefresh = true
        for (i in allWidgetIds) if (addWidgetId(i)) isNeedsRefresh = true

        if (isNeedsRefresh) {
            try {
                clearTextCache()

                // Prefs must be applied before getSettings() is read in updateWidget and
                // renderText.
                if (!FavoritesPrefs.isPrefsLoaded()) {
                    FavoritesPrefs.loadPrefs(context)
                    FavoritesPrefs.applyPrefs()
                }
                if (!FavoritesPrefs.isDataLoaded()) FavoritesPrefs.loadData(context)
                if (!FavoritesPrefs.isRecentWidgetIdsLoaded()) FavoritesPrefs.loadRecentWidgetIds(context, "alwaysRecentWidgetIds.xml")
            } catch (e: Exception) {
                e.printStackTrace()
                isNeedsRefresh = true

                updating = false

                return
            }
        }

        for (appWidgetId in allWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, allWidgetIds)
        }

        // The flag is cleared only after all widgets are drawn, so during this pass renderText
        // rebuilds every surface it touches.
        isNeedsRefresh = false
        updating = false
    }


    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }


    /**
     * Without FLAG_NO_CREATE the lookup would create a new PendingIntent instead of returning null
     * when none exists; the intent must match scheduleDailyUpdate's action and request code 0 to
     * find the same alarm.
     */
    private fun cancelAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (alarmIntent == null)
            alarmIntent = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PendingIntent.FLAG_NO_CREATE)
        if (alarmIntent != null) {
            alarmIntent!!.cancel()
            alarmManager.cancel(alarmIntent!!)
        }
    }


    /**
     * Each widget gets two text images, keyed id*100+1 for the name and id*100+3 for the no-alarm
     * line, so widget 7 uses cache keys 701 and 703.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, allWidgetIds: IntArray) {
        try {
            var timeText = FavoritesPrefs.getWidgetText(context, appWidgetId)
            // Color slots 4 to 7 hold alpha, red, green and blue of the text color; slots 0 to 3
            // hold the panel background color.
            val color = Color.argb(FavoritesPrefs.getSettings().getColors()[4], FavoritesPrefs.getSettings().getColors()[5], FavoritesPrefs.getSettings().getColors()[6], FavoritesPrefs.getSettings().getColors()[7])

            // Get the layout for the App Widget and attach an on-click listener to the button
            val views = RemoteViews(context.packageName, R.layout.hellowidget_layout)
            if (timeText == null) {
                views.setImageViewBitmap(R.id.widgettextName, WidgetRenderer.renderText(context, getStringByName(context, ""), FavoritesPrefs.getSettings().getTextSize(), color, appWidgetId * 100 + 1, 3))
                views.setImageViewBitmap(R.id.noalarm, WidgetRenderer.renderText(context, getStringByName(context, "Noalarms"), FavoritesPrefs.getSettings().getTextSize(), color, appWidgetId * 100 + 3, 2))
            } else {
                views.setImageViewBitmap(R.id.widgettextName, WidgetRenderer.renderText(context, timeText, FavoritesPrefs.getSettings().getTextSize(), color, appWidgetId * 100 + 1, 3))
                views.setImageViewBitmap(R.id.noalarm, WidgetRenderer.renderText(context, "", FavoritesPrefs.getSettings().getTextSize(), color, appWidgetId * 100 + 3, 2))

                // Short text such as "07:30" is centered; text of ten or more characters is
                // left-aligned so long lines start at the edge.
                if (timeText.length < 10) {
                    views.setInt(R.id.widgetlayoutName, "setGravity", Gravity.CENTER)
                } else {
                    views.setInt(R.id.widgetlayoutName, "setGravity", Gravity.LEFT or Gravity.CENTER_VERTICAL)
                }
            }

            // The background view is reset before each redraw so a border or image from an earlier
            // setting does not linger.
            views.setInt(R.id.widgetlayoutbg, "setBackgroundColor", Color.TRANSPARENT)
            views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", android.R.color.transparent)
            views.setImageViewBitmap(R.id.widgetlayoutbg, null)

            val bg = FavoritesPrefs.getSettings().getBackground()
            // "1" selects the bundled border drawable; any other non-empty value uses the saved
            // image okbg1.png when it exists.
            if (bg == "1") {
                views.setInt(R.id.widgetlayoutbg, "setBackgroundResource", WidgetRenderer.getBorderDrawableId(context))
            } else if (bg != "") {
                val file = File(context.filesDir.toString(), "okbg1.png")
                if (file.exists())
                    views.setImageViewBitmap(R.id.widgetlayoutbg, BitmapFactory.decodeFile(file.absolutePath))
            }

            // A per-widget photo is applied last and replaces any background image set above;
            // index 2 looks for "datecamera1_2.jpg".
            val nFile = FavoritesPrefs.getWidgetImageIndex(context, appWidgetId)
            val file = File(context.filesDir.toString(), "datecamera" + 1 + "_" + nFile + ".jpg")
            if (file.exists())
                views.setImageViewBitmap(R.id.widgetlayoutbg, BitmapFactory.decodeFile(file.absolutePath))

            views.setInt(R.id.widgetlayout, "setBackgroundColor", Color.argb(FavoritesPrefs.getSettings().getColors()[0], FavoritesPrefs.getSettings().getColors()[1], FavoritesPrefs.getSettings().getColors()[2], FavoritesPrefs.getSettings().getColors()[3]))

            // Light background gets the dark button states
            val n = FavoritesPrefs.getSettings().getColors()[1] + FavoritesPrefs.getSettings().getColors()[2] + FavoritesPrefs.getSettings().getColors()[3]
            // The sum of red, green and blue ranges from 0 to 765; 576 equals 192 per channel, so
            // 200,200,200 sums to 600 and picks imgbtn_states.
            if (n > 576)
                views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states)
            else
                views.setInt(R.id.mybutton, "setBackgroundResource", R.drawable.imgbtn_states1)

            views.setOnClickPendingIntent(R.id.widgetlayout, buildPendingIntent(context, R.id.widgetlayout, appWidgetId, allWidgetIds, false))
            views.setOnClickPendingIntent(R.id.mybutton, buildPendingIntent(context, R.id.mybutton, appWidgetId, allWidgetIds, true))

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        } catch (e: Exception) {
            // A failure here leaves this widget as it was and forces a full rebuild on the next
            // update.
            e.printStackTrace()

            isNeedsRefresh = true
        }
    }


    /**
     * The request code is the view id, shared by all widgets, but the action carries the widget
     * id, so each widget and view pair still gets its own PendingIntent; FLAG_UPDATE_CURRENT
     * replaces the extras with the current id list.
     */
    private fun buildPendingIntent(context: Context?, viewId: Int, appWidgetId: Int, allWidgetIds: IntArray, bButtonClicked: Boolean): PendingIntent {
        val intent = Intent(context, AlarmWidget::class.java)
        intent.action = "okopenthedoor$appWidgetId"
        intent.putExtra("viewId", viewId)
        intent.putExtra("appWidgetIds", allWidgetIds)
        intent.putExtra("bButton", bButtonClicked)

        return PendingIntent.getBroadcast(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }


    /**
     * Drops bitmap references before clearing the list so the old surfaces hold no pixel data.
     */
    fun clearTextCache() {
        for (textSurface in textCache!!) {
            textSurface.bitmap = null
        }
        textCache!!.clear()
    }


    /**
     * Returns true only when the id is new, which onUpdate treats as a reason to refresh.
     */
    fun addWidgetId(id: Int): Boolean {
        if (containsWidgetId(id)) return false
        widgetIds!!.add(id)
        return true
    }


    /**
     * Ids to drop are collected first and removed afterwards, because removing while walking the
     * indices would skip entries.
     */
    fun removeWidgets(appWidgetIds: IntArray): Boolean {
        // In first, find widget id's that need to delete
        val idsForRemove = ArrayList<Int>()
        for (i in widgetIds!!.indices) {
            var found = false
            for (j in appWidgetIds) {
                if (widgetIds!!.get(i) == j) {
                    found = true
                    break
                }
            }
            if (!found) {
                idsForRemove.add(widgetIds!!.get(i))
            }
        }

        // Remove each widget 1 by 1
        var removed = false
        for (i in idsForRemove) {
            if (removeWidgetId(i)) removed = true
        }
        return removed
    }


    fun containsWidgetId(id: Int): Boolean {
        for (i in widgetIds!!) {
            if (i == id) return true
        }
        return false
    }


    /**
     * Removes the first entry equal to id by value, not by position, and reports whether one was
     * found.
     */
    fun removeWidgetId(id: Int): Boolean {
        for (i in widgetIds!!.indices) {
            if (widgetIds!!.get(i) == id) {
                widgetIds!!.remove(widgetIds!!.get(i))
                return true
            }
        }
        return false
    }


    /**
     * Looks a string resource up by name at run time and returns an empty string when no resource
     * has that name.
     */
    fun getStringByName(context: Context, aString: String): String {
        val packageName = context.packageName
        val resId = context.resources.getIdentifier(aString, "string", packageName)
        return if (resId <= 0) "" else context.resources.getString(resId)

    }


    /**
     * A reusable drawing surface for one cache key; renderText clears and redraws its bitmap in
     * place, so the bitmap returned for a key is the same object on each call until the surface is
     * rebuilt.
     */
    class TextSurface {
        var bitmap: Bitmap? = null
        var canvas: Canvas? = null
        var paint: TextPaint? = null
        var typeface: Typeface? = null
        var width = 0
        var height = 0
        var key = 0
    }


    companion object WidgetRenderer {

        /**
         * Lives in the companion because Android creates a new provider instance for each
         * broadcast; these values persist only while the process lives.
         */
        var textCache: ArrayList<TextSurface>? = null
            private set
        private var widgetIds: ArrayList<Int>? = null

        var alarmIntent: PendingIntent? = null
        var isNeedsRefresh = true

        private var lastUpdateTime: Long = 0
        private var updating: Boolean = false


        fun getBorderDrawableId(context: Context): Int {
            return context.resources.getIdentifier("borderimg", "drawable", context.packageName)
        }


        /**
         * Returns the cached bitmap for key, redrawn with the given text, or null if drawing setup
         * failed; alignment 1 makes a wide, short strip and any other value a half-screen box,
         * while 3 also allows left alignment for longer text.
         */
        fun renderText(context: Context, time: String, iTextSize: Float, color: Int, key: Int, horizontal_alignment: Int): Bitmap? {
            var pText = time
            var pTextSize = iTextSize
            var result: TextSurface? = null
            try {
                // A size of 0 draws nothing at a 1dp placeholder size, so the widget still gets an
                // empty bitmap.
                if (pTextSize == 0f) {
                    pTextSize = 1f // 0 is = default
                    pText = ""
                }
                val displaymetrics = context.resources.displayMetrics
                val width: Int
                val height: Int
                val orientation = context.resources.configuration.orientation

                // In portrait the metrics are swapped, so on a 1080x2400 screen width is 2400 and
                // height 1080 either way, giving a 540x1200 surface for alignment 3.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = displaymetrics.widthPixels
                    height = displaymetrics.heightPixels
                } else {
                    width = displaymetrics.heightPixels
                    height = displaymetrics.widthPixels
                }

                // Try to find some old stuff first, maybe we have some saved objects for this type
                for (i in textCache!!.indices) {
                    if (textCache!!.get(i).key == key) {
                        result = textCache!!.get(i)
                        break
                    }
                }

                // Do new - clear or not first
                if (result == null || isNeedsRefresh) {
                    result = TextSurface()
                    result.key = key
                    if (horizontal_alignment == 1) {
                        result.width = (height * 0.9f).toInt()
                        result.height = (width * 0.25f * 0.33f).toInt()
                    } else {
                        result.width = (height * 0.5f).toInt()
                        result.height = (width * 0.5f).toInt()
                    }

                    result.bitmap = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_4444)
                    result.canvas = Canvas(result.bitmap!!)
                    result.paint = TextPaint()

                    val font = FavoritesPrefs.getSettings().getFont()
                    // Fonts 0 to 2 are system faces, 3 is a bundled asset, and any other value
                    // loads a font file saved in app storage; a missing file makes this throw and
                    // sets the refresh flag below.
                    result.typeface = when (font) {
                        0 -> Typeface.DEFAULT
                        1 -> Typeface.DEFAULT_BOLD
                        2 -> Typeface.SERIF
                        3 -> Typeface.createFromAsset(context.assets, "fonts/BebasNeue.otf")
                        else -> Typeface.createFromFile(File(context.filesDir.toString(), "okfont1.ttf"))
                    }

                    val myPaint = result.paint!!
                    myPaint.isAntiAlias = true
                    myPaint.isSubpixelText = true
                    myPaint.typeface = result.typeface
                    myPaint.style = Paint.Style.FILL
                    myPaint.color = color
                    // The stored size is in dp and is converted to pixels for the current screen
                    // density.
                    val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pTextSize, context.resources.displayMetrics).toInt()
                    myPaint.textSize = textSize.toFloat()
                    myPaint.textAlign = Paint.Align.CENTER

                    addCanvas(result)
                }

                val canvas = result.canvas
                val paint = result.paint

                if (canvas == null || paint == null) return null

                // The canvas is cleared to transparent before drawing so text from the previous
                // call does not show through.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                val myTextLayout: StaticLayout
                val xAlign: Float
                // Text longer than five characters in the alignment-3 view is drawn from 1% of the
                // width; otherwise it is centered on the midpoint, e.g. x=270 for a 540-pixel
                // surface.
                if (pText.length > 5 && horizontal_alignment == 3) {
                    paint.textAlign = Paint.Align.LEFT
                    xAlign = (result.width * 0.01).toInt().toFloat()
                } else {
                    paint.textAlign = Paint.Align.CENTER
                    xAlign = (result.width * 0.5).toInt().toFloat()
                }

                // StaticLayout wraps the text to the surface width; the translate below sets its
                // start point to the chosen x and one tenth of the height.
                myTextLayout = StaticLayout(pText, paint, result.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

                canvas.save()
                canvas.translate(xAlign, (result.height / 10).toFloat())
                myTextLayout.draw(canvas)
                canvas.restore()
            } catch (e: Exception) {
                e.printStackTrace()
                isNeedsRefresh = true
            }

            return if (result == null) null else result.bitmap
        }


        /**
         * Keeps at most one surface per key by replacing any existing entry with the same key.
         */
        fun addCanvas(textSurface: TextSurface) { // Remove if key exist
            for (i in textCache!!.indices) {
                if (textCache!!.get(i).key == textSurface.key) {
                    textCache!!.get(i).bitmap = null
                    textCache!!.remove(textCache!!.get(i))
                    break
                }
            }
            textCache!!.add(textSurface)
        }


        /**
         * Arms a repeating daily update broadcast at 00:00:01; request code 0 and the update
         * action must match what cancelAlarm looks up.
         */
        fun scheduleDailyUpdate(context: Context) {
            // ALARM
            val intentAlarm = Intent(context, AlarmWidget::class.java)
            intentAlarm.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intentAlarm.putExtra("appWidgetIds", AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, AlarmWidget::class.java)))

            val calendar = Calendar.getInstance()
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH)
            var day = calendar.get(Calendar.DAY_OF_MONTH)

            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            val seconds = calendar.get(Calendar.SECOND)
            // Any time after midnight moves the target to the next day, e.g. 14:05:00 on the 31st
            // becomes the 32nd, which Calendar rolls into the next month.
            if (hours * 60 * 60 + minutes * 60 + seconds >= 1) day += 1

            calendar.set(year, month, day, 0, 0, 1)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT)
            // RTC_WAKEUP wakes the device; with FLAG_UPDATE_CURRENT above, calling this again
            // replaces the alarm instead of adding a second one.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, alarmIntent!!)
        }
    }
}
