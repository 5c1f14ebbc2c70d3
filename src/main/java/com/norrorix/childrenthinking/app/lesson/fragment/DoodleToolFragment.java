/*
 * Presents the doodle tool panel and turns each radio choice into an index that it reports to the
 * host through DoodleToolListener, whose instance is the context cast in onAttach. Four change
 * listeners map the checked button id of the shape, color, size and tool groups to a position and
 * call the matching callback. The three image buttons toggle the panel, clear or undo. The
 * fragment's state is the four last indexes plus panelExpanded.
 */
package com.norrorix.childrenthinking.app.lesson.fragment;

import android.content.Context;
import android.support.constraint.Group;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.base.BaseFragment;

public class DoodleToolFragment extends BaseFragment {

    @BindView(R.id.rb_shape_xxx)
    RadioButton rbShapeXxx;
    @BindView(R.id.rb_shape_square)
    RadioButton rbShapeSquare;
    @BindView(R.id.rb_shape_circle)
    RadioButton rbShapeCircle;
    @BindView(R.id.rb_shape_line)
    RadioButton rbShapeLine;
    @BindView(R.id.rb_shape_solid_square)
    RadioButton rbShapeSolidSquare;
    @BindView(R.id.rb_shape_solid_circle)
    RadioButton rbShapeSolidCircle;
    @BindView(R.id.rg_shape)
    RadioGroup rgShape;

    @BindView(R.id.rb_color_red)
    RadioButton rbColorRed;
    @BindView(R.id.rb_color_yellow)
    RadioButton rbColorYellow;
    @BindView(R.id.rb_color_cyan)
    RadioButton rbColorCyan;
    @BindView(R.id.rb_color_green)
    RadioButton rbColorGreen;
    @BindView(R.id.rb_color_black)
    RadioButton rbColorBlack;
    @BindView(R.id.rb_color_blue)
    RadioButton rbColorBlue;
    @BindView(R.id.rg_color)
    RadioGroup rgColor;

    @BindView(R.id.rb_size1)
    RadioButton rbSize1;
    @BindView(R.id.rb_size2)
    RadioButton rbSize2;
    @BindView(R.id.rb_size3)
    RadioButton rbSize3;
    @BindView(R.id.rg_size)
    RadioGroup rgSize;

    @BindView(R.id.rb_pen)
    RadioButton rbPen;
    @BindView(R.id.rb_shape)
    RadioButton rbShape;
    @BindView(R.id.rb_text)
    RadioButton rbText;
    @BindView(R.id.rb_eraser)
    RadioButton rbEraser;

    @BindView(R.id.c_v)
    View cV;
    @BindView(R.id.rg_tool)
    RadioGroup rgTool;
    @BindView(R.id.group_select_pen_attr)
    Group groupSelectPenAttr;
    @BindView(R.id.c_iv_select_tool)
    ImageView cIvSelectTool;

