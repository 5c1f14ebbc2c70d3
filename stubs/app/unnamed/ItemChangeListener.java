/*
 * Stand-in for the Doodle library's item listener (cn.hzw.doodle IDoodleItemListener), which no
 * registry serves.
 */
package unnamed;

public interface ItemChangeListener {
    int PROPERTY_SIZE = 1;
    int PROPERTY_COLOR = 2;

    void onPropertyChanged(int property);
}
