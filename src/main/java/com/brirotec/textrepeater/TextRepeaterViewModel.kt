/*
 * Keeps the screen's input text, count, error message and repeated-result list as Compose state,
 * and records each generated result in a Room-backed history through the repository. Validation
 * and generation are separate calls. makeresultlist parses the count with Integer.parseInt, so
 * cheakFormat must have returned false for the same string first. Otherwise a non-numeric count
 * throws.
 */
package com.brirotec.textrepeater

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class TextRepeaterViewModel(application: Application) : AndroidViewModel(application){
    var inputext by mutableStateOf("")
    var number by mutableStateOf("")
    var error by mutableStateOf<String?>(null)
    val resultlist: SnapshotStateList<String> = mutableStateListOf<String>()
    private val dao = RoomDataBase.getDatabase(application).historyDao()
    private val repository = HistoryRepositry(dao)

    /**
     * Appends rather than replaces, so earlier results remain until clearresult or clearall. For
     * example, "3" and "hi" add three "hi" entries. "0" adds nothing but still writes a history
     * row.
     */
    fun makeresultlist(inputnumber: String, inputtext: String) {
        val num = Integer.parseInt(inputnumber)
        for (i in 1..num)
        {
            resultlist.add(inputtext)
        }
        val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val currentDate = sdf.format(Date())
        // The count is stored as the original string, not the parsed number.
        val newhistaitem = Historyentitiy(text = inputtext,  count = inputnumber, date = currentDate)
        // The insert runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it completes.
        viewModelScope.launch {
            repository.insert(newhistaitem)
        }
    }

    fun cheakerrorisnotnull():Boolean{
        if(error!=null) {
           return true
        }
        else
        {
            return false
        }
    }
    /**
     * Returns true when the count is invalid and sets the matching error. "abc" or a value beyond
     * Int range gives "Invalid Input Number", "-2" gives "Invalid Number", and "0" passes.
     */
    fun cheakFormat(): Boolean
    {

        // This local shadows the string property of the same name.
        val number = number.toIntOrNull()
        if (number == null) {
            adderror("Invalid Input Number")
            return true
        } else if (number < 0) {
            adderror("Invalid Number")
            return true
        }
        else
        {
            return false
        }
    }

    fun adderror(errors : String)
    {
        this.error = errors
    }
    fun clearerror(){
        error = null
    }

    /**
     * Reports only the first missing field and never clears error itself. A stale message stays
     * until clearerror or clearall is called.
     */
    fun cheakerrorcondition() {
        if (inputext.isBlank()) {
            adderror("Your Have Not Added Any Text Yet")
        } else if (number.isBlank()) {
            adderror("Your Have Not Entered Number Yet")
        }
    }

    fun takinput(input: String){
        inputext = input
    }
    fun clearinput(){
       inputext = ""
    }

    fun taknumber(num: String){
        number = num
    }
    fun clearnumber(){
        number = ""
    }

    fun clearresult(){
        resultlist.clear()
    }

    fun clearall(){
        inputext = ""
        number = ""
        resultlist.clear()
        error=null
    }

}
