package app.course.playlist;

public final class RefreshHandler implements u781.u784.u58f.u620.u781.u782.u783 {
    public final VideoListFragment fragment;

    public RefreshHandler(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void ؠ(u781.u784.u58f.u620.u781.u620.u783 refreshLayout) {
        VideoListFragment listFragment = this.fragment;
        // Refresh is ignored while vid is null. Otherwise the list for that vid is reloaded.
        String str = listFragment.vid;
        if (str != null) {
            listFragment.getViewModel().loadVideoList(str);
        }
    }
}
