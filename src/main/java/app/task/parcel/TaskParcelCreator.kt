/*
 * Rebuilds a Task from a Parcel by reading fields in a fixed order, which must match the order
 * they were written in. It reads a long, two strings, two byte flags, Longs that may be null
 * around one Int, and then an int array.
 */
package app.task.parcel

import android.os.Parcel
import android.os.Parcelable
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

class TaskParcelCreator : Parcelable.Creator<Task> {
    override fun createFromParcel(parcel: Parcel): Task {
        val number = parcel.readLong()
        // A null string becomes "Undefined" instead of failing.
        val firstText = parcel.readString() ?: "Undefined"
        val secondText = parcel.readString() ?: "Undefined"
        // Any nonzero byte reads as true.
        val firstFlag = parcel.readByte() != 0.toByte()
        val secondFlag = parcel.readByte() != 0.toByte()
        val firstOptional = parcel.readValue(Long::class.java.classLoader) as? Long
        val secondOptional = parcel.readValue(Long::class.java.classLoader) as? Long
        // Unlike the optional Longs, a null here throws on the cast to Int.
        val intValue = parcel.readValue(Int::class.java.classLoader) as Int
        val thirdOptional = parcel.readValue(Long::class.java.classLoader) as? Long

        // A missing array is read as an empty list
        val intList: List<Int> = parcel.createIntArray()?.let { intArray ->
            when (intArray.size) {
                0 -> emptyList()
                1 -> listOf(intArray[0])
                else -> intArray.toList()
            }
        } ?: emptyList()

        return Task(
            number, firstText, secondText,
            firstFlag,
            secondFlag,
            firstOptional,
            secondOptional,
            intValue,
            thirdOptional,
            intList
        )
    }

    /**
     * Supplies the array of nulls that Parcelable uses for typed array reads.
     */
    override fun newArray(size: Int): Array<Task?> {
        return arrayOfNulls(size)
    }
}
