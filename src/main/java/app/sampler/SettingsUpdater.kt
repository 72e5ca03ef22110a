package app.sampler

import app.task.parcel.SettingsSnapshot

// Builds a new snapshot, taking each missing value from the current one.
internal suspend fun TaskViewModel.updateSettings(
    name: String?,
    title: String?,
    enabled: Boolean?,
    visible: Boolean?,
    priority: Int?,
    items: List<String>?,
    delayMillis: Long,
    lowerBound: Long?,
    upperBound: Long?,
    cap: Long?
) {
    // Without current task data there are no values to fall back on, so nothing is updated.
    if (taskLiveData.d() == null) return

    val droppedSequence = delayMillis
    val isFiltered = lowerBound
    val isEnabled = upperBound
    val isAutoScroll = cap

    val updatedTask = SettingsSnapshot(
        droppedSequence,
        name ?: taskLiveData.d()!!.subject,
        title ?: taskLiveData.d()!!.title,
        visible ?: taskLiveData.d()!!.detail,
        enabled ?: taskLiveData.d()!!.isDropped,
        isFiltered,
        isEnabled,
        priority ?: taskLiveData.d()!!.priority,
        isAutoScroll,
        items ?: taskLiveData.d()!!.approved
    )

    repository.update(updatedTask)

    // The reminder and the repeat both use the snapshot that was just stored.
    reminderManager.updateReminder(updatedTask, false)
    repeatManager.scheduleRepeat(updatedTask)
}
