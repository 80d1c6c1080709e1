/*
 * Exposes the stored history to the UI as a StateFlow and runs deletes in viewModelScope, building
 * the database, DAO and repository from the Application context. The list starts empty and stays
 * subscribed 5 seconds after the last collector leaves, so a rotation does not re-run the query.
 */
package com.brirotec.textrepeater

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class Historyviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao =RoomDataBase.getDatabase(application).historyDao()
    private val repository =HistoryRepositry(dao)

    // Coversion from Flow to state flow
    val allhistory: StateFlow<List<Historyentitiy>> =
        repository.allhistory.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    fun delete(history: Historyentitiy) {
        viewModelScope.launch {
            repository.delete(history)
        }
    }
    fun deleteAll() {
        viewModelScope.launch {
            repository.deleteAll()
        }
    }
}
