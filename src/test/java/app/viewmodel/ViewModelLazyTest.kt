/*
 * Checks that viewModelLazy creates nothing until its value is first read. It then places the
 * model in the ViewModelStore passed in, so a second lazy, or a plain ViewModelProvider over the
 * same store, returns that same instance. A counting factory proves there was exactly one
 * creation.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelLazyTest {
    @Test
    fun theModelIsMadeOnFirstReadIntoTheStoreAndKeptThere() {
        val store = ViewModelStore()
        var made = 0
        val factory = object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = super.create(modelClass).also { made++ }
        }
        val news = Fragment().viewModelLazy(NewsViewModel::class, { store }, { factory })
        assertFalse(news.isInitialized())
        assertEquals(0, made)

        val model = news.value
        assertSame(model, news.value)
        // A different fragment's lazy over the same store finds the stored model and does not
        // build a new one.
        assertSame(model, Fragment().viewModelLazy(NewsViewModel::class, { store }, { factory }).value)
        assertSame(model, ViewModelProvider(store, factory).get(NewsViewModel::class.java))
        assertEquals(1, made)
    }
}
