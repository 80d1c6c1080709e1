/*
 * One row of the history table; Room generates id when it is left at 0.
 */
package com.brirotec.textrepeater

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class Historyentitiy(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val text: String,
    val count: String,
    val date: String
)
