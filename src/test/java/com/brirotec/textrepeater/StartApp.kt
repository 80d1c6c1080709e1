/*
 * Launches MainActivity under Robolectric and prints the Home screen's semantics tree once the
 * splash is over.
 */
package com.brirotec.textrepeater

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app on Robolectric, its host here: `mvn test -Dtest=StartApp` launches MainActivity
 * with the app's own manifest and resources, waits out the 3 s splash and prints what the Home
 * screen shows. Its name keeps it out of the plain `mvn test` run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // 3500 ms on the test's virtual clock clears the 3 s splash with 500 ms to spare and takes
        // no real time.
        rule.mainClock.advanceTimeBy(3500)
        rule.waitForIdle()
        println(rule.onRoot().printToString())
    }
}
