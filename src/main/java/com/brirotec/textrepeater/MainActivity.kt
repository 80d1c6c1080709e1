/*
 * Entry activity that enables edge-to-edge drawing before setting its Compose content, which
 * consists solely of the Mynavigation composable.
 */
package com.brirotec.textrepeater

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {

            Mynavigation()
        }
    }


}
