/*
 * Base activity that injects dependencies, wraps its context for Calligraphy fonts, and
 * republishes three lifecycle events through relays: create (with the saved bundle), save state
 * and destroy. Each relay is exposed as a read-only observable for LifecycleNotifier subscribers.
 * The create event is posted to the handler, so it fires only after every subclass's onCreate has
 * returned, which lets subscribers set up there receive it.
 */
package com.mivitra.gifmaker.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.view.Menu
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import dagger.android.AndroidInjection
import io.reactivex.Observable
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : AppCompatActivity(), LifecycleNotifier {

    companion object {
        /**
         * Alpha on the 0–255 scale given to icons of disabled menu items; enabled items get 255.
         */
        const val DISABLED_ICON_ALPHA = 120
        init {
            // Runs once when the class is initialized, before any activity instance exists, so
            // compat widgets can use vector drawables from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * PublishRelay delivers only to current subscribers, so an event sent before someone
     * subscribes is lost to them.
     */
    private var createRelay: Relay<Bundle> = PublishRelay.create()
    private var destroyRelay: Relay<Int> = PublishRelay.create()
    private var saveStateRelay: Relay<Bundle> = PublishRelay.create()
    private val handler = Handler()

    fun disableHomeUp(bar: ActionBar) {
        bar.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * A top-level screen: no up arrow, the activity title shown.
     */
    fun setupActionBar(bar: ActionBar) {
        bar.setDisplayHomeAsUpEnabled(false)
        bar.setDisplayShowTitleEnabled(true)
    }

    fun setMenuEnabled(menu: Menu, enabled: Boolean) {
        // For an empty menu the range 0..-1 is empty and nothing runs.
        for (i  in 0..menu.size() - 1) {
            val item = menu.getItem(i)
            item.setEnabled(enabled)
            item.icon.alpha = if (enabled) 255 else DISABLED_ICON_ALPHA
        }
    }

    fun requireActionBar(): ActionBar {
        val bar = supportActionBar
        // Throws IllegalStateException with this message when the activity has no support action
        // bar.
        checkNotNull(bar) { "Support action bar is null" }
        return bar
    }

    override fun restoreBundles(): Observable<Bundle> {
        return createRelay.hide()
    }

    override fun lifecycleStates(): Observable<Int> {
        return destroyRelay.hide()
    }

    override fun saveBundles(): Observable<Bundle> {
        return saveStateRelay.hide()
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so injected fields are ready for code that runs
        // during it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        handler.post(object : Runnable {
            override fun run() {
                // A null bundle is replaced by an empty one, so subscribers always receive a
                // non-null Bundle.
                createRelay.accept(savedInstanceState ?: Bundle())
            }
        })
    }

    override fun onDestroy() {
        // Emitted before super.onDestroy, while the activity is still intact for subscribers.
        destroyRelay.accept(0)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Subscribers receive the same outState and may write their own entries into it.
        saveStateRelay.accept(outState)
        super.onSaveInstanceState(outState)
    }
}
