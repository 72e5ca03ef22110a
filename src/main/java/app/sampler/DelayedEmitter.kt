package app.sampler

import app.coroutine.ScopeContext

internal suspend fun TaskViewModel.delayedEmit(scope: ScopeContext) {
    repository.delay(settings.delayMillis)

    // Throws if the task data is null after the delay.
    reminderManager.scheduleReminder(taskLiveData.d()!!)
}
