/*
 * Wraps a banner composable as a function of a composer and an integer. The mode chosen at
 * construction picks the branch in invoke. Each branch either calls BannerComposables.Banner with
 * the held NavigationBarState or skips to the group end.
 */
package app.navigation;

import app.banner.BannerComposables;
import app.callbacks.NavigationBarState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.Composer;
import compose.ComposerUtils;

public final class BannerContent implements Function2 {
	public final NavigationBarState state;
	/**
	 * Selects the branch in invoke. Values 0 to 3 make the Banner call depend on shouldCompose,
	 * and any other value calls Banner every time.
	 */
	public final int mode;

	public BannerContent(NavigationBarState state, int mode) {
		this.mode = 4;
		this.state = state;
	}

	@Override
	public final Object invoke(Object f, Object i) {
		Composer composer = (Composer) f;
		int mode = this.mode;
		NavigationBarState state = this.state;
		switch (mode) {
			case 0: {
				int key = (Integer) i;
				// Passes the integer's low bit and whether its two low bits differ from 2. For
				// example, 3 gives 1 and true, while 2 gives 0 and false. When the result is
				// false, Banner is not called and the group is skipped.
				if (composer.shouldCompose(key & 1, (key & 3) != 2)) {
					BannerComposables.Banner(state, composer, 6);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 1: {
				int key = (Integer) i;
				if (composer.shouldCompose(key & 1, (key & 3) != 2)) {
					BannerComposables.Banner(state, composer, 6);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 2: {
				int key = (Integer) i;
				if (composer.shouldCompose(key & 1, (key & 3) != 2)) {
					BannerComposables.Banner(state, composer, 6);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 3: {
				int key = (Integer) i;
				if (composer.shouldCompose(key & 1, (key & 3) != 2)) {
					BannerComposables.Banner(state, composer, 6);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			default: {
				((Integer) i).intValue();
				int key = ComposerUtils.keyOf(7);
				BannerComposables.Banner(state, composer, key);
				return Unit.INSTANCE;
			}
		}
	}

	public BannerContent(NavigationBarState state, int mode, byte b) {
		this.mode = mode;
		this.state = state;
	}
}
