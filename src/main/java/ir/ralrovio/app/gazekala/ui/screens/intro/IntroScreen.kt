/*
 * Shows a fixed list of four onboarding pages in a horizontal pager, with a row of page dots and
 * one action button below it. The pager state is the only shared state. Its current page drives
 * the highlighted dot, the isLastPage flag and what the button does, so swiping and pressing the
 * button stay in step. The button moves forward one page at a time. Once the last page is current,
 * it hands control to the caller through onComplete.
 */
package ir.ralrovio.app.gazekala.ui.screens.intro

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * The intro pages, in the order they are shown.
 */
private val introPages = listOf(
    IntroPage(R.drawable.intro1, R.string.intro_title_1, R.string.intro_desc_1),
    IntroPage(R.drawable.intro2, R.string.intro_title_2, R.string.intro_desc_2),
    IntroPage(R.drawable.intro3, R.string.intro_title_3, R.string.intro_desc_3),
    IntroPage(R.drawable.intro4, R.string.intro_title_4, R.string.intro_desc_4)
)

/**
 * Swipeable intro pages with a dot per page. The button moves to the next page; on the last page
 * it starts the app through onComplete.
 */
@Composable
fun IntroScreen(onComplete: () -> Unit) {
    // The page count comes from introPages, so adding or removing an entry there changes the
    // pager, the dot row and the last-page check together.
    val pagerState = rememberPagerState { introPages.size }
    val scope = rememberCoroutineScope()
    // Read from the pager's current page on every recomposition. With four pages lastIndex is 3,
    // so the flag turns true once page 3 is current, whether it was reached by a swipe or by the
    // button.
    val isLastPage = pagerState.currentPage == introPages.lastIndex

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all the height left after the dots, spacer and button, which
        // keeps those pinned to the bottom of the column.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
            val page = introPages[index]
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image has no content description, so accessibility services skip the picture
                // and read the title and description below it.
                Image(
                    painter = painterResource(page.imageRes),
                    contentDescription = null,
                    modifier = Modifier.size(220.dp)
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(page.titleRes),
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(page.descriptionRes),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(horizontalArrangement = Arrangement.Center) {
            // Draws one 8dp dot per page; only the dot whose index matches the current page takes
            // the primary colour.
            repeat(introPages.size) { index ->
                val color = if (index == pagerState.currentPage) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.outlineVariant
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(8.dp)
                        .background(color, CircleShape)
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))

        // animateScrollToPage suspends, so it runs in the composition's coroutine scope.
        // currentPage + 1 never goes past the last index, because on the last page the onComplete
        // branch is taken instead.
        Button(
            onClick = {
                if (isLastPage) onComplete()
                else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The shared lambda draws the button's content for the current isLastPage value and
            // animates the change when that flag flips.
            AnimatedContent(
                targetState = isLastPage,
                label = "introAction",
                content = ComposableSingletons.animatedContentLambda
            )
        }
    }
}
