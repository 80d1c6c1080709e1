/*
 * Lists saved history entries from Historyviewmodel's allhistory flow in a lazy column under a
 * Delete All button. Each row shows its text, count and date next to a delete icon. Both delete
 * actions only call the view model. The list changes once the flow emits the updated rows and
 * collectAsState recomposes.
 */
package com.brirotec.textrepeater

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun History(){
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // and re-entering this screen reuse the same view model instead of creating a new one.
    val historyviewmodel : Historyviewmodel = viewModel()
    // Rows come in the DAO's order, newest first.
    val allhistory by historyviewmodel.allhistory.collectAsState()
    Column(
        modifier = Modifier.padding(20.dp).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Spacer(Modifier.height(80.dp))

        Button(
            onClick = {
                historyviewmodel.deleteAll()
            },
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Blue, contentColor = Color.White),
        ) {
            Text(
                text = "Delete All",
            )
        }

        Spacer(Modifier.height(10.dp))

        LazyColumn {
            // Keying by id keeps each row's composition tied to its entry, so deleting one row
            // does not shift another row's state into its slot. Ids must be unique in the list,
            // because duplicate keys make LazyColumn throw.
            items(allhistory,
                key = {item -> item.id}
            ) { item ->
                HorizontalDivider()
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 gives the text column all the width left after the 30 dp icon, so
                    // long text wraps instead of pushing the icon off screen.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = item.text, fontSize = 18.sp)
                        Text(text = "Count: ${item.count}",
                            fontSize = 12.sp
                        )
                        Text(text = item.date,
                            fontSize = 10.sp,
                            fontStyle = FontStyle.Italic
                        )
                    }

                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "Delete",
                        modifier = Modifier.size(30.dp).clickable {
                            // The whole entity is handed over, and the row disappears only once
                            // the flow emits the list without it.
                            historyviewmodel.delete(item)
                        }
                    )
                }
            }
        }
    }
}
