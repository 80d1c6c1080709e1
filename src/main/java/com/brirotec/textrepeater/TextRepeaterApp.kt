/*
 * A Compose screen that collects a piece of text and a count, asks TextRepeaterViewModel to build
 * a list of results, and shows that list in an animated card with share, clear and copy actions.
 * The composable keeps no state of its own: it reads the view model's fields and calls its methods
 * from the text-field callbacks, the Create button and the icon clicks. Typed values go in through
 * takinput and taknumber, Create passes the current number and text to makeresultlist, and whether
 * resultlist is empty decides if the result panel is shown.
 */
package com.brirotec.textrepeater

import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun TextRepeaterApp(){
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // object is handed back on every recomposition instead of a new one.
    val viewmod : TextRepeaterViewModel = viewModel()
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    Column(
        modifier = Modifier.padding(20.dp).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(80.dp))

        Text(text = "Aa Text",
            fontSize = 10.sp,
            fontStyle = FontStyle.Italic
        )

        OutlinedTextField(
            value = viewmod.inputext,
            onValueChange = {
                viewmod.takinput(it)
                viewmod.clearerror()
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = "Enter Text")
            },
            maxLines = 4
        )

        Spacer(Modifier.height(10.dp))

        Text(text = "123.. Number",
            fontSize = 10.sp,
            fontStyle = FontStyle.Italic
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
            ){

            OutlinedTextField(
                value = viewmod.number,
                onValueChange = {
                    if (it.length < 5){
                        viewmod.taknumber(it)
                        viewmod.clearerror()
                    }else{
                        // A rejected edit only shows this toast; taknumber and clearerror are not
                        // called.
                        Toast.makeText(context,"Limit is 9999",Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.width(100.dp),
                label = {Text(text = "Number")},
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )

            // The weighted spacer takes up the leftover width, which pushes the Create button to
            // the right edge of the row.
            Spacer(Modifier.weight(1f))

            Button(
                onClick = {
                    viewmod.clearresult()
                    if (!viewmod.cheakerrorisnotnull()) {
                        // makeresultlist runs only when cheakerrorisnotnull and cheakFormat both
                        // return false.
                        if (!viewmod.cheakFormat()) {
                            viewmod.makeresultlist(viewmod.number, viewmod.inputext)
                        }
                    }
                          },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Blue, contentColor = Color.White),
            ) {
                Text(
                    text = "Create",
                )
            }

        }

        Spacer(Modifier.height(10.dp))

        // This runs on every composition, before the checks below, so the error text is worked out
        // again each time the screen is drawn.
        viewmod.cheakerrorcondition()
        // The message is drawn only when one of the checks returns true and error is non-null.
        if (viewmod.cheakerrorisnotnull() || viewmod.cheakFormat()){
            viewmod.error?.let { error ->
                Text(
                    text = error,
                    color = Color.Red,
                    fontSize = 15.sp
                )
            }
        }

        val isResultVisible = viewmod.resultlist.isNotEmpty()

        AnimatedVisibility(
            visible = isResultVisible,
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 500),
                initialOffsetY = {fullHeight -> fullHeight }
            )
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 0.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(text = "Your Result",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontSize = 25.sp
                )

                Spacer(Modifier.height(10.dp))

                // The fixed 350 dp height matters because this Card sits inside a verticalScroll
                // column. A LazyColumn given unbounded height inside a vertically scrolling parent
                // fails at measure time.
                Card(
                    modifier = Modifier.fillMaxWidth().height(350.dp),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    LazyColumn(
                        modifier = Modifier.padding(20.dp)
                    ){
                        // Keys are list positions, which are unique within one list. An item's
                        // identity is therefore its position, not its text.
                        itemsIndexed(viewmod.resultlist,
                            key = {index,_ -> index}
                        ) { index, item ->
                            if (index != 0){
                                HorizontalDivider()
                            }
                            Text(text = item) }
                    }

                }

                Row(
                    modifier = Modifier.padding(5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Share,
                        contentDescription = "Share Button",
                        modifier = Modifier.size(30.dp).clickable {
                            val sendIntent = Intent().apply{
                                action = Intent.ACTION_SEND
                                // The items are joined with newlines, so ["a", "b"] is shared as
                                // "a\nb", the same text the copy button puts on the clipboard.
                                putExtra(Intent.EXTRA_TEXT,viewmod.resultlist.joinToString("\n"))
                                type = "text/plain"
                            }

                            // createChooser wraps the send intent so the system shows an app
                            // picker titled "Share via" instead of a single default target.
                            val shareIntent = Intent.createChooser(sendIntent, "Share via")
                            context.startActivity(shareIntent)
                        }
                    )

                    Spacer(Modifier.weight(1f))

                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "Clear",
                        modifier = Modifier.size(30.dp).clickable {
                            // This button only calls the view model.
                            viewmod.clearall()
                        }
                    )

                    Spacer(Modifier.weight(1f))

                    Icon(
                        painter = painterResource(R.drawable.copymycontent),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp).clickable {
                            val finalText = viewmod.resultlist.joinToString("\n")
                            // Only the text goes on the clipboard, wrapped in a plain
                            // AnnotatedString with no styling.
                            clipboardManager.setText(AnnotatedString(finalText))
                            Toast.makeText(context,"Copied!",Toast.LENGTH_SHORT).show()

                        },
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }

    }



}
