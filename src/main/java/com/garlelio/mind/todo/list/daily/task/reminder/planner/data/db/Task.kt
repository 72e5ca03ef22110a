/*
 * Holds one task. id, isCompleted and isFavorite are mutable and can be changed in place, while
 * the rest are fixed once built; equality compares every field, the reminders list included.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db

import android.os.Parcel
import android.os.Parcelable
import app.task.parcel.TaskParcelCreator

/**
 * A task, as task_table stores it and as Intents and Bundles carry it (TaskParcelCreator reads it back).
 * date is a day in epoch milliseconds; time is a time of day, stored as the milliseconds of the day minus the
 * zone's raw offset; repeat is a RepeatType value (100: none); reminders are ReminderOption ids.
 */
data class Task(
    @JvmField var id: Long,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField var isCompleted: Boolean,
    @JvmField var isFavorite: Boolean,
    @JvmField val date: Long?,
    @JvmField val time: Long?,
    @JvmField val repeat: Int,
    @JvmField val creationDate: Long?,
    @JvmField val reminders: List<Int>,
) : Parcelable {

    // Written in the order and with the types that TaskParcelCreator reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeByte(if (isCompleted) 1 else 0)
        parcel.writeByte(if (isFavorite) 1 else 0)
        // writeValue tags each value with its type, so the nullable date, time and creationDate
        // keep null apart from 0.
        parcel.writeValue(date)
        parcel.writeValue(time)
        parcel.writeValue(repeat)
        parcel.writeValue(creationDate)
        // The list is copied into an int array for the parcel; an empty list writes an array of
        // length 0.
        parcel.writeIntArray(reminders.toIntArray())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = TaskParcelCreator()
    }
}
