/*
 * A scratch card: it draws a cover over whatever lies beneath it, and a finger's moves wipe the cover
 * away along their path. After each move it reports the share uncovered, worked out from the cells of
 * a grid that the moves' brush has passed over.
 */
package dramerex.scratchcash.sahajanand.scracth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private final float brushRadius;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable scratchDrawable;
    private Bitmap cover;
    private Canvas coverCanvas;
    private OnScratchListener onScratchListener;
    private float lastX, lastY;

    /** Cells of cellSize pixels; a cell counts as uncovered once the brush has passed over its centre. */
    private boolean[][] cells;
    private int uncoveredCells;
    private final float cellSize;

    public ScratchCard(Context context) {
        super(context);
        brushRadius = 20 * getResources().getDisplayMetrics().density;
        cellSize = brushRadius / 2;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(2 * brushRadius);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        resetCover();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        onScratchListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetCover();
    }

    private void resetCover() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(coverCanvas);
        }
        cells = new boolean[(int) Math.ceil(getWidth() / cellSize)][(int) Math.ceil(getHeight() / cellSize)];
        uncoveredCells = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden card takes no more scratches, not even from the gesture that hid it.
        if (getVisibility() != VISIBLE || cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                uncover(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                invalidate();
                if (onScratchListener != null) {
                    onScratchListener.onScratch(this, (float) uncoveredCells / (cells.length * cells[0].length));
                }
                return true;
            default:
                return true;
        }
    }

    /** Marks the cells whose centres lie within the brush along the segment from (x0, y0) to (x1, y1). */
    private void uncover(float x0, float y0, float x1, float y1) {
        int steps = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / cellSize) + 1;
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            int firstColumn = Math.max(0, (int) ((px - brushRadius) / cellSize));
            int lastColumn = Math.min(cells.length - 1, (int) ((px + brushRadius) / cellSize));
            int firstRow = Math.max(0, (int) ((py - brushRadius) / cellSize));
            int lastRow = Math.min(cells[0].length - 1, (int) ((py + brushRadius) / cellSize));
            for (int c = firstColumn; c <= lastColumn; c++) {
                for (int r = firstRow; r <= lastRow; r++) {
                    float dx = (c + 0.5f) * cellSize - px;
                    float dy = (r + 0.5f) * cellSize - py;
                    if (!cells[c][r] && dx * dx + dy * dy <= brushRadius * brushRadius) {
                        cells[c][r] = true;
                        uncoveredCells++;
                    }
                }
            }
        }
    }
}
