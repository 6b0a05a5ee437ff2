/*
 * Runs the activity as a user would. tap builds the start intent from a widget click, and the
 * activity is built with it. press clicks a button on the newest dialog and idles the looper, so
 * the dismissal has shown the next step. Assertions then read FavoritesPrefs, the widget views and
 * the saved files.
 */
package com.obnetro

import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.obnetro.obnetro.FavoritesPrefs
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ObnetroTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)
    private lateinit var ids: IntArray

    @Before
    fun setUp() {
        reloadSaved(context)
        // Two widgets, so a test can check that only the tapped one changes.
        ids = shadowOf(manager).createWidgets(AlarmWidget::class.java, R.layout.hellowidget_layout, 2)
    }

    private fun widget(id: Int) = shadowOf(manager).getViewFor(id)

    // The intent that a tap on the widget starts the activity with.
    private fun tap(id: Int): Intent {
        widget(id).findViewById<View>(R.id.widgetlayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(context).nextStartedActivity
    }

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        // Idling runs the dismissal's showStep, so dialog() then returns the next step's dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun nowThenOrderThenOkSavesReminderThatWidgetDraws() {
        // setup runs onCreate, which reads the tap's intent and opens the time dialog.
        Robolectric.buildActivity(obnetro::class.java, tap(ids[1])).setup()
        // Read before Now is pressed, so the saved time equals it or is one minute later.
        val now = Calendar.getInstance()
        press(DialogInterface.BUTTON_NEUTRAL)
        // Item 1 chooses newest first, which must still be selected after the reload.
        shadowOf(dialog()).clickOnItem(1)
        press(DialogInterface.BUTTON_POSITIVE)

        val minutes = FavoritesPrefs.getSettings().getHour() * 60 + FavoritesPrefs.getSettings().getMinute()
        // floorMod keeps the check working across midnight: now 23:59 and saved 00:00 give 1.
        assertTrue(Math.floorMod(minutes - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE), 24 * 60) <= 1)
        assertEquals("%02d:%02d".format(minutes / 60, minutes % 60), FavoritesPrefs.getWidgetText(context, ids[1]))
        assertTrue(drawn(widget(ids[1]), R.id.widgettextName))
        // The untapped widget still has no alarm text.
        assertFalse(drawn(widget(ids[0]), R.id.widgettextName))

        // Reloading proves the reminder and the order reached storage.
        reloadSaved(context)
        assertNotNull(FavoritesPrefs.getWidgetText(context, ids[1]))
        assertEquals(1, FavoritesPrefs.getSettings().getSelectedIndex())
    }

    @Test
    fun skipThenOkSavesNoReminderAndNextTapStartsAfresh() {
        val controller = Robolectric.buildActivity(obnetro::class.java, tap(ids[0])).setup()
        press(DialogInterface.BUTTON_NEGATIVE)
        // Item 2 picks the as-added order.
        shadowOf(dialog()).clickOnItem(2)
        press(DialogInterface.BUTTON_POSITIVE)
        // Skip leaves timeChosen false, so finishSteps adds no reminder.
        assertNull(FavoritesPrefs.getWidgetText(context, ids[0]))

        val last = dialog()
        // A tap on the running activity arrives through onNewIntent.
        controller.newIntent(tap(ids[0]))
        assertNotSame(last, dialog())
        // The neutral Now button shows the steps restarted at step 0.
        assertTrue(dialog().getButton(DialogInterface.BUTTON_NEUTRAL).isShown)
        // The new steps check the order that the first ones chose.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, dialog().listView.checkedItemPosition)
    }

    @Test
    fun backPressEndsStepsAndSavesNothing() {
        Robolectric.buildActivity(obnetro::class.java, tap(ids[0])).setup()
        val first = dialog()
        // Cancel also dismisses, but dialogOpen is still true, so no next dialog opens.
        first.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        // No newer dialog was made.
        assertSame(first, dialog())
        assertFalse(first.isShowing)
        assertNull(FavoritesPrefs.getWidgetText(context, ids[0]))
    }

    @Test
    fun tappedIdsGiveEachWidgetItsPicture() {
        Robolectric.buildActivity(obnetro::class.java, tap(ids[0])).setup()
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.RED)
        // Written after the tap saved both ids; only the second widget, at index 1, is expected to
        // show it.
        File(context.filesDir, "datecamera1_1.jpg").outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        // Loads the ids the tap wrote, as a new process would.
        FavoritesPrefs.loadRecentWidgetIds(context, "alwaysRecentWidgetIds.xml")
        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, ids)

        val shown = (widget(ids[1]).findViewById<ImageView>(R.id.widgetlayoutbg)!!.drawable as BitmapDrawable).bitmap.getPixel(4, 4)
        // JPEG is lossy, so the red is checked by range and not by exact value.
        assertTrue(Color.red(shown) > 200 && Color.green(shown) < 60)
        assertFalse(drawn(widget(ids[0]), R.id.widgetlayoutbg))
    }

    @Test
    fun picsumFillsUrlForDisplayRatioAndClearEmptiesIt() {
        // Started without a tap, so only onCreate's default state exists.
        val activity = Robolectric.buildActivity(obnetro::class.java).setup().get()
        val url = activity.findViewById<EditText>(R.id.urlField)!!
        val metrics = activity.resources.displayMetrics

        activity.findViewById<View>(R.id.picsum)!!.performClick()
        // With a 1080 by 1920 display, 1920 * 480 / 1080 = 853.3, which truncates to 853.
        assertEquals("https://picsum.photos/480/" + (metrics.heightPixels * 480f / metrics.widthPixels).toInt(), url.text.toString())
        activity.findViewById<View>(R.id.clear)!!.performClick()
        assertEquals("", url.text.toString())
    }
}
