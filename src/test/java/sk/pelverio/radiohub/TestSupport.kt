package sk.pelverio.radiohub

import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.media3.session.MediaSessionService
import app.playlist2.CatalogRepository
import app.playlist2.Idle
import app.settings.AppSettings
import app.update.Idle as UpdateIdle
import app.update.UpdateManager
import app.update.UpdateState
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import sk.pelverio.radiohub.playback.PlaybackService
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.sin

/**
 * A fresh app for each test: the app's singletons start over (Robolectric keeps static state
 * between tests), and PlaybackService is created and handed to bindService, since Robolectric
 * starts no service by itself.
 */
class RadioHubRule(private val prefs: Map<String, Any> = emptyMap()) : ExternalResource() {
    var service: ServiceController<PlaybackService>? = null

    public override fun before() {
        // Reset first, so that nothing below reaches the previous test's Application.
        resetSingletons()
        val app = RuntimeEnvironment.getApplication()
        // This must be the preferences file the tests read back through AppSettings.prefs.
        val editor = app.getSharedPreferences("radiohub", 0).edit()
        // Booleans are stored as booleans; anything else is stored as its text, numbers included.
        prefs.forEach { (key, value) ->
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        // Commit rather than apply, so the values are written before the activity reads them.
        editor.commit()
        val component = ComponentName(app, PlaybackService::class.java)
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        // Only created, never started. Registering its binder makes the app's bindService reach
        // this instance.
        service = Robolectric.buildService(PlaybackService::class.java, intent).create().also {
            shadowOf(app).setComponentNameAndServiceForBindService(component, it.get().onBind(intent))
        }
    }

    /** As after a restart of the process: the next CatalogRepository.init reads the stored state. */
    fun resetSingletons() {
        // Private fields are set by reflection. An unknown name throws NoSuchFieldException.
        listOf("appContext" to null, "lastFetchTime" to 0L, "status" to null).forEach { (name, value) ->
            val field = CatalogRepository::class.java.getDeclaredField(name).apply { isAccessible = true }
            // status keeps its flow object; only the flow's value goes back to Idle.
            if (name == "status") {
                @Suppress("UNCHECKED_CAST")
                (field.get(CatalogRepository) as kotlinx.coroutines.flow.MutableStateFlow<Any>).value = Idle
            } else {
                field.set(CatalogRepository, value)
            }
        }
        // A static field, hence the null receiver. It is cleared so the previous test's
        // preferences are not reused.
        AppSettings::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        // No test leaves this machine: the default addresses point at a closed local port.
        AppSettings.DEFAULT_PLAYLIST_URL = "http://127.0.0.1:9/radiohub.json"
        AppSettings.UPDATE_MANIFEST_URL = "http://127.0.0.1:9/update.json"
        UpdateManager.state.value = UpdateState(null, UpdateIdle.INSTANCE, false, false, false)
        UpdateManager.lastCheckTime = 0L
        // Library caches that hold the first test's Application or its files directory.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    public override fun after() {
        service?.destroy()
    }

    /**
     * The service's player itself, for asserts that must not wait on the controller.
     */
    val player get() = service!!.get().exo
}

/**
 * Idles the paused main looper in 10 ms steps of fake time, leaving real time to the player's and
 * the server's threads, until [condition] holds.
 */
fun runUntil(timeout: Duration = Duration.ofSeconds(20), condition: () -> Boolean) {
    val deadline = System.nanoTime() + timeout.toNanos()
    // One idle first, so a condition already met after pending work returns without sleeping.
    shadowOf(Looper.getMainLooper()).idle()
    while (!condition()) {
        // The timeout is in real time, not the looper's fake time.
        if (System.nanoTime() > deadline) throw AssertionError("condition not met within $timeout")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // Each round moves fake time by 10 ms against at least 2 ms of real time, so main-looper
        // timers run ahead of the real threads.
        Thread.sleep(2)
    }
}

/** Runs the app until [text] is on the screen. */
fun ComposeTestRule.awaitText(text: String) = runUntil { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/**
 * The audio track of a device, for every test (robolectric.properties): it plays written audio in
 * real time while playing, and takes no more than its buffer holds. Robolectric's own track takes
 * all data at once, even while paused, so the player drained the stream while buffering, could
 * not gather enough to resume, and a text that shows while playing seldom showed on a busy machine.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    /**
     * The real track, read for its format, sample rate, buffer size and play state.
     */
    @field:RealObject
    private lateinit var track: AudioTrack
    /**
     * Both counts are in frames; written - played is what is still queued.
     */
    private var written = 0L
    private var played = 0L
    /**
     * The real time up to which played has been counted.
     */
    private var last = System.nanoTime()

    private fun frameSize() = track.format.frameSizeInBytes

    /** Counts the frames played since the last call; a part of a frame waits for the next one. */
    private fun advance() {
        val now = System.nanoTime()
        // At 8000 Hz, 25 ms gives 200 frames. The fraction is dropped.
        val frames = (now - last) * track.sampleRate / 1_000_000_000
        // When paused, or once everything written has played, the clock restarts at now, so no
        // time passed in that state is credited later.
        if (track.playState != AudioTrack.PLAYSTATE_PLAYING || played + frames >= written) {
            if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played = written
            last = now
        } else {
            played += frames
            // Only the time of whole frames is consumed. At 8000 Hz, 1.3 ms counts 10 frames and
            // moves last by 1.25 ms, and 0.05 ms carries over.
            last += frames * 1_000_000_000 / track.sampleRate
        }
    }

    private fun room(size: Int): Int {
        advance()
        // Free frames times frame size, capped at the request and never below 0. A 4000-frame
        // buffer with 1000 frames queued and 2-byte frames takes at most 6000 bytes.
        return minOf(size.toLong(), (track.bufferSizeInFrames - (written - played)) * frameSize()).toInt().coerceAtLeast(0)
    }

    /**
     * Only what super accepted is counted, in whole frames. A negative error code is returned
     * unchanged.
     */
    private fun count(bytes: Int) = bytes.also { if (it > 0) written += it / frameSize() }

    /**
     * A write is cut to the free room, so a full buffer takes 0 bytes, blocking or not.
     */
    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean) =
        count(super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking))

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean) =
        count(super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, blocking))

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        advance()
        // Only played frames move the head, so a paused track's position stands still.
        return played.toInt()
    }

    @Implementation
    override fun play() {
        // Advancing while still paused moves last to now, so the pause is not counted as played.
        advance()
        super.play()
    }

    @Implementation
    override fun flush() {
        super.flush()
        // Flushed audio is gone, so both counts restart together.
        written = 0
        played = 0
    }
}

