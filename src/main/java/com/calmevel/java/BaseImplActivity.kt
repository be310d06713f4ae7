/*
 * Open FragmentActivity base that adds no members, for subclasses to extend.
 */
package com.calmevel.java

import android.support.v4.app.FragmentActivity

open class BaseImplActivity : FragmentActivity()
