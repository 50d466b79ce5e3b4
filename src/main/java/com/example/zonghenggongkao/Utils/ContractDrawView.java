/*
 * Captures freehand signature strokes on a View. Each touch-down starts a new Path with its own
 * Paint, appended to two parallel lists that onDraw walks by index. Moves extend the path with
 * smoothed quadratic curves. Undo and redo shift the last path and paint between the drawn and
 * undone lists, and starting a new stroke empties the undone lists.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/*
 **  合同电子签名
 */

public class ContractDrawView extends View {

    //路径画笔
    private Paint paint = null;
    //画笔颜色
    private int paintColor = Color.BLACK;
    //画笔宽度
    private float paintWidth = 5.0f;
    //存储路径的列表
    private List<Path> paths = new ArrayList<Path>();
    //存储画笔的列表，与路径一一对应
    private List<Paint> paints = new ArrayList<Paint>();
    //储存撤销的路径
    private List<Path> undonePaths = new ArrayList<Path>();
    //存储撤销的画笔
    private List<Paint> undonePaints = new ArrayList<Paint>();
    /**
     * The stroke in progress; ACTION_MOVE and ACTION_UP work on it, so they must follow an
     * ACTION_DOWN that created it.
     */
    private Path currentPath;
    private float lastX;
    private float lastY;


    public ContractDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 设置画笔样式
        paint = new Paint(Paint.DITHER_FLAG);
        // 设置画笔颜色属性
        paint.setColor(Color.BLACK);
        // 描边风格
        paint.setStyle(Paint.Style.STROKE);
        // 抗锯齿
        paint.setAntiAlias(true);
        paint.setDither(true);
        //设置拐角风格
        paint.setStrokeJoin(Paint.Join.ROUND);
        //设置绘制路径拐角的形状
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    //判断是否可以反撤销
    public boolean canRedo() {
        return undonePaths.size() > 0;
    }

    //判断是否可以撤销
    public boolean canUndo() {
        return paths.size() > 0;
    }

    //清屏操作
    public void clear() {
        // Undone strokes are always discarded, so redo is impossible after a clear; the drawn
        // lists are emptied and the view redrawn only when something was drawn.
        undonePaths.clear();
        undonePaints.clear();
        if (canUndo()) {
            paths.clear();
            paints.clear();
            invalidate();
        }
    }

    //反撤销
    public void redo() {
        if (canRedo()) {
            // Taking from the end makes the undone lists a stack: the stroke undone last is
            // restored first, and paths and paints stay paired by index.
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate();
        }
    }


    //撤销
    public void undo() {
        if (canUndo()) {
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaints.add(paints.remove(paints.size() - 1));
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 根据触屏事件画出图像
        if (paints != null && paints.size() > 0) {
            for (int i = 0; i < paints.size(); i++) {
                // Indexing paths by the paints count works because every add and remove touches
                // both lists together.
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }

    }

    /**
     * 每次TouchEvent都会调用
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                paths.add(currentPath);
                paint = new Paint(Paint.DITHER_FLAG);
                paint.setColor(paintColor);
                // 描边风格
                paint.setStyle(Paint.Style.STROKE);
                // 设置画笔宽度
                paint.setStrokeWidth(paintWidth);
                // 抗锯齿
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paints.add(paint);
                undonePaths.clear();
                undonePaints.clear();
                lastX = x;
                lastY = y;
                currentPath.moveTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 2 pixels on both axes are ignored, and lastX/lastY stay put until
                // the finger travels far enough. Each curve uses the last point as control and
                // ends at the midpoint, so from (10,10) to (20,30) it ends at (15,20).
                if (dx >= 2 || dy >= 2) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Finishes the stroke with a straight line to the lift point, covering the gap
                // left after the last curve's midpoint.
                currentPath.lineTo(x, y);
                break;
        }
        // 请求重绘
        invalidate();
        return true;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    /**
     * Takes an int but stores it as a float; only paints created at the next ACTION_DOWN use the
     * new width, as setPaintColor does for color.
     */
    public void setPaintWidth(int width) {
        paintWidth = width;
    }

}
