/*
 * Feeds PlaylistParser JSON and M3U text together with the playlist's own URL. It checks the group
 * and station ids, names and group links the parser derives, and how relative logos resolve
 * against that URL.
 */
package sk.pelverio.radiohub

import app.playlist.PlaylistParser
import app.playlist2.Group
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the playlist formats. */
@RunWith(RobolectricTestRunner::class)
class PlaylistParserTest {
    @Test
    fun jsonKeysAreUniqueUnresolvedGroupsLandInOstatneAndLogosResolve() {
        // The JSON case covers several rules at once. Ids are lower-cased, and a group without an
        // id takes one from its name, while the blank-named group x is dropped. Unknown group jazz
        // sends Beta to ostatne, the second a becomes a-2, and the ftp station Gama is dropped.
        val playlist = PlaylistParser.parsePlaylist(
            """{"version": 3,
                "groups": [{"id": "Rock", "name": "Rock"}, {"name": "Pop"}, {"id": "x", "name": " "}],
                "stations": [
                  {"id": "A", "name": "Alfa", "url": "http://h/a", "logo": "img/a.png", "groups": ["rock"]},
                  {"id": "a", "name": "Alfa 2", "url": "https://h/b", "logo": "https://cdn/b.png", "group": "Pop"},
                  {"name": "Beta", "url": "http://h/c", "logo": "null", "groups": ["jazz"]},
                  {"name": "Gama", "url": "ftp://h/d"}]}""",
            "https://radio.example/list/radiohub.json",
        )
        assertEquals(3, playlist.version)
        assertEquals(listOf(Group("rock", "Rock"), Group("pop", "Pop"), Group("ostatne", "Ostatné")), playlist.groups)
        assertEquals(listOf("a", "a-2", "beta"), playlist.stations.map { it.id })
        // The group link works with both the groups list and the single group key, matching Rock
        // case-insensitively.
        assertEquals(listOf(listOf("rock"), listOf("pop"), listOf("ostatne")), playlist.stations.map { it.catIds })
        // img/a.png resolves against the playlist's directory, an absolute logo stays as it is,
        // and the string null gives no logo.
        assertEquals(listOf("https://radio.example/list/img/a.png", "https://cdn/b.png", null), playlist.stations.map { it.logoUrl })
    }

    @Test
    fun m3uTitlesGroupsAndMissingTitles() {
        // The BOM is skipped, # comment is ignored and the line not a url yields no station.
        val playlist = PlaylistParser.parsePlaylist(
            "\uFEFF#EXTM3U\n" +
                "#EXTINF:-1 group-title=\"Správy, domov\" tvg-logo=\"l.png\",Rádio, Jedna\n" +
                "http://h/one\n" +
                "#EXTINF:-1,Rádio, Jedna\n" +
                "# comment\n" +
                "http://h/two\n" +
                "#EXTINF:-1 group-title=\"spravy domov\"\n" +
                "http://h/path/stream.mp3?x=1\n" +
                "not a url\n",
            "http://h/list.m3u",
        )
        // spravy domov slugs to the same id as Správy, domov, so both stations share one group
        // named by the first, and untitled stations go to vsetky.
        assertEquals(listOf(Group("spravy-domov", "Správy, domov"), Group("vsetky", "Všetky")), playlist.groups)
        // Commas in the title survive, and a station with no title is named after the last path
        // segment of its URL, without the query.
        assertEquals(listOf("Rádio, Jedna", "Rádio, Jedna", "stream.mp3"), playlist.stations.map { it.name })
        assertEquals(listOf("radio-jedna", "radio-jedna-2", "stream-mp3"), playlist.stations.map { it.id })
        assertEquals(listOf("spravy-domov", "vsetky", "spravy-domov"), playlist.stations.map { it.catIds.single() })
        assertEquals("http://h/l.png", playlist.stations[0].logoUrl)
    }

    @Test
    fun slugify() {
        // Diacritics are stripped, punctuation and surrounding spaces dropped, and the space
        // becomes a hyphen.
        assertEquals("radio-expres", PlaylistParser.slugify("  Rádio Expres!"))
        // A name left with no letter or digit becomes x.
        assertEquals("x", PlaylistParser.slugify("☆"))
    }
}
