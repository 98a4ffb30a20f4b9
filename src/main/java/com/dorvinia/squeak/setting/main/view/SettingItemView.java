/*
 * A settings row view that inflates its own layout into this ConstraintLayout. The row shows a
 * left icon, key and value text, optional toggle text, a red dot, a right icon font, an arrow and
 * a divider line. XML attributes are read into fields first; initViews then inflates the layout,
 * looks up the child views and pushes those fields into them. Each public setter updates one child
 * view and returns early when that child was not found. The icon setters keep itemIconRes and
 * iconFontText in step so refreshIcon can choose which icon shows.
 */
package com.dorvinia.squeak.setting.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;

public class SettingItemView extends ConstraintLayout {

   private AppCompatImageView iconImage;
   private IconFontTextView iconFont;
   private AppCompatTextView keyText;
   private AppCompatTextView valueText;
   private AppCompatTextView toggleText;
   private View redDot;
   private View lineView;
   private IconFontTextView arrowIconFont;
   private IconFontTextView rightIconFont;


   /**
    * Drawable resource for the left icon, or -1 for none; any other value wins over iconFontText.
    */
   private int itemIconRes;
   private String iconFontText;
   private String itemKey;
   private String itemValue;
   private boolean showLine;
   private String rightIconText;
   /**
    * Colour for the right icon font, taken from the attribute or, when the attribute is absent, a
    * fixed default.
    */
   private int rightIconColor;

   public SettingItemView(Context context) {
      this(context, null);
   }

