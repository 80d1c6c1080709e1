/*
 * Pairs a screen title with its icon vector.
 */
package com.brirotec.textrepeater

import androidx.compose.ui.graphics.vector.ImageVector

data class Screens(
    val title: String,
    val icon: ImageVector
)
