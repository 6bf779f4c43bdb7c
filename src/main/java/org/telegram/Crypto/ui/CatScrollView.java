/*
 * Builds a horizontally scrolling strip of seven fixed category labels laid side by side in a
 * LinearLayout. Every label uses one drawable that paints a dark gray filled circle behind it, and
 * onMeasure pins the strip's height to 58dp.
 */
package org.telegram.Crypto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;

public class CatScrollView extends HorizontalScrollView {
    private SimpleTextView textView;
    /**
     * Labels are added to the strip in this order.
     */
    String[] catagories = {"Top", "Analysis", "Blockchain", "Exchanges", "Government", "Mining", "ICOs"};
    /**
     * This single instance is set as the background of every label below.
     */
    private Drawable background = new Drawable() {
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int mRadius = 0;
        @Override
        public void draw(Canvas canvas) {
            // The color is fixed and is parsed again on each draw.
            mPaint.setColor(Color.parseColor("#393939"));
            Rect r = getBounds();
            // The circle is centred in the bounds, with its radius taken from onBoundsChange;
            // bounds of 200x80 give radius 40.
            canvas.drawCircle(r.centerX(), r.centerY(), mRadius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        protected void onBoundsChange(Rect r) {
            super.onBoundsChange(r);
            // Half the shorter side, so the circle fits inside the bounds.
            mRadius = Math.min(r.width(),r.height())/2;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() { 
            // The circle leaves its corners transparent.
            return PixelFormat.TRANSLUCENT;
        }
    };

    public CatScrollView(Context context) {
        super(context);
        // a HorizontalScrollView may hold only one direct child
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (String name: catagories) {
            // The field is overwritten on each pass and ends up holding the last label.
            textView = new SimpleTextView(context);
            textView.setText(name);
            textView.setBackground(background);
            textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            container.addView(textView);
        }
        addView(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the offered width but treats it as exact, and forces the height to exactly 58dp
        // whatever the parent allows; at density 2 that is 116 pixels.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(58), MeasureSpec.EXACTLY));
    }


    
}