/** 16-bit mono PCM WAV of a sine tone; it needs no codec. */
fun wav(seconds: Int = 60, sampleRate: Int = 8000): ByteArray {
    val frames = sampleRate * seconds
    // A 44-byte header plus 2 bytes per frame: 60 s at 8000 Hz is 480000 frames, 960044 bytes.
    val b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN)
    // Standard WAV header: RIFF size = 36 + data size, PCM format 1, one channel, byte rate
    // sampleRate × 2, block align 2, 16 bits.
    b.put("RIFF".toByteArray()).putInt(36 + frames * 2).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(frames * 2)
    // A 440 Hz tone; an amplitude of 12000 stays inside the 16-bit range.
    for (i in 0 until frames) b.putShort((sin(2 * Math.PI * 440 * i / sampleRate) * 12000).toInt().toShort())
    return b.array()
}

/**
 * Loopback HTTP/1.0 server on a raw socket: serves files, and live streams (a WAV whose samples
 * repeat until the client leaves) with an ICY title for a client that asks for one (lower-case
 * icy-metaint, as radio servers send it).
 */
class LocalServer : AutoCloseable {
    private class Route(val body: ByteArray, val mime: String, val live: Boolean, val icyTitle: String?)

    /**
     * Port 0 takes any free port. Only loopback is bound, which url() matches with 127.0.0.1.
     */
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val routes = ConcurrentHashMap<String, Route>()
    val requests = AtomicInteger()
    val paths = ConcurrentLinkedQueue<String>()

    /** While set, requests wait for it before they are answered. */
    @Volatile
    var hold: CountDownLatch? = null

