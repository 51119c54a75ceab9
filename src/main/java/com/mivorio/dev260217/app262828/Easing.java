/*
 * Cubic ease-out, change*((time/duration-1)^3+1); for example time 1, duration 2 and change 100
 * give 100*0.875 = 87.5.
 */
package com.mivorio.dev260217.app262828;

public final class Easing {

    public static float easeOutCubic(float time, float change, float duration) {
        float t = time / duration - 1.0f;
        return change * (t * (t * t) + 1.0f);
    }

}
