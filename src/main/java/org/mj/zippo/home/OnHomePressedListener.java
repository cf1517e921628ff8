/*
 * Declares two no-argument callbacks an implementer supplies: a short press and a long press.
 */
package org.mj.zippo.home;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
