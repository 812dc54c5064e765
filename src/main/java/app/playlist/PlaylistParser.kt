/*
 * Turns playlist text into a Playlist of groups and stations, choosing the JSON or the M3U reader
 * by the first character after a leading BOM is removed. Both readers fill insertion-ordered maps
 * keyed by slugs, so the output lists keep input order. Each new station key, and each JSON group
 * key, goes through slugify and then makeUniqueKey, which keeps those ids unique within their map.
 * The M3U reader holds #EXTINF data in pending variables until the next URL line uses them. Logos
 * go through resolveLogoUrl against an optional base.
 */
package app.playlist

import app.playlist2.Playlist
import app.playlist2.Station
import app.playlist2.Group
import java.net.URI
import java.text.Normalizer
import java.util.LinkedHashMap
import org.json.JSONObject

object PlaylistParser {

    /**
     * Parses JSON playlist or M3U/M3U8 playlist.
     * logoBaseUrl: base for resolving relative logo URLs (may be null).
     */
    fun parsePlaylist(text: String, logoBaseUrl: String?): Playlist {
        val t = text.removePrefix("\uFEFF").trim()
        // Only a leading "{" selects JSON. Any other text, including empty text, goes to the M3U
        // reader, which returns empty lists when it finds no URL lines.
        return if (t.startsWith("{")) parseJsonPlaylist(t, logoBaseUrl) else parseM3uPlaylist(t, logoBaseUrl)
    }

    // -------------------- JSON --------------------
    private fun parseJsonPlaylist(t: String, logoBaseUrl: String?): Playlist {
        // JSONObject throws on malformed text, and nothing here catches it, so the exception
        // reaches the caller of parsePlaylist.
        val root = JSONObject(t)

        val groupsMap = LinkedHashMap<String, Group>() // key -> Group
        val groupsArr = root.optJSONArray("groups")
        if (groupsArr != null) {
            for (i in 0 until groupsArr.length()) {
                val o = groupsArr.optJSONObject(i) ?: continue
                val title = o.optString("name").trim()
                if (title.isEmpty()) continue
                val raw = o.optString("id").let { if (it.isBlank()) title else it }
                // The key comes from id, or from name when id is blank. Colliding slugs get
                // suffixes, so two groups named "Rock" become "rock" and "rock-2".
                val key = makeUniqueKey(slugify(raw), groupsMap.keys)
                groupsMap[key] = Group(id = key, name = title)
            }
        }

        val stationsMap = LinkedHashMap<String, Station>() // key -> Station
        val stArr = root.optJSONArray("stations")
        var sawUncategorizedFallback = false

        if (stArr != null) {
            for (i in 0 until stArr.length()) {
                val s = stArr.optJSONObject(i) ?: continue
                val name = s.optString("name").trim()
                val url = s.optString("url").trim()
                // Stations with a blank name or a non-http(s) URL are dropped without any trace in
                // the result.
                if (name.isEmpty() || !url.isHttpUrl()) continue

                val rawId = s.optString("id").let { if (it.isBlank()) name else it }
                val baseKey = slugify(rawId)
                // Two stations named "Radio One" get ids "radio-one" and "radio-one-2".
                val stId = makeUniqueKey(baseKey, stationsMap.keys)

                // categories
                val stationCats = mutableListOf<String>()
                val groupsArr2 = s.optJSONArray("groups")
                if (groupsArr2 != null) {
                    for (j in 0 until groupsArr2.length()) {
                        val gid = groupsArr2.optString(j).trim()
                        // References are slugified the same way as group keys, so "Rock" and
                        // "rock" both point to the key "rock".
                        val k = slugify(gid)
                        stationCats.add(k)
                    }
                }
                // fallback single group
                val single = s.optString("group").trim().takeIf { it.isNotBlank() }
                if (single != null) stationCats.add(slugify(single))

                // Duplicate references are removed and references to undeclared groups are
                // dropped. A station left with none is placed in "ostatne".
                val cleaned = stationCats.distinct().filter { groupsMap.containsKey(it) }
                val finalCats = if (cleaned.isEmpty()) {
                    sawUncategorizedFallback = true
                    listOf("ostatne")
                } else cleaned

                val logoRaw = s.optString("logo").trim()
                val logoUrl = resolveLogoUrl(logoRaw, logoBaseUrl)

                stationsMap[stId] = Station(
                    id = stId,
                    name = name,
                    urlPrimary = url,
                    logoUrl = logoUrl,
                    catIds = finalCats
                )
            }
        }

        if (sawUncategorizedFallback) {
            // This group is created only when at least one station needed it. When the key is new,
            // it is appended after all declared groups.
            groupsMap["ostatne"] = Group(id = "ostatne", name = "Ostatné")
        }

        return Playlist(
            version = root.optInt("version", 0),
            groups = groupsMap.values.toList(),
            stations = stationsMap.values.toList()
        )
    }

