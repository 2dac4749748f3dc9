// Stand-in for the app-open ad library's listener type (an ad service): the app's VBApp.AppOpenListener
// implements it; the app-open observer only reads it back from AdManager.listener.
package com.nordelor.volume.sound.booster;

public interface AdListener {
}
