/*
 * Builds the app's navigation: a NavHost starts on the splash route and then shows the main route,
 * which is a modal drawer around a Scaffold. Inside the main route, screens are not navigation
 * destinations; a remembered string set by the drawer items picks what the Scaffold body renders.
 * Home and History render composables, while Share, Privacy Policy and About App start an outside
 * activity during composition and then set the string back to Home. Opening and closing the drawer
 * are suspend calls, so every click launches them in one coroutine scope remembered with the
 * composition.
 */
package com.brirotec.textrepeater

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch

/**
 * Entry composable for the whole UI; the controller it remembers is the only one, and both routes
 * share it.
 */
@Composable
fun Mynavigation() {
    val navController = rememberNavController()
    // SplashScreen is the first destination. Any navigate call must use these exact route strings.
    NavHost(
        navController = navController,
        startDestination = "SplashScreen"
    ) {
        composable(route = "SplashScreen") {
            SplashScreen(navController = navController)
        }

        composable(route = "TextRepeater") {
            // The drawer and Scaffold host every main screen, so switching between Home and
            // History changes only the drawer selection and never adds a back-stack entry.
            MYdrawer(navController = navController)
        }

    }

}

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MYdrawer(navController: NavHostController) {
    // One state object drives the drawer: the menu button opens it, each item closes it, and the
    // drawer's own swipe and scrim gestures change it too.
    val drawerstate = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Coroutines launched here are cancelled when MYdrawer leaves composition, so a drawer
    // animation in flight stops with it.
    val scope = rememberCoroutineScope()
    // Plain remember keeps the selection across recompositions but not across activity recreation,
    // so after a rotation the drawer starts again on Home.
    val selecteditem = remember {
        // These strings must match both the `selected` checks and the `when` branches below
        // exactly, including spaces and case.
        mutableStateOf("Home")
    }
    // Read once at composition and reused by the three branches that start activities.
    val context = LocalContext.current


    // drawerContent is the sliding sheet; the trailing lambda is the screen beneath it, which
    // stays composed while the drawer is open.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(modifier = Modifier
                .fillMaxHeight()
                .width(300.dp)) {
                // Padding goes on the Column, not the sheet, so the divider and items stay inset
                // by 16 dp inside the 300 dp sheet.
                Column (modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The title font comes from a bundled font resource, and the title is the only
                    // centred element in this left-aligned column.
                    Text(text = "Text Repeater",
                        fontFamily = FontFamily(Font(R.font.pacificoregular)),
                        fontSize = 25.sp,
                        color = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier.padding(bottom = 30.dp).align(Alignment.CenterHorizontally)
                    )
                    HorizontalDivider()


                    Spacer(modifier = Modifier.height(20.dp))

                    // Each item follows one pattern: set the string that the when branch below
                    // matches, then close the drawer.
                    NavigationDrawerItem(
                        label = {
                            Text(text = "Home")
                        },
                        selected = selecteditem.value == "Home",
                        onClick = {
                            selecteditem.value = "Home"
                            scope.launch {
                                // close() is a suspend function and onClick is not a coroutine, so
                                // it runs in the composition-scoped coroutine scope. Closing after
                                // setting the selection lets the new screen show as the drawer
                                // slides away.
                                drawerstate.close()

                            }
                        },
                        icon = {
                            Icon(painter = painterResource(id = R.drawable.baseline_home_24), contentDescription = null)
                        },
                        modifier = Modifier.padding(vertical = 8.dp),
                    )

                    // Selecting History only swaps which composable the Scaffold body shows, and
                    // TextRepeaterApp leaves composition until Home is picked again.
                    NavigationDrawerItem(
                        label = {
                            Text(text = "History")
                        },
                        selected = selecteditem.value == "History",
                        onClick = {
                            selecteditem.value = "History"
                            scope.launch {
                                drawerstate.close()
                            }
                        },
                        icon = {
                            Icon(painter = painterResource(id = R.drawable.baseline_history_24), contentDescription = null)
                        },
                        modifier = Modifier.padding(vertical = 8.dp)
                    )


                    // The Share highlight does not last, because the same recomposition that reads
                    // "Share" starts the chooser and sets the selection back to Home.
                    NavigationDrawerItem(
                        label = {
                            Text(text = "Share")
                        },
                        selected = selecteditem.value == "Share",
                        onClick = {
                            selecteditem.value = "Share"
                            scope.launch {
                                // The close is launched before the branch below resets the
                                // selection, so the drawer still shuts while the chooser is shown.
                                drawerstate.close()
                            }
                        },
                        icon = {
                            Icon(painter = painterResource(id = R.drawable.outline_share_24), contentDescription = null)
                        },
                        modifier = Modifier.padding(vertical = 8.dp)
                    )

                    NavigationDrawerItem(
                        label = {
                            Text(text = "Privacy Policy")
                        },
                        selected = selecteditem.value == "Privacy Policy",
                        onClick = {
                            selecteditem.value = "Privacy Policy"
                            scope.launch {
                                drawerstate.close()
                            }
                        },
                        icon = {
                            Icon(painter = painterResource(id = R.drawable.baseline_privacy_tip_24), contentDescription = null)
                        },
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                    NavigationDrawerItem(
                        label = {
                            Text(text = "About App")
                        },
                        selected = selecteditem.value == "About App",
                        onClick = {
                            selecteditem.value = "About App"
                            scope.launch {
                                drawerstate.close()
                            }
                        },
                        icon = {
                            Icon(painter = painterResource(id = R.drawable.baseline_info_24), contentDescription = null)
                        },
                        modifier = Modifier.padding(vertical = 8.dp)
                    )


                }
            }
        },
        drawerState = drawerstate
        ) {
        // The top bar has an empty title and only the menu button, and the shadow modifier draws
        // its 4 dp elevation.
        Scaffold(topBar = {
            TopAppBar(title = {}, Modifier.shadow(4.dp), navigationIcon = {
                IconButton(onClick = {
                    scope.launch {
                        // open() suspends until the drawer animation finishes, so it needs the
                        // same coroutine scope as the close calls.
                        drawerstate.open()
                    }
                }) {
                    // The tests find this button as a Button-role node with no text and no content
                    // description.
                    Icon(painter = painterResource(id = R.drawable.baseline_menu_24), contentDescription = null)
                }
            })
        }) {innerPadding ->

            // The padding keeps each screen below the top app bar and clear of the system bars.
            Box(modifier = Modifier.padding(innerPadding)) {
            // Link and share entries start an activity, then fall back to the home screen
            when (selecteditem.value) {
                "Home" -> {
                    // TextRepeaterApp is the Home screen and also where every link and share
                    // branch ends up.
                    TextRepeaterApp()
                }
                "History" -> {
                    // When History leaves composition its collectAsState collection stops, and it
                    // restarts on the next visit.
                    History()
                } "About App" -> {
                    // ACTION_VIEW with an https URI lets the system pick an app that can show the
                    // page, usually a browser.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/apps/textrepeaterabout"))
                    // The activity starts directly from the composition body rather than from a
                    // click handler, so it fires on the first recomposition after the selection
                    // changes.
                    context.startActivity(intent)

                    // Resetting to Home makes the next recomposition render TextRepeaterApp.
                    // Without it, every recomposition would stay on this branch and start the
                    // browser again.
                    selecteditem.value = "Home"
                }
                "Privacy Policy" -> {
                    // Built the same way as the About App intent; only the page it opens differs.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/apps/textrepeaterprivacypolicy"))
                    context.startActivity(intent)
                    // Same reset as for About App, so the policy page opens once per tap.
                    selecteditem.value = "Home"
                }

                "Share" -> {
                    // ACTION_SEND hands plain text to whichever app the user picks, and nothing in
                    // it names a receiver.
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        // The MIME type decides which apps the chooser lists; only apps that
                        // accept text/plain appear.
                        type = "text/plain"
                        // EXTRA_TEXT is the whole message, link included, and the tests compare it
                        // verbatim.
                        putExtra(Intent.EXTRA_TEXT, "Check this out: https://publisher.example/apps/textrepeater")
                    }
                    // Wrapping the intent in a chooser shows the app picker on every tap, even if
                    // the user picked a default share target earlier.
                    context.startActivity(Intent.createChooser(intent, "Share via"))
                    // Returning to Home keeps the chooser from being shown again on each
                    // recomposition.
                    selecteditem.value = "Home"
                }

            }
            }

        }

    }
}
