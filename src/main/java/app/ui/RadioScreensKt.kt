/*
 * Builds the Compose screens of a radio player: a header, a tabbed pager of station grids per
 * group, and a now-playing bar or side panel. radioScreen collects every state flow of
 * PlaybackViewModel and passes plain values down, while user actions go back up as lambdas that
 * call the view model. Favourites appear as a synthetic group "obl" placed first, and stationTabs
 * keeps the pager page and the view model's active group in step in both directions. stationLogo
 * is shared by grid items and the player views, and statusText turns player state into the one
 * status line they show.
 */
@file:JvmName("RadioScreensKt")

package app.ui

import app.playlist2.Group
import app.playlist2.LoadError
import app.playlist2.Loading
import app.playlist2.Playlist
import app.playlist2.PlaylistStatus
import app.playlist2.Station
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch
import kotlin.math.abs
import sk.pelverio.radiohub.R

// Avatar background colours, picked by the hash of the station name
val avatarColors = listOf(
    0xFF5C6BC0, 0xFF26A69A, 0xFFEF5350, 0xFFAB47BC, 0xFF42A5F5,
    0xFFFF7043, 0xFF66BB6A, 0xFF8D6E63, 0xFFEC407A, 0xFF29B6F6,
)

/**
 * Draws previous, play/pause and next buttons in one row, each wired straight to the view model;
 * icons are half the button size, so a 52 dp play button gets a 26 dp icon.
 */
@Composable
fun playerControls(
    playerUi: PlayerUi,
    vm: PlaybackViewModel,
    modifier: Modifier,
    buttonSize: Dp,
    playButtonSize: Dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = vm::previous,
            modifier = Modifier.size(buttonSize),
        ) {
            Icon(
                imageVector = Icons.Filled.SkipPrevious,
                contentDescription = "Predošlé",
                modifier = Modifier.size(buttonSize / 2),
            )
        }

        FilledIconButton(
            onClick = vm::togglePlay,
            modifier = Modifier.size(playButtonSize),
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            // The icon shows the action a tap would take: Pause while playing, PlayArrow
            // otherwise.
            if (playerUi.isPlaying) {
                Icon(
                    imageVector = Icons.Filled.Pause,
                    contentDescription = "Pozastaviť",
                    modifier = Modifier.size(playButtonSize / 2)
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "Prehrať",
                    modifier = Modifier.size(playButtonSize / 2)
                )
            }
        }

        IconButton(
            onClick = vm::next,
            modifier = Modifier.size(buttonSize),
        ) {
            Icon(
                imageVector = Icons.Filled.SkipNext,
                contentDescription = "Ďalšie",
                modifier = Modifier.size(buttonSize / 2),
            )
        }
    }
}

/**
 * Only reached when there are no groups to show; any state other than Loading, a LoadError
 * included, gets the empty-playlist text, and radioScreen shows the error message above it.
 */
@Composable
fun playlistMessage(state: PlaylistStatus) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (state is Loading)
                "Načítavam playlist…"
            else
                "Playlist je prázdny. Skontrolujte pripojenie alebo adresu playlistu v nastaveniach.",
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Expects a non-empty groups list, which radioScreen guarantees; the pager page is the source of
 * truth for the selected tab, and page changes are reported up through onGroupSelected.
 */