    @BindView(R.id.c_iv_trash)
    ImageView cIvTrash;
    @BindView(R.id.c_iv_undo)
    ImageView cIvUndo;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.line1)
    View line1;

    /**
     * Last checked shape position, from 0 to 5, in the same order as DoodleBean.allShape; the
     * color, size and tool indexes below follow allColor, allSize and allTool the same way.
     */
    private int shapeIndex = 0;
    private int colorIndex = 0;
    private int sizeIndex = 0;
    private int toolIndex = 0;

    /**
     * Only the select-tool button flips this; trash and undo hide the attribute group without
     * changing it.
     */
    private boolean panelExpanded = false;

    @Override
    public void initData() {
        super.initData();
        // Listeners must be set before the check calls below, because each check fires
        // onCheckedChanged and passes the default index 0 to the host. The listener must already
        // be set by onAttach.
        setListeners();

        rgTool.check(R.id.rb_pen);
        rgSize.check(R.id.rb_size1);
        rgColor.check(R.id.rb_color_red);
        rgShape.check(R.id.rb_shape_xxx);
        // The pen check shows the attribute group, so the panel is hidden after it.
        setToolPanelVisible(false);
    }

    private void setListeners() {

        rgShape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id that matches no case, such as -1 after a group is cleared, leaves
                // shapeIndex unchanged, so the host receives the previous value again.
                switch (i) {
                    case R.id.rb_shape_xxx:
                        shapeIndex = 0;
                        break;
                    case R.id.rb_shape_square:
                        shapeIndex = 1;
                        break;
                    case R.id.rb_shape_circle:
                        shapeIndex = 2;
                        break;
                    case R.id.rb_shape_line:
                        shapeIndex = 3;
                        break;
                    case R.id.rb_shape_solid_square:
                        shapeIndex = 4;
                        break;

                    case R.id.rb_shape_solid_circle:
                        shapeIndex = 5;
                        break;
                }
                // Example: checking rb_shape_line sets shapeIndex to 3, the position of
                // ShapeType.LINE in DoodleBean.allShape.
                listener.onShapeChanged(shapeIndex);
                Log.i(tag, "onCheckedChanged     currentShapeIndex: " + shapeIndex);
            }
        });


        rgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_color_red:
                        colorIndex = 0;
                        break;
                    case R.id.rb_color_yellow:
                        colorIndex = 1;
                        break;
                    case R.id.rb_color_cyan:
                        colorIndex = 2;
                        break;
                    case R.id.rb_color_green:
                        colorIndex = 3;
                        break;
                    case R.id.rb_color_black:
                        colorIndex = 4;
                        break;

                    case R.id.rb_color_blue:
                        colorIndex = 5;
                        break;
                }
                // Example: checking rb_color_cyan reports 2, the position of Color.CYAN in
                // allColor and of "#00FFFF" in StringallColor.
                listener.onColorChanged(colorIndex);
                Log.i(tag, "onCheckedChanged         currentColorIndex: " + colorIndex);
            }
        });

        rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_size1:
                        sizeIndex = 0;
                        break;
                    case R.id.rb_size2:
                        sizeIndex = 1;
                        break;
                    case R.id.rb_size3:
                        sizeIndex = 2;
                        break;
                }
                // Indexes 0, 1 and 2 line up with the 8f, 18f and 32f entries of
                // DoodleBean.allSize.
                listener.onSizeChanged(sizeIndex);
                Log.i(tag, "onCheckedChanged       currentSizeIndex: " + sizeIndex);
            }
        });

        rgTool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any tool change, including the -1 sent by clearCheck, shows the attribute group
                // again, which is why the trash handler hides it only after clearing.
                groupSelectPenAttr.setVisibility(View.VISIBLE);
                switch (i) {
                    case R.id.rb_pen:
                        toolIndex = 0;
                        Log.i(tag, "onCheckedChanged: rb_pen");
                        break;
                    case R.id.rb_shape:
                        toolIndex = 1;
                        Log.i(tag, "onCheckedChanged: rb_shape");
                        break;
                    case R.id.rb_text:
                        toolIndex = 2;
                        Log.i(tag, "onCheckedChanged: rb_text");
                        break;
                    case R.id.rb_eraser:
                        toolIndex = 3;
                        Log.i(tag, "onCheckedChanged: rb_eraser");
                        break;
                }
                // Tool indexes 0 to 3 match the four entries of DoodleBean.allTool, where both pen
                // (0) and shape (1) are PenMode.BRUSH.
                listener.onToolChanged(toolIndex);
            }
        });

        // swallow touches on the tool group
        rgTool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the events that reach the group itself, so they are not
                // passed on to its parent.
                return true;
            }
        });

    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.fragment_doodle_tool, null);
    }


    private DoodleToolListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement DoodleToolListener; any other context makes this
        // cast throw ClassCastException.
        listener = (DoodleToolListener) context;
    }

    @OnClick({R.id.c_iv_select_tool, R.id.c_iv_trash, R.id.c_iv_undo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_iv_select_tool:
                // Each click switches both the tool group and the attribute group between shown
                // and hidden.
                panelExpanded = !panelExpanded;
                setToolPanelVisible(panelExpanded);
                break;
            case R.id.c_iv_trash:
                // clearCheck fires the tool listener with -1, which makes the attribute group
                // visible and resends the old toolIndex; the next line hides the group again.
                rgTool.clearCheck();
                groupSelectPenAttr.setVisibility(View.GONE);
                listener.clear();
                break;
            case R.id.c_iv_undo:
                groupSelectPenAttr.setVisibility(View.GONE);
                Log.i(tag, "onViewClicked: c_iv_undo");
                listener.undo();
                break;
        }
    }

    /**
     * Each on...Changed method receives an index into the matching DoodleBean array, not a color,
     * size or shape value.
     */
    public interface DoodleToolListener {
        void clear();

        void undo();

        void onShapeChanged(int shapeIndex);

        void onColorChanged(int colorIndex);

        void onSizeChanged(int sizeIndex);

        void onToolChanged(int toolIndex);
    }

    public void setToolPanelVisible(boolean visible) {
        // Both groups share one visibility, so the panel is either fully open or fully closed.
        groupSelectPenAttr.setVisibility(visible ? View.VISIBLE : View.GONE);
        rgTool.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
