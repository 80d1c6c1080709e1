/*
 * Room queries for the history table: add or remove one row, clear all rows, and stream the full
 * list with the highest id first.
 */
package com.brirotec.textrepeater

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDAO {

    @Insert
    suspend fun insert(history: Historyentitiy)

    @Delete
    suspend fun delete(history: Historyentitiy)

    @Query("Delete FROM history")
    suspend fun deleteAll()

    // Flow is to observe any changes
    @Query("SELECT * FROM history ORDER BY id DESC")
    fun getAll(): Flow<List<Historyentitiy>>



}