@Composable
fun stationTabs(
    groups: List<Group>,
    activeGroup: String?,
    playlist: Playlist,
    favorites: List<String>,
    playerUi: PlayerUi,
    onGroupSelected: (String) -> Unit,
    onPlay: (String, String) -> Unit,
    onToggleFavorite: (String) -> Unit,
    modifier: Modifier
) {
    // An activeGroup that is null or not in the list gives -1, which is raised to page 0.
    val initialIndex = groups.indexOfFirst { it.id == activeGroup }.coerceAtLeast(0)
    // initialPage is read only when the state is first created; the page count lambda reads
    // groups, so it follows a grown or shrunk list.
    val pagerState = rememberPagerState(initialPage = initialIndex) { groups.size }
    val scope = rememberCoroutineScope()
    // Lets the long-running collector below read the latest active group without restarting the
    // effect each time it changes.
    val currentGroup by rememberUpdatedState(activeGroup)

    // Report the group of the page the user swiped to
    LaunchedEffect(pagerState, groups) {
        // When groups come or go (the favourites tab), the pager stays on the shown group.
        val shown = groups.indexOfFirst { it.id == currentGroup }
        // Correcting the page before collecting stops a wrong group being reported: with groups
        // A,B and page 1 on B, adding the favourites tab makes B index 2, and without this scroll
        // page 1 would now report A.
        if (shown >= 0 && shown != pagerState.currentPage) pagerState.scrollToPage(shown)
        // snapshotFlow emits the current page at once and then each change; comparing with
        // currentGroup keeps the already active group from being sent back to the view model.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val id = groups.getOrNull(page)?.id
            if (id != null && id != currentGroup) onGroupSelected(id)
        }
    }

    Column(modifier = modifier) {
        // coerceIn keeps the selected index valid for a frame in which currentPage is still past
        // the end of a shrunk list; the indicator checks the range for the same reason.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage.coerceIn(0, groups.lastIndex),
            containerColor = Color.Transparent,
            edgePadding = 12.dp,
            indicator = { tabPositions ->
                val index = pagerState.currentPage
                if (index in tabPositions.indices) {
                    TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(tabPositions[index]))
                }
            },
            divider = {}
        ) {
            // A tap runs SeekToTrack with the pager state and the tapped index in the
            // composition's coroutine scope; the page change it causes then goes through the
            // collector above.
            groups.forEachIndexed { i, group ->
                Tab(
                    selected = pagerState.currentPage == i,
                    onClick = { scope.launch { SeekToTrack(pagerState, i).invoke(this) } },
                    text = { Text(text = group.name) }
                )
            }
        }

        // beyondViewportPageCount = 1 keeps one extra page on each side composed, so the
        // neighbouring grids are ready while swiping.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1
        ) { page ->
            val group = groups[page]
            // The favourites page lists stations in the order of the favourites list, dropping ids
            // the current playlist no longer has; its group id "obl" is what onPlay receives for
            // those stations.
            val stations = if (group.id == "obl") {
                favorites.mapNotNull { playlist.station(it) }
            } else {
                playlist.stationsIn(group.id)
            }
            stationGrid(group.id, stations, favorites, playerUi, onPlay, onToggleFavorite)
        }
    }
}

/**
 * The narrow-layout player: a full-width strip whose double tap toggles playback and whose other
 * gestures go to HorizontalSwipeDetector.
 */
@Composable
fun nowPlayingBar(
    station: Station?,
    playerUi: PlayerUi,
    playlist: Playlist,
    vm: PlaybackViewModel
) {
    // Both gesture handlers are keyed on Unit, so they start once and are not restarted on
    // recomposition.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) { detectTapGestures(onDoubleTap = { vm.togglePlay() }) }
            .pointerInput(Unit) { HorizontalSwipeDetector(vm).invoke(this) },
        color = MaterialTheme.colorScheme.surfaceContainerHigh
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            stationLogo(station, 48.dp)
            Spacer(Modifier.width(12.dp))
            // weight(1f) lets the text take the space left after the logo and the fixed-size
            // controls, and the ellipsis trims long names to that width.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = station?.name.orEmpty(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // With no status text there is no second line, so the bar only grows when
                // statusText has something to say.
                statusText(playerUi)?.let {
                    Text(text = it, style = MaterialTheme.typography.bodySmall)
                }
            }
            playerControls(playerUi, vm, Modifier, 40.dp, 52.dp)
        }
    }
}

/**
 * The wide-layout player: same data and double tap as the bar, laid out vertically with a larger
 * 120 dp logo and buttons.
 */
