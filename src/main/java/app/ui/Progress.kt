package app.ui

import android.app.Activity
import ui.KeyboardUtils

fun showProgress(activity: Activity?) = KeyboardUtils.showProgress(activity)

fun hideProgress() = KeyboardUtils.hideProgress()
