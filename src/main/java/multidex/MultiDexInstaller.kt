package multidex

import android.content.Context
import androidx.multidex.MultiDex
import java.io.File

/** The multidex library under the names MyApplication uses. */
object MultiDexInstaller {

    /** A VM of version 2.1 or later (ART) loads the secondary dex files itself. */
    val IS_VM_MULTIDEX_CAPABLE: Boolean = Regex("(\\d+)\\.(\\d+)").find(System.getProperty("java.vm.version") ?: "")
        ?.destructured?.let { (major, minor) -> major.toInt() > 2 || major.toInt() == 2 && minor.toInt() >= 1 } ?: false

    /** Installs the secondary dex files of the app's apk, as the library's public install does. */
    fun doInstallation(context: Context, sourceApk: File, dataDir: File, secondaryFolderName: String,
                       prefsKeyPrefix: String, reinstallOnPatchRecoverableException: Boolean) = MultiDex.install(context)
}
