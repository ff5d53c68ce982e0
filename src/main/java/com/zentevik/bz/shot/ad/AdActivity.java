// Stand-in for the ad service's base screen (no ad SDK in this build): a screen that would carry a
// banner; it shows no ad and is otherwise the app's BaseActivity.
package com.zentevik.bz.shot.ad;

import com.zentevik.bz.shot.base.BaseActivity;

/**
 * Adds nothing to BaseActivity; subclasses behave as plain screens.
 */
public abstract class AdActivity extends BaseActivity {
}
