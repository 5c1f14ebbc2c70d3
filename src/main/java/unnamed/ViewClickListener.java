package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 视图绑定用的防连点点击监听
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
}
