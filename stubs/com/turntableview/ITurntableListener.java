// Stand-in for TurntableView (not served): told when the wheel starts and where it stops.
package com.turntableview;

public interface ITurntableListener {
    void onStart();

    void onEnd(int position, String name);
}