    init {
        thread(isDaemon = true) {
            while (!socket.isClosed) {
                // close() makes accept throw, which ends this loop.
                val client = try { socket.accept() } catch (e: IOException) { break }
                // One thread per connection, so an endless stream does not hold up other requests.
                thread(isDaemon = true) { serve(client) }
            }
        }
    }

    fun add(path: String, body: ByteArray, mime: String = "application/octet-stream") {
        routes[path] = Route(body, mime, false, null)
    }

    fun addStream(path: String, icyTitle: String? = null) {
        // A header without end: the player keeps reading until the server stops.
        val body = wav().also { ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Int.MAX_VALUE - 8).putInt(40, Int.MAX_VALUE - 44) }
        routes[path] = Route(body, "audio/wav", true, icyTitle)
    }

    fun remove(path: String) {
        routes.remove(path)
    }

    fun url(path: String) = "http://127.0.0.1:${socket.localPort}$path"

    private fun serve(client: Socket) = client.use {
        requests.incrementAndGet()
        // ISO-8859-1 maps each byte to one char, so header bytes are read unchanged.
        val reader = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        // The second word of "GET /x?y HTTP/1.0", without the query. An empty connection ends
        // here, though it was counted above.
        val path = reader.readLine()?.split(' ')?.getOrNull(1)?.substringBefore('?') ?: return
        paths += path
        var wantsIcy = false
        while (true) {
            val line = reader.readLine()
            if (line.isNullOrEmpty()) break
            // Matches "Icy-MetaData: 1" regardless of case and spaces.
            if (line.lowercase().replace(" ", "") == "icy-metadata:1") wantsIcy = true
        }
        // Awaited after the headers are read and before the route lookup, so a route changed
        // during the hold is what gets served.
        hold?.await()
        val route = routes[path]
        val out = client.getOutputStream()
        try {
            if (route == null) {
                out.write("HTTP/1.0 404 Not Found\r\ncontent-length: 0\r\n\r\n".toByteArray())
                return
            }
            // A title is sent only when the route has one and the client asked for it.
            val icy = route.icyTitle?.takeIf { wantsIcy }
            // A file gets content-length; a live stream has none and ends when the connection
            // closes.
            val head = "HTTP/1.0 200 OK\r\ncontent-type: ${route.mime}\r\n" +
                (if (icy != null) "icy-metaint: $META_INT\r\n" else if (!route.live) "content-length: ${route.body.size}\r\n" else "") + "\r\n"
            out.write(head.toByteArray(Charsets.ISO_8859_1))
            if (!route.live) {
                out.write(route.body)
                return
            }
            // "StreamTitle='Artist - Song';" is 28 bytes.
            val meta = "StreamTitle='$icy';".toByteArray()
            // The length byte counts 16-byte units rounded up, with zero padding after the text.
            // 28 bytes gives 2, so the block is 33 bytes.
            val block = ByteArray(1 + (meta.size + 15) / 16 * 16).also { it[0] = ((meta.size + 15) / 16).toByte() }
            meta.copyInto(block, 1)
            // The first pass sends the header and samples; later passes repeat the samples only.
            val pcm = route.body.copyOfRange(44, route.body.size)
            var source = route.body
            var offset = 0
            val chunk = ByteArray(META_INT)
            // An identity check, so removing or replacing the route ends this stream.
            while (routes[path] === route) {
                var filled = 0
                // Every chunk is exactly META_INT audio bytes, as the metadata interval requires,
                // wrapping across the end of the samples.
                while (filled < META_INT) {
                    if (offset == source.size) {
                        source = pcm
                        offset = 0
                    }
                    val n = minOf(META_INT - filled, source.size - offset)
                    source.copyInto(chunk, filled, offset, offset + n)
                    filled += n
                    offset += n
                }
                out.write(chunk)
                if (icy != null) out.write(block)
                // 16000 bytes per 50 ms is at most 320000 bytes/s, 20 times the rate of the 8 kHz
                // 16-bit mono audio.
                Thread.sleep(50)
            }
        } catch (e: IOException) {
            // the player closed the connection
        }
    }

    override fun close() = socket.close()

    private companion object {
        // One second of 8 kHz 16-bit mono audio.
        const val META_INT = 16000
    }
}
