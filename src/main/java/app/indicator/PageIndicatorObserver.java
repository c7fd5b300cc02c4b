package app.indicator;

import android.animation.Animator;
import android.database.DataSetObserver;

import com.rd.PageIndicatorView;

import animation.AnimationState;
import animator.AnimatorHolder;

/**
 * Aktualizuje wskaźnik stron po zmianie danych adaptera.
 */
public class PageIndicatorObserver extends DataSetObserver {

	public final PageIndicatorView indicatorView;

	public PageIndicatorObserver(PageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	@Override
	public void onChanged() {
		// Skips the whole update when no pager or adapter is attached, so count and selection keep
		// their old values.
		if (indicatorView.o != null && indicatorView.o.getAdapter() != null) {
			final int count = indicatorView.o.getAdapter().c();
			final int selectedPosition = indicatorView.o.getCurrentItem();

			// All three fields get the same current item before the count is replaced.
			indicatorView.m.a().r = selectedPosition;
			indicatorView.m.a().s = selectedPosition;
			indicatorView.m.a().t = selectedPosition;

			// Kończy trwającą animację wskaźnika.
			AnimationState animationState = indicatorView.m.b.a;
			if (animationState != null) {
				AnimatorHolder animation = animationState.animation;
				if (animation != null) {
					Animator animator = animation.animator;
					if (animator != null && animator.isStarted()) {
						animation.animator.end();
					}
				}
			}
			// Applied only after any started animator has been ended.
			indicatorView.setCount(count);
		}
	}
}
