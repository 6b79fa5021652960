package app.adapter.loadmore.holder;

import u786.u78a.u782.u78d;

public class TouchHelperHolder {
    public u78d touchHelper;
}
