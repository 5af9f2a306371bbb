package com.ixlefen.craze.challenge.funfest.filters.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixlefen.craze.challenge.funfest.filters.R

class StrokedTextView : AppCompatTextView {

    private lateinit var staticLayout: StaticLayout
    var strokeWidth = 4f
    var strokeColor = Color.RED
    private var layoutWidth: Int = 0
    /** The padding that onMeasure added on each side, so that a later pass replaces it. */
    private var strokePadding = 0


    private val staticLayoutPaint: TextPaint by lazy {
        TextPaint(paint)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs, 0) {
        context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView).apply{
            // The stroke width defaults to 4 px and the stroke color to red.
            strokeWidth = getDimensionPixelSize(R.styleable.StrokedTextView_strokeWidth, 4).toFloat()
            strokeColor = getColor(R.styleable.StrokedTextView_strokeColor,Color.RED )
            recycle()
        }
    }
    /**
     * The layout is rebuilt on every draw and drawn twice. The stroke pass comes first and the
     * fill pass goes on top, so the fill covers the inner half of the stroke.
     */
    override fun onDraw(canvas: Canvas) {
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, staticLayoutPaint, layoutWidth)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .build()
        canvas.save()
        // Only the start padding shifts the drawing; top padding is not applied here.
        canvas.translate(paddingStart.toFloat(), 0f)
        staticLayoutPaint.apply{
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@StrokedTextView.strokeWidth
        }
        staticLayout.draw(canvas)
        staticLayoutPaint.apply{
            style = Paint.Style.FILL
            color = textColors.defaultColor
        }
        staticLayout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Adds half the stroke width to the horizontal padding so the outer stroke stays inside
        // the view, once whatever the number of passes. For example, a 4 px stroke adds 2 px per side.
        setPadding(paddingStart - strokePadding + strokeWidth.toInt() / 2, paddingTop, paddingRight - strokePadding + strokeWidth.toInt() / 2, paddingBottom)
        strokePadding = strokeWidth.toInt() / 2
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingStart
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
