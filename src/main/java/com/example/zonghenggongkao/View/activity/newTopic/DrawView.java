/*
 * Records freehand strokes. Each touch sequence from down to up becomes one Path, paired with its
 * own Paint that carries the color and width in effect at touch-down. paths and paints are
 * parallel lists that onDraw renders in order. undo moves the last pair to the undone lists and
 * redo moves it back. Starting a new stroke or calling clear empties the undone lists.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    private Path currentPath; // 当前笔画
    private Paint currentPaint = null; // 当前画笔
    private float lastX, lastY; // 上次绘制的X、Y轴坐标
    /**
     * Parallel to paths: paths.get(i) is drawn with paints.get(i), and every add or remove changes
     * both lists.
     */
    private List<Paint> paints = new ArrayList<>(); // 保存Paint
    private int paintColor = Color.RED; // Paint的颜色
    private int paintWidth = 5; // Paint的宽度
    private List<Path> paths = new ArrayList<>(); // 保存Path
    private List<Path> undonePaths = new ArrayList<>(); // 保存撤回的Path
    private List<Paint> undonePaints = new ArrayList<>(); // 保存撤回的Paint


    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public boolean canRedo() {
        return undonePaths.size() > 0; // 通过与undonePaths的Size做判断，看是否可以执行重做
    }

    public boolean canUndo() {
        return paths.size() > 0; // 通过与paths的Size做判断，看是否可以执行撤销
    }

    /**
     * The redo history is emptied as well, so cleared strokes cannot be brought back with redo.
     */
    public void clear() {
        undonePaths.clear(); // 清空撤回的Path（将撤回的笔画）
        undonePaints.clear(); // 清空撤回的Paint
        if (canUndo()) { // 判断是否可以撤回
            paths.clear(); // 清空正常的Path
            paints.clear(); // 清空正常的Paint
            invalidate(); // 重绘
        }
    }

    public void redo() {
        if (canRedo()) { // 判断是否可以重做
            // 将撤回的Path、Paint添加到正常的集合中来
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate(); // 重绘
        }
    }

    /**
     * The width in pixels given to setStrokeWidth at the next touch-down. Strokes already drawn
     * keep their own width.
     */
    public void setPaintWidth(int paint) {
        paintWidth = paint;
    }

    public void undo() {
        if (canUndo()) { // 判断是否可以撤回
            // 将path移除（一条笔画由一个Path和一个Paint组成）
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaints.add(paints.remove(paints.size() - 1));
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paints != null && paints.size() > 0) { // 判断是否存在画笔和路径
            for (int i = 0; i < paints.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i)); // 连接路径，绘制
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(); // 当前X轴坐标
        float y = event.getY(); // 当前Y轴坐标
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path(); // 创建笔画
                paths.add(currentPath); // 添加到总笔画中
                // Each stroke gets a fresh Paint, so later calls to setPaintColor or setPaintWidth
                // do not restyle earlier strokes.
                currentPaint = new Paint(Paint.DITHER_FLAG);
                currentPaint.setColor(paintColor); // 设置画笔颜色
                currentPaint.setStyle(Paint.Style.STROKE);
                currentPaint.setStrokeWidth(paintWidth);
                currentPaint.setAntiAlias(true);
                currentPaint.setDither(true);
                currentPaint.setStrokeJoin(Paint.Join.ROUND); // 设置线条交汇处为圆角
                currentPaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔画两端为圆角
                paints.add(currentPaint); // 添加画笔到总画笔集合中
                // Beginning a new stroke discards the redo history.
                undonePaths.clear(); // 清空撤回的Path（将撤回的笔画）
                undonePaints.clear(); // 清空撤回的Paint
                lastX = x;
                lastY = y;
                currentPath.moveTo(x, y); // 设置起始点
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves of less than 2 px on both axes are ignored. A move from (10,10) to (11,11)
                // adds nothing until either axis changes by 2 or more.
                if (dx >= 2|| dy >= 2) { // 移动距离足够时才记录
                    // 设置贝塞尔曲线
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The path last ended at a midpoint, so this line reaches the actual lift-off
                // point.
                currentPath.lineTo(x, y);
                break;
        }

        invalidate();
        // Returning true keeps the move and up events coming for this gesture.
        return true;
    }


    public void setPaintColor(int color) {
        paintColor = color;
    }
}
