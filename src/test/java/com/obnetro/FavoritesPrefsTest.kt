/*
 * Checks FavoritesPrefs against real shared preferences. Each test writes through the object,
 * reloads with loadData or reloadSaved, and compares what comes back, so a value that lived only
 * in memory fails.
 */
package com.obnetro

import com.obnetro.obnetro.FavoritesPrefs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoritesPrefsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The same Settings instance that FavoritesPrefs keeps, since getSettings never replaces it.
     */
    private val settings = FavoritesPrefs.getSettings()

    @Before
    fun setUp() = reloadSaved(context)

    @Test
    fun remindersComeBackAfterReloadEachWithItsWidget() {
        FavoritesPrefs.addReminder(context, Reminder(1, 2026, 11, 16, 7, 30, 0))
        FavoritesPrefs.addReminder(context, Reminder(2, 2026, 11, 16, 9, 5, 0))
        FavoritesPrefs.addReminder(context, Reminder(1, 2026, 11, 16, 6, 0, 0))
        // Reloading renumbers the positions and proves the reminders were written.
        FavoritesPrefs.loadData(context)

        // The default order 0 sorts by time of day, so 06:00, added last, comes before 07:30;
        // widget 3 has no reminders, so the result is null.
        assertEquals("06:00 07:30", FavoritesPrefs.getWidgetText(context, 1))
        assertEquals("09:05", FavoritesPrefs.getWidgetText(context, 2))
        assertNull(FavoritesPrefs.getWidgetText(context, 3))
    }

    @Test
    fun selectedIndexPicksTimeOfDayNewestFirstOrAsAdded() {
        FavoritesPrefs.addReminder(context, Reminder(1, 2026, 11, 16, 10, 0, 0))
        FavoritesPrefs.addReminder(context, Reminder(1, 2026, 11, 17, 8, 0, 0))
        FavoritesPrefs.addReminder(context, Reminder(1, 2026, 11, 16, 23, 0, 0))
        FavoritesPrefs.addReminder(context, Reminder(1, 2026, 11, 16, 11, 0, 0))
        FavoritesPrefs.loadData(context)

        val texts = (0..2).map {
            settings.setSelectedIndex(it)
            FavoritesPrefs.getWidgetText(context, 1)
        }
        // Index 0 sorts by time of day; 1 puts the 08:00 on the later day first, then 23:00, 11:00
        // and 10:00; 2 keeps the order they were added.
        assertEquals(listOf("08:00 10:00 11:00 23:00", "08:00 23:00 11:00 10:00", "10:00 08:00 23:00 11:00"), texts)
    }

    @Test
    fun savedSettingsComeBack() {
        settings.getColors()[0] = 128
        settings.getColors()[7] = 10
        settings.setTextSize(31f)
        settings.setBackground("1")
        settings.setFont(3)
        settings.setSelectedIndex(2)
        settings.setHour(6)
        settings.setMinute(45)
        FavoritesPrefs.savePrefs(context)
        // Clearing memory after saving makes the asserts read only what was stored.
        settings.getColors().fill(0)
        settings.setBackground("")

        reloadSaved(context)
        // Untouched colors come back as the defaults that savePrefs wrote.
        assertArrayEquals(intArrayOf(128, 0, 0, 0, 255, 255, 255, 10), settings.getColors())
        assertEquals(listOf(31f, "1", 3, 2, 6, 45), listOf(settings.getTextSize(), settings.getBackground(), settings.getFont(), settings.getSelectedIndex(), settings.getHour(), settings.getMinute()))
    }
}
