/*
 * Shows a full-screen dialog for editing one task that arrives in the fragment arguments.
 * onCreateView inflates and binds the layout, then onViewCreated copies the task into the title
 * and description fields, the favorite toggle, the reminder and repeat option grids and the date
 * and time pickers, and gives every control a listener that is handed this fragment. The fields
 * selectedReminders and selectedRepeat are seeded from the task and decide which option items
 * start selected. binding must be set before onViewCreated or any public method such as
 * clearReminders, resetSelection, bindReminders, showDate or showTime runs.
 */
package app.sampler

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.GridLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.math.min

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

import app.datastore.flow.DataStoreTask
import app.newtask.OptionItemClickListener
import app.newtask.DateChangeListener
import app.newtask.TimeChangeListener
import repeat.RepeatType
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.ReminderRepeatOptionItemBinding
import app.formatter.RepeatFormatter
import app.reminder.ReminderPreferences
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentTaskDetailsDialogBinding
import app.options.ReminderOptionProvider
import app.util.dpToPx
import app.util.formatTime
import app.util.formatDate
import app.util.is24HourFormat

class TaskDetailsDialogFragment : DialogFragment() {

    /**
     * Assigned only in setBinding during onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTaskDetailsDialogBinding
    /**
     * Resolved by Koin on first access, with parameters taken from invoking DataStoreTask with
     * this fragment; the cast throws ClassCastException if that result is not a ParametersHolder.
     */
    val viewModel: TaskViewModel by viewModel { DataStoreTask(5, this).invoke() as ParametersHolder }

    /**
     * Lazy so that requireContext runs only on first use, once the fragment is attached; earlier
     * access would throw IllegalStateException.
     */
    private val repeatFormatter by lazy { RepeatFormatter(requireContext()) }
    /**
     * Ids of the reminder options now selected; bindReminders marks an item selected when its id
     * is in this list, and clearReminders empties it.
     */
    @JvmField
    var selectedReminders = arrayListOf<Int>()
    /**
     * While it holds NONE's id, the cancel-repeat control stays hidden.
     */
    @JvmField
    var selectedRepeat = RepeatType.NONE.id

    companion object {
        /**
         * Bundle key holding the Task parcelable that taskArgs reads back.
         */
        private const val ARG_EDIT_TASK = "ARG_EDIT_TASK"
        @JvmField
        val TAG: String = TaskDetailsDialogFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layout = R.layout.fragment_task_details_dialog
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val v = inflater.inflate(layout, container, false)
        setBinding(v)
        return v
    }