    // -------------------- M3U / M3U8 --------------------
    private fun parseM3uPlaylist(t: String, logoBaseUrl: String?): Playlist {
        val groupsMap = LinkedHashMap<String, Group>() // gid -> Group
        val stationsMap = LinkedHashMap<String, Station>() // stationId -> Station

        // These values always come from the most recent #EXTINF line. A URL line with no #EXTINF
        // before it since the last URL gets the default group and a name taken from the URL.
        var pendingTitle: String? = null
        var pendingGroup: String? = null
        var pendingLogo: String? = null

        val lines = t.lineSequence()
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#EXTM3U", ignoreCase = true)) continue

            if (line.startsWith("#EXTINF:", ignoreCase = true)) {
                // parse title (po prvej čiarke mimo úvodzoviek)
                var inQuotes = false
                var titleStart = -1
                // The first comma outside double quotes starts the title, so commas inside
                // attribute values and in the title itself are kept; in
                // #EXTINF:-1 group-title="A,B",Radio X, Live the title is "Radio X, Live".
                for ((idx, ch) in line.withIndex()) {
                    // Quotes toggle the state, so a comma inside an attribute value never counts
                    // as the title separator.
                    if (ch == '"') inQuotes = !inQuotes
                    if (ch == ',' && !inQuotes && titleStart < 0) {
                        titleStart = idx
                    }
                }
                pendingTitle = if (titleStart >= 0) line.substring(titleStart + 1).trim().ifBlank { null } else null
                // The attributes are searched across the whole line, title included.
                pendingGroup = extractAttribute(line, "group-title")
                pendingLogo = extractAttribute(line, "tvg-logo")
                continue
            }

            // ostatné tagy a komentáre sa preskakujú
            if (line.startsWith("#")) continue

            // neprázdny riadok a nie komentár => očakávam URL
            if (!line.isHttpUrl()) continue

            // vytvor grupu
            val gRawName = pendingGroup?.takeIf { it.isNotBlank() } ?: "Všetky"
            val gId = slugify(gRawName)
            // Group names that slug alike, such as "Pop" and "POP", merge into one group, which
            // keeps the first spelling seen.
            if (!groupsMap.containsKey(gId)) {
                groupsMap[gId] = Group(id = gId, name = gRawName)
            }

            // vytvor stanicu (názov z #EXTINF alebo z poslednej časti URL)
            val name = pendingTitle?.ifBlank { null }
                ?: line.substringAfterLast('/').substringBefore('?').ifBlank { "Rádio" }
            val baseKey = slugify(name)
            val stId = makeUniqueKey(baseKey, stationsMap.keys)

            val logoUrl = resolveLogoUrl(pendingLogo, logoBaseUrl)

            stationsMap[stId] = Station(
                id = stId,
                name = name,
                urlPrimary = line,
                logoUrl = logoUrl,
                catIds = listOf(gId) // M3U má jednu grupu na stanicu
            )

            // reset pending
            pendingTitle = null
            // The reset keeps one #EXTINF from labelling more than one URL.
            pendingGroup = null
            pendingLogo = null
        }

        // M3U carries no version number, so the version is always 0.
        return Playlist(
            version = 0,
            groups = groupsMap.values.toList(),
            stations = stationsMap.values.toList()
        )
    }

    // -------------------- helpers --------------------
    fun String.isHttpUrl(): Boolean =
        startsWith("https://", ignoreCase = true) || startsWith("http://", ignoreCase = true)

    /**
     * Only the first match counts, and a blank value gives null. The value ends at the first
     * double quote, so it cannot contain one.
     */
    fun extractAttribute(line: String, name: String): String? {
        // Matches name="..." (case-insensitive)
        val rx = """$name="([^"]*)"""".toRegex(RegexOption.IGNORE_CASE)
        val m = rx.find(line)
        return m?.groupValues?.getOrNull(1)?.trim()?.ifBlank { null }
    }

    fun resolveLogoUrl(raw: String?, base: String?): String? {
        // The literal text "null" counts as no logo, the same as blank input.
        val s = raw?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: return null
        if (s.isHttpUrl()) return s
        // relative -> joining with base if provided
        if (base != null) {
            return try {
                val bu = URI(base)
                val resolved = bu.resolve(s).toString()
                // Results without an http(s) scheme, such as file URIs, are rejected.
                if (resolved.isHttpUrl()) resolved else null
            } catch (_: Exception) { null }
        }
        return null
    }

    fun slugify(input: String): String {
        // NFD splits accented letters into a base letter plus combining marks. Removing the marks
        // therefore turns "Rádio Žilina" into "radio-zilina".
        val n = Normalizer.normalize(input.trim(), Normalizer.Form.NFD)
        val noMarks = n.replace(Regex("\\p{M}+"), "")
        val s = noMarks.lowercase()
            .replace(Regex("[^a-z0-9]+"), "-")
            .trim('-')
        // Input with no ASCII letters or digits left, such as "!!!", yields "x".
        return if (s.isEmpty()) "x" else s
    }

    fun makeUniqueKey(base: String, used: Set<String>): String {
        // The callers pass the live keySet and store the key right after this call, so the next
        // call sees it. The search starts at suffix 2 and returns the first free one.
        if (base !in used) return base
        var i = 2
        while (true) {
            val k = "$base-$i"
            if (k !in used) return k
            i++
        }
    }
}
