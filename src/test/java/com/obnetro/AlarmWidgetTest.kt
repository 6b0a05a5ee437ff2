/*
 * Drives AlarmWidget through Robolectric's shadow widget host and alarm manager. Each test creates
 * widgets, changes FavoritesPrefs directly and sends an update broadcast, then reads the drawn
 * views or the scheduled alarm. setUp reloads saved state first, because FavoritesPrefs and
 * AlarmWidget's static fields live on across tests.
 */
package com.obnetro

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.obnetro.obnetro.FavoritesPrefs
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlarmWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)

    @Before
    fun setUp() = reloadSaved(context)

    /**
     * The view that the host inflated from the widget's latest RemoteViews.
     */
    private fun widget(id: Int) = shadowOf(manager).getViewFor(id)

    @Test
    fun drawsEachWidgetsAlarmsOrNoAlarmsInSavedFont() {
        // A font other than the default must still draw the text.
        FavoritesPrefs.getSettings().setFont(3)
        val ids = shadowOf(manager).createWidgets(AlarmWidget::class.java, R.layout.hellowidget_layout, 2)
        // Only the first widget gets a reminder, so the second must show the no-alarm image.
        FavoritesPrefs.addReminder(context, Reminder(ids[0], 2026, 11, 16, 7, 30, 0))
        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, ids)

        assertTrue(drawn(widget(ids[0]), R.id.widgettextName))
        assertFalse(drawn(widget(ids[0]), R.id.noalarm))
        assertTrue(drawn(widget(ids[1]), R.id.noalarm))
        assertFalse(drawn(widget(ids[1]), R.id.widgettextName))
    }

    @Test
    fun layoutBackgroundPicksButtonStatesAndBackgroundOnePicksBorder() {
        val ids = shadowOf(manager).createWidgets(AlarmWidget::class.java, R.layout.hellowidget_layout, 1)
        // Created widgets are already drawn with the default settings, before any update is sent.
        assertEquals(0x1E88E5, rgb(widget(ids[0]).findViewById<View>(R.id.mybutton)!!.background))

        val settings = FavoritesPrefs.getSettings()
        // Indices 1 to 3 are the layout background's r, g and b; its alpha at index 0 stays 0.
        for (i in 1..3) settings.getColors()[i] = 200
        settings.setBackground("1")
        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, ids)

        val button = widget(ids[0]).findViewById<View>(R.id.mybutton)!!
        assertEquals(0x37474F, rgb(button.background))
        // Pressing switches the state drawable, which rgb reads through current.
        button.isPressed = true
        assertNotEquals(0x37474F, rgb(button.background))
        assertEquals(0x6D4C41, rgb(widget(ids[0]).findViewById<View>(R.id.widgetlayoutbg)!!.background))
    }

    @Test
    fun tapStartsActivityWithExtras() {
        val ids = shadowOf(manager).createWidgets(AlarmWidget::class.java, R.layout.hellowidget_layout, 2)
        widget(ids[1]).findViewById<View>(R.id.mybutton)!!.performClick()
        // Idling lets the click's PendingIntent start the activity before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(context).nextStartedActivity
        // Uniqid and the ids are what startSteps checks and reads.
        assertEquals(obnetro::class.java.name, started.component!!.className)
        assertEquals("ClickWidget", started.getStringExtra("Uniqid"))
        assertEquals(ids[1], started.getIntExtra("appWidgetId", -1))
        assertEquals(ids.toList(), started.getIntArrayExtra("appWidgetIds")!!.toList())
        assertTrue(started.getBooleanExtra("bButton", false))
    }

    @Test
    fun updateArmsDailyAlarmAndDisabledCancelsIt() {
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val before = System.currentTimeMillis()
        // An empty id list is enough to arm the alarm.
        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, intArrayOf())

        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(24 * 60 * 60 * 1000L, alarm.interval)
        // The next trigger lies within one day after the broadcast, plus a second of slack.
        assertTrue(alarm.triggerAtTime > before && alarm.triggerAtTime - before <= 24 * 60 * 60 * 1000L + 1000)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // With a one-day interval, every later trigger also falls at 00:00:01.
        assertEquals(listOf(0, 0, 1), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))

        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_DISABLED, intArrayOf())
        assertNull(alarms.peekNextScheduledAlarm())

        // A restarted process has no PendingIntent in the companion, yet the alarm is still set.
        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, intArrayOf())
        // The cancel below must then work without the stored PendingIntent.
        AlarmWidget.alarmIntent = null
        sendToWidget(context, AppWidgetManager.ACTION_APPWIDGET_DISABLED, intArrayOf())
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
