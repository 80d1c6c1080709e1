/*
 * Shows a splash screen with a pulsing blank card and an indeterminate blue progress bar, then
 * after three seconds navigates to the "TextRepeater" route. An infinite transition drives the
 * card's scale. A LaunchedEffect runs the timed navigation alongside it. The navigation removes
 * "SplashScreen" from the back stack, so this screen is shown only once per launch path.
 */
package com.brirotec.textrepeater

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(navController: NavHostController){

    val infiniteTransition = rememberInfiniteTransition()
    // With RepeatMode.Reverse each 600 ms leg runs 0.9 to 1.05 and then back, so one full pulse
    // takes 1200 ms. The delegated value makes the scale modifier below recompose on every frame.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.9f,   // start smaller
        targetValue = 1.05f,   // zoom out slightly bigger
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Keyed on Unit so the timer starts once when the screen enters composition and is not
    // restarted by the per-frame recompositions from the scale animation. If the screen leaves
    // composition before 3000 ms, the coroutine is cancelled and no navigation happens.
    LaunchedEffect (Unit) {
        delay(3000)
        navController.navigate("TextRepeater"){
            // inclusive = true pops the splash entry itself as well, so pressing back from
            // TextRepeater does not return here.
            popUpTo("SplashScreen") { inclusive = true }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
    )
    {
        // The 48 dp bottom padding is part of the centered box, so the card and bar sit about 24
        // dp above the true center. This leaves room for the footer text.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier.
                size(120.dp)
                    .scale(scale),
                shape = RoundedCornerShape(16.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
            ) {}


            Spacer(modifier = Modifier.height(24.dp))

            // No progress value is passed, so the bar animates indefinitely. Its width is 30% of
            // the width available to the column.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(0.3f).height(6.dp),
                color = Color(0xFF2196F3))
        }
        // Aligned to the outer Box rather than placed in the Column, so the footer stays pinned to
        // the bottom edge independent of the centered group.
        Text(
            text = "Powered by Example Studio",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 46.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
