/*
 * The four states of the load-more footer, each mapped to visible views by
 * LoadMoreViewHelper.setLoadMoreStatus.
 */
package app.adapter.loadmore;

public enum LoadMoreState {

    Complete, Loading, Fail, End

}
