/*
 * Forwards each call unchanged to the DAO it is given; allhistory is the DAO's live list, read
 * once when the repository is built.
 */
package com.brirotec.textrepeater

import kotlinx.coroutines.flow.Flow

class HistoryRepositry(private val historyDao: HistoryDAO) {
    val allhistory: Flow<List<Historyentitiy>> = historyDao.getAll()

    suspend fun insert(history: Historyentitiy) {
        historyDao.insert(history)
    }

    suspend fun delete(history: Historyentitiy) {
        historyDao.delete(history)
    }

    suspend fun deleteAll() {
        historyDao.deleteAll()
    }


}
