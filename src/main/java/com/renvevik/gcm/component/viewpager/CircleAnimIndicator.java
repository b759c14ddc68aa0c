/*
 * Builds a row of dot ImageViews inside this LinearLayout and marks one as selected by swapping
 * its drawable and scaling it up with a ScaleAnimation. createDots fills the dots array and must
 * run before selectDot, which walks that array; createDots itself ends by selecting index 0. Each
 * dot carries a Boolean tag, keyed by its own getId(), that records whether it is currently
 * enlarged. scaleUpDot sets the tag to true and scaleDownDot sets it to false, and selectDot reads
 * it to decide which dots to shrink. Margin and click listener are read only inside createDots, so
 * set them first.
 */
package com.renvevik.gcm.component.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;

public class CircleAnimIndicator extends LinearLayout {

    /**
     * Pixel margin applied to all four sides of every dot; only createDots reads it.
     */
    private int itemMargin = 10;
    /**
     * Milliseconds for both scale animations, read each time an animation is built, so a change
     * applies from the next selectDot.
     */
    private int animDuration = 250;

    /**
     * Stays null until createDots runs, so selectDot before that fails on dots.length.
     */
    private ImageView[] dots;
    private int normalDotRes;
    private int selectedDotRes;

    private Context context;

    /**
     * Only the wrapper-layout branch of createDots attaches it, and only if it is already set at
     * that moment.
     */
    private OnDotClickListener dotListener;

    public interface OnDotClickListener {
        void onDotClick(int pos);
    }

    public CircleAnimIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public CircleAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    public void setItemMargin(int pix) {
        this.itemMargin = pix;
    }

    public void setIndicatorDotListener(OnDotClickListener listener) {
        this.dotListener = listener;
    }

    public void createDots(int size, int normalRes, int selectedRes) {
        this.normalDotRes = normalRes;
        this.selectedDotRes = selectedRes;

        // In this branch each dot sits in its own wrap-content LinearLayout, which takes the click
        // and the accessibility description; the other branch adds the bare dots with no click
        // handling.
        if(AppConfig.useIndicatorDotLayout()) {
            LinearLayout[] itemLayout = new LinearLayout[size];
            dots = new ImageView[size];
            for (int i = 0; i < size; i++) {
                itemLayout[i] = new LinearLayout(this.context);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                itemLayout[i].setLayoutParams(itemLayoutParams);

                dots[i] = new ImageView(this.context);
                LayoutParams lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                lp.topMargin = itemMargin;
                lp.bottomMargin = itemMargin;
                lp.leftMargin = itemMargin;
                lp.rightMargin = itemMargin;
                lp.gravity = Gravity.CENTER;

                dots[i].setLayoutParams(lp);
                dots[i].setImageResource(normalRes);
                // Every dot starts with its tag false, so the Boolean cast in selectDot never
                // meets a missing tag.
                dots[i].setTag(dots[i].getId(), false);

                if (dotListener != null) {
                    // A final copy of i is needed for the anonymous listener to capture; each
                    // wrapper reports its own index.
                    final int dotNum = i;
                    itemLayout[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dotListener.onDotClick(dotNum);
                        }
                    });
                }

                itemLayout[i].addView(dots[i]);
                addView(itemLayout[i]);

                if (AppConfig.isAccessibilityEnabled()) {
                    // Format arguments are the total then the 1-based position, so the third of
                    // five dots gets (5, 3).
                    String indicatorContent = String.format(context.getString(R.string.cd_viewpager_indicator), size, i + 1);
                    itemLayout[i].setContentDescription(indicatorContent);
                }
            }
        }else {
            dots = new ImageView[size];
            for (int i = 0; i < size; i++) {
                dots[i] = new ImageView(this.context);
                LayoutParams lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                lp.topMargin = itemMargin;
                lp.bottomMargin = itemMargin;
                lp.leftMargin = itemMargin;
                lp.rightMargin = itemMargin;
                lp.gravity = Gravity.CENTER;

                dots[i].setLayoutParams(lp);
                dots[i].setImageResource(normalRes);
                dots[i].setTag(dots[i].getId(), false);
                addView(dots[i]);
            }
        }

        // With size 0 the array is empty and this call loops over nothing.
        selectDot(0); // set first dot as default selection
    }

    /**
     * The target dot always gets the selected image and a 1 to 1.5 scale, even if it was already
     * enlarged. Other dots shrink only if their tag says they are enlarged. Example: dot 0 is
     * selected and selectDot(2) runs: dot 0 shrinks, dot 2 grows, dot 1 is untouched. An idx
     * outside the range selects nothing and shrinks any enlarged dot.
     */
    public void selectDot(int idx) {
        for (int i = 0; i < dots.length; i++) {

            if (i == idx) {
                dots[i].setImageResource(selectedDotRes);
                scaleUpDot(dots[i], 1, 1.5f);
            } else if((Boolean)dots[i].getTag(dots[i].getId())){
                dots[i].setImageResource(normalDotRes);
                scaleDownDot(dots[i], 1.5f, 1);
            }
        }
    }

    public void scaleUpDot(final ImageView imageView, float from, float to) {
        // Pivot at 0.5 of the view's own width and height, so the dot grows and shrinks around its
        // centre.
        Animation scaleUp = new ScaleAnimation(
                from, to,
                from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Keeps the end scale after the animation finishes; without it the dot would snap back to
        // its normal size.
        scaleUp.setFillAfter(true);
        scaleUp.setDuration(animDuration);
        imageView.startAnimation(scaleUp);
        // The tag changes as soon as the animation starts, not when it ends, so a quick second
        // selectDot sees the new state.
        imageView.setTag(imageView.getId(), true);
    }

    public void scaleDownDot(final ImageView imageView, float from, float to) {
        Animation scaleDown = new ScaleAnimation(
                from, to,
                from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        scaleDown.setFillAfter(true);
        scaleDown.setDuration(animDuration);
        imageView.startAnimation(scaleDown);
        imageView.setTag(imageView.getId(), false);
    }
}
