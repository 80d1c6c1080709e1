/*
 * Drives MainActivity through the Compose test rule under Robolectric, and each test first
 * advances the virtual clock past the splash. Fields are found by their label text and filled by
 * replacement, so helpers such as create can run twice in a row. Results are checked on screen, in
 * the Room table through the DAO, in activities recorded by Robolectric's activity shadow, and in
 * toasts and the clipboard.
 */
package com.brirotec.textrepeater

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TextRepeaterTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value, because rule.activity exists only after the rule has
     * launched the activity.
     */
    private val dao get() = RoomDataBase.getDatabase(rule.activity).historyDao()

    /**
     * first() takes the flow's current emission and stops collecting, so rows() is a one-off
     * snapshot taken on the test thread.
     */
    private fun rows() = runBlocking { dao.getAll().first() }

    // The database instance outlives each test's application, so every test starts with no history.
    @Before
    fun clearHistory() = runBlocking { dao.deleteAll() }

    private fun passSplash() {
        rule.mainClock.advanceTimeBy(3500)
        rule.waitForIdle()
    }

    /**
     * onNodeWithText demands exactly one match, so this breaks if another node ever shows the same
     * label text.
     */
    private fun field(label: String) = rule.onNodeWithText(label)

    /**
     * EditableText holds what the user typed, which is separate from the label text the node is
     * found by.
     */
    private fun fieldText(label: String) =
        field(label).fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    /**
     * Replacement rather than input clears earlier content, so create("two", "3") right after
     * create("one", "2") leaves "two" and "3" in the fields, not appended text.
     */
    private fun create(text: String, number: String) {
        field("Enter Text").performTextReplacement(text)
        field("Number").performTextReplacement(number)
        rule.onNodeWithText("Create").performClick()
        rule.waitForIdle()
    }

    /**
     * Matches a clickable node with no description, no text and no text input, whose role is the
     * given one or, for null, absent. With Role.Button this picks the drawer's menu button, and
     * with null it picks the copy control on the result.
     */
    private fun isUnlabelled(role: Role?) = hasClickAction() and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and !hasSetTextAction() and
        if (role == null) SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
        else SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    private fun openDrawerAt(item: String) {
        rule.onNode(isUnlabelled(Role.Button)).performClick()
        rule.waitForIdle()
        rule.onNodeWithText(item).performClick()
        rule.waitForIdle()
    }

    /**
     * Each call removes the oldest recorded start, so consecutive calls see consecutive activities
     * and null means none remain.
     */
    private fun nextStarted(): Intent? = shadowOf(rule.activity).nextStartedActivity

    private fun assertChooserOf(text: String) {
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser carries the real share intent inside EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun splashLeadsToHomeAndBackLeavesTheApp() {
        rule.onNodeWithText("Powered by Example Studio").assertIsDisplayed()
        passSplash()
        listOf("Enter Text", "Number", "Create").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        // The activity finishing on back shows that Home is not stacked on top of the splash.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun createRepeatsTheTextAndSavesHistory() {
        passSplash()
        create("hi", "3")
        rule.onNodeWithText("Your Result").assertIsDisplayed()
        // The input field also contains "hi" but has a set-text action, so excluding it leaves
        // just the three repeated result lines.
        rule.onAllNodes(hasText("hi") and !hasSetTextAction()).assertCountEquals(3)
        rule.waitUntil(5000) { rows().isNotEmpty() }
        val today = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
        // The id is copied from the stored row because the database generates it, and the count is
        // kept as the string "3".
        assertEquals(listOf(Historyentitiy(rows()[0].id, "hi", "3", today)), rows())
    }

    @Test
    fun inputChecksShowTheirErrors() {
        passSplash()
        // Both empty-field messages show before anything is typed or tapped.
        rule.onNodeWithText("Your Have Not Added Any Text Yet").assertIsDisplayed()
        field("Enter Text").performTextInput("hi")
        rule.onNodeWithText("Your Have Not Entered Number Yet").assertIsDisplayed()
        create("hi", "2.5")
        rule.onNodeWithText("Invalid Input Number").assertIsDisplayed()
        rule.onNodeWithText("Your Result").assertDoesNotExist()
        field("Number").performTextReplacement("-4")
        rule.onNodeWithText("Invalid Number").assertIsDisplayed()
        // Typing 5 after 1234 would make 12345, which is over 9999, so the field keeps 1234 and a
        // toast reports the limit.
        field("Number").performTextReplacement("1234")
        field("Number").performTextInput("5")
        assertEquals("1234", fieldText("Number"))
        assertEquals("Limit is 9999", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resultCanBeSharedCopiedAndCleared() {
        passSplash()
        create("hi", "2")
        rule.onNodeWithContentDescription("Share Button").performScrollTo().performClick()
        // The two repetitions of "hi" are joined by one newline.
        assertChooserOf("hi\nhi")
        rule.onNode(isUnlabelled(null)).performScrollTo().performClick()
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("hi\nhi", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithContentDescription("Clear").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("", fieldText("Enter Text"))
        assertEquals("", fieldText("Number"))
        rule.onNodeWithText("Your Result").assertDoesNotExist()
    }

    @Test
    fun drawerLinksStartOneActivityEachAndReturnHome() {
        passSplash()
        openDrawerAt("Share")
        assertChooserOf("Check this out: https://publisher.example/apps/textrepeater")
        field("Enter Text").assertIsDisplayed()
        for ((item, url) in listOf(
            "Privacy Policy" to "https://publisher.example/apps/textrepeaterprivacypolicy",
            "About App" to "https://publisher.example/apps/textrepeaterabout")) {
            openDrawerAt(item)
            val view = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(url, view.dataString)
            field("Enter Text").assertIsDisplayed()
        }
        // Nothing else was recorded, so no recomposition started an activity a second time.
        assertNull(nextStarted())
    }

    @Test
    fun historyListsDeletesOneAndDeletesAll() {
        passSplash()
        create("one", "2")
        create("two", "3")
        openDrawerAt("History")
        // Room's flow emits asynchronously, so the test polls for up to 5 s until both delete
        // icons appear.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText("Count: 2").assertIsDisplayed()
        rule.onNodeWithText("Count: 3").assertIsDisplayed()
        fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
        // A smaller top means higher on screen, so "two", saved later, sits above "one".
        assertTrue(top("two") < top("one"))
        // Index 0 is the top row, so this deletes "two".
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("two").assertDoesNotExist()
        rule.onNodeWithText("one").assertIsDisplayed()
        rule.onNodeWithText("Delete All").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().isEmpty() }
        // Checks the table itself, not just the screen.
        assertTrue(rows().isEmpty())
    }
}
