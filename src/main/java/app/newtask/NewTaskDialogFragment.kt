/*
 * Builds and drives a bottom-anchored dialog for entering a new task: a title and description plus
 * optional date, time, reminder and repeat choices. onCreateView inflates the layout and binds
 * every required view by hand. onViewCreated then configures the window, fills the repeat and
 * reminder grids and wires the listeners. Every choice is written straight into the shared view
 * model, and the views mirror it through selected flags, label text and the visibility of each
 * cancel button. The four choice panels work as an accordion driven by the triangle icons'
 * selected state, so each toggle leaves at most one panel open.
 */
package app.newtask

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CalendarView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

import java.util.Calendar

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentNewTaskDialogBinding
import app.formatter.RepeatFormatter
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.ReminderRepeatOptionItemBinding
import repeat.RepeatType
import app.options.ReminderOptionProvider
import app.util.dpToPx
import app.util.formatDate
import app.util.formatTime
import app.util.is24HourFormat
import app.reminder.ReminderPreferences
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewTaskDialogFragment : DialogFragment() {

    /**
     * Resolved through Koin's viewModel delegate, so the instance outlives view recreation and
     * keeps the user's choices while the layout is rebuilt.
     */
    val viewModel: NewTaskViewModel by viewModel()
    /**
     * Assigned in onCreateView. Every method below reads it, so none of them may run before the
     * view exists.
     */
    lateinit var binding: FragmentNewTaskDialogBinding
    /**
     * Kept as a Lazy and read through value, so the formatter is built on first use, when
     * requireContext can succeed, and is reused after that.
     */
    val repeatFormatter = lazy { RepeatFormatter(requireContext()) }

    companion object {
        /**
         * JvmField exposes TAG to Java callers as a plain static field.
         */
        @JvmField
        val TAG = NewTaskDialogFragment::class.java.simpleName
    }

    /**
     * Gives the dialog the fullscreen theme; onViewCreated then sizes the window to full width and
     * content height at the bottom.
     */
    override fun getTheme(): Int {
        return R.style.NewTaskDialogThemeFullscreen
    }

    /**
     * Replaces the default dialog with NewTaskDialog, built from this fragment and its context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NewTaskDialog(this, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the dialog fragment attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_new_task_dialog, container, false)

        // Looks up a child view and fails with its resource name when the layout lacks it
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Every lookup runs before the binding is built, so a layout that lacks any of these ids
        // fails here, naming that id, rather than later inside a listener.
        val btCancelImageView = findRequiredView<ImageView>(R.id.btCancelImageView)
        val btDatePickerImageView = findRequiredView<ImageView>(R.id.btDatePickerImageView)
        val btFavoritesImageView = findRequiredView<ImageView>(R.id.btFavoritesImageView)
        val btSaveLinearLayout = findRequiredView<LinearLayoutCompat>(R.id.btSaveLinearLayout)
        val cancelDateFrameLayout = findRequiredView<FrameLayout>(R.id.cancelDateFrameLayout)
        val cancelReminderFrameLayout = findRequiredView<FrameLayout>(R.id.cancelReminderFrameLayout)
        val cancelRepeatFrameLayout = findRequiredView<FrameLayout>(R.id.cancelRepeatFrameLayout)
        val cancelTimeFrameLayout = findRequiredView<FrameLayout>(R.id.cancelTimeFrameLayout)
        val dateCardView = findRequiredView<MaterialCardView>(R.id.dateCardView)
        // Required by the layout but not kept in the binding
        findRequiredView<LinearLayout>(R.id.dateLinearLayout)
        val dateMaterialCardView = findRequiredView<MaterialCardView>(R.id.dateMaterialCardView)
        val datePickerCalendarView = findRequiredView<CalendarView>(R.id.datePickerCalendarView)
        val dateTextView = findRequiredView<TextView>(R.id.dateTextView)
        val dateTriangleImageView = findRequiredView<ImageView>(R.id.dateTriangleImageView)
        val descriptionEditText = findRequiredView<EditText>(R.id.descriptionEditText)
        val doneButton = findRequiredView<LinearLayout>(R.id.doneButton)
        val firstScreenCardView = findRequiredView<MaterialCardView>(R.id.firstScreenCardView)
        val reminderCardView = findRequiredView<MaterialCardView>(R.id.reminderCardView)
        findRequiredView<LinearLayout>(R.id.reminderLinearLayout)
        val reminderTabGridLayout = findRequiredView<GridLayout>(R.id.reminderTabGridLayout)
        findRequiredView<TextView>(R.id.reminderTitleTextView)
        val reminderTriangleImageView = findRequiredView<ImageView>(R.id.reminderTriangleImageView)
        val repeatCardView = findRequiredView<MaterialCardView>(R.id.repeatCardView)
        findRequiredView<LinearLayout>(R.id.repeatLinearLayout)
        val repeatTabGridLayout = findRequiredView<GridLayout>(R.id.repeatTabGridLayout)
        findRequiredView<TextView>(R.id.repeatTitleTextView)
        val repeatTriangleImageView = findRequiredView<ImageView>(R.id.repeatTriangleImageView)
        val secondScreenCardView = findRequiredView<MaterialCardView>(R.id.secondScreenCardView)
        val timeCardView = findRequiredView<MaterialCardView>(R.id.timeCardView)
        val timeFrame = findRequiredView<FrameLayout>(R.id.timeFrame)
        findRequiredView<LinearLayout>(R.id.timeLinearLayout)
        val timePicker = findRequiredView<TimePicker>(R.id.timePicker)
        val timeTextView = findRequiredView<TextView>(R.id.timeTextView)
        val timeTriangleImageView = findRequiredView<ImageView>(R.id.timeTriangleImageView)
        val titleEditText = findRequiredView<EditText>(R.id.titleEditText)

        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        val root = view as FrameLayout
        // Built through the constructor, which takes the views in its parameter order, so adding
        // or reordering a view means matching that constructor.
        binding = FragmentNewTaskDialogBinding(
            root,
            btCancelImageView, btDatePickerImageView, btFavoritesImageView, btSaveLinearLayout,
            cancelDateFrameLayout, cancelReminderFrameLayout, cancelRepeatFrameLayout,
            cancelTimeFrameLayout, dateCardView, dateMaterialCardView, datePickerCalendarView,
            dateTextView, dateTriangleImageView, descriptionEditText, doneButton,
            firstScreenCardView, reminderCardView, reminderTabGridLayout, reminderTriangleImageView,
            repeatCardView, repeatTabGridLayout, repeatTriangleImageView, secondScreenCardView,
            timeCardView, timeFrame, timePicker, timeTextView, timeTriangleImageView, titleEditText
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Next moves focus on from the title, and the raw input type asks for capitalised
        // sentences without swapping the key listener.
        binding.titleEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.titleEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // Full width and content height, together with bottom gravity, dock the dialog to the
        // bottom edge of the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Focus on the title, combined with the always-visible soft input mode, opens the keyboard
        // as soon as the dialog shows.
        binding.titleEditText.requestFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        binding.timePicker.setIs24HourView(is24HourFormat())
        // Seeds the view model with the picker's starting time, so a time is stored even if the
        // picker is never touched. This runs on every view creation.
        viewModel.hour = binding.timePicker.hour
        viewModel.minute = binding.timePicker.minute
        // Pins the earliest selectable day to the date the calendar shows on creation, so earlier
        // days cannot be picked.
        binding.datePickerCalendarView.minDate = binding.datePickerCalendarView.date
        // The week starts on the day the settings page sets.
        binding.datePickerCalendarView.firstDayOfWeek = get<ReminderPreferences>().getFirstDayOfWeek()
        // No time has been chosen yet, so the grid starts with the all-day reminder list.
        populateReminderOptions(false)

        // Cleared first so that a rebuilt view does not stack a second set of items.
        binding.repeatTabGridLayout.removeAllViews()
        RepeatType.values().forEach { repeatOption ->
            val view = ReminderRepeatOptionItemBinding.inflate(layoutInflater)
            // The selected item comes from the view model, so it survives recreation. The item id
            // equals the option id, which lets clearRepeat find the NONE item by id.
            view.root.isSelected = viewModel.repeatOptionId == repeatOption.id
            view.root.id = repeatOption.id
            view.title.setText(repeatOption.title)
            // Other options get the resource pattern formatted with this Calendar of the current
            // moment, with the first letter then capitalised.
            val calendar = Calendar.getInstance()
            // Two repeats take their subtitles from the formatter, not from a resource
            // string.
            val subtitle = when (repeatOption) {
                RepeatType.UNTIL_COMPLETED -> {
                    repeatFormatter.value.getUntilCompletedDate()
                }
                RepeatType.EVERY_FIFTEENTH_MONTH -> {
                    repeatFormatter.value.getFirstOfMonthDate()
                }
                else -> String.format(
                    resources.getString(repeatOption.subtitleResString),
                    calendar
                ).capitalize()
            }
            view.subTitle.text = subtitle
            // With an empty subtitle, the title's bottom is constrained to the parent's.
            if(subtitle.isEmpty()){
                // The subtitle stays visible here, whereas populateReminderOptions also hides an
                // empty subtitle.
                view.title.layoutParams = (view.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Weight 1 on both specs lets the items share free grid space equally. The height
            // comes from a dimension, and each side gets a 6 dp margin.
            val layoutParams = GridLayout.LayoutParams().apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height =
                    requireContext().resources.getDimension(R.dimen.repeat_reminder_item_height)
                        .toInt()
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                val margin = requireContext().dpToPx(6f).toInt()
                setMargins(margin, margin, margin, margin)
            }
            // Deselects every item before selecting this one, so one repeat is marked at a time,
            // and shows the cancel button that clearRepeat hides.
            view.root.setOnClickListener {
                binding.repeatTabGridLayout.children.forEach { child ->
                    child.isSelected = false
                }
                view.root.isSelected = true
                viewModel.repeatOptionId = repeatOption.id
                binding.cancelRepeatFrameLayout.visibility = View.VISIBLE
            }
            binding.repeatTabGridLayout.addView(view.root, layoutParams)
        }

        // The date-picker, save and done buttons share NewTaskClickListener and differ only in the
        // number passed along with the fragment.
        binding.btDatePickerImageView.setOnClickListener(NewTaskClickListener(this, 8))
        binding.btCancelImageView.setOnClickListener {
            dismiss()
        }
        binding.btFavoritesImageView.setOnClickListener {
            toggleFavorite()
        }
        binding.btSaveLinearLayout.setOnClickListener(NewTaskClickListener(this, 0))

        // Starts from the current moment and overwrites only year, month and day, so the stored
        // millis keep the current time of day: choosing 5 March at 14:30 stores 5 March 14:30.
        // CalendarView's month is zero-based, as Calendar.MONTH is, so it passes through
        // unchanged.
        binding.datePickerCalendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            viewModel.dateMillis = calendar.timeInMillis
            // The !! cannot fail, since dateMillis was set just before.
            val dateString = formatDate(viewModel.dateMillis!!)
            binding.dateTextView.text = dateString
            binding.cancelDateFrameLayout.visibility = View.VISIBLE
        }
        binding.cancelDateFrameLayout.setOnClickListener {
            clearDate()
        }

        // Time changes go to TimeChangeListener, which receives this fragment.
        binding.timePicker.setOnTimeChangedListener(TimeChangeListener(this, 0))
        binding.cancelTimeFrameLayout.setOnClickListener {
            clearTime()
        }

        binding.cancelReminderFrameLayout.setOnClickListener {
            clearReminder()
        }

        // The open state is read before hideAllPanels clears it. Tapping an open panel closes it;
        // tapping a closed one closes the others and opens it.
        binding.timeCardView.setOnClickListener {
            val timeSelected = binding.timeTriangleImageView.isSelected
            hideAllPanels()
            if (!timeSelected) {
                binding.timeTriangleImageView.isSelected = true
                binding.timeFrame.visibility = View.VISIBLE
            }
        }

        // Same accordion toggle as the time card, applied to the reminder grid.
        binding.reminderCardView.setOnClickListener {
            val reminderSelected = binding.reminderTriangleImageView.isSelected
            hideAllPanels()
            if (!reminderSelected) {
                binding.reminderTriangleImageView.isSelected = true
                binding.reminderTabGridLayout.visibility = View.VISIBLE
            }
        }

        // Same accordion toggle as the time card, applied to the repeat grid.
        binding.repeatCardView.setOnClickListener {
            val repeatSelected = binding.repeatTriangleImageView.isSelected
            hideAllPanels()
            if (!repeatSelected) {
                binding.repeatTriangleImageView.isSelected = true
                binding.repeatTabGridLayout.visibility = View.VISIBLE
            }
        }

        binding.doneButton.setOnClickListener(NewTaskClickListener(this, 3))

        binding.cancelRepeatFrameLayout.setOnClickListener {
            clearRepeat()
        }

        // The date card toggles through toggleDatePanel, which follows the same pattern.
        binding.dateCardView.setOnClickListener {
            toggleDatePanel()
        }

        // requireArguments() throws when the fragment was created without an arguments bundle. A
        // missing key counts as not favorite. A recreated view shows the flag the view model kept.
        if (savedInstanceState == null && requireArguments().getBoolean("IS_FAVORITES", false)) {
            toggleFavorite()
        }
        // Syncs the button with the view model, so the two separate flips in toggleFavorite start
        // from the same state.
        binding.btFavoritesImageView.isSelected = viewModel.isFavorite
    }

    /**
     * Clears the time and everything tied to it. clearReminder runs before the grid is rebuilt,
     * because the chosen ids belong to the grid that populateReminderOptions(false) replaces with
     * the all-day list.
     */
    fun clearTime() {
        viewModel.timeMillis = null
        binding.timeTextView.text = resources.getString(R.string.time)
        clearReminder()
        populateReminderOptions(false)
        binding.cancelTimeFrameLayout.visibility = View.GONE
    }

    /**
     * Empties the view model's reminder ids and deselects every item, but keeps the grid and its
     * items.
     */
    fun clearReminder() {
        viewModel.reminderIds.clear()
        binding.reminderTabGridLayout.children.forEach { child ->
            child.isSelected = false
        }
        binding.cancelReminderFrameLayout.visibility = View.GONE
    }

    /**
     * Resets to the NONE repeat. Only the child whose id matches NONE stays selected, which relies
     * on the ids set when the grid was built.
     */
    fun clearRepeat() {
        binding.repeatTabGridLayout.children.forEach { child ->
            child.isSelected = child.id == RepeatType.NONE.id
        }
        viewModel.repeatOptionId = RepeatType.NONE.id
        binding.cancelRepeatFrameLayout.visibility = View.GONE
    }

    /**
     * Closes all four panels and clears every triangle flag. Each toggle calls this before
     * deciding whether to reopen its own panel.
     */
    fun hideAllPanels() {
        binding.dateTriangleImageView.isSelected = false
        binding.timeTriangleImageView.isSelected = false
        binding.reminderTriangleImageView.isSelected = false
        binding.repeatTriangleImageView.isSelected = false
        binding.dateMaterialCardView.visibility = View.GONE
        binding.timeFrame.visibility = View.GONE
        binding.reminderTabGridLayout.visibility = View.GONE
        binding.repeatTabGridLayout.visibility = View.GONE
    }

    /**
     * Moves the calendar back to the current moment, so the next opening starts on today.
     */
    fun clearDate() {
        viewModel.dateMillis = null
        binding.dateTextView.text = resources.getString(R.string.date)
        binding.datePickerCalendarView.date = System.currentTimeMillis()
        binding.cancelDateFrameLayout.visibility = View.GONE
    }

    /**
     * Same toggle as the card listeners: the state read first decides whether this panel closes or
     * opens.
     */
    fun toggleDatePanel() {
        val dateSelected = binding.dateTriangleImageView.isSelected
        hideAllPanels()
        if (!dateSelected) {
            binding.dateTriangleImageView.isSelected = true
            binding.dateMaterialCardView.visibility = View.VISIBLE
        }
    }

    /**
     * Flips the icon and the view model separately, so they stay equal only while they start
     * equal, as onViewCreated sets up.
     */
    fun toggleFavorite() {
        binding.btFavoritesImageView.isSelected = !binding.btFavoritesImageView.isSelected
        viewModel.isFavorite = !viewModel.isFavorite
    }

    /**
     * Rebuilds the reminder grid for the given mode. Removing all views first keeps repeated calls
     * from stacking items, and new items start unselected whatever reminderIds holds.
     */
    fun populateReminderOptions(hasTime: Boolean) {
        binding.reminderTabGridLayout.removeAllViews()
        // With a time, options come from the start-event list. Without one, they come from the
        // all-day list, and each is labelled with the day-start time the formatter gives.
        val reminderOptions =
            if (hasTime) ReminderOptionProvider.getStartEventReminderList() else ReminderOptionProvider.getAllDayReminderList()
        // With hasTime the subtitle is empty, and each item below then hides it and re-anchors
        // the title.
        val reminderInfo = if (hasTime) "" else formatTime(repeatFormatter.value.getDayStartsMillis(), requireContext())
        reminderOptions.forEach { reminderOption ->
            val view = ReminderRepeatOptionItemBinding.inflate(layoutInflater)
            view.title.setText(reminderOption.title)
            view.subTitle.text = reminderInfo
            if(reminderInfo.isEmpty()){
                view.subTitle.visibility = View.GONE
                view.title.layoutParams = (view.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // The option id becomes the view id, matching how the repeat items are tagged.
            view.root.id = reminderOption.id
            val layoutParams = GridLayout.LayoutParams().apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height =
                    requireContext().resources.getDimension(R.dimen.repeat_reminder_item_height)
                        .toInt()
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                val margin = requireContext().dpToPx(6f).toInt()
                setMargins(margin, margin, margin, margin)
            }
            // OptionItemClickListener receives the item binding, this fragment and the option.
            view.root.setOnClickListener(OptionItemClickListener(view, this, reminderOption, 0))
            binding.reminderTabGridLayout.addView(view.root, layoutParams)
        }
    }
}
