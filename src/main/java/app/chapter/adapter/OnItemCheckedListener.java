/*
 * Callback that receives the adapter position of a tapped list row.
 */
package app.chapter.adapter;

public interface OnItemCheckedListener {
    void onItemChecked(int position);
}
