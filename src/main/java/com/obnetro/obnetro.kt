/*
 * Runs the alarm steps for a tapped widget. startSteps accepts only widget-tap intents, makes a
 * fresh AppState and loads saved data once. showStep opens one dialog per step, and each dismissal
 * calls it again. finishSteps then saves and asks the widgets to redraw. FavoritesPrefs keeps
 * settings, reminders and recent ids in memory, and reads storage only while its fields are null.
 */
package com.obnetro

import android.app.Activity
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import java.io.File

/**
 * The launcher activity: a screen with the URL field and, when a widget is tapped, the alarm steps
 * for that widget, one dialog a step.
 */
class obnetro : Activity() {

    /**
     * Holds each tap's ids, which finishSteps sends back so all of them redraw; null until a tap.
     */
    private var appWidgetIds: IntArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before newState, whose findViewById needs the layout inflated.
        setContentView(R.layout.activity_obnetro)
        findViewById<Button>(R.id.clear)!!.setOnClickListener(ClearTextClickListener)
        findViewById<Button>(R.id.picsum)!!.setOnClickListener(SetPicsumUrlClickListener)

        // A launcher start still gets a state for the URL buttons; a widget tap replaces it.
        state = newState(0)
        startSteps(intent)
    }


    // A tap while the activity is on top comes here, as the widget's intent is SINGLE_TOP.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        startSteps(intent)
    }


    private fun newState(appWidgetId: Int): AppState {
        val metrics = resources.displayMetrics
        return AppState(InputViews(findViewById<EditText>(R.id.urlField)!!), Reminder.today(appWidgetId), metrics.widthPixels, metrics.heightPixels)
    }


    /**
     * Only a widget tap starts the steps. Its widget ids are saved, so each widget finds its picture.
     */
    private fun startSteps(intent: Intent) {
        // Any other intent leaves the current state alone and opens no dialog.
        if (intent.getStringExtra("Uniqid") != "ClickWidget") return

        // A missing id extra gives 0, and the fresh state drops any step or time left from an
        // earlier tap.
        state = newState(intent.getIntExtra("appWidgetId", 0))
        appWidgetIds = intent.getIntArrayExtra("appWidgetIds")

        // Loaded once per process, so a later tap keeps the in-memory settings, such as an order
        // just chosen.
        if (!FavoritesPrefs.isPrefsLoaded()) {
            FavoritesPrefs.loadPrefs(this)
            FavoritesPrefs.applyPrefs()
        }
        if (!FavoritesPrefs.isDataLoaded()) FavoritesPrefs.loadData(this)
        // Rewritten on every tap, so the file holds the latest tap's ids.
        FavoritesPrefs.saveRecentWidgetIds(this, "alwaysRecentWidgetIds.xml", appWidgetIds!!)

        showStep()
    }


    /**
     * The buttons that finish a step clear dialogOpen before the dialog is dismissed, so the dismiss
     * shows the next step. A back press leaves it set, which ends the steps.
     */
    private fun showStep() {
        val builder = AlertDialog.Builder(this)
        // The button listeners move the step on, and the dismissal below calls this again to show
        // the new step.
        when (state.step()) {
            0 -> builder.setTitle(R.string.time)
                .setNeutralButton(R.string.now, SetCurrentTimeClickListener)
                .setNegativeButton(R.string.skip, SkipAndAdvanceClickListener)
            1 -> builder.setTitle(R.string.order)
                .setSingleChoiceItems(R.array.orders, state.settings().getSelectedIndex(), SelectItemClickListener)
                .setPositiveButton(R.string.ok, SkipAndAdvanceClickListener2)
            else -> {
                finishSteps()
                return
            }
        }
        builder.setOnCancelListener(NoOpCancelListener)
        // Step 0's dismissal opens step 1, and step 1's dismissal reaches finishSteps through the
        // else branch.
        builder.setOnDismissListener { if (!state.dialogOpen()) showStep() }
        state.setDialogOpen(true)
        builder.show()
    }


    private fun finishSteps() {
        // A skipped time saves no reminder, but the order choice is still saved.
        if (state.timeChosen()) FavoritesPrefs.addReminder(this, state.reminder())
        FavoritesPrefs.savePrefs(this)

        // Redraws the tap's widgets with the new reminder and order.
        val update = Intent(this, AlarmWidget::class.java)
        update.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        sendBroadcast(update)
    }


    companion object {
        /**
         * One static state for the activity and its listeners; reading it before it is first
         * assigned throws UninitializedPropertyAccessException.
         */
        lateinit var state: AppState
    }


    /**
     * The saved settings, reminders and recent widget ids, kept in memory once loaded, so the widget
     * and the activity share one copy.
     */
    object FavoritesPrefs {
        /**
         * Name of the shared preferences file that holds the settings and the reminders.
         */
        private const val PREFS = "obnetro"

        /**
         * One instance per process; applyPrefs writes into it, so any reference already held stays
         * current.
         */
        private val settings = Settings()
        /**
         * Null until loadPrefs; applyPrefs needs it set.
         */
        private var prefs: SharedPreferences? = null
        /**
         * Null until loadData; addReminder and getWidgetText need it set.
         */
        private var reminders: ArrayList<Reminder>? = null
        /**
         * Null until ids are loaded or saved; getWidgetImageIndex needs one of those first.
         */
        private var recentWidgetIds: List<Int>? = null

        fun getSettings() = settings


        fun loadPrefs(context: Context) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }


        fun isPrefsLoaded() = prefs != null


        // A value that was never saved gets the default of a new Settings.
        fun applyPrefs() {
            val defaults = Settings()
            // Fills the colors array in place, under the keys color0 to color7.
            for (i in settings.getColors().indices) settings.getColors()[i] = prefs!!.getInt("color$i", defaults.getColors()[i])
            settings.setTextSize(prefs!!.getFloat("textSize", defaults.getTextSize()))
            settings.setBackground(prefs!!.getString("background", defaults.getBackground())!!)
            settings.setFont(prefs!!.getInt("font", defaults.getFont()))
            settings.setSelectedIndex(prefs!!.getInt("selectedIndex", defaults.getSelectedIndex()))
            settings.setHour(prefs!!.getInt("hour", defaults.getHour()))
            settings.setMinute(prefs!!.getInt("minute", defaults.getMinute()))
        }


        /**
         * Opens the preferences itself, so it needs no loadPrefs.
         */
        fun savePrefs(context: Context) {
            val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            for (i in settings.getColors().indices) editor.putInt("color$i", settings.getColors()[i])
            editor.putFloat("textSize", settings.getTextSize())
            editor.putString("background", settings.getBackground())
            editor.putInt("font", settings.getFont())
            editor.putInt("selectedIndex", settings.getSelectedIndex())
            editor.putInt("hour", settings.getHour())
            editor.putInt("minute", settings.getMinute())
            editor.apply()
        }


        /**
         * The reminders are saved one a line, "widgetId year month day hour minute second", in the
         * order they were added, so each one's position is its line.
         */
        fun loadData(context: Context) {
            // With nothing saved the string is empty and its single empty line is skipped; a
            // reload replaces the list and numbers positions from 0.
            val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reminders", "")!!
            reminders = ArrayList()
            for (line in saved.lines()) {
                if (line == "") continue
                // Each line must hold seven space-separated integers; for a reminder of widget 4
                // at 07:05:00, the last three are 7 5 0.
                val v = line.split(" ").map { it.toInt() }
                reminders!!.add(Reminder(v[0], v[1], v[2], v[3], v[4], v[5], v[6], reminders!!.size))
            }
        }


        fun isDataLoaded() = reminders != null


        fun addReminder(context: Context, reminder: Reminder) {
            // The size before adding is the new index, so a third reminder gets position 2.
            reminder.position = reminders!!.size
            reminders!!.add(reminder)
            // The whole list is written again on each add, in the format that loadData reads.
            val saved = reminders!!.joinToString("\n") { "${it.widgetId} ${it.year()} ${it.month()} ${it.day()} ${it.hour()} ${it.minute()} ${it.second()}" }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("reminders", saved).apply()
        }


        // One id a line, in the order of the tap's appWidgetIds.
        fun loadRecentWidgetIds(context: Context, fileName: String) {
            val file = File(context.filesDir, fileName)
            // With no file yet there are no ids, so every widget's index is -1.
            recentWidgetIds = if (file.exists()) file.readLines().map { it.toInt() } else listOf()
        }


        fun isRecentWidgetIdsLoaded() = recentWidgetIds != null


        fun saveRecentWidgetIds(context: Context, fileName: String, ids: IntArray) {
            File(context.filesDir, fileName).writeText(ids.joinToString("\n"))
            recentWidgetIds = ids.toList()
        }


        // -1 for a widget that is not among the saved ids.
        fun getWidgetImageIndex(context: Context, id: Int) = recentWidgetIds!!.indexOf(id)


        /**
         * The widget's reminders as "HH:MM", joined by a space, in the order that the steps chose:
         * 0 time of day, 1 newest first, 2 as added. Null when the widget has none.
         */
        fun getWidgetText(context: Context, id: Int): String? {
            val own = reminders!!.filter { it.widgetId == id }
            if (own.isEmpty()) return null
            // The in-projection lets comparators written for a supertype of Reminder be picked.
            val comparator: Comparator<in Reminder> = when (settings.getSelectedIndex()) {
                0 -> ComparatorByOrder
                1 -> DateTimeDiffComparator
                else -> ComparatorByPosition
            }
            // sortedWith is stable, so equal keys keep their saved order; %02d pads, so 9:05
            // prints as 09:05.
            return own.sortedWith(comparator).joinToString(" ") { "%02d:%02d".format(it.hour(), it.minute()) }
        }
    }
}
