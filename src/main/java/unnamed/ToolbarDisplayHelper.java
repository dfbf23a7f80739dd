/*
 * Mirrors a bit mask of display options onto a Toolbar. setDisplayOptions finds the bits that
 * changed and, for each changed group, pushes the navigation icon, logo, title and subtitle, or
 * custom view. The helper methods read mDisplayOptions, so it must already hold the new mask when
 * they run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDisplayHelper
  implements ToolbarController
{
  public Toolbar mToolbar;
  public int mDisplayOptions;
  public View mCustomView;
  public Drawable mDefaultLogo;
  public Drawable mLogo;
  public Drawable mNavIcon;
  public boolean mTitleSet;
  public CharSequence mTitle;
  public CharSequence mSubtitle;
  public CharSequence mHomeDescription;
  public Window.Callback mWindowCallback;
  public boolean mMenuPrepared;
  public ToolbarMenuPresenter mMenuPresenter;
  public int mDefaultNavDescriptionResId;
  public Drawable mDefaultNavIcon;

  public final void setDisplayOptions(int newOptions)
  {
    // XOR keeps only the changed bits. For example, old 0x0C and new 0x08 give 0x04, so only the
    // navigation branch runs and the title is left as it was.
    int i = this.mDisplayOptions ^ newOptions;
    // Stored before the branches so that updateHomeAccessibility, the check below and
    // updateToolbarLogo all see the new mask.
    this.mDisplayOptions = newOptions;
    //displayOption과 새 option이 같지 않을 때만 동작합니다.
    if (i != 0) {
      if ((i & 0x4) != 0) {
        if ((newOptions & 0x4) != 0)
          updateHomeAccessibility();
        if ((this.mDisplayOptions & 0x4) != 0) {
          this.mToolbar.setNavigationIcon(this.mNavIcon != null ? this.mNavIcon : this.mDefaultNavIcon);
        }
        else
          this.mToolbar.setNavigationIcon(null);
      }

      if ((i & 0x3) != 0) {
        // Runs when either 0x1 or 0x2 changed, since the logo depends on both bits.
        updateToolbarLogo();
      }
      if ((i & 0x8) != 0) {
        if ((newOptions & 0x8) != 0) {
          this.mToolbar.setTitle(this.mTitle);
          this.mToolbar.setSubtitle(this.mSubtitle);
        }
        else
        {
          this.mToolbar.setTitle(null);
          this.mToolbar.setSubtitle(null);
        }
      }
      // Without a custom view, toggling 0x10 has no effect.
      if (((i & 0x10) != 0) && 
        (this.mCustomView != null))
        if ((newOptions & 0x10) != 0)
          this.mToolbar.addView(this.mCustomView);
        else
          this.mToolbar.removeView(this.mCustomView);
    }
  }

  public final void updateHomeAccessibility()
  {
    // With 0x4 clear, the description is left unchanged. An empty or null mHomeDescription falls
    // back to the resource id.
    if ((this.mDisplayOptions & 0x4) != 0)
      if (TextUtils.isEmpty(this.mHomeDescription))
        this.mToolbar.setNavigationContentDescription(this.mDefaultNavDescriptionResId);
      else
        this.mToolbar.setNavigationContentDescription(this.mHomeDescription);
  }

  public final void updateToolbarLogo()
  {
    Drawable d;
    if ((this.mDisplayOptions & 0x2) != 0) {
      // Example: mask 0x3 with mLogo null gives mDefaultLogo, and mask 0x2 gives mDefaultLogo even
      // when mLogo is set. Without 0x2 the logo is cleared.
      d = (this.mDisplayOptions & 0x1) != 0 ? this.mLogo != null ? this.mLogo : this.mDefaultLogo : this.mDefaultLogo;
    }
    else {
      d = null;
    }
    this.mToolbar.setLogo(d);
  }
}
