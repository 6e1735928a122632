/*
 * Starts Koin with the application context and appModule, then runs a StartupTask and passes its
 * result to CollectionUtils.applyStartupResult.
 */
package com.syleren

import android.app.Application
import app.collections.CollectionUtils
import app.startup.StartupTask
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import kotlin.coroutines.EmptyCoroutineContext

class BusApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BusApplication)
            modules(appModule)
        }

        // runBlocking holds the main thread until the task finishes, so the result is applied
        // before onCreate returns.
        CollectionUtils.applyStartupResult(
            runBlocking(
                EmptyCoroutineContext,
                StartupTask(2, null, 0),
            ),
        )
    }
}
