/*
 * Sets up the application process and tracks whether any of its activities are on screen. Before
 * onCreate it installs secondary dex files when the VM cannot load them itself, then starts ACRA
 * crash reporting. On create it sizes Picasso's memory and disk caches, opens the Room database
 * and creates a LogManager session. Lifecycle callbacks count started activities: the first start
 * launches a session-start thread, and the last stop launches a session-end thread and a log
 * upload. resetAppData wipes stored data but keeps the push token and coupon flag, then relaunches
 * the launcher activity.
 */
package pl.elnobex.ulodziarzy

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import androidx.room.Room
import app.api.ApiManager
import app.api.SettingsStore
import app.api.TokenStore
import app.catalog.Migration1To2
import app.catalog.Migration2To3
import app.catalog.Migration3To4
import app.catalog.Migration4To5
import app.logs.LogManager
import app.logs.SessionEndThread
import app.logs.SessionStartThread
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import multidex.MultiDexInstaller
import database.AppRepository
import java.io.File
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import images.CacheUtils
import org.acra.ACRA
import org.acra.ReportField
import org.acra.annotation.AcraCore
import org.acra.annotation.AcraHttpSender
import org.acra.config.ACRAConfigurationException
import org.acra.config.CoreConfigurationBuilder
import org.acra.sender.HttpSender
import pl.elnobex.ulodziarzy.db.DatabaseInstance
import pl.elnobex.ulodziarzy.manager.FirebaseMessagingService
import startup.Bootstrap
import crashreport.ReportingEnabled

/**
 * Crash reports carry only the version name, package, Android version, phone model and stack
 * trace, and are sent by HTTP POST.
 */
@AcraCore(buildConfigClass = BuildConfig::class,
	reportContent = [ReportField.APP_VERSION_NAME, ReportField.PACKAGE_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
		ReportField.STACK_TRACE])
@AcraHttpSender(httpMethod = HttpSender.Method.POST, uri = "https://tools.example/api/v/1/android/21/crash.json?name=app.example")
@ReportingEnabled
open class MyApplication : Application(), Application.ActivityLifecycleCallbacks {
	
	companion object {
		var appInstance : MyApplication? = null
		var cacheInstance : ApiManager? = null
		
		/**
		 * Builds the ApiManager on the first call and returns that same object afterwards, so the
		 * context passed to later calls is ignored.
		 */
		fun getApiManager(context : Context) : ApiManager {
			if (cacheInstance == null) {
				cacheInstance = ApiManager(TokenStore(context), SettingsStore(context), context)
			}
			return cacheInstance!!
		}
		
		val instance : MyApplication?
			get() {
				return appInstance
			}
	
		/**
		 * Reads the "anonim" flag from the "settings" file, which is false when unset, and logs it
		 * at error level before returning it.
		 */
		fun isAnonymous(context : Context) : Boolean {
			val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
			Log.e("Anonim", java.lang.Boolean.toString(prefs.getBoolean("anonim", false)))
			return prefs.getBoolean("anonim", false)
		}
	}

	override fun onActivityResumed(activity : Activity) {
		// Runs on every resume of any activity, and asks for a push token update until
		// "pushStatus" reads true.
		if (!settingsProvider.value.preferences.getBoolean("pushStatus", false)) FirebaseMessagingService.updatePushToken(this)
	}
	
	/**
	 * Count of activities between onActivityStarted and onActivityStopped; 0 means none is
	 * visible.
	 */
	var startedActivities : Int = 0
	/**
	 * Set while resetAppData runs, so a nested call returns at once.
	 */
	var clearing : Boolean = false
	var database : DatabaseInstance? = null
	var session : LogManager? = null
	/**
	 * Lazy, so each store is built on first use, once applicationContext exists.
	 */
	val settingsProvider = lazy { SettingsStore(applicationContext) }
	val dataProvider = lazy { TokenStore(applicationContext) }
	var repository : AppRepository = AppRepository()
	val appModule : AppRepository
		get() = repository

	/**
	 * Reopens straight away, so database and repository never stay pointing at the closed
	 * instance.
	 */
	fun closeDatabase() {
		database?.close()
		// A closed Room database keeps the statements of its closed connection, so the next user gets a new one.
		DatabaseInstance.instance = null
		openDatabase()
	}

	/** Builds the catalogue database unless one is built, and hands it to the repository. */
	fun openDatabase() {
		if (DatabaseInstance.instance == null) {
			synchronized(DatabaseInstance::class) {
				val builder = Room.databaseBuilder(applicationContext, DatabaseInstance::class.java, "database.db")
				// Lets DAO calls run on the UI thread without Room throwing.
				builder.allowMainThreadQueries()
				builder.addMigrations(Migration1To2())
				builder.addMigrations(Migration2To3())
				builder.addMigrations(Migration3To4())

				builder.addMigrations(Migration4To5())
				builder.allowMainThreadQueries()

				DatabaseInstance.instance = builder.build()
			}
		}

		database = DatabaseInstance.instance
		// A new repository is built on every open, so code should read appModule again after
		// closeDatabase.
		repository = AppRepository(database!!)
	}

