/*
 * Holds one drawn stroke: points appended in order by addPoint, a Path for drawing, a bounding box
 * that starts as a zero rectangle at the origin, and selected and removed flags that start false.
 */
package unnamed;

import android.graphics.Path;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Stroke {
    public String id;//笔迹标识，由创建时间生成
    public int count;//该Stroke内点数
    public List<StrokePoint> points;//该Stroke的坐标组
    public Path path;//表示该笔迹的一个绘图路径
    public BoundsRect bounds;// 包围盒子
    public boolean selected;//表示笔迹是否被选中待删除
    public boolean removed;//表示该笔迹是否已被擦除

    public Stroke() {
        count = 0;
        points = new ArrayList<StrokePoint>();
        bounds = new BoundsRect(0, 0, 0, 0);
        selected = false;
        removed = false;
        // The id is the time of day down to the millisecond, so strokes created in the same
        // millisecond share one.
        id = new SimpleDateFormat("HHmmssSSS").format(new Date());
    }

    //向结构中添加一个点
    public void addPoint(float x, float y) {
        points.add(new StrokePoint(x, y));
    }
    public static class StrokePoint {
        public float x;
        public float y;
        public StrokePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