@Composable
fun nowPlayingPanel(
    station: Station?,
    playerUi: PlayerUi,
    playlist: Playlist,
    vm: PlaybackViewModel,
    modifier: Modifier
) {
    Surface(
        modifier = modifier.pointerInput(Unit) { detectTapGestures(onDoubleTap = { vm.togglePlay() }) },
        color = MaterialTheme.colorScheme.surfaceContainerHigh
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            stationLogo(station, 120.dp)
            Spacer(Modifier.height(12.dp))
            Text(text = station?.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
            statusText(playerUi)?.let {
                Text(text = it, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.height(12.dp))
            playerControls(playerUi, vm, Modifier, 48.dp, 64.dp)
        }
    }
}

/**
 * Top-level screen that turns the view model's flows into Compose state, picks a layout from the
 * space available and shows the settings and update dialogs over it.
 */
@Composable
fun radioScreen(vm: PlaybackViewModel) {
    val playlist by vm.playlist.collectAsState()
    val favorites by vm.favorites.collectAsState()
    val playerUi by vm.playerUi.collectAsState()
    val activeGroup by vm.activeGroup.collectAsState()
    val playlistState by vm.playlistState.collectAsState()
    val updateState by vm.updateState.collectAsState()
    val settingsUi by vm.settingsUi.collectAsState()

    // rememberSaveable keeps the open dialogs open across activity recreation such as a rotation.
    var showSettings by rememberSaveable { mutableStateOf(false) }
    var showUpdate by rememberSaveable { mutableStateOf(false) }
    // Recomputed only when the playlist or the favourites change; the favourites tab is added
    // first and only when at least one favourite id still resolves to a station, so a list of
    // stale ids shows no empty tab.
    val availableGroups = remember(playlist, favorites) {
        buildList(10) {
            if (favorites.any { playlist.station(it) != null }) {
                add(Group("obl", "★ Obľúbené"))
            }
            addAll(playlist.groups)
        }
    }
    // Null when nothing is selected or the selected id is not in the current playlist; the player
    // views then show an empty name and the ♪ avatar.
    val selectedStation = playerUi.stationId?.let { playlist.station(it) }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.fillMaxSize()) {
            header(playlistState, onRefresh = { vm.reload() }, onSettings = { showSettings = true })

            // The banner only opens the dialog; a mandatory update opens it without the tap, see
            // below.
            if (updateState.info != null) {
                noticeBanner("Dostupná aktualizácia", onClick = { showUpdate = true })
            }

            (playlistState as? LoadError)?.let { errorText(it.message) }

            // An empty group list shows the loading or empty message in place of the pager and
            // player, so no player controls appear until stations exist.
            if (availableGroups.isEmpty()) {
                playlistMessage(playlistState)
            } else BoxWithConstraints(modifier = Modifier.weight(1f)) {
              val tabs = @Composable { modifier: Modifier ->
                stationTabs(
                    availableGroups,
                    activeGroup,
                    playlist,
                    favorites,
                    playerUi,
                    onGroupSelected = { vm.selectGroup(it) },
                    onPlay = { stationId, groupId -> vm.play(stationId, groupId) },
                    onToggleFavorite = { vm.toggleFavorite(it) },
                    modifier = modifier
                )
              }
              // Side by side when wider than tall and at least 560 dp wide: the stations beside a
              // 320 dp panel; otherwise the stations above the bar.
              if (maxWidth > maxHeight && maxWidth >= 560.dp) {
                // For example 800×400 dp gives this row; 500×300 dp is wider than tall but under
                // 560 dp and falls to the column.
                Row(modifier = Modifier.fillMaxSize()) {
                    tabs(Modifier.weight(1f).fillMaxHeight())
                    nowPlayingPanel(selectedStation, playerUi, playlist, vm, Modifier.width(320.dp).fillMaxHeight())
                }
              } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    // weight(1f) gives the tabs all height left after the bar, which takes its
                    // natural height.
                    tabs(Modifier.weight(1f))
                    nowPlayingBar(selectedStation, playerUi, playlist, vm)
                }
              }
            }
        }
    }

    // Saving passes all three settings to the view model and then closes; dismissing closes
    // without saving.
    if (showSettings) {
        settingsDialog(
            settingsUi,
            updateState,
            onDismiss = { showSettings = false },
            onSave = { autoplayOnOpen, keepScreenOn, playlistUrl ->
                vm.saveSettings(autoplayOnOpen, keepScreenOn, playlistUrl)
                showSettings = false
            },
            onCheckUpdate = vm::checkUpdate
        )
    }

    val info = updateState.info
    // A mandatory update shows the dialog even when the banner was not tapped; dismissing clears
    // the local flag and tells the view model.
    if (info != null && (showUpdate || info.mandatory)) {
        updateDialog(
            info,
            updateState.download,
            onConfirm = vm::downloadUpdate,
            onDismiss = {
                showUpdate = false
                vm.dismissUpdate()
            }
        )
    }
}

/**
 * An adaptive grid fits as many columns of at least 150 dp as the width allows; with 456 dp of
 * content width two columns plus the 10 dp gap fit, but three would need 470 dp.
 */
@Composable
fun stationGrid(
    groupId: String,
    stations: List<Station>,
    favorites: List<String>,
    playerUi: PlayerUi,
    onPlay: (String, String) -> Unit,
    onToggleFavorite: (String) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(150.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A station is playing here only if it is also the selected one, so a stale isPlaying
        // never marks another station.
        items(stations) { station ->
            val isSelected = station.id == playerUi.stationId
            stationItem(
                entry = station,
                isSelected = isSelected,
                isPlaying = isSelected && playerUi.isPlaying,
                isFavorite = station.id in favorites,
                onClick = { onPlay(station.id, groupId) },
                onLongClick = { onToggleFavorite(station.id) }
            )
        }
    }
}

/**
 * Draws a rounded coloured square with the station's initials and lays the logo image over it when
 * there is one; a null station draws the same square with the ♪ sign.
 */
