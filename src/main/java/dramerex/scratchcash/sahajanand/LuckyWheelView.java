package dramerex.scratchcash.sahajanand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.List;

import dramerex.scratchcash.sahajanand.model.LuckyItem;

/**
 * A wheel of slices, one per LuckyItem, slot 1 (data.get(0)) at the top and the others following
 * clockwise. A spin turns the whole view clockwise and stops with the target slot at the top, under
 * the pointer that the layout places above the wheel.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_DURATION = 4000;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<LuckyItem> data;
    private int round;
    private LuckyRoundItemSelectedListener listener;
    private ObjectAnimator spin;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    /** Full turns a spin makes before it stops. */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel round full turns plus the angle that brings slot index (1-based) to the top,
     * then reports that same index. A call while the wheel still turns is ignored.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spin != null && spin.isRunning()) {
            return;
        }
        float sweep = 360f / data.size();
        setRotation(getRotation() % 360);
        spin = ObjectAnimator.ofFloat(this, View.ROTATION,
                round * 360 + (360 - (index - 1) * sweep) % 360);
        spin.setDuration(SPIN_DURATION);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.isEmpty()) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / data.size();
        int iconSize = (int) (radius / 6);
        for (int i = 0; i < data.size(); i++) {
            LuckyItem item = data.get(i);
            // Slice i is centred at i * sweep clockwise from the top.
            float centre = -90 + i * sweep;
            slicePaint.setColor(item.color);
            canvas.drawArc(oval, centre - sweep / 2, sweep, true, slicePaint);
            double angle = Math.toRadians(centre);
            float textX = cx + (float) (radius * 0.75 * Math.cos(angle));
            float textY = cy + (float) (radius * 0.75 * Math.sin(angle));
            canvas.drawText(item.topText, textX, textY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            Drawable icon = ContextCompat.getDrawable(getContext(), item.icon);
            int iconX = (int) (cx + radius * 0.45 * Math.cos(angle));
            int iconY = (int) (cy + radius * 0.45 * Math.sin(angle));
            icon.setBounds(iconX - iconSize / 2, iconY - iconSize / 2, iconX + iconSize / 2, iconY + iconSize / 2);
            icon.draw(canvas);
        }
    }
}
