/*
 * Runs the in-app update flow against a local manifest and a local https file server, and checks
 * the update manager's parsing, cleanup and package checks directly. Each UI test builds a package
 * with aapt, serves it through HttpsFiles, points AppSettings at the manifest and opens the update
 * dialog through the settings screen. The dialog then drives the download, the checksum check, the
 * install-permission detour and the install intent. Both servers are closed after every test.
 */
package sk.pelverio.radiohub

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import app.settings.AppSettings
import app.update.Failed
import app.update.UpdateManager
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.pelverio.radiohub.ui.MainActivity
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** The in-app update against a local manifest and a local https download. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val manifest = LocalServer()
    private val downloads = HttpsFiles()

    /**
     * Order 0 makes this the outer rule, so it is applied before the compose rule launches
     * MainActivity.
     */
    @get:Rule(order = 0)
    val app = RadioHubRule(mapOf("autoplay_open" to false))

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        manifest.close()
        downloads.close()
    }

    /**
     * The digest is sent in upper case and the changelog with surrounding spaces. The first test
     * still passes only if the app accepts that case and shows the changelog trimmed, because
     * onNodeWithText matches the whole text exactly by default.
     */
    private fun offer(apk: ByteArray, sha256: String = sha256(apk), mandatory: Boolean = false) {
        downloads.files["/radiohub.apk"] = apk
        manifest.add(
            "/update.json",
            JSONObject()
                .put("version_code", 2).put("version_name", "2.0").put("download_url", downloads.url("/radiohub.apk"))
                .put("sha256_checksum", sha256.uppercase()).put("file_size", "1 MB").put("changelog", " Nové logá ")
                .put("mandatory", mandatory).toString().toByteArray(),
        )
        AppSettings.UPDATE_MANIFEST_URL = manifest.url("/update.json")
        rule.onNodeWithContentDescription("Nastavenia").performClick()
        rule.onNodeWithText("Skontrolovať aktualizácie").performScrollTo().performClick()
        rule.awaitText("Dostupná verzia 2.0")
        // Cancelling the dialog shown after the check and reopening it from "Dostupná
        // aktualizácia" leaves each test in the dialog reached by that second path.
        rule.onNodeWithText("Zrušiť").performClick()
        rule.onNodeWithText("Dostupná aktualizácia").performClick()
    }

    @Test
    fun aCheckOffersTheNewVersionWhichDownloadsVerifiesAndInstalls() {
        offer(apk(versionCode = 2))
        listOf("Nová verzia 2.0", "Čo je nové:", "Nové logá", "Veľkosť: 1 MB", "Neskôr").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Stiahnuť a nainštalovať").performClick()
        rule.awaitText("Povoliť inštaláciu")
        rule.onNodeWithText("Povoliť inštaláciu").performClick()
        // Without permission to request package installs, the first click only starts the system
        // screen for unknown app sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(rule.activity.application).nextStartedActivity.action)
        shadowOf(rule.activity.packageManager).setCanRequestPackageInstalls(true)
        // back from the system's screen: the screen starts again
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        rule.awaitText("Inštalovať")
        rule.onNodeWithText("Inštalovať").performClick()
        // The install is expected as a VIEW intent on a content URI with the package MIME type,
        // not as a file path.
        val install = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun aWrongChecksumIsReportedAndTheFileRemoved() {
        // Sixty-four hex digits pass the format check, but they are not the digest of the served
        // bytes, so the download must be rejected after it completes.
        offer(apk(versionCode = 2), sha256 = "0".repeat(64))
        rule.onNodeWithText("Stiahnuť a nainštalovať").performClick()
        rule.awaitText("Stiahnutý súbor je poškodený (nesedí kontrolný súčet). Skúste to znova.")
        rule.onNodeWithText("Skúsiť znova").assertExists()
        // A failed check must leave the update directory empty, not just show the error.
        assertTrue(File(rule.activity.filesDir, "update").list()!!.isEmpty())
    }

    @Test
    fun aMandatoryUpdateCannotBeDismissed() {
        offer(apk(versionCode = 2), mandatory = true)
        rule.onNodeWithText("Aktualizujte aplikáciu").assertExists()
        rule.onNodeWithText("Neskôr").assertDoesNotExist()
    }

    @Test
    fun manifestsThatOfferNothingAndAServerThatIsDown() {
        // Each case parses a fresh copy because put changes the object in place, so one change
        // would otherwise carry into the next case.
        val valid = JSONObject().put("version_code", 2).put("download_url", "https://h/a.apk").put("sha256_checksum", "a".repeat(64))
        assertNotNull(UpdateManager.parseUpdateInfo(JSONObject(valid.toString())))
        // Each null shows one reason a manifest offers nothing: version code 1, a plain http URL,
        // or a checksum one character short. A min_supported_version of 2 forces the update to be
        // mandatory.
        assertNull(UpdateManager.parseUpdateInfo(JSONObject(valid.toString()).put("version_code", 1)))
        assertNull(UpdateManager.parseUpdateInfo(JSONObject(valid.toString()).put("download_url", "http://h/a.apk")))
        assertNull(UpdateManager.parseUpdateInfo(JSONObject(valid.toString()).put("sha256_checksum", "a".repeat(63))))
        assertTrue(UpdateManager.parseUpdateInfo(JSONObject(valid.toString()).put("min_supported_version", 2))!!.mandatory)
        // A leftover partial download from an earlier run, which the check below must delete even
        // though it fails.
        val partial = File(rule.activity.filesDir, "update/radiohub-2.apk.part").apply { parentFile!!.mkdirs(); writeText("x") }
        rule.onNodeWithContentDescription("Nastavenia").performClick()
        rule.onNodeWithText("Skontrolovať aktualizácie").performScrollTo().performClick()
        rule.awaitText("Server s aktualizáciami je nedostupný")
        // a check also clears what earlier downloads left
        assertFalse(partial.exists())
    }

    @Test
    fun cleanUpRemovesPartialAndOldDownloads() {
        val dir = File(rule.activity.filesDir, "update").apply { mkdirs() }
        // Only radiohub-3.apk may survive cleanup: the partial file, the version 1 package and the
        // unrelated file are all removed.
        listOf("radiohub-2.apk.part", "radiohub-1.apk", "junk", "radiohub-3.apk").forEach { File(dir, it).writeText("x") }
        UpdateManager.cleanUpDownloads(rule.activity)
        assertEquals(listOf("radiohub-3.apk"), dir.list()!!.toList())
        // a file that is no package is refused
        assertTrue(UpdateManager.verifyApk(rule.activity, File(dir, "radiohub-3.apk")) is Failed)
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** A real package of this app (aapt from its manifest) with the given version code. */
    private fun apk(versionCode: Int): ByteArray {
        val dir = Files.createTempDirectory("apk").toFile()
        // The project manifest is copied with its version code 1 replaced by the requested one.
        // The application element is then cut out, with (?s) letting the pattern span lines, so
        // aapt needs only the framework resources.
        val manifest = File("src/main/AndroidManifest.xml").readText().replace("android:versionCode=\"1\"", "android:versionCode=\"$versionCode\"")
        File(dir, "AndroidManifest.xml").writeText(manifest.replace(Regex("(?s)<application.*</application>"), "<application />"))
        val out = File(dir, "app.apk")
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", "$dir/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.path)
            .redirectErrorStream(true).start()
        // A non-zero exit fails the test with aapt's combined output as the message.
        check(aapt.waitFor() == 0) { aapt.inputStream.bufferedReader().readText() }
        return out.readBytes().also { dir.deleteRecursively() }
    }

    /** Files over https on 127.0.0.1 with a certificate made for the test, which the app is told to trust. */
    class HttpsFiles : AutoCloseable {
        /**
         * Maps request paths to bodies; a path that is not here gets a 404.
         */
        val files = mutableMapOf<String, ByteArray>()
        private val server: HttpsServer

        init {
            // The temporary file is deleted so that keytool creates a new keystore rather than
            // reading an empty file.
            val store = File.createTempFile("test", ".p12").apply { delete() }
            val keytool = ProcessBuilder(
                File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "test", "-keyalg", "RSA",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.path, "-storepass", "secret", "-keypass", "secret",
            ).redirectErrorStream(true).start()
            check(keytool.waitFor() == 0) { keytool.inputStream.bufferedReader().readText() }
            // The same keystore serves as the server's key and as the client's trust store, so the
            // self-signed certificate is accepted.
            val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret".toCharArray()) } }
            store.delete()
            val context = SSLContext.getInstance("TLS")
            context.init(
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret".toCharArray()) }.keyManagers,
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers,
                null,
            )
            // This replaces the default socket factory for every HttpsURLConnection in the
            // process, which is how the app's downloads reach this server.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
            // Port 0 takes any free port on loopback, and url reads back the port actually bound.
            server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.httpsConfigurator = HttpsConfigurator(context)
            server.createContext("/") { exchange ->
                val body = files[exchange.requestURI.path]
                // A length of -1 sends the 404 with no body. A 200 declares the exact byte count
                // before the body is written.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.use { out -> out.write(it) } }
                exchange.close()
            }
            server.start()
        }

        fun url(path: String) = "https://127.0.0.1:${server.address.port}$path"

        /**
         * Stops at once, without waiting for exchanges in progress.
         */
        override fun close() = server.stop(0)
    }
}
