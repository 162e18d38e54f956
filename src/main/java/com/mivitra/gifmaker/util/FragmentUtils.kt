@file:JvmName("FragmentUtils")

package com.mivitra.gifmaker.util

import android.support.v4.app.FragmentManager

/**
 * True when a fragment with the tag is added. From Java: FragmentUtils.hasFragment(manager, tag).
 */
fun FragmentManager.hasFragment(tag: String): Boolean = findFragmentByTag(tag) != null