    private fun setBinding(view: View) {
        binding = FragmentTaskDetailsDialogBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setRawInputType changes only the keyboard's content type, so both fields get sentence
        // capitalization and a Done action while the rest of their state stays as the layout
        // defines it.
        binding.taskTitleEditText.run {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        }
        binding.taskDescriptionEditText.run {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        }

        binding.run {
            // Each use of taskArgs reads the parcelable out of the arguments again and resolves it
            // through parametersOf.
            taskTitleEditText.setText(taskArgs.title)
            taskDescriptionEditText.setText(taskArgs.description)

            val favorite = taskArgs.isFavorite
            btFavoritesImageView.isSelected = favorite

            // A new ArrayList, so changing the selection does not alter the task's own reminder
            // list.
            selectedReminders = ArrayList(taskArgs.reminders)
            // A task with a time gets the start-event reminder options; one without gets the
            // all-day options.
            bindReminders(taskArgs.time != null)

            selectedRepeat = taskArgs.repeat

            // Clearing first keeps a recreated view from showing every repeat option twice.
            repeatTabGridLayout.removeAllViews()
            // One item per RepeatType; an item starts selected when its id equals selectedRepeat,
            // so at most one is marked.
            RepeatType.values().forEach { repeatItem ->
                val bindingItem = ReminderRepeatOptionItemBinding.inflate(layoutInflater)
                bindingItem.root.isSelected = selectedRepeat == repeatItem.id

                bindingItem.title.setText(repeatItem.title)

                val repeatDate = Calendar.getInstance()

                // UNTIL_COMPLETED and EVERY_FIFTEENTH_MONTH take their subtitles from the
                // formatter; every other type formats its subtitle resource with the current
                // Calendar as the argument and capitalizes the first letter.
                val date = when (repeatItem) {
                    RepeatType.UNTIL_COMPLETED -> {
                        repeatFormatter.getUntilCompletedDate()
                    }
                    RepeatType.EVERY_FIFTEENTH_MONTH -> {
                        repeatFormatter.getFirstOfMonthDate()
                    }
                    else -> {
                        val dateRepeat = resources.getString(repeatItem.subtitleResString)
                        val repeatDateFormat = String.format(dateRepeat, repeatDate)
                        repeatDateFormat.capitalize()
                    }
                }
                bindingItem.subTitle.text = date

                // An item with no subtitle hides it and ties the title to the parent's bottom in its constraint
                // params.
                if (date.isEmpty()) {
                    bindingItem.subTitle.visibility = View.GONE
                    bindingItem.title.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
                }

                // UNDEFINED start positions let GridLayout put each item in the next free cell,
                // and weight 1 on both axes shares spare space evenly; the height comes from a
                // dimen and each side gets a 6dp margin.
                val layoutParams = GridLayout.LayoutParams().apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = requireContext().resources.getDimension(R.dimen.repeat_reminder_item_height).toInt()
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                }
                val margin = requireContext().dpToPx(6f).toInt()

                layoutParams.setMargins(margin, margin, margin, margin)
                bindingItem.root.id = repeatItem.id
                bindingItem.root.setOnClickListener(
                    OptionItemClickListener(bindingItem, this@TaskDetailsDialogFragment, repeatItem, 2)
                )

                repeatTabGridLayout.addView(bindingItem.root, layoutParams)
            }
            // The cancel-repeat control is shown only when a repeat other than NONE is selected.
            cancelRepeatFrameLayout.isVisible = selectedRepeat != RepeatType.NONE.id

            // The calendar's current date is today when the view is built, so earlier days cannot
            // be picked unless showDate lowers this bound.
            datePickerCalendarView.minDate = datePickerCalendarView.date
            // The week starts on the day the settings page sets.
            datePickerCalendarView.firstDayOfWeek = get<ReminderPreferences>().getFirstDayOfWeek()
            taskArgs.date?.let { showDate(it) }
            taskArgs.time?.let { time ->
                val calendar = Calendar.getInstance()
                // The stored time carries the raw offset only, so it is read in a zone of that offset.
                calendar.timeZone = SimpleTimeZone(TimeZone.getDefault().rawOffset, "raw")
                // With a raw offset of +1 hour and a stored time of 0, the calendar reads 01:00,
                // and the picker is set to hour 1, minute 0.
                calendar.timeInMillis = time
                timeTimePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
                timeTimePicker.minute = calendar.get(Calendar.MINUTE)
                cancelTimeFrameLayout.isVisible = true
                showTime(time)
            }

            // Read after any task time has been applied, so the view model starts with the same
            // hour and minute the picker shows.
            viewModel.hour = timeTimePicker.hour
            viewModel.minute = timeTimePicker.minute

            // Sizes the dialog window to fill the screen, which matches the fullscreen theme from
            // getTheme.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            timeTimePicker.setIs24HourView(is24HourFormat())

            // An observer with an empty body, tied to the fragment's lifecycle, keeps the LiveData
            // active while the fragment is at least started.
            viewModel.taskLiveData.observe(this@TaskDetailsDialogFragment) { }

            // Every control gets a TaskClickListener holding this fragment and a different
            // integer, which tells the listener which control fired.
            backButton.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 0))
            completeButton.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 9))
            deleteButton.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 8))
            btFavoritesFrameLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 5))
            dateLinearLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 6))
            repeatLinearLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 12))
            taskTitleEditText.addTextChangedListener(TaskTextWatcher(this@TaskDetailsDialogFragment, 0))
            taskDescriptionEditText.addTextChangedListener(TaskTextWatcher(this@TaskDetailsDialogFragment, 1))
            datePickerCalendarView.setOnDateChangeListener(DateChangeListener(this@TaskDetailsDialogFragment, 1))
            timeTimePicker.setOnTimeChangedListener(TimeChangeListener(this@TaskDetailsDialogFragment, 1))
            reminderCardView.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 10))
            timeCardView.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 7))
            cancelDateFrameLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 1))
            cancelTimeFrameLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 2))
            cancelReminderFrameLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 3))
            cancelRepeatFrameLayout.setOnClickListener(TaskClickListener(this@TaskDetailsDialogFragment, 4))
        }
    }

    /**
     * DialogFragment applies this style when it creates the dialog.
     */
    override fun getTheme() = R.style.TaskDetailsDialogThemeFullscreen

    /**
     * Deselects every reminder item, empties the selection, passes the now empty list to the view
     * model with every other field null, then hides the cancel-reminder control.
     */
    fun clearReminders() {
        binding.reminderTabGridLayout.forEach {
            it.isSelected = false
        }
        selectedReminders.clear()
        TaskViewModel.updateTask(viewModel, null, null, null, null, null, null, null, selectedReminders, 511)
        binding.cancelReminderFrameLayout.visibility = View.GONE
    }

    /**
     * Hides the soft keyboard using the title field's window token, only while a context exists,
     * then collapses every section: all four triangles are deselected and the date card, time
     * frame and both option grids are hidden.
     */
    fun resetSelection() {
        context?.let { context ->
            val view: View? = binding.taskTitleEditText
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        binding.dateTriangleImageView.isSelected = false
        binding.timeTriangleImageView.isSelected = false
        binding.reminderTriangleImageView.isSelected = false
        binding.repeatTriangleImageView.isSelected = false

        binding.dateMaterialCardView.visibility = View.GONE
        binding.timeFrameLayout.visibility = View.GONE

        binding.reminderTabGridLayout.visibility = View.GONE
        binding.repeatTabGridLayout.visibility = View.GONE
    }

    // ------------------------------------------------------------
// Arguments
// ------------------------------------------------------------

    // Task handed over in the fragment arguments; fails when it is missing.
    val taskArgs: Task
        get() = parametersOf(requireArguments().getParcelable<Task>(ARG_EDIT_TASK)).get()

    /**
     * Rebuilds the reminder grid from the option list chosen by hasTime; items are laid out the
     * same way as the repeat items, and each starts selected when its id is already in
     * selectedReminders.
     */
    fun bindReminders(hasTime: Boolean) {
        binding.reminderTabGridLayout.removeAllViews()
        val dayList = if (hasTime) ReminderOptionProvider.getStartEventReminderList() else ReminderOptionProvider.getAllDayReminderList()

        // For a timed task the subtitle is empty and hidden on every item; for an all-day task
        // each item shows the formatted time at which the day starts.
        val date = if (hasTime) "" else formatTime(repeatFormatter.getDayStartsMillis(), requireContext())

        dayList.forEach { reminderItem ->
            val bindingItem = ReminderRepeatOptionItemBinding.inflate(layoutInflater)
            bindingItem.root.isSelected = selectedReminders.contains(reminderItem.id)

            bindingItem.title.setText(reminderItem.title)
            bindingItem.subTitle.text = date
            if (date.isEmpty()) {
                bindingItem.subTitle.visibility = View.GONE
                bindingItem.title.run {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
            }

            val layoutParams = GridLayout.LayoutParams().apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = requireContext().resources.getDimension(R.dimen.repeat_reminder_item_height).toInt()
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            }
            val margin = requireContext().dpToPx(6f).toInt()

            layoutParams.setMargins(margin, margin, margin, margin)
            bindingItem.root.id = reminderItem.id
            bindingItem.root.setOnClickListener(ReminderChipClickListener(bindingItem, this@TaskDetailsDialogFragment))

            binding.reminderTabGridLayout.addView(bindingItem.root, layoutParams)
        }
        // The cancel-reminder control is visible only while at least one reminder is selected.
        binding.cancelReminderFrameLayout.visibility = if (selectedReminders.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun showDate(date: Long) {
        // Lowers the bound before the date is set, so an older task date stays inside the allowed
        // range; with today shown and a task date of yesterday, minDate becomes yesterday.
        binding.datePickerCalendarView.minDate = min(binding.datePickerCalendarView.date, date)

        val formattedDate = formatDate(date)
        binding.dateTextView.text = formattedDate

        binding.datePickerCalendarView.date = date
        binding.cancelDateFrameLayout.isVisible = true
    }

    fun showTime(time: Long) {
        // formatTime takes the context, so the text can follow the device's 12- or 24-hour
        // setting; the cancel-time control is then shown.
        val formattedTime = formatTime(time, requireContext())
        binding.timeTextView.text = formattedTime

        binding.cancelTimeFrameLayout.isVisible = true
    }
}
