// Stand-in for the popup library's builder base (EasyPopup's BasePopup, com.zyyoona7.popup, JitPack only):
// the settings that OptionsPopup.build() applies to its PopupWindow.
package com;

import android.view.View;

public class PopupBuilder {
    public View contentView;
    /** Window animation style; 0 is none. */
    public int animationStyle;
    /** A touch outside the popup dismisses it. */
    public boolean outsideTouchable = true;
}