   public SettingItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
   public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      readAttributes(context, attrs, defStyleAttr);
      initViews();
   }

   /**
    * Hides both icon views first so at most one shows: the image when itemIconRes is not -1,
    * otherwise the icon font when its text is non-empty, otherwise neither. Example: itemIconRes
    * -1 with empty text leaves both views GONE.
    */
   private void refreshIcon() {
      BlockTracer2.enter(86);
      iconFont.setVisibility(GONE);
      iconImage.setVisibility(GONE);
      if (itemIconRes != -1) {
         iconImage.setVisibility(VISIBLE);
         iconImage.setImageResource(itemIconRes);
      } else if (!TextUtils.isEmpty(iconFontText)) {
         iconFont.setVisibility(VISIBLE);
         iconFont.setText(iconFontText);
      }
      BlockTracer2.exit(86);
   }

   private void refreshRightIcon() {
      BlockTracer2.enter(78);
      if (rightIconFont == null) {
         BlockTracer2.exit(78);
         return;
      }
      rightIconFont.setText(rightIconText);
      rightIconFont.setTextColor(rightIconColor);
      BlockTracer2.exit(78);
   }

   /**
    * Reads attributes by styleable index into the fields; a missing attribute gives -1 for the
    * icon resource, null for the strings, false for the line and the default colour. recycle comes
    * after the last read because the TypedArray must not be used after it.
    */
   private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
      BlockTracer2.enter(4);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
      itemIconRes = typedArray.getResourceId(0, -1);
      iconFontText = typedArray.getString(1);
      itemKey = typedArray.getString(2);
      itemValue = typedArray.getString(6);
      showLine = typedArray.getBoolean(5, false);
      rightIconText = typedArray.getString(3);
      rightIconColor = typedArray.getColor(4, Color.parseColor("#4D000000"));
      typedArray.recycle();
      BlockTracer2.exit(4);
   }

   private void initViews() {
      BlockTracer2.enter(54);
      // Inflating with this view as root attaches the row's children directly to it, so the
      // findViewById calls below search them. findViewById returns null for an id the layout
      // lacks, which the setters' null checks cover.
      LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_item, this);

      iconImage = (AppCompatImageView) findViewById(R.id.ivIcon);
      iconFont = (IconFontTextView) findViewById(R.id.iftIcon);

      keyText = (AppCompatTextView) findViewById(R.id.tvKey);
      toggleText = (AppCompatTextView) findViewById(R.id.tvToggle);
      valueText = (AppCompatTextView) findViewById(R.id.tvValue);
      redDot = findViewById(R.id.viewRedDot);
      lineView = findViewById(R.id.viewLine);
      arrowIconFont = (IconFontTextView) findViewById(R.id.iftArrow);
      rightIconFont = (IconFontTextView) findViewById(R.id.iftRight);

      // The setters below store their argument back into the same field, so these calls apply the
      // attribute values.
      refreshIcon();
      refreshRightIcon();
      setItemKey(itemKey);
      setItemValue(itemValue);
      setShowLine(showLine);
      BlockTracer2.exit(54);
   }

   /**
    * Reports the dot as shown only when it is VISIBLE; a missing dot view counts as not shown.
    */
   public boolean hasRedDot() {
      BlockTracer2.enter(99);
      if (redDot == null) {
         BlockTracer2.exit(99);
         return false;
      }
      boolean bIsShow = redDot.getVisibility() == VISIBLE;
      BlockTracer2.exit(99);
      return bIsShow;
   }

   /**
    * Shows the toggle text only when on; the off string is still set while the view is hidden.
    */
   public void setToggleOn(boolean isOn) {
      BlockTracer2.enter(121);
      if (toggleText == null) {
         BlockTracer2.exit(121);
         return;
      }
      if (isOn) {
         toggleText.setVisibility(VISIBLE);
      } else {
         toggleText.setVisibility(GONE);
      }
      toggleText.setText(isOn ? ResUtil.getString(R.string.toggle_text_on) : ResUtil.getString(R.string.toggle_text_off));
      BlockTracer2.exit(121);
   }

   public void setArrowIconFontColor(@ColorInt int color) {
      BlockTracer2.enter(111);
      if (arrowIconFont == null) {
         BlockTracer2.exit(111);
         return;
      }
      arrowIconFont.setTextColor(color);
      BlockTracer2.exit(111);
   }

   /**
    * Shows the bitmap without changing itemIconRes or iconFontText, so a later refreshIcon call,
    * made from setItemIconDes or setItemIconFont, replaces it with the stored icon choice.
    */
   public void setItemBitmap(Bitmap bitmap) {
      BlockTracer2.enter(85);
      if (iconImage == null) {
         BlockTracer2.exit(85);
         return;
      }
      iconImage.setImageBitmap(bitmap);
      iconImage.setVisibility(VISIBLE);
      iconFont.setVisibility(GONE);
      BlockTracer2.exit(85);
   }

   /**
    * Stores the resource and redraws; passing -1 falls back to the icon font text, if there is
    * any.
    */
   public void setItemIconDes(int res) {
      BlockTracer2.enter(79);
      if (iconImage == null) {
         BlockTracer2.exit(79);
         return;
      }
      itemIconRes = res;
      refreshIcon();
      BlockTracer2.exit(79);
   }

   public void setItemIconFont(String font) {
      BlockTracer2.enter(83);
      if (iconFont == null) {
         BlockTracer2.exit(83);
         return;
      }
      iconFontText = font;
      // Clearing itemIconRes lets the font show, since refreshIcon prefers any resource value
      // other than -1.
      itemIconRes = -1;
      refreshIcon();
      BlockTracer2.exit(83);
   }


   public void setItemKey(String key) {
      BlockTracer2.enter(89);
      if (keyText == null) {
         BlockTracer2.exit(89);
         return;
      }
      itemKey = key;
      keyText.setText(itemKey);
      BlockTracer2.exit(89);
   }

   public void setItemRedDot(boolean showRedDot) {
      BlockTracer2.enter(96);
      if (redDot == null) {
         BlockTracer2.exit(96);
         return;
      }
      redDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
      BlockTracer2.exit(96);
   }

   public void setItemValue(String value) {
      BlockTracer2.enter(91);
      if (valueText == null) {
         BlockTracer2.exit(91);
         return;
      }
      itemValue = value;
      valueText.setText(itemValue);
      BlockTracer2.exit(91);
   }

   /**
    * Changes only the divider's visibility; the showLine field keeps its attribute value.
    */
   public void setShowLine(boolean showLine) {
      BlockTracer2.enter(107);
      if (lineView == null) {
         BlockTracer2.exit(107);
         return;
      }
      lineView.setVisibility(showLine ? View.VISIBLE : View.GONE);
      BlockTracer2.exit(107);
   }

   /**
    * Toggles visibility only; the text and colour come from the attributes through
    * refreshRightIcon.
    */
   public void setShowRightIconFont(boolean show) {
      BlockTracer2.enter(116);
      if (rightIconFont == null) {
         BlockTracer2.exit(116);
         return;
      }
      rightIconFont.setVisibility(show ? View.VISIBLE : View.GONE);
      BlockTracer2.exit(116);
   }

}