	/**
	 * Runs before onCreate, so secondary dex files are loaded before any class inside them is
	 * needed.
	 */
	override fun attachBaseContext(base : Context) {
		super.attachBaseContext(base)
		Log.i("MultiDex", "Installing application")
		if (MultiDexInstaller.IS_VM_MULTIDEX_CAPABLE) {
			Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
		} else {
			// On some test contexts applicationInfo throws; a null result here skips patching.
			val info : ApplicationInfo? = try {
				applicationInfo
			} catch (e : RuntimeException) {
				Log.w("MultiDex",
					"Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
					e)
				null
			}
			if (info == null) {
				Log.i("MultiDex",
					"No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.")
			} else {
				try {
					MultiDexInstaller.doInstallation(this, File(info.sourceDir), File(info.dataDir),
						"secondary-dexes", "", true)
				} catch (e : Exception) {
					Log.e("MultiDex", "MultiDex installation failure", e)
					// An install failure is rethrown, which stops the app from starting.
					throw RuntimeException("MultiDex installation failed (" + e.message + ").")
				}
				Log.i("MultiDex", "install done")
			}
		}

		// If the configuration is invalid, the error is only logged and the app runs without crash
		// reporting.
		val builder = CoreConfigurationBuilder(this)
		try {
			ACRA.init(this, builder.build(), true)
		} catch (e: ACRAConfigurationException) {
			ACRA.log.d("a", "Configuration Error - ACRA not started.", e)
		}
	}

	fun resetAppData() {
		if (clearing) return
		clearing = true
		(getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

		// Swaps in a fresh database before preferences and cache are wiped.
		closeDatabase()
		val prefs = dataProvider.value
		prefs.preferences.edit().clear().apply()
		val preferences = prefs.context.getSharedPreferences("data", Context.MODE_PRIVATE)
		// The coupon flag and push token are read before the clear, so they can be written back
		// afterwards.
		val isDisabledCouponDialog = preferences.getBoolean("couponDialogStatus", false)
		var pushToken = preferences.getString("pushToken", "")
		preferences.edit().clear().apply()
		if (pushToken == null) pushToken = ""
		// Keep the push token and coupon dialog state across the reset
		preferences.edit().putString("pushToken", pushToken).putBoolean("pushStatus", false).apply()
		// After a reset, articleVersion starts again from 0.
		preferences.edit().putInt("articleVersion", 0).apply()
		preferences.edit().putBoolean("couponDialogStatus", isDisabledCouponDialog).apply()
		prefs.context.cacheDir.deleteRecursively()

		// Restart the app from its launcher activity
		if (instance != null) {
			val packageManager = instance!!.baseContext.packageManager
			val packageName = instance!!.baseContext.packageName
			val intent = packageManager.getLaunchIntentForPackage(packageName)
			// NEW_TASK is needed because the intent starts from an Application context, and
			// CLEAR_TASK drops the activities that were open.
			intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			instance!!.startActivity(intent)
		}

		// startActivity returns at once, so the flag clears before the relaunched activity runs.
		clearing = false
	}

	override fun onActivityStarted(activity : Activity) {
		startedActivities++
		if (startedActivities == 1 && session != null) {
			if (LogManager.lastSyncMillis == 0L) {
				LogManager.lastSyncMillis = System.currentTimeMillis()
				SessionStartThread(session!!, session!!.RetryCounter(3)).start()
			}
		}
	}

	override fun onActivityStopped(activity : Activity) {
		startedActivities--
		if (startedActivities == 0) {
			if (session != null) {
				// The end time is passed in whole seconds since the epoch, truncated to Int.
				SessionEndThread(session!!, (System.currentTimeMillis() / 1000).toInt(), session!!.RetryCounter(3)).start()
				LogManager.lastSyncMillis = 0
			}
			// The upload runs in a coroutine, so the stop callback returns without waiting for it.
			GlobalScope.launch {
				if (session != null) {
					// sending keeps a second upload from starting while one is still in
					// progress.
					if (!session!!.sending) {
						session!!.sending = true
						session!!.sendLogsToServer()
					}
				}
			}
		}
	}

	override fun onCreate() {
		super.onCreate()
		appInstance = this

		try {
			Bootstrap.init(this)
		} catch (e : Exception) {
			e.printStackTrace()
		}

		// The memory cache gets a quarter of the maximum heap, capped at Int.MAX_VALUE; a 256 MB
		// heap gives 64 MB.
		val memoryCache = LruCache((Runtime.getRuntime().maxMemory() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
		// The disk cache limit is 100 * 1024 * 1024 = 104,857,600 bytes.
		val downloader = OkHttp3Downloader(CacheUtils.createDefaultCacheDir(this), 100 * 1024 * 1024.toLong())
		Picasso.setSingletonInstance(Picasso.Builder(applicationContext).memoryCache(memoryCache).downloader(downloader).build())

		// The database and session exist before callbacks are registered, so the first
		// onActivityStarted finds session set.
		openDatabase()
        session = LogManager(this)
		registerActivityLifecycleCallbacks(this)
		val preferences = applicationContext.getSharedPreferences("uuid", Context.MODE_PRIVATE)

        // A missing or empty uuid marks the first launch, which records one event and then stores
        // a new random UUID.
        if (preferences.getString("uuid", "").isNullOrEmpty()) {
            session?.addEvent(0, 1, 0, 0)

			val randomUUID = UUID.randomUUID().toString()
			val edit = preferences.edit()

			Log.e("NEW UUID", randomUUID)
			edit.putString("uuid", randomUUID)
			edit.apply()
		}

	}

	override fun onTerminate() {
		super.onTerminate()
		// Clears the shared reference, so a later openDatabase builds a new instance.
		DatabaseInstance.instance = null
	}

	/**
	 * These callbacks are required by the interface but do nothing here.
	 */
	override fun onActivityCreated(activity : Activity, savedInstanceState : Bundle?) {}

	override fun onActivityPaused(activity : Activity) {}

	override fun onActivitySaveInstanceState(activity : Activity, outState : Bundle) {}

	override fun onActivityDestroyed(activity : Activity) {}
}
