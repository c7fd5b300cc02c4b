/*
 * One object serves the flavour fragment as both its swipe-refresh listener and a list observer. A
 * swipe reloads the flavours through RefreshFlavorsCoroutine, and every emitted list is handed to
 * ObserveFlavorsCoroutine.
 */
package app.fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Odświeża dane fragmentu i reaguje na zmiany obserwowanej listy.
 */
public final class FlavorsRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Observer<Object> {

	public final OurFlavorsFragment fragment;

	/**
	 * Called from Java, launch needs every argument. EmptyCoroutineContext and
	 * CoroutineStart.DEFAULT are Kotlin's defaults, so the block runs in the scope's own context
	 * and starts at once.
	 */
	@Override
	public void onRefresh() {
		// Each swipe launches a new RefreshFlavorsCoroutine in the fragment's lifecycle scope.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshFlavorsCoroutine(fragment, null));
	}

	@Override
	public void onChanged(Object obj) {
		// Every emitted value runs its own ObserveFlavorsCoroutine; obj must be a List or the
		// cast throws.
		new ObserveFlavorsCoroutine(fragment, (List) obj).invoke();
	}

	/**
	 * The int argument is ignored.
	 */
	public FlavorsRefreshListener(OurFlavorsFragment ourFlavorsFragment, int i) {
		fragment = ourFlavorsFragment;
	}
}
