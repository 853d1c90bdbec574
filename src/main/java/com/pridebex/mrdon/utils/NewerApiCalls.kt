/*
 * Each method forwards its arguments to a single call on a Material view, or constructs and
 * returns one platform object; nothing checks the SDK level, so callers must gate these calls
 * themselves, and no state is shared between calls.
 */
package com.pridebex.mrdon.utils

import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.autofill.AutofillId

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout

import dalvik.system.DelegateLastClassLoader

import java.nio.file.FileSystemException

/**
 * Calls to platform and Material APIs newer than the app's minimum SDK, kept in one place.
 */
object NewerApiCalls {
    @JvmStatic
    fun probeApiOne() { }

    @JvmStatic
    fun applyKeyboardNavigationCluster(appBarLayout: AppBarLayout, keyboardNavigationCluster: Boolean) { appBarLayout.setKeyboardNavigationCluster(keyboardNavigationCluster) }

    /**
     * The color is an ARGB int passed through unchanged.
     */
    @JvmStatic
    fun applyOutlineAmbientShadowColor(bottomAppBar: BottomAppBar, outlineAmbientShadowColor: Int) { bottomAppBar.setOutlineAmbientShadowColor(outlineAmbientShadowColor) }

    @JvmStatic
    fun applyDefaultFocusHighlightEnabled(navigationBarItemView: NavigationBarItemView, defaultFocusHighlightEnabled: Boolean) { navigationBarItemView.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled) }

    /**
     * A null callback is forwarded as is.
     */
    @JvmStatic
    fun applyHandwritingDelegatorCallback(searchBar: SearchBar, handwritingDelegatorCallback: Runnable?) { searchBar.setHandwritingDelegatorCallback(handwritingDelegatorCallback) }

    /**
     * Results are written into the given structure rather than returned.
     */
    @JvmStatic
    fun provideAutofillStructure(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) { textInputLayout.onProvideAutofillStructure(structure, flags) }

    @JvmStatic
    fun probeApiTwo() { }

    @JvmStatic
    fun applyOutlineSpotShadowColor(bottomAppBar: BottomAppBar, outlineSpotShadowColor: Int) { bottomAppBar.setOutlineSpotShadowColor(outlineSpotShadowColor) }

    /**
     * The virtual variant of the autofill call, with flags passed straight through.
     */
    @JvmStatic
    fun provideAutofillVirtualStructure(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) { textInputLayout.onProvideAutofillVirtualStructure(structure, flags) }

    /**
     * The returned id may be null and is handed back without a fallback.
     */
    @JvmStatic
    fun getAutofillId(textInputLayout: TextInputLayout): AutofillId? { return textInputLayout.getAutofillId() }

    @JvmStatic
    fun probeApiThree() { }

    /**
     * Builds a new, empty loader on every call; nothing is cached.
     */
    @JvmStatic
    fun createResourcesLoader(): ResourcesLoader { return ResourcesLoader() }

    /**
     * The returned loader searches its own dex path before the parent, which is the opposite of
     * the usual parent-first order.
     */
    @JvmStatic
    fun createDelegateLastClassLoader(dexPath: String, parentLoader: ClassLoader?): DelegateLastClassLoader { return DelegateLastClassLoader(dexPath, parentLoader) }

    /**
     * The exception is only built and returned, not thrown, and the file name may be null.
     */
    @JvmStatic
    fun createFileSystemException(file: String?): FileSystemException { return FileSystemException(file) }
}