@Composable
fun stationLogo(
    entry: Station?,
    size: Dp
) {
    val name = entry?.name ?: ""

    // Corners are a fifth of the size, 9.6 dp at 48 dp; the colour comes from the name's hash
    // modulo the palette size, so a hash of 23 picks index 3 and the same name always gets the
    // same colour.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(size / 5))
            .background(Color(avatarColors[abs(name.hashCode()) % avatarColors.size])),
        contentAlignment = Alignment.Center
    ) {
        // Drops a leading "radio " or "rádio " in any letter case, which needs whitespace after
        // it, so a bare "Radio" is kept.
        val clean = name.replace(Regex("(?i)^r[aá]dio\\s+"), "")
        val parts = clean.split(' ', '-').filter { !it.isBlank() }
        // For example "Radio Jazz Club" becomes "Jazz Club" and gives "JC", "Fun-Radio" splits on
        // the hyphen and gives "FR", and one word gives its first two letters.
        val letters = when {
            parts.isEmpty() -> "♪"
            parts.size == 1 -> parts[0].take(2)
            else -> "${parts[0].first()}${parts[1].first()}"
        }.uppercase()
        // Text size scales with the box: 0.36 × 52 dp gives 18.72 sp in the grid and 43.2 sp in
        // the 120 dp panel.
        Text(
            letters,
            color = Color.White,
            fontSize = (0.36f * size.value).sp,
            fontWeight = FontWeight.SemiBold
        )

        val logoUrl = entry?.logoUrl
        // The image is drawn over the initials in the same Box; once it has loaded, its white
        // background hides them, while it loads or when it fails the initials stay visible.
        if (logoUrl != null) {
            // Keyed on the URL, so a new logo starts unloaded again and the previous image's white
            // background does not cover the new initials.
            var loaded by remember(logoUrl) { mutableStateOf(false) }
            AsyncImage(
                model = logoUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                onSuccess = { loaded = true },
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (loaded) Color.White else Color.Transparent)
            )
        }
    }
}

/**
 * One grid cell: a tap plays the station, a long press toggles it as a favourite, and the selected
 * station gets a filled background and a border.
 */
@Composable
fun stationItem(
    entry: Station,
    isSelected: Boolean,
    isPlaying: Boolean,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val pal = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(16.dp)

    // clip comes before background and the click handler so the fill and the ripple follow the
    // rounded shape, and padding comes last so the whole 84 dp row stays clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.dp)
            .clip(shape)
            .background(if (isSelected) pal.primaryContainer else pal.surfaceContainerHighest)
            .then(if (isSelected) Modifier.border(2.dp, pal.primary, shape) else Modifier)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        stationLogo(
            entry = entry,
            size = 52.dp
        )

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Up to two lines of name fit the fixed 84 dp height beside the playing line.
            Text(
                text = entry.name,
                color = if (isSelected) pal.onPrimaryContainer else pal.onSurface,
                fontWeight = FontWeight.Medium,
                fontSize = 17.sp,
                lineHeight = 20.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            if (isPlaying) {
                Text(
                    text = "▶ hrá",
                    color = pal.primary,
                    fontSize = 13.sp
                )
            }
        }

        // The mark shows for any station whose id is in favorites, on every tab, not only on the
        // favourites tab.
        if (isFavorite) {
            // drawable resource of the favourite mark
            Icon(
                painter = painterResource(R.drawable.ic_favorite),
                contentDescription = "Obľúbená",
                modifier = Modifier.size(18.dp),
                tint = pal.primary
            )
        }
    }
}

/**
 * One line of error text in the error colour, used for a playlist LoadError message.
 */
@Composable
fun errorText(message: String) {
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The title row; while the playlist is Loading, the refresh button is replaced by a spinner, so no
 * reload can be started until loading ends.
 */
@Composable
fun header(
    state: PlaylistStatus,
    onRefresh: () -> Unit,
    onSettings: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // drawable resource of the app logo
        Icon(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(26.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            "RadioHub",
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge
        )
        if (state is Loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(22.dp)
                    .padding(2.dp),
                strokeWidth = 2.dp
            )
            // The spinner and this spacer stand in for the refresh button in the row.
            Spacer(modifier = Modifier.width(13.dp))
        } else {
            IconButton(onClick = onRefresh) {
                Icon(imageVector = Icons.Filled.Refresh, contentDescription = "Obnoviť playlist")
            }
        }
        IconButton(onClick = onSettings) {
            Icon(imageVector = Icons.Filled.Settings, contentDescription = "Nastavenia")
        }
    }
}

@Composable
fun noticeBanner(text: String, onClick: () -> Unit) {
    // The Surface's onClick makes the whole banner one tap target.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        Text(text = text, modifier = Modifier.padding(12.dp))
    }
}

/**
 * Picks the player's status line by priority: error, then buffering, then the current song, then
 * paused; a buffering player with a song still shows the buffering text.
 */
fun statusText(playerUi: PlayerUi): String? {
    if (playerUi.hasError) {
        return "Stanica je nedostupná, skúšam znova…"
    }
    if (playerUi.isBuffering) {
        return "Pripájam…"
    }
    val message = playerUi.song
    if (message != null) {
        return message
    }
    // Paused only applies with a station chosen; with no station and nothing playing the result is
    // null and no line is drawn.
    if (playerUi.stationId != null && !playerUi.isPlaying) {
        return "Pozastavené"
    }
    return null
}
