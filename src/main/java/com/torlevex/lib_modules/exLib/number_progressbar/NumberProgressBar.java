/*
 * Draws a progress bar split around its percentage label: a red filled segment from the left edge,
 * the label just past its end, then a grey remainder to the right edge. setProgress stores the
 * value as given and invalidates, so the next onDraw recomputes every position from the current
 * width.
 */
package com.torlevex.lib_modules.exLib.number_progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 진행 막대와 그 끝에 퍼센트 숫자를 함께 그리는 진행 표시 View (0~100).
 * [채워진 막대] 42% [남은 막대]
 */
public class NumberProgressBar extends View {

    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Bar thickness and the gap on each side of the label are given in dp and converted to
        // pixels once; the text size uses scaledDensity so it follows the user's font scale.
        mBarHeight = 3 * density;
        mTextOffset = 4 * density;
        mReachedPaint.setColor(Color.parseColor("#E53935"));
        mUnreachedPaint.setColor(Color.parseColor("#DDDDDD"));
        mTextPaint.setColor(Color.parseColor("#E53935"));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 높이는 숫자 한 줄
        int height = (int) (mTextPaint.descent() - mTextPaint.ascent());
        // descent minus ascent is one text line's height, since ascent is negative; resolveSize
        // lets an exact or at-most constraint from the parent override it.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float right = getWidth();
        float centerY = getHeight() / 2f;
        float barTop = centerY - mBarHeight / 2;
        float barBottom = centerY + mBarHeight / 2;

        // 숫자 자리를 뺀 길이에서 진행만큼 채운다.
        float reachedEnd = (right - textWidth - mTextOffset * 2) * mProgress / 100;
        // Example: at 42% with a width of 300 px, a label width of 30 px and an 8 px gap (density
        // 2), the red bar ends at (300 - 30 - 16) * 42 / 100 = 106.68. The text then starts at
        // 114.68 and the grey bar at 152.68.
        canvas.drawRect(0, barTop, reachedEnd, barBottom, mReachedPaint);

        float textStart = reachedEnd + mTextOffset;
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);

        canvas.drawRect(textStart + textWidth + mTextOffset, barTop, right, barBottom, mUnreachedPaint);
    }
}
