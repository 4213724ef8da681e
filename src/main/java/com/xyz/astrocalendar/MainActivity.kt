/*
 * Shows a calendar limited to 2022 that colors days from a bundled JSON list of day entries and
 * describes a tapped day in a label. onCreate launches a main-thread coroutine that loads the list
 * off the main thread through getFileData. It then sets the date range, adds a weekend decorator
 * and one color decorator per entry, and hides the progress spinner. Date taps look up the loaded
 * entries and turn the matched type into text through getInfo, while month changes clear the
 * label. onDestroy cancels the shared scope, which stops a pending load.
 */
package com.xyz.astrocalendar

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.xyz.astrocalendar.databinding.ActivityMainBinding
import com.xyz.decorator.ColorDayDecorator
import com.xyz.decorator.HighlightWeekendsDecorator
import com.xyz.model.DayInfo
import com.xyz.model.DayType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.threeten.bp.LocalDate
import org.threeten.bp.Month

class MainActivity : AppCompatActivity() {
    /**
     * The binding is only touched from the main thread, so no locking is needed; it is inflated on
     * first access in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Cancelled in onDestroy, so the launched load does not outlive the activity.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Throws only when the scope is cancelled: any read or parse failure is logged and the days
     * parsed before the failure are returned, so a bad entry truncates the list and a missing
     * asset yields an empty one.
     */
    private suspend fun getFileData() : List<DayInfo> {
        return withContext(Dispatchers.IO) {
            val data = mutableListOf<DayInfo>()
            try {
                // use closes the asset stream even when reading throws; the bytes are then decoded
                // as UTF-8.
                val jsonString : String = assets.open("info_days.json").use { it.readBytes() }
                    .toString(charset("UTF-8"))
                val json = JSONObject(jsonString)
                // Expects a top-level object with an "info" array; a missing key throws into the
                // catch below, giving an empty list.
                val jsonArray = json.getJSONArray("info")
                for (i in 0 until jsonArray.length()) {
                    val item: JSONObject = jsonArray.getJSONObject(i)
                    // Each array element is turned back into a JSON string and mapped by Gson onto
                    // DayInfo fields.
                    val day: DayInfo = Gson().fromJson(item.toString(), DayInfo::class.java)
                    data.add(day)
                }
            }
            catch (e: Exception)
            {
                Log.d("Calendar", e.toString())
            }
            data
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.progressCircular.setVisibility(View.VISIBLE)
        // The listeners below close over this var, so they see the file data only after the load
        // replaces it; until the load finishes, date taps find nothing and leave the label
        // unchanged.
        var data : List<DayInfo> = mutableListOf()
        scope.launch {
            // The scope runs on Dispatchers.Main, so after the IO load returns, the view calls
            // below run on the UI thread.
            data = getFileData()
            val currentDate = LocalDate.now()
            binding.calendarView.setSelectedDate(currentDate)
            val minDate = LocalDate.of(2022, Month.JANUARY, 1)
            val maxDate = LocalDate.of(2022, Month.DECEMBER, 31)
            binding.calendarView.state().edit().setMinimumDate(minDate)
                .setMaximumDate(maxDate).commit()
            binding.calendarView.addDecorators(HighlightWeekendsDecorator())
            data.forEach {
                // One decorator is added per entry, so two entries for the same date both decorate
                // that day.
                val decorator = ColorDayDecorator(this@MainActivity, it.toCalendarDay(), it.type)
                binding.calendarView.addDecorators(decorator)
            }
            binding.progressCircular.setVisibility(View.GONE)
        }
        binding.zodiacLabel.text = getString(R.string.start_info)
        binding.calendarView.setOnDateChangedListener { widget, date, selected ->
            data.forEach {
                // The loop does not stop at a match, so with duplicate dates the last matching
                // entry sets the label; dates with no entry leave the previous text.
                if (it.toCalendarDay() == date) {
                    binding.zodiacLabel.text = getInfo(it.type)
                }
            }
        }
        // Clears the label so text for a day in another month does not stay shown.
        binding.calendarView.setOnMonthChangedListener { widget, date ->
            binding.zodiacLabel.text = ""
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops a load still running in the scope.
        scope.cancel()
        super.onDestroy()
    }

    private fun getInfo(dayType: DayType): String {
        // A when used as a value must cover every DayType constant, so a new constant needs a
        // branch here or the code will not compile.
        return when (dayType) {
            DayType.ORANGE -> getString(R.string.orange)
            DayType.BLUE_MOON -> getString(R.string.blue_moon)
            DayType.OLIVE -> getString(R.string.olive)
            DayType.BLUE_COBALT -> getString(R.string.blue_cobalt)
            DayType.BROWN -> getString(R.string.brown)
            DayType.BLACK -> getString(R.string.black)
            DayType.BLUE -> getString(R.string.blue)
            DayType.SCARLET -> getString(R.string.scarlet)
            DayType.RED -> getString(R.string.red)
            DayType.GREEN -> getString(R.string.green)
            DayType.CYAN -> getString(R.string.cyan)
            DayType.YELLOW -> getString(R.string.yellow)
            DayType.GREY -> getString(R.string.grey)
            DayType.PURPLE -> getString(R.string.purple)
            DayType.STAR_1 -> getString(R.string.info_day_star_1)
            DayType.STAR_2 -> getString(R.string.info_day_star_2)
            DayType.STAR_3 -> getString(R.string.info_day_star_3)
        }
    }
}
